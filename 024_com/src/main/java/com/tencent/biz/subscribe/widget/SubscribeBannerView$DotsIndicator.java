package com.tencent.biz.subscribe.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.DensityUtils;

/**
 * Row of fixed-size dots, one per banner item, shown only when there are at least two items.
 */
public class SubscribeBannerView$DotsIndicator
  extends LinearLayout
{
  public int dotDrawableRes = R.drawable.subscribe_banner_dot;
  public int dotHeightPx;
  public int dotMarginPx;
  public int dotWidthPx;
  
  public SubscribeBannerView$DotsIndicator(Context paramContext)
  {
    super(paramContext);
    initDots();
  }
  
  private void initDots()
  {
    // Each dot is 7dp square with a 10dp left margin, so n dots take n * 17dp in width.
    this.dotMarginPx = DensityUtils.dp2px(10.0F, getResources());
    this.dotWidthPx = DensityUtils.dp2px(7.0F, getResources());
    this.dotHeightPx = DensityUtils.dp2px(7.0F, getResources());
    setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
  }
  
  public void setDotCount(int paramInt)
  {
    // A single item gets no dots, which matches the adapter not looping for one item.
    if (paramInt > 1) {
      for (int i = 0; i < paramInt; i++)
      {
        View localView = new View(getContext());
        localView.setBackgroundResource(this.dotDrawableRes);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.dotWidthPx, this.dotHeightPx);
        localLayoutParams.setMargins(this.dotMarginPx, 0, 0, 0);
        localView.setLayoutParams(localLayoutParams);
        addView(localView);
      }
    }
  }
  
  public void setDotsSelected(int paramInt)
  {
    // Out-of-range indices are ignored, so selection is unchanged and no dot is cleared.
    if ((paramInt < 0) || (paramInt >= getChildCount())) {
      return;
    }
    int i = 0;
    while (i < getChildCount())
    {
      View localView = getChildAt(i);
      if (i == paramInt) {
        localView.setSelected(true);
      } else {
        localView.setSelected(false);
      }
      i += 1;
    }
  }
}
