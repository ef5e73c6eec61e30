/*
 * Hosts a banner: a ViewPager showing the adapter's pages, with a dots indicator at the bottom.
 * initView builds the pager and the indicator and must run before setAdapter. When the pager does
 * not exist yet, setAdapter only stores the adapter, and nothing attaches it later. setDatas
 * pushes the list into the adapter and rebuilds the dots; clearBanner empties the items and
 * detaches the adapter.
 */
package com.tencent.biz.subscribe.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.biz.subscribe.baseUI.BaseWidgetView;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerPageChangeListener;

public class SubscribeBannerView
  extends BaseWidgetView
{
  /**
   * Computed once when the class loads. The pager leaves this strip free at its bottom, and
   * setBannerHeight adds it back.
   */
  private static int bannerBottomMarginPx = ImmersiveUtils.dpToPx(20.0F);
  private SubscribeBannerView$BannerAdapter adapter;
  private SubscribeBannerView$DotsIndicator dotsIndicator;
  private ViewPager viewPager;
  
  public SubscribeBannerView(@NonNull Context paramContext)
  {
    super(paramContext);
  }
  
  public SubscribeBannerView(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  private void addDotsIndicator(FrameLayout paramFrameLayout)
  {
    this.dotsIndicator = new SubscribeBannerView$DotsIndicator(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
    // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, so the dots sit centred in the strip below
    // the pager. The indicator is added to this view, not to the frame passed in.
    params.gravity = 81;
    addView(this.dotsIndicator, params);
  }
  
  public void clearBanner()
  {
    if (this.adapter != null) {
      // Items are cleared without notifying the adapter; detaching it from the pager right after
      // drops the pages.
      this.adapter.getItems().clear();
    }
    if (this.viewPager != null) {
      this.viewPager.setAdapter(null);
    }
  }
  
  @Override
  public int getLayoutId()
  {
    return 0;
  }
  
  @Override
  public void initView(Context paramContext, View paramView)
  {
    this.viewPager = new ViewPager(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
    params.bottomMargin = bannerBottomMarginPx;
    this.viewPager.setLayoutParams(params);
    this.viewPager.setOffscreenPageLimit(3);
    this.viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
    ((FrameLayout)paramView).addView(this.viewPager);
    addDotsIndicator((FrameLayout)paramView);
  }
  
  @Override
  public void onBindData(Object paramObject) {}
  
  public void setAdapter(SubscribeBannerView$BannerAdapter paramBannerAdapter)
  {
    this.adapter = paramBannerAdapter;
    if (this.viewPager != null) {
      this.viewPager.setAdapter(this.adapter);
    }
  }
  
  public void setBannerHeight(int paramInt)
  {
    if (getLayoutParams() != null)
    {
      // For example, a request of 300px sets the height to 300 plus the bottom margin in pixels.
      // Nothing happens while layout params are absent.
      getLayoutParams().height = (bannerBottomMarginPx + paramInt);
      requestLayout();
    }
  }
  
  public void setDatas(List paramList)
  {
    if (this.adapter != null) {
      // The list is cast to ArrayList, so callers must pass one.
      this.adapter.setItems((ArrayList)paramList);
    }
    if (this.dotsIndicator != null)
    {
      this.dotsIndicator.removeAllViews();
      // A single item yields no dots, and selecting index 0 then finds no child and does nothing.
      if ((paramList != null) && (paramList.size() > 0))
      {
        this.dotsIndicator.setDotCount(paramList.size());
        this.dotsIndicator.setDotsSelected(0);
      }
    }
  }
}
