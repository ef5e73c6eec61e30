/*
 * Holds an image's width and height, which are also public fields, with visible and clickable
 * flags that only the constructor sets.
 */
package com.syteria.view.component.feed;

public class ImageItem
{
  private boolean clickable = false;

  private boolean visible = false;

  public int height = 0;

  public int width = 0;

  /**
   * The arguments are width, height, visible and clickable, in that order.
   */
  public ImageItem(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.width = paramInt1;
    this.height = paramInt2;
    this.visible = paramBoolean1;
    this.clickable = paramBoolean2;
  }

  public final int getHeight()
  {
    return this.height;
  }

  public final int getWidth()
  {
    return this.width;
  }

  private boolean isVisible()
  {
    return this.visible;
  }

  private boolean isClickable()
  {
    return this.clickable;
  }
}
