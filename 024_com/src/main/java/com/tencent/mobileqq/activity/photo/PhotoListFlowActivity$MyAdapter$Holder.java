/*
 * Caches one cell's child views and its current thumbnail drawable; getView keeps it as the view's
 * tag and compares the drawable's URL before loading again.
 */
package com.tencent.mobileqq.activity.photo;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;

public class PhotoListFlowActivity$MyAdapter$Holder
{
  public CheckBox checkBox;
  public ImageView typeIcon;
  public URLDrawable drawable;
  public URLImageView imageView;
  final PhotoListFlowActivity$MyAdapter adapter;
  
  public PhotoListFlowActivity$MyAdapter$Holder(PhotoListFlowActivity$MyAdapter adapter)
  {
    this.adapter = adapter;
  }
}
