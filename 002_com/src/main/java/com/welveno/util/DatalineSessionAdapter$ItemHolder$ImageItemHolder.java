/*
 * Holds the views of one image-message row (a thumbnail, a percentage text, a progress bar and its
 * layout), the bound record's session id and path, and a fixed link back to its owning ItemHolder.
 */
package com.welveno.util;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.customviews.MessageProgressTextView;

public class DatalineSessionAdapter$ItemHolder$ImageItemHolder
{
  public AsyncImageView thumbnail;
  public MessageProgressTextView progressText;
  public ProgressBar progressBar;
  public RelativeLayout layout;
  public long sessionId;
  public String path;
  final DatalineSessionAdapter$ItemHolder itemHolder;

  public DatalineSessionAdapter$ItemHolder$ImageItemHolder(DatalineSessionAdapter$ItemHolder itemHolder){
    this.itemHolder = itemHolder;
  }
}
