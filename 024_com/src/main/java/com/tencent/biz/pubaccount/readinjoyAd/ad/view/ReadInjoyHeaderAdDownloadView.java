/*
 * A frame layout that shows a download control in one of several looks: an icon alone, a progress
 * ring with the icon, an overlay, or a paused ring. init stacks three children: a ring that fills
 * the view, a centred 13x16 dp icon and a full-size overlay. It then configures the ring and
 * enters state 0. setState resets visibility from scratch each time. updateProgress moves to state
 * 1 if the view is not already there, and after that only moves the ring.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import android.view.View;
import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.aio.AIOUtils;

public class ReadInjoyHeaderAdDownloadView
  extends FrameLayout
{
  /**
   * The values 0, 1, 2 and 4 each have a branch in setState; any other value hides every child.
   */
  private int state;
  private ImageView iconView;
  private ReadInjoyHeaderAdDownloadView$SimpleRoundProgress progressView;
  private int overlayResId;
  private ImageView overlayView;
  private int iconResId;
  private int padding;
  
  public ReadInjoyHeaderAdDownloadView(Context context)
  {
    super(context);
    init(context);
  }
  
  public ReadInjoyHeaderAdDownloadView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }
  
  public ReadInjoyHeaderAdDownloadView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(context);
  }
  
  private void init(Context context)
  {
    this.progressView = new ReadInjoyHeaderAdDownloadView$SimpleRoundProgress(context);
    // The track is a semi-transparent white and the progress arc an opaque white.
    this.progressView.trackColor = Color.parseColor("#99FFFFFF");
    this.progressView.progressColor = Color.parseColor("#FFFFFFFF");
    this.progressView.trackWidth = AIOUtils.dp2px(2.0F, context.getResources());
    this.progressView.progressWidth = AIOUtils.dp2px(2.0F, context.getResources());
    this.progressView.pauseMarkSize = AIOUtils.dp2px(9.0F, context.getResources());
    this.progressView.max = 100;
    this.progressView.startAngle = 270;
    this.progressView.style = 0;
    // This is only a starting value; states 1 and 4 replace it through setProgress.
    this.progressView.progress = 65;
    addView(this.progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    this.iconView = new ImageView(context);
    this.iconResId = R.drawable.ad_download_icon;
    this.iconView.setImageResource(this.iconResId);
    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(AIOUtils.dp2px(13.0F, getResources()), AIOUtils.dp2px(16.0F, getResources()));
    // 17 is Gravity.CENTER.
    iconParams.gravity = 17;
    addView(this.iconView, iconParams);
    this.overlayView = new ImageView(context);
    this.overlayResId = R.drawable.ad_download_overlay;
    this.overlayView.setImageResource(this.overlayResId);
    addView(this.overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    // Since padding is zero, states 0 and 2 also end up with no padding.
    this.padding = 0;
    setState(0, 0);
  }
  
  public int getState()
  {
    return this.state;
  }
  
  /**
   * For example, from state 0, updateProgress(30) enters state 1 and shows the ring at 30 with the
   * icon, and a later updateProgress(40) only sets the ring to 40. A call made from state 4 also
   * returns to state 1 and unpauses the ring.
   */
  public void updateProgress(int progress)
  {
    if (this.state != 1)
    {
      this.state = 1;
      setState(1, progress);
      return;
    }
    this.progressView.setProgress(progress);
  }
  
  /**
   * Every state starts with all children hidden and shows only what it needs. State 2 shows
   * only the overlay, and states not listed leave everything hidden.
   */
  public void setState(int state, int progress)
  {
    this.state = state;
    this.iconView.setVisibility(View.GONE);
    this.overlayView.setVisibility(View.GONE);
    this.progressView.setVisibility(View.GONE);
    switch (this.state)
    {
    case 0: 
      if (getPaddingTop() != this.padding) {
        setPadding(this.padding, this.padding, this.padding, this.padding);
      }
      // Whatever the branch above did, padding ends at zero before the icon is shown.
      setPadding(0, 0, 0, 0);
      this.iconView.setVisibility(View.VISIBLE);
      return;
    case 1: 
      if (getPaddingTop() != 0) {
        setPadding(0, 0, 0, 0);
      }
      setPadding(0, 0, 0, 0);
      this.progressView.setVisibility(View.VISIBLE);
      this.progressView.setPaused(false);
      this.progressView.setProgress(progress);
      this.iconView.setVisibility(View.VISIBLE);
      return;
    case 2: 
      if (getPaddingTop() != this.padding) {
        setPadding(this.padding, this.padding, this.padding, this.padding);
      }
      this.overlayView.setVisibility(View.VISIBLE);
      this.iconView.setVisibility(View.GONE);
      return;
    // State 4 shows the ring in its paused look at the given progress, without the icon.
    case 4: 
      if (getPaddingTop() != 0) {
        setPadding(0, 0, 0, 0);
      }
      this.progressView.setVisibility(View.VISIBLE);
      this.progressView.setPaused(true);
      this.progressView.setProgress(progress);
      this.iconView.setVisibility(View.GONE);
      return;
    default: 
      return;
    }
  }
}
