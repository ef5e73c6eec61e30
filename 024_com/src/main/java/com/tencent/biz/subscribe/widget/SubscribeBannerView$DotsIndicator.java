/*
 * A horizontal row of dot views that marks the current banner page. The constructor sets dot size
 * and spacing from dp values and gives the row wrap-content frame parameters. setDotCount appends
 * the dots, and setDotsSelected flags one child as selected and clears the rest.
 */
package com.tencent.biz.subscribe.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.DensityUtils;

public class SubscribeBannerView$DotsIndicator
  extends LinearLayout
{
  public int dotDrawableRes = R.drawable.subscribe_banner_dot;
  public int dotHeightPx;
  public int dotMarginPx;
  public int dotWidthPx;
  
  public SubscribeBannerView$DotsIndicator(Context context)
  {
    super(context);
    initDots();
  }
  
  private void initDots()
  {
    this.dotMarginPx = DensityUtils.dp2px(10.0F, getResources());
    this.dotWidthPx = DensityUtils.dp2px(7.0F, getResources());
    this.dotHeightPx = DensityUtils.dp2px(7.0F, getResources());
    setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
  }
  
  public void setDotCount(int count)
  {
    // A count of one or less adds no dots. Existing children are never removed, so a second call
    // appends more dots.
    if (count > 1) {
      for (int i = 0; i < count; i++)
      {
        View dot = new View(getContext());
        dot.setBackgroundResource(this.dotDrawableRes);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.dotWidthPx, this.dotHeightPx);
        // Only a left margin is set, so the first dot is also offset from the row's start.
        layoutParams.setMargins(this.dotMarginPx, 0, 0, 0);
        dot.setLayoutParams(layoutParams);
        addView(dot);
      }
    }
  }
  
  public void setDotsSelected(int index)
  {
    // An out-of-range index returns without changing any dot's state.
    if ((index < 0) || (index >= getChildCount())) {
      return;
    }
    int i = 0;
    while (i < getChildCount())
    {
      View dot = getChildAt(i);
      if (i == index) {
        dot.setSelected(true);
      } else {
        dot.setSelected(false);
      }
      i += 1;
    }
  }
}
