/*
 * Holds one tapped picture: its position, how many pictures there are, its address and an
 * original-image flag.
 */
package com.syteria.view.model;

public class ClickedPicture
{
  public int count;
  public int index;
  public boolean isOriginal;
  public String url;

  /**
   * Arguments are stored in the order index, count, url, isOriginal.
   */
  public ClickedPicture(int paramInt1, int paramInt2, String paramString, boolean paramBoolean)
  {
    this.index = paramInt1;
    this.count = paramInt2;
    this.url = paramString;
    this.isOriginal = paramBoolean;
  }
}
