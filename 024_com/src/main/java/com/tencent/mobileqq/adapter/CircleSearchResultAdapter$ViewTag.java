/*
 * Holds one row's views and a face key so a recycled row can be refilled without lookups.
 */
package com.tencent.mobileqq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CircleSearchResultAdapter$ViewTag
{
  public ImageView faceView;
  public TextView titleView;
  public String faceKey;
  public TextView subtitleView;
  public TextView descriptionView;
}
