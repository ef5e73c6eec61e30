/*
 * Loading screen shown before ScanFuActivity. doOnCreate lays out the page, chooses background and
 * logo images from the downloaded resources and registers a receiver for the thread-started and
 * scan-started broadcasts. doOnResume broadcasts a start request to ScanFuthreadStubReceiver and
 * schedules launchRunnable for 5 seconds later, and doOnPause cancels it. Both launch helpers open
 * ScanFuActivity without animation; only the one started for result leads doOnActivityResult to
 * finish this page. Back presses and the close button are ignored during the first second.
 */
package com.tencent.mobileqq.scanfu.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.armap.wealthgod.SplashBitmapUtils;
import com.tencent.mobileqq.scanfu.ScanFuConfig;
import com.tencent.mobileqq.scanfu.ScanFuConfig$CommonRes;
import com.tencent.mobileqq.scanfu.ScanFuManager;
import com.tencent.mobileqq.scanfu.resource.ScanFuResUtil;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;
import java.util.Iterator;

import unnamed.ScanFuStartReceiver;
import unnamed.LaunchDelayRunnable;

public class ScanFuLoadingActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
  int mScreenHeight;
  private long startTime;
  private BroadcastReceiver startReceiver;
  public Handler handler;
  private ImageView bgImageView;
  int mScreenWidth;
  private ImageView logoImageView;
  /**
   * Public flags that no code in this class reads or changes after they are set here.
   */
  public boolean threadStartCompleted = false;
  public boolean launched = false;
  private final int requestCode = 12;
  /**
   * Created once and both posted and removed by this same reference, so removeCallbacks cancels
   * exactly what was posted.
   */
  private final Runnable launchRunnable = new LaunchDelayRunnable(this);

  /**
   * Static accessors let objects that hold only the activity reach the private runnable and launch
   * methods.
   */
  public static Runnable getLaunchRunnable(ScanFuLoadingActivity activity)
  {
    return activity.launchRunnable;
  }

  public static void callLaunchScanFu(ScanFuLoadingActivity activity)
  {
    activity.launchScanFu();
  }

  public static void callLaunchScanFuDirectly(ScanFuLoadingActivity activity)
  {
    activity.launchScanFuDirectly();
  }

  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "doOnCreate.");
    }
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.scanfu_loading);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    this.mScreenHeight = metrics.heightPixels;
    this.mScreenWidth = metrics.widthPixels;
    this.mNeedStatusTrans = true;
    this.mActNeedImmersive = false;
    this.bgImageView = ((ImageView)findViewById(R.id.scanfu_loading_bg));
    this.logoImageView = ((ImageView)findViewById(R.id.scanfu_title_bg));
    // When a system bar component exists, the status bar is set to colour 0 and the title bar is
    // padded by the status bar height so its content sits below the bar.
    if (this.mSystemBarComp != null)
    {
      this.mSystemBarComp.setStatusBarColor(0);
      this.mSystemBarComp.setStatusBarTint(0);
      int statusBarHeight = ImmersiveUtils.getStatusBarHeight(this);
      findViewById(R.id.scanfu_title_bar).setPadding(0, statusBarHeight, 0, 0);
    }
    this.handler = new Handler(this);
    registerStartReceiver();
    initBackground();
    // Taken after setup; the one-second checks in onClick and onBackEvent count from this moment.
    this.startTime = System.currentTimeMillis();
    return true;
  }

  private void initBackground()
  {
    // Without a manager or config the method returns early and both image views are left as they
    // are.
    ScanFuManager manager = (ScanFuManager)this.app.getManager(195);

    if (manager == null || manager.getConfig() == null) {
      return;
    }
    ScanFuConfig config = manager.getConfig();
    Iterator iterator = config.commonReses.iterator();
    String md5 = "";
    while (iterator.hasNext())
    {
      // The md5 of the first common resource of type 3 names the subdirectory that holds the logo
      // and all three backgrounds.
      ScanFuConfig$CommonRes commonRes = (ScanFuConfig$CommonRes)iterator.next();
      if (commonRes.type == 3)
      {
        md5 = commonRes.md5;
        break;
      }
    }
    // Server time is multiplied by 1000, so the config times are compared as milliseconds.
    long now = MessageCache.getServerTime() * 1000L;
    String logoPath = ScanFuResUtil.getResourceDirByType(3) + File.separator + md5 + File.separator + "youtu_log.png";
    String bgPath;
    // Order of choice: a true flag in the preferences named by account uin plus activity id
    // selects max_limit.png. Otherwise, once now is past formalActivityBeginTime +
    // queryRedPackRemainDelayTime, xiala_bg2.png is used, and before that xiala_bg.png. Example:
    // begin 1,000,000, delay 60,000 and now 1,061,000 give xiala_bg2.png.
    if (getSharedPreferences(this.app.getCurrentAccountUin() + config.activityId, 4).getBoolean("com.tencent.mibileqq.scanfu.bing.bg", false)) {
      bgPath = ScanFuResUtil.getResourceDirByType(3) + File.separator + md5 + File.separator + "max_limit.png";
    }
    else if (config.queryRedPackRemainDelayTime + config.formalActivityBeginTime < now) {
      bgPath = ScanFuResUtil.getResourceDirByType(3) + File.separator + md5 + File.separator + "xiala_bg2.png";
    }
    else {
      bgPath = ScanFuResUtil.getResourceDirByType(3) + File.separator + md5 + File.separator + "xiala_bg.png";
    }
    // The background view is sized to the full screen width and to the parent's height.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.bgImageView.getLayoutParams();
    layoutParams.width = this.mScreenWidth;
    layoutParams.height = -1;
    this.bgImageView.setLayoutParams(layoutParams);
    // A load failure is ignored and leaves that view without an image; the logo is still tried
    // afterwards.
    try
    {
      Drawable drawable = !TextUtils.isEmpty(bgPath) ? SplashBitmapUtils.loadDrawable(this, bgPath, 0) : null;
      this.bgImageView.setImageDrawable(drawable);
    }
    catch (Exception e) {}
    try
    {
      Drawable drawable = !TextUtils.isEmpty(logoPath) ? SplashBitmapUtils.loadDrawable(this, logoPath, 0) : null;
      this.logoImageView.setBackgroundDrawable(drawable);
    }
    catch (Exception e) {}
  }

  @Override
  protected void doOnResume()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "doOnResume.");
    }
    super.doOnResume();
    startScanFuThread(false);
    // Each resume posts the runnable again, and doOnPause removes it, so it runs only if the page
    // stays resumed for 5 seconds, and a pause and resume never leave two copies queued.
    this.handler.postDelayed(this.launchRunnable, 5000L);
  }

  @Override
  protected void doOnPause()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "doOnResume.");
    }
    super.doOnPause();
    this.handler.removeCallbacks(this.launchRunnable);
  }

  private void startScanFuThread(boolean needFeedback)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "startScanFuThread. feedback = " + needFeedback);
    }
    Intent intent = new Intent(this, ScanFuthreadStubReceiver.class);
    intent.setAction("com.tencent.mobileqq.scanfu.ACTION_START_THREAD");
    intent.putExtra("need_feedback", needFeedback);
    sendBroadcast(intent);
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    // The handler is only used to post launchRunnable, so no message is handled here.
    return false;
  }

  private void registerStartReceiver()
  {
    // The null check registers the receiver only once; unregisterStartReceiver in doOnDestroy
    // releases it.
    if (this.startReceiver == null)
    {
      this.startReceiver = new ScanFuStartReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.tencent.mobileqq.scanfu.ACTION_START_THREAD_COMPLETED");
      filter.addAction("com.tencent.mobileqq.scanfu.activity.ACTION_START_SCANFU_COMPLETED");
      registerReceiver(this.startReceiver, filter);
    }
  }

  private void launchScanFu()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "launchScanFu.");
    }
    Intent intent = new Intent(this, ScanFuActivity.class);
    startActivity(intent);
    // Passing zero for both animations turns off the transition.
    overridePendingTransition(0, 0);
  }

  private void launchScanFuDirectly()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "launchScanFuDirectly");
    }
    Intent intent = new Intent(this, ScanFuActivity.class);
    // Started for result with request code 12, so doOnActivityResult can close this page when
    // ScanFuActivity returns; launchScanFu gets no such callback.
    startActivityForResult(intent, 12);
    overridePendingTransition(0, 0);
  }

  @Override
  protected void doOnActivityResult(int reqCode, int resultCode, Intent data)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "doOnActivityResult +" + reqCode);
    }
    if (12 == reqCode)
    {
      // Any result code finishes the page, and the runnable is removed so it cannot launch
      // ScanFuActivity again while the page closes.
      finish();
      this.handler.removeCallbacks(this.launchRunnable);
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "doOnActivityResult finish action here");
    }
  }

  private void unregisterStartReceiver()
  {
    if (this.startReceiver != null)
    {
      unregisterReceiver(this.startReceiver);
      this.startReceiver = null;
    }
  }

  @Override
  protected boolean isWrapContent()
  {
    return false;
  }

  @Override
  protected void doOnDestroy()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "doOnDestroy.");
    }
    super.doOnDestroy();
    unregisterStartReceiver();
    this.handler.removeCallbacks(this.launchRunnable);
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.scanfu_close_text:
      // ignore taps right after the page opened
      if (System.currentTimeMillis() - this.startTime > 1000L) {
        finish();
      }
      break;
    default:
      break;
    }
  }

  @Override
  protected boolean onBackEvent()
  {
    // Returning true swallows back presses during the first second, the same window in which the
    // close button is ignored.
    if (System.currentTimeMillis() - this.startTime <= 1000L) {
      return true;
    }
    return super.onBackEvent();
  }
}
