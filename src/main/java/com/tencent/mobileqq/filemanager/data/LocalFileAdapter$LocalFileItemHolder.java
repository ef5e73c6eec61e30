package com.tencent.mobileqq.filemanager.data;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

/**
 * View holder for one row of LocalFileAdapter. A directory row fills only thumbnail, arrow and
 * nameView; a file row fills the rest too. It is the tag of the row view and of the item layout.
 */
public class LocalFileAdapter$LocalFileItemHolder
{
  public RelativeLayout itemLayout;
  public CheckBox checkBox;
  public AsyncImageView thumbnail;
  public ImageView arrow;
  public TextView nameView;
  public TextView sizeView;
  public TextView timeView;
  public TextView dateView;
  public ShaderAnimLayout animLayout;
  public Button button;
  public FileInfo fileInfo;
  /**
   * The adapter that created this holder.
   */
  final LocalFileAdapter owner;

  public LocalFileAdapter$LocalFileItemHolder(LocalFileAdapter adapter)
  {
    this.owner = adapter;
  }
}
