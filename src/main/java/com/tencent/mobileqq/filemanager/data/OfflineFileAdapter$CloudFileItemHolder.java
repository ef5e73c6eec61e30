package com.tencent.mobileqq.filemanager.data;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

/**
 * View holder for one row of OfflineFileAdapter. It is the tag of the row view and of the item
 * layout, so the row's click listener finds the file and its position.
 */
public class OfflineFileAdapter$CloudFileItemHolder
{
  public RelativeLayout itemLayout;
  public CheckBox checkBox;
  public AsyncImageView thumbnail;
  public ImageView arrowIcon;
  public TextView nameView;
  public TextView sizeView;
  public TextView timeView;
  public TextView dateView;
  public ProgressBar progressBar;
  public ShaderAnimLayout animLayout;
  public Button button;
  public OfflineFileInfo fileInfo;
  public int position;
  /**
   * The adapter that created this holder.
   */
  final OfflineFileAdapter owner;

  public OfflineFileAdapter$CloudFileItemHolder(OfflineFileAdapter adapter)
  {
    this.owner = adapter;
  }
}
