/*
 * Holds a grid cell's photo, check-mask and badge views; getView stores it as the cell's tag so a
 * recycled cell skips findViewById.
 */
package com.tencent.mobileqq.activity.aio.photo;

import android.widget.ImageView;

import com.tencent.image.URLImageView;

public class AIOPhotoListAdapter$Holder
{
  public ImageView checkMask;
  public ImageView badgeView;
  final AIOPhotoListAdapter adapter;
  
  public AIOPhotoListAdapter$Holder(AIOPhotoListAdapter paramAIOPhotoListAdapter)
  {
    this.adapter = paramAIOPhotoListAdapter;
  }
  
  public URLImageView imageView;
}
