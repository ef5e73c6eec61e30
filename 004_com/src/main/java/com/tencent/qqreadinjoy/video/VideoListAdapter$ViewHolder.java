/*
 * Caches a list row's views for reuse in getView, along with the picture URL last loaded into the
 * image, so an unchanged URL is not loaded again.
 */
package com.tencent.qqreadinjoy.video;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLImageView;

public class VideoListAdapter$ViewHolder
{
  public FrameLayout videoLayout;
  public ImageView playIcon;
  public TextView titleView;
  public URLImageView imageView;
  public FrameLayout progressLayout;
  public TextView nameView;
  public TextView timeView;
  public TextView durationView;
  public String picUrl;
}
