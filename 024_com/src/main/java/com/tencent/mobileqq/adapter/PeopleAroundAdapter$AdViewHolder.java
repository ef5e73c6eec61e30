/*
 * Caches an ad row's child views and the AdData last bound to them. It is kept as the row view's
 * tag, so recycled rows reuse the lookups.
 */
package com.tencent.mobileqq.adapter;

import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.widget.SingleLineTextView;

public class PeopleAroundAdapter$AdViewHolder
{
  public TextView wordingView;
  public URLImageView imageView;
  public SingleLineTextView titleView;
  public Object adData;
  public SingleLineTextView distanceView;
  public SingleLineTextView descView;
  public SingleLineTextView contentView;
}
