/*
 * Holds the views of one file-message row (thumbnail, name, size, status text, progress bar and
 * layout), the bound record's session id and path, and a fixed link back to its owning ItemHolder.
 */
package com.welveno.util;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

public class DatalineSessionAdapter$ItemHolder$FileItemHolder
{
  public AsyncImageView thumbnail;
  public TextView nameView;
  public TextView sizeView;
  public TextView statusView;
  public ProgressBar progressBar;
  public RelativeLayout layout;
  public long sessionId;
  public String path;
  final DatalineSessionAdapter$ItemHolder itemHolder;

  public DatalineSessionAdapter$ItemHolder$FileItemHolder(DatalineSessionAdapter$ItemHolder itemHolder){
    this.itemHolder = itemHolder;
  }
}
