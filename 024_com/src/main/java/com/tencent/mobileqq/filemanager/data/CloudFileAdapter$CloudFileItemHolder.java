/*
 * Keeps the child views of one inflated cloud-file row and the FileInfo bound to it.
 * CloudFileAdapter sets it as the tag of both the row view and itemLayout, so a recycled view and
 * a row click each lead back to it.
 */
package com.tencent.mobileqq.filemanager.data;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class CloudFileAdapter$CloudFileItemHolder
  implements Cloneable
{
  public RelativeLayout itemLayout;
  public CheckBox checkBox;
  public AsyncImageView thumbView;
  public ImageView statusIcon;
  public FileInfo fileInfo;
  public TextView nameView;
  public TextView sizeView;
  public TextView detailView;
  public TextView timeView;
  public ShaderAnimLayout animLayout;
  public Button actionButton;
  final CloudFileAdapter owner;
  
  public CloudFileAdapter$CloudFileItemHolder(CloudFileAdapter adapter)
  {
    this.owner = adapter;
  }
}
