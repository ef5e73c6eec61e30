/*
 * Holds the views of one video row (a thumbnail, a progress bar and its layout), the bound session
 * id and path, a private selected flag read and written through its accessors, and a fixed link
 * back to its owning ItemHolder.
 */
package com.welveno.util;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

public class DatalineSessionAdapter$ItemHolder$VideoItemHolder
{
  public AsyncImageView thumbnail;
  public ProgressBar progressBar;
  public RelativeLayout layout;
  public long sessionId;
  public String path;
  private boolean selected;
  final DatalineSessionAdapter$ItemHolder itemHolder;

  public DatalineSessionAdapter$ItemHolder$VideoItemHolder(DatalineSessionAdapter$ItemHolder itemHolder)
  {
    this.itemHolder = itemHolder;
  }

  public boolean getSelected()
  {
    return this.selected;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }
}
