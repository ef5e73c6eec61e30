/*
 * Configures a picture pager built on BannerView: once the base constructor has run, initView
 * turns off auto-play, sets a placeholder drawable and passes a value from
 * ImmersiveUtils.a(260.0F) to setPagerHeight. refreshAdapter asks the pager's adapter to redraw
 * its pages.
 */
package com.tencent.biz.subscribe.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tencent.biz.pubaccount.readinjoy.video.discovery.BannerView;
import com.tencent.widget.immersive.ImmersiveUtils;

public class SubscribeMultiPicContainer
  extends BannerView
{
  public SubscribeMultiPicContainer(@NonNull Context paramContext)
  {
    this(paramContext, null);
  }
  
  public SubscribeMultiPicContainer(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public SubscribeMultiPicContainer(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView();
  }
  
  private void initView()
  {
    setAutoPlay(false);
    this.placeholderRes = 2130838587;
    setPagerHeight(ImmersiveUtils.a(260.0F));
  }
  
  public void refreshAdapter()
  {
    // With no pager or no adapter yet there is nothing to redraw, so the call does nothing.
    if ((this.viewPager != null) && (this.viewPager.getAdapter() != null)) {
      this.viewPager.getAdapter().notifyDataSetChanged();
    }
  }
  
  public void setPagerHeight(int paramInt)
  {
    if (this.viewPager != null)
    {
      // The height is written into the pager's current layout params, and requestLayout then makes
      // it take effect.
      this.viewPager.getLayoutParams().height = paramInt;
      this.viewPager.setPadding(0, 0, 0, ImmersiveUtils.a(20.0F));
      requestLayout();
    }
  }
}
