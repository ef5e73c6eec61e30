package com.tencent.mobileqq.filemanager.data;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

/**
 * View holder for one cell of ImageFileAdapter: a picture cell fills imageView, selectedMask,
 * checkBox, fileInfo and position; the "more" footer fills textView, progressBar and arrowIcon.
 */
public class ImageFileAdapter$ViewHolder
{
  public AsyncImageView imageView;
  public ImageView selectedMask;
  public ImageView checkBox;
  public TextView textView;
  public ProgressBar progressBar;
  public ImageView arrowIcon;
  public VelneLiaFileInfo fileInfo;
  public int position;
  /**
   * The adapter that created this holder.
   */
  final ImageFileAdapter owner;

  public ImageFileAdapter$ViewHolder(ImageFileAdapter adapter)
  {
    this.owner = adapter;
  }
}
