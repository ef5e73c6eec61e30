/*
 * Feed video view for ad items that replaces the inherited click handling and the delayed
 * controller display. Each constructor runs initAdvData after the parent constructor, which
 * installs a new click listener. A click shows the ad tip, then by state either passes micro-ad
 * items on, shows the controller and operation container, or starts playback. A bottom banner set
 * through setVideoPasterBottomAdvBanner hides the controller on both paths while it is visible.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;

public class FeedAutoVideoFullAdv extends FeedAutoVideoFull
{
  private Handler mUIHandler = new Handler(Looper.getMainLooper());
  private View videoPasterBottomAdvBanner = null;

  public FeedAutoVideoFullAdv(Context context)
  {
    super(context);
    initAdvData();
  }

  public FeedAutoVideoFullAdv(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAdvData();
  }

  public FeedAutoVideoFullAdv(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAdvData();
  }

  private void initAdvData() {
    // Assigned after super() returns, so it overwrites any listener the parent set up;
    // setOnClickListener then binds this one.
    this.mVideoClickListener = new View.OnClickListener()
    {
      public void onClick(View view)
      {
        PlayerUtils.log(4, "FeedAutoVideoFull", "mVideoClickListener onClick: state=" + FeedAutoVideoFullAdv.this.state);
        if (FeedAutoVideoFullAdv.this.getVideoPlayInfo() == null)
        {
          PlayerUtils.log(6, "FeedAutoVideoFull", "mVideoClickListener onClick: getVideoPlayInfo() is null");
          return;
        }
        // Runs on every click that has play info, before the state checks, so the ad tip appears
        // even when the click then does nothing else.
        FeedAutoVideoFullAdv.this.showAdvTip(FeedAutoVideoControllerView.defaultTimeoutMills);
        if ((FeedAutoVideoFullAdv.this.state == 3) || (FeedAutoVideoFullAdv.this.state == 5) || (BaseVideoManager.belowICE_CREAM) || (FeedVideoEnv.CLOSE_HARDWARE_ACCELERATED))
        {
          // Micro-ad items never show the controller here; the click goes out as ADV_MICRO with
          // the feed position, or is dropped when no element listener is set.
          if ((FeedAutoVideoFullAdv.this.mVideoPlayInfo != null) && (FeedAutoVideoFullAdv.this.mVideoPlayInfo.isAdvMicro))
          {
            if (FeedAutoVideoFullAdv.this.onFeedVideoElementClickListener != null)
              FeedAutoVideoFullAdv.this.onFeedVideoElementClickListener.onClick(view, FeedVideoElement.ADV_MICRO, FeedAutoVideoFullAdv.this.feedPosition, FeedAutoVideoFullAdv.this.mVideoPlayInfo);
            return;
          }
          // Visibility 0 is View.VISIBLE, so while the bottom banner shows, the click leaves the
          // controller hidden.
          if ((FeedAutoVideoFullAdv.this.videoPasterBottomAdvBanner != null) && (FeedAutoVideoFullAdv.this.videoPasterBottomAdvBanner.getVisibility() == 0))
          {
            return;
          }
          FeedAutoVideoFullAdv.this.mControllerView.show();
          // Set true here, while delayShowControllerView sets it false, so the two paths differ in
          // this flag before showOperationContainer.
          FeedAutoVideoFullAdv.this.mNeedShowPlayPauseButton = true;
          FeedAutoVideoFullAdv.this.showOperationContainer();
          return;
        }
        // Outside the states listed above, only state 1 reacts, by asking the shared feed video
        // manager to start this view; any other state ignores the click.
        if (FeedAutoVideoFullAdv.this.state == 1)
        {
          BaseVideoManager.getFeedVideoManager().startVideo(FeedAutoVideoFullAdv.this);
        }
      }
    };
    setOnClickListener(this.mVideoClickListener);
  }

  protected void delayShowControllerView()
  {
    // The micro-ad and banner checks run when the runnable fires 300 ms later, not when it is
    // scheduled, so a banner shown in between still blocks the controller.
    PlayerUtils.runOnUiThreadDelay(new Runnable()
    {
      public void run()
      {
        if (((FeedAutoVideoFullAdv.this.mVideoPlayInfo != null) && (FeedAutoVideoFullAdv.this.mVideoPlayInfo.isAdvMicro)) || ((FeedAutoVideoFullAdv.this.videoPasterBottomAdvBanner != null) && (FeedAutoVideoFullAdv.this.videoPasterBottomAdvBanner.getVisibility() == 0)))
        {
          return;
        }
        FeedAutoVideoFullAdv.this.mControllerView.show();
        FeedAutoVideoFullAdv.this.mNeedShowPlayPauseButton = false;
        FeedAutoVideoFullAdv.this.showOperationContainer();
      }
    }
    , 300L);
  }

  public void setVideoPasterBottomAdvBanner(View videoPasterBottomAdvBanner)
  {
    this.videoPasterBottomAdvBanner = videoPasterBottomAdvBanner;
  }
}
