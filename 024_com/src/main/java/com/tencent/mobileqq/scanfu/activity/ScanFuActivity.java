/*
 * Runs a camera scan screen for a timed campaign: a scan fragment inside a themed layout, a
 * preheat or formal stage view, an optional reward video, result dialogs and per-account counters
 * kept in SharedPreferences. doOnCreate sizes the layout, starts background initialisation,
 * registers the IPC observer, screen and network listeners, and arms a 3 s progress timer. Message
 * 310 then calls applyItemUi, which builds the stage views and the scan fragment from scanItem.
 * Fragment callbacks (onScanMessage, onScanError, onScanProgress, onScanComplete) only post
 * numbered messages, and handleMessage acts on them on the main thread. Helper classes in the
 * unnamed package reach private state through the static access methods. Pause and resume save and
 * restore scan, render and video state, and destroy persists the remaining count and releases
 * listeners.
 */
package com.tencent.mobileqq.scanfu.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.armap.NetChangedListener;
import com.tencent.mobileqq.armap.wealthgod.SplashBitmapUtils;
import com.tencent.mobileqq.scanfu.ScanFuBaseDialog;
import com.tencent.mobileqq.scanfu.ScanFuListener;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;
import com.tencent.mobileqq.scanfu.ipc.ScanFuModuleObserver;
import com.tencent.mobileqq.scanfu.resource.ScanFuItem;
import com.tencent.mobileqq.scanfu.resource.ScanfuReportConstant;
import com.tencent.mobileqq.scanfu.view.CameraDialog;
import com.tencent.mobileqq.scanfu.view.FormalActivityView;
import com.tencent.mobileqq.scanfu.view.PreheatActivityView;
import com.tencent.mobileqq.scanfu.view.PreheatActivityView$OnFormalStartCallback;
import com.tencent.mobileqq.scanfu.view.ScanFuCardCouponsDialog;
import com.tencent.mobileqq.scanfu.view.ScanFuCashRedPackDialog;
import com.tencent.mobileqq.scanfu.view.ScanFuNoPrizeDialog;
import com.tencent.mobileqq.scanfu.view.ScanFuProgressDialog;
import com.tencent.mobileqq.scanfu.view.ScanfuViewFinder;
import com.tencent.mobileqq.scanfu.view.VideoSurfaceView;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.QQToastNotifier;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import mqq.manager.TicketManager;

import unnamed.CameraErrorCallback;
import unnamed.CameraOkCallback;
import unnamed.CleanupTask;
import unnamed.CloseTouchListener;
import unnamed.DelayedGrabRunnable;
import unnamed.DelayedRequestRunnable;
import unnamed.DrawListener;
import unnamed.FormalStartCallback;
import unnamed.InitRunnable;
import unnamed.LayoutRunnable;
import unnamed.ModuleObserverImpl;
import unnamed.NetListener;
import unnamed.SendCompletedRunnable;
import unnamed.ShareTouchListener;
import unnamed.ShowFormalRunnable;
import unnamed.ShowPreheatRunnable;
import unnamed.StartRunnable;

/**
 * Acts as the Handler.Callback for its own handler, so every numbered message below is handled by
 * handleMessage on the thread that created the handler in doOnCreate. It is also the scan
 * fragment's listener, the MediaPlayer completion listener and the share-finish listener.
 */
public class ScanFuActivity extends ScanfuBaseActivity implements MediaPlayer.OnCompletionListener, Handler.Callback, View.OnClickListener, ScanFuListener, ScanFuShareHelper$onShareFinishListener
{
  static int defaultState = 1;
  final int noValue = -1;
  public ScanFuFragment contentFragment;
  public RelativeLayout rootContainer;
  public TextView titleLeftText;
  public int requestId;
  public Handler handler;
  ScanFuShareHelper shareHelper;
  public ScanFuItem scanItem;
  /**
   * -1 before any video has played, 0 while the video is on screen (set by startVideoPlayback), 1
   * after onCompletion. Message 311 and doOnPause test for 0 to decide whether a video is running.
   */
  public int playState = -1;
  public TextView titleText;
  public VideoSurfaceView videoView;
  public InnerSoundManager soundManager;
  final int zeroValue = 0;
  /**
   * Server result waiting to be shown. showResultDialog clears it, and message 311 or onCompletion
   * display it depending on whether the video is still running.
   */
  public Bundle pendingResultBundle;
  final int oneValue = 1;
  /**
   * 1 before preheatStartTime, 2 during preheat and 3 in the formal period, as chosen against
   * server time in applyItemUi. Camera rendering is switched on after camera-ready, share and
   * resume only when this is 3, and remaining-count polling (305) is scheduled only in stage 3.
   */
  public int stage = 1;
  /**
   * Long.MAX_VALUE means no count has been loaded. saveHongbaoCount skips it and any negative
   * value, so a count that was never read is not written back on destroy.
   */
  private long remainCount = 9223372036854775807L;
  public TextView actionText;
  private Button actionButton;
  /**
   * Creation time. Back presses and close taps within 1000 ms of it are ignored.
   */
  private long startTime;
  /**
   * Makes the start-completed broadcast go out only on the first resume, 10 ms after it.
   */
  private boolean firstResume = true;
  public boolean isActive = false;
  private ImageView shareIcon;
  private ImageView titleLeftIcon;
  private long enterFittingTime;
  public int screenHeight;
  public int screenWidth;
  private ImageView backgroundImage;
  private ImageView logoImage;
  private ImageView titleBgIcon;
  protected ScreenReceiver screenReceiver = new ScreenReceiver(this);
  private int playCount;
  /**
   * Playback offset saved when the video is stopped mid-play. It is passed to the next
   * VideoSurfaceView and reset to 0 when the video completes.
   */
  private int videoPosition;
  /**
   * True when this scan started a grab request, so onCompletion shows the pending result or a
   * loading progress. False when the scan fell inside the grab interval, so onCompletion shows the
   * no-prize dialog directly.
   */
  private boolean waitForAnim;
  private long grabHongbaoTime;
  /**
   * Interval taken from the last result bundle. When it is positive it replaces
   * scanItem.grabInterval in onScanMessage.
   */
  private long tempIntervalTime;
  private String extraInfo = "";
  private ScanFuProgressDialog progressDialog;
  private QQToastNotifier toastNotifier;
  private boolean needsReshow;
  private ImageView overlayImage;
  private boolean showFollow;
  private PreheatActivityView preheatView;
  private ScanFuBaseDialog currentDialog;
  private ScanfuViewFinder viewFinder;
  private FormalActivityView formalView;
  private boolean dialogWasShowing;
  private boolean formalWasShowing;
  /**
   * Parsed by parseProgressRatios and handed to VideoSurfaceView. If it is still null when the
   * video starts, a warning toast is shown, but playback goes ahead.
   */
  float[] progressRatios;
  /**
   * Copied from a result bundle's limit field unless that field is -1. It is read through
   * accessBingLimitCount.
   */
  private int bingLimitCount;
  /**
   * Gates every scheduling of message 305, the remaining-pack query.
   */
  private boolean timeoutEnabled = true;
  PreheatActivityView$OnFormalStartCallback formalStartCallback = new FormalStartCallback(this);
  private final Runnable startRunnable = new StartRunnable(this);
  public boolean isGrabbing = false;
  /**
   * Set 1500 ms ahead of the moment the success sound plays in grab mode 2, and only when a sound
   * manager exists.
   */
  public long nextGrabTime = -1L;
  private ScanFuBaseDialog cardCouponsDialog;
  private ScanFuBaseDialog noPrizeDialog;
  String lastResultData = null;
  NetChangedListener netListener = new NetListener(this);
  ScanFuModuleObserver ipcObserver = new ModuleObserverImpl(this);
  private MediaPlayer mediaPlayer;
  private volatile boolean isBusy;
  /** Set while a result dialog's link page (the browser) covers this screen; resumeScan: scan again on return. */
  private boolean browserOpened;
  private boolean resumeScan;

  // Accessors used by the helper classes in the unnamed package
  public static int accessPlayCount(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.playCount;
  }

  public static long accessRemainCount(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.remainCount;
  }

  public static long accessSetRemainCount(ScanFuActivity paramScanFuActivity, long paramLong)
  {
    paramScanFuActivity.remainCount = paramLong;
    return paramLong;
  }

  public static MediaPlayer accessMediaPlayer(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.mediaPlayer;
  }

  public static ImageView accessTitleLeftIcon(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.titleLeftIcon;
  }

  public static ScanFuBaseDialog accessNoPrizeDialog(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.noPrizeDialog;
  }

  public static ScanFuBaseDialog accessSetNoPrizeDialog(ScanFuActivity paramScanFuActivity, ScanFuBaseDialog paramScanFuBaseDialog)
  {
    paramScanFuActivity.noPrizeDialog = paramScanFuBaseDialog;
    return paramScanFuBaseDialog;
  }

  public static FormalActivityView accessFormalView(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.formalView;
  }

  public static FormalActivityView accessSetFormalView(ScanFuActivity paramScanFuActivity, FormalActivityView paramFormalActivityView)
  {
    paramScanFuActivity.formalView = paramFormalActivityView;
    return paramFormalActivityView;
  }

  public static PreheatActivityView accessPreheatView(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.preheatView;
  }

  public static ScanfuViewFinder accessViewFinder(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.viewFinder;
  }

  public static String accessSetExtraInfo(ScanFuActivity paramScanFuActivity, String paramString)
  {
    paramScanFuActivity.extraInfo = paramString;
    return paramString;
  }

  public static void accessDismissProgress(ScanFuActivity paramScanFuActivity)
  {
    paramScanFuActivity.dismissProgress();
  }

  public static void accessShowResultDialog(ScanFuActivity paramScanFuActivity, Bundle paramBundle)
  {
    paramScanFuActivity.showResultDialog(paramBundle);
  }

  public static void accessShowStartProgress(ScanFuActivity paramScanFuActivity, String paramString)
  {
    paramScanFuActivity.showStartProgress(paramString);
  }

  public static boolean accessTimeoutEnabled(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.timeoutEnabled;
  }

  public static boolean accessSetTimeoutEnabled(ScanFuActivity paramScanFuActivity, boolean paramBoolean)
  {
    paramScanFuActivity.timeoutEnabled = paramBoolean;
    return paramBoolean;
  }

  public static int accessBingLimitCount(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.bingLimitCount;
  }

  public static long accessEnterFittingTime(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.enterFittingTime;
  }

  public static long accessSetGrabHongbaoTime(ScanFuActivity paramScanFuActivity, long paramLong)
  {
    paramScanFuActivity.grabHongbaoTime = paramLong;
    return paramLong;
  }

  public static ImageView accessShareIcon(ScanFuActivity paramScanFuActivity)
  {
    return paramScanFuActivity.shareIcon;
  }

  public static void accessAttachDrawListener(ScanFuActivity paramScanFuActivity)
  {
    paramScanFuActivity.attachDrawListener();
  }

  public static boolean accessSetShowFollow(ScanFuActivity paramScanFuActivity, boolean paramBoolean)
  {
    paramScanFuActivity.showFollow = paramBoolean;
    return paramBoolean;
  }

  public static void accessSendStartCompletedBroadcast(ScanFuActivity paramScanFuActivity)
  {
    paramScanFuActivity.sendStartCompletedBroadcast();
  }

  public static boolean accessSetBusy(ScanFuActivity paramScanFuActivity, boolean paramBoolean)
  {
    paramScanFuActivity.isBusy = paramBoolean;
    return paramBoolean;
  }

  public static void accessShowMaxLimitState(ScanFuActivity paramScanFuActivity)
  {
    paramScanFuActivity.showMaxLimitState();
  }

  /**
   * Share sheet closed: scanning resumes, which onClick switched off. Rendering comes back only in
   * stage 3, matching the camera-ready rule in message 295.
   */
  @Override
  public void onShareFinish()
  {
    setFragmentActive(true);
    if (this.stage == 3)
      setFragmentVisible(true);
  }

  @Override
  protected boolean doOnCreate(Bundle paramBundle)
  {
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuActivity", 2, "doOnCreate");
    // Keeps the display on for the whole scan session.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.doOnCreate(paramBundle);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    // Full display size in pixels. screenHeight is reduced below when no system bar component
    // exists.
    getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    this.screenHeight = localDisplayMetrics.heightPixels;
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.mNeedStatusTrans = true;
    this.mActNeedImmersive = false;
    // -3 is PixelFormat.TRANSLUCENT, so the window surface supports transparency.
    getWindow().setFormat(-3);
    setContentView(R.layout.scanfu_activity);
    initViews();
    ScanfuReportConstant.resetCounters();
    // With a system bar component, the status bar is made transparent and the title bar is pushed
    // down by its height, so screenHeight keeps the full display.
    if (this.mSystemBarComp != null)
    {
      this.mSystemBarComp.setStatusColor(0);
      this.mSystemBarComp.setStatusBarColor(0);
      int i = ImmersiveUtils.getStatusBarHeight(this);
      findViewById(R.id.scanfu_title_bar).setPadding(0, i, 0, 0);
    }
    else
    {
      // Without it, the status bar height is removed so that the fractions below are applied to
      // the usable height only.
      this.screenHeight -= ImmersiveUtils.getStatusBarHeight(this);
    }
    FrameLayout localFrameLayout = (FrameLayout)findViewById(R.id.scanfu_camera_container);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localFrameLayout.getLayoutParams();
    // Camera container sized from screenHeight: with a height of 1000 px it becomes 524 px tall
    // with a 134 px top margin, after truncation to int.
    localLayoutParams.height = ((int)(this.screenHeight * 0.52473766F));
    localLayoutParams.topMargin = ((int)(this.screenHeight * 0.13493253F));
    localFrameLayout.setLayoutParams(localLayoutParams);
    // Created on the creating thread's looper, before the background init is posted and before
    // message 313 is scheduled on it. Fragment callbacks post numbered messages here instead of
    // touching views.
    this.handler = new Handler(this);
    // Runs InitRunnable on the shared sub-thread handler, off the main thread.
    initInBackground();
    ScanFuIPC.getInstance().addObserver(this.ipcObserver);
    // If no camera status arrives within 3 s, 313 shows the "preparing" progress. onScanError
    // cancels this message.
    this.handler.sendEmptyMessageDelayed(313, 3000L);
    // startTime and enterFittingTime both record creation time. The first drives the 1 s back and
    // close guard, and the second is read through accessEnterFittingTime.
    this.startTime = System.currentTimeMillis();
    registerScreenReceiver();
    this.scanFuInterface.addNetChangedListener(this.netListener);
    this.enterFittingTime = System.currentTimeMillis();
    this.shareHelper = new ScanFuShareHelper(this, this.scanFuInterface, 2);
    return true;
  }

  private void initViews()
  {
    this.rootContainer = ((RelativeLayout)super.findViewById(R.id.scanfu_root));
    this.titleLeftText = ((TextView)super.findViewById(R.id.scanfu_close_text));
    this.titleLeftText.setOnClickListener(this);
    this.actionButton = ((Button)findViewById(R.id.scanfu_action_button));
    this.actionButton.setOnClickListener(this);
    this.backgroundImage = ((ImageView)findViewById(R.id.scanfu_background));
    this.titleBgIcon = ((ImageView)findViewById(R.id.scanfu_title_bg));
    this.logoImage = ((ImageView)findViewById(R.id.scanfu_logo));
    this.titleLeftIcon = ((ImageView)findViewById(R.id.scanfu_close_icon));
    this.shareIcon = ((ImageView)findViewById(R.id.scanfu_share_icon));
    this.overlayImage = ((ImageView)findViewById(R.id.scanfu_overlay));
    this.overlayImage.setVisibility(View.VISIBLE);
    this.titleText = ((TextView)findViewById(R.id.scanfu_title));
    this.actionText = ((TextView)findViewById(R.id.scanfu_share_text));
    this.actionText.setOnClickListener(this);
    WindowManager localWindowManager = getWindowManager();
    int i = localWindowManager.getDefaultDisplay().getWidth();
    int j = localWindowManager.getDefaultDisplay().getHeight();
    this.viewFinder = ((ScanfuViewFinder)super.findViewById(R.id.scanfu_view_finder));
    // Display size is captured now. LayoutRunnable is posted through the view finder's queue, so
    // it runs on the main thread after the current layout work.
    this.viewFinder.post(new LayoutRunnable(this, i, j));
  }

  private void showViewFinder()
  {
    this.viewFinder.setVisibility(View.VISIBLE);
    this.viewFinder.invalidate();
  }

  private void hideViewFinder()
  {
    this.viewFinder.setVisibility(View.INVISIBLE);
    this.viewFinder.invalidate();
  }

  private void initInBackground()
  {
    ThreadManager.getSubThreadHandler().post(new InitRunnable(this));
  }

  /**
   * Reached through message 310. Loads every themed image from scanItem.resDir, picks the stage
   * view and creates the scan fragment once. Each image load that throws falls back to the cached
   * splash company icon.
   */
  private void applyItemUi()
  {
    // Fallback drawable used in every catch block below and handed to the touch listeners.
    Drawable localDrawable3 = SplashBitmapUtils.getCachedDrawable(this, "KEY_SPLASH_VIEW_COMPANY_ICON");
    // Stored scan count, or -1 when nothing has been stored yet; -1 stays below any non-negative
    // bingLimit.
    int j = getBingCount();
    String str = this.scanItem.resDir + File.separator + "BG.png";
    // The limit rule used throughout the class: limitType 1 plus either the stored limit flag or a
    // count at or above bingLimit. For example, a bingLimit of 3 and a count of 3 selects the
    // max_limit.png background.
    if ((this.scanItem.limitType == 1) && ((isBingLimited()) || (j >= this.scanItem.bingLimit)))
      str = this.scanItem.resDir + File.separator + "max_limit.png";
    String str5 = this.scanItem.resDir + File.separator + "youtu_log.png";
    String str1 = this.scanItem.resDir + File.separator + "close.png";
    String str2 = this.scanItem.resDir + File.separator + "close_btn_pre.png";
    String str3 = this.scanItem.resDir + File.separator + "share.png";
    String str4 = this.scanItem.resDir + File.separator + "share_btn_pre.png";
    String str6 = this.scanItem.resDir + File.separator + "wangzhe_logo.png";
    if (!TextUtils.isEmpty(this.scanItem.titleText))
      this.titleText.setText(this.scanItem.titleText);
    if (!TextUtils.isEmpty(this.scanItem.buttonText))
      this.actionButton.setText(this.scanItem.buttonText);
    this.shareHelper.setShareData(this.scanItem.shareUrl, this.scanItem.shareIconUrl, this.scanItem.shareTitle, this.scanItem.shareSource, this.scanItem.shareSummary);
    this.shareHelper.setHeaderText(this.scanItem.shareExtra);
    this.shareHelper.setShareFinishListener(this);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.backgroundImage.getLayoutParams();
    localLayoutParams.width = this.screenWidth;
    localLayoutParams.height = -1;
    this.backgroundImage.setLayoutParams(localLayoutParams);
    Drawable localDrawable1 = null;
    try
    {
      if (!TextUtils.isEmpty(str))
        localDrawable1 = SplashBitmapUtils.loadDrawable(this, str, 0);
      this.backgroundImage.setImageDrawable(localDrawable1);
    }
    catch (Exception localException1)
    {
      this.backgroundImage.setImageDrawable(localDrawable3);
    }
    localDrawable1 = null;
    try
    {
      if (!TextUtils.isEmpty(str5))
        localDrawable1 = SplashBitmapUtils.loadDrawable(this, str5, 0);
      this.titleBgIcon.setBackgroundDrawable(localDrawable1);
    }
    catch (Exception localException2)
    {
      this.titleBgIcon.setBackgroundDrawable(localDrawable3);
    }
    localDrawable1 = null;
    try
    {
      if (!TextUtils.isEmpty(str1))
        localDrawable1 = SplashBitmapUtils.loadDrawable(this, str1, 0);
      this.titleLeftIcon.setBackgroundDrawable(localDrawable1);
    }
    catch (Exception localException3)
    {
      this.titleLeftIcon.setBackgroundDrawable(localDrawable3);
    }
    // Touch listeners receive both the pressed and normal image paths plus the fallback, so they
    // can swap the close and share artwork on touch.
    this.titleLeftText.setOnTouchListener(new CloseTouchListener(this, str2, localDrawable3, str1));
    localDrawable1 = null;
    try
    {
      if (!TextUtils.isEmpty(str3))
        localDrawable1 = SplashBitmapUtils.loadDrawable(this, str3, 0);
      this.shareIcon.setBackgroundDrawable(localDrawable1);
    }
    catch (Exception localException4)
    {
      this.shareIcon.setBackgroundDrawable(localDrawable3);
    }
    this.actionText.setOnTouchListener(new ShareTouchListener(this, str4, localDrawable3, str3));
    // In the limited state only the action button is shown and the pending progress timer is
    // cancelled. The method returns before any stage view or scan fragment is created, so no
    // camera scanning starts.
    if ((this.scanItem.limitType == 1) && ((isBingLimited()) || (j >= this.scanItem.bingLimit)))
    {
      this.actionButton.setVisibility(View.VISIBLE);
      this.handler.removeMessages(313);
      ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007B0E", "0X8007B0E", 0, 0, "", "", "", "");
      return;
    }
    Drawable localDrawable2 = null;
    try
    {
      if (!TextUtils.isEmpty(str6))
        localDrawable2 = SplashBitmapUtils.loadDrawable(this, str6, 0);
      this.logoImage.setBackgroundDrawable(localDrawable2);
    }
    catch (Exception localException5)
    {
      this.logoImage.setBackgroundDrawable(localDrawable3);
    }
    // Server time converted from seconds to milliseconds, so it can be compared with the campaign
    // times.
    long l1 = MessageCache.getServerTime() * 1000L;
    // Preheat has ended (start plus duration is in the past), so this is the formal period.
    if (this.scanItem.preheatDuration + this.scanItem.preheatStartTime < l1)
    {
      SharedPreferences localSharedPreferences = getSharedPreferences(this.scanFuInterface.getAccount(), Context.MODE_MULTI_PROCESS);
      // The first entry into the formal period on this account stores the flag and shows the
      // preheat view once more, passing formalStartCallback. stage is not changed on this path.
      if (!localSharedPreferences.getBoolean("com.tencent.mibileqq.scanfu.hasenteredformal", false))
      {
        localSharedPreferences.edit().putBoolean("com.tencent.mibileqq.scanfu.hasenteredformal", true).commit();
        if (this.preheatView == null)
        {
          this.preheatView = new PreheatActivityView(this);
          this.preheatView.setPreheatData(this.screenWidth, this.screenHeight, this.scanItem.preheatText, this.scanItem.resDir, this.scanItem.preheatTip, this.scanItem.defaultPackCount, this.scanItem.preheatDuration, this.scanItem.preheatStartTime, this.formalStartCallback);
          this.rootContainer.addView(this.preheatView);
          this.rootContainer.post(new ShowPreheatRunnable(this));
        }
      }
      else
      {
        // Later entries go straight to the formal view in stage 3.
        this.stage = 3;
        if (this.formalView == null)
        {
          this.formalView = new FormalActivityView(this);
          long l2 = getHongbaoCount();
          // Stored value mapping: 0 stays 0, -1 (never stored) becomes defaultPackCount, and
          // anything else is used as is. For example, a stored 12 gives a remainCount of 12.
          if (l2 == 0L)
            this.remainCount = 0L;
          else if (l2 == -1L)
            this.remainCount = this.scanItem.defaultPackCount;
          else
            this.remainCount = l2;
          this.formalView.setFormalData(this.screenWidth, this.screenHeight, this.scanItem.resDir, this.scanItem.formalText, this.remainCount, this.scanItem.formalTip, this.scanItem.formalConfig);
          this.rootContainer.addView(this.formalView);
          this.rootContainer.post(new ShowFormalRunnable(this));
          // Starts remaining-pack polling 2 s after the formal view appears, replacing any 305
          // already queued.
          if ((this.handler != null) && (this.timeoutEnabled))
          {
            this.handler.removeMessages(305);
            this.handler.sendEmptyMessageDelayed(305, 2000L);
          }
        }
        ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A18", "0X8007A18", 0, 0, "", "", "", "");
      }
    }
    else
    {
      // Before preheatStartTime the stage is 1. Between the start and the end of preheat it is 2.
      if (this.scanItem.preheatStartTime > l1)
        this.stage = 1;
      else
        this.stage = 2;
      if (this.preheatView == null)
      {
        this.preheatView = new PreheatActivityView(this);
        this.preheatView.setPreheatData(this.screenWidth, this.screenHeight, this.scanItem.preheatText, this.scanItem.resDir, this.scanItem.preheatTip, this.scanItem.defaultPackCount, this.scanItem.preheatDuration, this.scanItem.preheatStartTime, this.formalStartCallback);
        this.rootContainer.addView(this.preheatView);
        this.rootContainer.post(new ShowPreheatRunnable(this));
      }
      ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A16", "0X8007A16", 0, 0, "", "", "", "");
    }
    // The fragment is built once with the model directory, threshold and scaled image size.
    // updateFragmentInfo runs before the add so it already carries uin, cookie and extraInfo.
    // commitAllowingStateLoss avoids an exception if the activity state was already saved.
    if (this.contentFragment == null)
    {
      FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
      this.contentFragment = ScanFuFragment.newInstance(this.scanItem.modelDir, this.scanItem.recogThreshold, this.scanItem.scaledImgWidth, this.scanItem.scaledImgHeight);
      updateFragmentInfo();
      localFragmentTransaction.add(R.id.scanfu_camera_container, this.contentFragment);
      this.contentFragment.setScanFuListener(this);
      localFragmentTransaction.commitAllowingStateLoss();
      if (this.handler != null)
      {
        this.handler.removeMessages(312);
        // Schedules message 312 at scanItem.endTime. If the end time has already passed, the
        // negative delay is treated by Handler as zero and the message fires at once.
        this.handler.sendEmptyMessageDelayed(312, this.scanItem.endTime - l1);
      }
    }
  }

  /**
   * Returns null when there is no app interface. Otherwise returns "uin=o<uin>; skey=<skey>", with
   * the skey taken from the ticket manager obtained through getManager(2).
   */
  private String buildCookieString()
  {
    String str1 = null;
    if (this.scanFuInterface != null)
    {
      String str2 = getCurrentAccountUin();
      TicketManager localTicketManager = (TicketManager)this.scanFuInterface.getManager(2);
      str1 = "uin=o" + str2 + "; skey=" + (localTicketManager != null ? localTicketManager.getSkey(str2) : null);
    }
    return str1;
  }

  /**
   * Pushes the current uin, cookie string and extraInfo to the fragment. This does nothing until
   * applyItemUi has created the fragment.
   */
  private void updateFragmentInfo()
  {
    if (this.contentFragment != null)
      this.contentFragment.setScanInfo(getCurrentAccountUin(), buildCookieString(), this.extraInfo);
  }

  private void attachDrawListener()
  {
    // Adds a new DrawListener on every call. Nothing in this class removes it.
    this.rootContainer.getViewTreeObserver().addOnDrawListener(new DrawListener(this));
  }

  /**
   * Reverses doOnPause: polling, sound, scanning, rendering and the video are restored from the
   * flags saved there.
   */
  @Override
  public void doOnResume()
  {
    QLog.i("ScanFu_ScanFuActivity", 1, "doOnResume.");
    super.doOnResume();
    if (this.firstResume)
    {
      sendStartCompletedDelayed(10L);
      this.firstResume = false;
    }
    if ((this.handler != null) && (this.stage == 3) && (this.timeoutEnabled))
    {
      this.handler.removeMessages(305);
      this.handler.sendEmptyMessageDelayed(305, 2000L);
    }
    if (this.soundManager != null)
      this.soundManager.resumeSound();
    // dialogWasShowing is set from contentFragment.active in doOnPause, so scanning is switched
    // back on only if it was on at pause.
    if (this.dialogWasShowing)
      setFragmentActive(true);
    if ((this.stage == 3) && (this.formalWasShowing))
      setFragmentVisible(true);
    // needsReshow is set by stopVideoPlayback, so a video that was cut off by pause restarts from
    // videoPosition.
    if (this.needsReshow)
    {
      startVideoPlayback();
      this.needsReshow = false;
    }
    // After returning from a result dialog's page, scanning restarts only when resumeScan was
    // requested. Both flags are cleared either way.
    if (this.browserOpened)
    {
      this.browserOpened = false;
      if (this.resumeScan)
      {
        setFragmentActive(true);
        if (this.stage == 3)
          setFragmentVisible(true);
      }
      this.resumeScan = false;
    }
  }

  public void setBrowserOpened(boolean paramBoolean)
  {
    this.browserOpened = paramBoolean;
  }

  public void setResumeScan(boolean paramBoolean)
  {
    this.resumeScan = paramBoolean;
  }

  @Override
  protected void doOnPause()
  {
    // Stops 305 polling and pauses sound. It then records whether scanning and (in stage 3)
    // rendering were on before switching them off, so doOnResume can restore exactly that state.
    QLog.i("ScanFu_ScanFuActivity", 1, "doOnPause.");
    super.doOnPause();
    if (this.handler != null)
      this.handler.removeMessages(305);
    if (this.soundManager != null)
      this.soundManager.pauseSound();
    if (this.contentFragment != null)
      this.dialogWasShowing = this.contentFragment.active;
    if ((this.contentFragment != null) && (this.contentFragment.active))
      setFragmentActive(false);
    if ((this.stage == 3) && (this.contentFragment != null))
    {
      this.formalWasShowing = this.contentFragment.isRenderEnabled();
      if (this.contentFragment.isRenderEnabled())
        setFragmentVisible(false);
    }
    // A running video is torn down and its position saved. playState is left at 0.
    if (this.playState == 0)
    {
      stopVideoPlayback();
      QLog.i("ScanFu_ScanFuActivity", 1, "doOnPause.");
    }
  }

  /**
   * Opens saofuvideo.mp4 from the campaign directory through a file descriptor. If the file is
   * missing or unreadable, a toast is shown and the activity finishes.
   */
  public void startVideoPlayback()
  {
    if (this.progressRatios == null)
      QQToast.makeText(this, 0, "视频透明色获取失败", 0).show(getTitleBarHeight());
    this.mediaPlayer = new MediaPlayer();
    FileInputStream localFileInputStream = null;
    try
    {
      String str = this.scanItem.resDir + File.separator + "saofuvideo.mp4";
      if (QLog.isColorLevel())
        QLog.d("ScanFu_ScanFuActivity", 2, "videoFilePath:" + str);
      if (TextUtils.isEmpty(str))
        throw new FileNotFoundException();
      File localFile = new File(str);
      if (!localFile.exists())
        throw new FileNotFoundException();
      localFileInputStream = new FileInputStream(localFile);
      FileDescriptor localFileDescriptor = localFileInputStream.getFD();
      // The descriptor is given to the player before the stream is closed. The finally block
      // closes the stream again on every path.
      this.mediaPlayer.setDataSource(localFileDescriptor);
      localFileInputStream.close();
    }
    catch (Exception localException1)
    {
      QQToast.makeText(this, 0, "文件丢失 ，只能强退了", 0).show(getTitleBarHeight());
      finish();
      localException1.printStackTrace();
    }
    finally
    {
      if (localFileInputStream != null)
      {
        try
        {
          localFileInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    try
    {
      // The surface view gets the player, the transparency ratios and the resume position. Z-order
      // on top draws it above the window content, and the close and share texts stay unclickable
      // until onCompletion.
      this.videoView = new VideoSurfaceView(this, this.mediaPlayer, this.progressRatios, this.videoPosition);
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      this.videoView.setLayoutParams(localLayoutParams);
      this.videoView.setZOrderOnTop(true);
      this.rootContainer.addView(this.videoView);
      this.titleLeftText.setClickable(false);
      this.actionText.setClickable(false);
      this.mediaPlayer.setOnCompletionListener(this);
      this.playState = 0;
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
  }

  /**
   * Does nothing when no player exists. The current position is saved only while the player
   * reports that it is playing. IllegalStateException from a player in a bad state is logged and
   * teardown continues.
   */
  public void stopVideoPlayback()
  {
    if (this.mediaPlayer != null)
    {
      try
      {
        if (this.mediaPlayer.isPlaying())
          this.videoPosition = this.mediaPlayer.getCurrentPosition();
      }
      catch (IllegalStateException localIllegalStateException)
      {
        localIllegalStateException.printStackTrace();
      }
      this.rootContainer.removeView(this.videoView);
      this.backgroundImage.setVisibility(View.VISIBLE);
      this.needsReshow = true;
      this.videoView = null;
      // The player is released and nulled, so doOnDestroy and onCompletion do not release it a
      // second time.
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      QLog.i("ScanFu_ScanFuActivity", 1, "remove index is " + this.videoPosition);
    }
  }

  @Override
  protected void doOnPostResume()
  {
    QLog.i("ScanFu_ScanFuActivity", 1, "doOnPostResume.");
    super.doOnPostResume();
  }

  private void sendStartCompletedBroadcast()
  {
    if (QLog.isColorLevel())
      QLog.d("ScanFu_ScanFuActivity", 2, "sendStartCompletedResponse");
    Intent localIntent = new Intent();
    localIntent.setAction("com.tencent.mobileqq.scanfu.activity.ACTION_START_SCANFU_COMPLETED");
    sendBroadcast(localIntent);
  }

  private void sendSpChangeBroadcast()
  {
    if (QLog.isColorLevel())
      QLog.d("ScanFu_ScanFuActivity", 2, "sendSpChangeBrocast");
    Intent localIntent = new Intent();
    localIntent.setAction("com.tencent.mobileqq.scanfu.activity.bing.bg");
    sendBroadcast(localIntent);
  }

  /**
   * The broadcast is sent by SendCompletedRunnable after the delay. It is skipped when the handler
   * is null.
   */
  private void sendStartCompletedDelayed(long paramLong)
  {
    if (QLog.isColorLevel())
      QLog.d("ScanFu_ScanFuActivity", 2, String.format("sendStartCompletedResponseDelay delay=%s", new Object[] { Long.valueOf(paramLong) }));
    if (this.handler != null)
      this.handler.postDelayed(new SendCompletedRunnable(this), paramLong);
  }

  /**
   * The progress dialog is created once and reused with a new message each time. The back key
   * cannot cancel it, and any exception from creating or showing it is logged and swallowed.
   */
  private void showStartProgress(String paramString)
  {
    if (QLog.isColorLevel())
      QLog.d("ScanFu_ScanFuActivity", 2, "showStartProgress");
    try
    {
      if (this.progressDialog == null)
      {
        WindowManager localWindowManager = getWindowManager();
        localWindowManager.getDefaultDisplay().getWidth();
        int j = localWindowManager.getDefaultDisplay().getHeight();
        // The offset is the midpoint between two fractions of the height, measured from the
        // vertical centre. With a height of 1000 px: (200 + (1000 - 382)) / 2 - 500 = -91.
        this.progressDialog = new ScanFuProgressDialog(this, (int)(((int)(j * 0.20089956F) + (j - (int)(j * 0.38230884F))) / 2.0D - j / 2.0D));
      }
      this.progressDialog.setMessage(paramString);
      this.progressDialog.setBackKeyCancelable(false);
      this.progressDialog.show();
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.i("ScanFu_ScanFuActivity", 2, localException.toString());
    }
  }

  private void dismissProgress()
  {
    if (QLog.isColorLevel())
      QLog.d("ScanFu_ScanFuActivity", 2, "hideScanfuProgress");
    try
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
        this.progressDialog.dismiss();
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.i("ScanFu_ScanFuActivity", 2, localException.toString());
    }
  }

  private void hideProgressDialog()
  {
    if (QLog.isColorLevel())
      QLog.d("ScanFu_ScanFuActivity", 2, "hideScanfuProgress");
    try
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
        this.progressDialog.dismiss();
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.i("ScanFu_ScanFuActivity", 2, localException.toString());
    }
  }

  @Override
  public boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    // Sent for scan error 3: toast, then close the screen.
    case 293:
      hideProgressDialog();
      QQToast.makeText(this, 0, "摄像头被占用", 0).show(getTitleBarHeight());
      finish();
      break;
    // Sent for scan error 1: a camera dialog whose button is handled by CameraOkCallback. It is
    // skipped if the activity is finishing.
    case 294:
      hideProgressDialog();
      if (!isFinishing())
        try
        {
          CameraDialog localCameraDialog = new CameraDialog(this);
          localCameraDialog.setOnButtonClickListener(new CameraOkCallback(this, localCameraDialog));
          localCameraDialog.show();
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
        }
      break;
    // Sent for scan code 0, the camera-ready signal. The overlay goes and scanning starts, but the
    // camera preview is rendered only in stage 3.
    case 295:
      this.overlayImage.setVisibility(View.INVISIBLE);
      hideProgressDialog();
      if (this.stage == 3)
      {
        setFragmentActive(true);
        setFragmentVisible(true);
        break;
      }
      setFragmentActive(true);
      setFragmentVisible(false);
      break;
    // Sent for scan error 2: the same camera dialog, with CameraErrorCallback as the button
    // handler.
    case 296:
      hideProgressDialog();
      if (!isFinishing())
        try
        {
          CameraDialog localCameraDialog = new CameraDialog(this);
          localCameraDialog.setOnButtonClickListener(new CameraErrorCallback(this, localCameraDialog));
          localCameraDialog.show();
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
      break;
    // Posted 1500 ms after a successful scan when grabMode is not 2, so the video starts after the
    // success feedback.
    case 297:
      startVideoPlayback();
      break;
    case 304:
      if (this.formalView != null)
        this.formalView.setReaminCountTv(this.remainCount);
      break;
    // Asks the other process for remaining packs under this requestId. The reply comes back
    // through ipcObserver.
    case 305:
      ScanFuIPC.getInstance().queryRemainPacks(this.requestId);
      break;
    // Sent by onScanProgress for stage 3 of the fragment's progress.
    case 306:
      hideViewFinder();
      break;
    case 307:
      dismissProgress();
      hideProgressDialog();
      break;
    // Fires 30 s after a grab request if no result has arrived. It cancels the queued result
    // message, resumes scanning and rendering in any stage and shows the network toast.
    case 308:
      hideProgressDialog();
      this.handler.removeMessages(311);
      setFragmentActive(true);
      setFragmentVisible(true);
      QQToast.makeText(this, 0, "网络异常", 0).show(getTitleBarHeight());
      break;
    // After scan completion the finder and hint appear. Message 321 hides the hint 1 s later.
    case 309:
      showViewFinder();
      if (this.formalView != null)
        this.formalView.showHint();
      this.handler.sendEmptyMessageDelayed(321, 1000L);
      break;
    case 310:
      if (!isFinishing())
        applyItemUi();
      break;
    // Shows the pending result when no video is playing. It is skipped while the camera is still
    // rendering, and the 30 s timeout (308) is cancelled.
    case 311:
      // A result that arrives while the video is playing (playState 0) is not shown here. The
      // bundle is kept on this path, so onCompletion shows it when the video ends.
      if ((this.playState != 0) && (!isFinishing()))
      {
        dismissProgress();
        if ((!isFragmentShowing()) && (!isFinishing()))
          showResultDialog(this.pendingResultBundle);
        this.handler.removeMessages(308);
        break;
      }
      if (isFinishing())
        this.pendingResultBundle = null;
      break;
    // Posted at scanItem.endTime by applyItemUi.
    case 312:
      if (this.formalView != null)
        this.formalView.showEnded();
      break;
    case 313:
      showStartProgress("准备中...");
      break;
    case 320:
      if (this.formalView != null)
        this.formalView.showEmpty();
      break;
    case 321:
      if (this.formalView != null)
        this.formalView.hideHint();
      break;
    // Sent for scan error 4: toast, then close the screen.
    case 322:
      QQToast.makeText(this, 0, "摄像头出错", 0).show(getTitleBarHeight());
      finish();
      break;
    default:
      break;
    }
    // Every message, including unknown codes, is reported as handled.
    return true;
  }

  @Override
  protected boolean onBackEvent()
  {
    // During the first second after creation the back press is consumed and ignored.
    return System.currentTimeMillis() - this.startTime <= 1000L ? true : super.onBackEvent();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.scanfu_close_text:
    case R.id.scanfu_close_icon:
      if (QLog.isColorLevel())
        QLog.i("ScanFu_ScanFuActivity", 2, "ivTitleBtnLeft");
      // Same 1 s guard as onBackEvent. Both stage branches finish the activity and differ only in
      // the report code.
      if (System.currentTimeMillis() - this.startTime <= 1000L)
        return;
      if (this.stage == 3)
      {
        ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A19", "0X8007A19", 0, 0, "", "", "", "");
        finish();
        return;
      }
      ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A17", "0X8007A17", 0, 0, "", "", "", "");
      finish();
      return;
    case R.id.scanfu_share_text:
    case R.id.scanfu_share_icon:
    case R.id.scanfu_action_button:
    }
    // The report's type field is "3" in the limited state, "1" in stage 3 and "2" otherwise.
    if ((this.scanItem.limitType == 1) && ((isBingLimited()) || (getBingCount() >= this.scanItem.bingLimit)))
      ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A1F", "0X8007A1F", 0, 0, "3", "", "", "");
    else if (this.stage == 3)
      ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A1F", "0X8007A1F", 0, 0, "1", "", "", "");
    else
      ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A1F", "0X8007A1F", 0, 0, "2", "", "", "");
    // Scanning and rendering stop while the share sheet is open. onShareFinish switches them back
    // on.
    this.shareHelper.showActionSheet();
    setFragmentVisible(false);
    setFragmentActive(false);
  }

  @Override
  protected void doOnDestroy()
  {
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuActivity", 2, "scanfuactivity doOnDestroy");
    // All queued messages and runnables are dropped first, so none run against a destroyed
    // activity.
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
    if (this.mediaPlayer != null)
      try
      {
        this.mediaPlayer.stop();
        this.mediaPlayer.release();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    if (this.videoView != null)
      this.videoView = null;
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
    // Persists the remaining count for the next visit. The unloaded sentinel and negative values
    // are skipped inside.
    saveHongbaoCount(this.remainCount);
    // In the limited state the background flag is written and broadcast, so other components can
    // switch to the limit artwork.
    if ((this.scanItem.limitType == 1) && ((isBingLimited()) || (getBingCount() >= this.scanItem.bingLimit)))
      markBingBackground();
    ScanFuIPC.getInstance().removeObserver(this.ipcObserver);
    unregisterScreenReceiver();
    if (this.scanFuInterface != null)
      this.scanFuInterface.removeNetChangedListener(this.netListener);
    if (this.shareHelper != null)
      this.shareHelper.setShareFinishListener(null);
    if (this.soundManager != null)
      this.soundManager.releaseSounds();
    // Stage-3 cleanup runs through ThreadManager instead of on the main thread.
    if (this.stage == 3)
      ThreadManager.post(new CleanupTask(this), 8, null, true);
    super.doOnDestroy();
  }

  private void registerScreenReceiver()
  {
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
    localIntentFilter.addAction("android.intent.action.SCREEN_ON");
    registerReceiver(this.screenReceiver, localIntentFilter);
  }

  private void unregisterScreenReceiver()
  {
    unregisterReceiver(this.screenReceiver);
  }

  /**
   * Compares the class name of the top activity of the most recent task. It defaults to true when
   * the task list is null or empty.
   */
  private boolean isTopActivity()
  {
    boolean bool = true;
    ActivityManager localActivityManager = (ActivityManager)BaseApplication.getContext().getSystemService("activity");
    List<ActivityManager.RunningTaskInfo> localList = localActivityManager.getRunningTasks(1);
    if ((localList != null) && (!localList.isEmpty()))
      bool = localList.get(0).topActivity.getClassName().equals(ScanFuActivity.class.getName());
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuActivity", 2, "result is " + bool);
    return bool;
  }

  /**
   * Does nothing when another activity is on top. Code 0 shows scanItem.foundTip, or a built-in
   * text when that is empty; any other code shows a not-recognised text. Both calls in this class
   * pass 0.
   */
  private void showResultToast(int paramInt)
  {
    if (!isTopActivity())
      return;
    this.toastNotifier = new QQToastNotifier(this);
    if (paramInt == 0)
    {
      if (!TextUtils.isEmpty(this.scanItem.foundTip))
        this.toastNotifier.postToast(this.scanItem.foundTip, 100, 0, 2);
      else
        this.toastNotifier.postToast("找到福字啦~", 100, 0, 2);
      return;
    }
    this.toastNotifier.postToast("看不出是福字哦~", 100, 0, 0);
  }

  @Override
  public void onScanProgress(int paramInt)
  {
    // Only progress code 3 has an effect: it hides the view finder through message 306.
    switch (paramInt)
    {
    default:
      return;
    case 3:
    }
    this.handler.sendEmptyMessage(306);
  }

  @Override
  protected boolean isWrapContent()
  {
    return false;
  }

  /**
   * Successful recognition. The raw result is kept for the result dialogs, the stored count goes
   * up, scanning and rendering stop, and the progress is dismissed.
   */
  @Override
  public void onScanMessage(String paramString)
  {
    this.lastResultData = paramString;
    incrementBingCount();
    setFragmentVisible(false);
    setFragmentActive(false);
    this.handler.sendEmptyMessage(307);
    long l;
    // A positive interval from the last result bundle overrides the campaign's grabInterval. For
    // example, 5000 from the bundle wins over a grabInterval of 10000.
    if (this.tempIntervalTime > 0L)
      l = this.tempIntervalTime;
    else
      l = this.scanItem.grabInterval;
    // Grab mode 2 plays no video. It gives toast and sound feedback, then either waits or requests
    // the reward after 1700 ms.
    if (this.scanItem.grabMode == 2)
    {
      showResultToast(0);
      if (this.soundManager != null)
      {
        this.nextGrabTime = (System.currentTimeMillis() + 1500L);
        this.soundManager.playScanFuSuccess();
      }
      this.isGrabbing = false;
      // Within the interval no request is made. For example, with a 10000 ms interval and the last
      // grab 4000 ms ago, DelayedGrabRunnable runs after 1700 ms instead. A grabHongbaoTime of 0
      // or a non-positive interval always allows a new request.
      if ((this.grabHongbaoTime > 0L) && (l > 0L) && (System.currentTimeMillis() - this.grabHongbaoTime < l))
      {
        this.waitForAnim = false;
        this.handler.postDelayed(new DelayedGrabRunnable(this), 1700L);
        return;
      }
      this.waitForAnim = true;
      // startRunnable is posted at once, and 308 fails the request if no result arrives within 30
      // s.
      this.handler.post(this.startRunnable);
      this.handler.sendEmptyMessageDelayed(308, 30000L);
      this.handler.postDelayed(new DelayedRequestRunnable(this), 1700L);
      return;
    }
    QLog.i("ScanFu_ScanFuActivity", 1, "grabHongbaoTime. grabHongbaoTime = " + this.grabHongbaoTime + ", tempInteralTime = " + l + ", System.currentTimeMillis() = " + System.currentTimeMillis());
    // Other modes start the video 1500 ms after the scan and decide between a new request and the
    // no-prize path with the same interval test. In that case the request starts 4000 ms later.
    this.handler.sendMessageDelayed(this.handler.obtainMessage(297), 1500L);
    if ((this.grabHongbaoTime > 0L) && (l > 0L) && (System.currentTimeMillis() - this.grabHongbaoTime < l))
    {
      this.waitForAnim = false;
    }
    else
    {
      this.waitForAnim = true;
      this.handler.postDelayed(this.startRunnable, 4000L);
      this.handler.sendEmptyMessageDelayed(308, 30000L);
    }
    showResultToast(0);
    if (this.soundManager != null)
      this.soundManager.playScanFuSuccess();
  }

  @Override
  public void onScanError(int paramInt)
  {
    // Error codes map to messages: 0 to 295 (camera ready), 1 to 294, 2 to 296, 3 to 293 and 4 to
    // 322. Any other code is ignored apart from cancelling the 313 timer.
    this.handler.removeMessages(313);
    switch (paramInt)
    {
    default:
      return;
    case 2:
      this.handler.sendEmptyMessage(296);
      return;
    case 3:
      this.handler.sendEmptyMessage(293);
      return;
    case 4:
      this.handler.sendEmptyMessage(322);
      return;
    case 1:
      this.handler.sendEmptyMessage(294);
      return;
    case 0:
    }
    this.handler.sendEmptyMessage(295);
  }

  @Override
  public void onScanComplete()
  {
    // Dismisses any progress, then shows the view finder and hint.
    this.handler.sendEmptyMessage(307);
    this.handler.sendEmptyMessage(309);
  }

  /**
   * In the limited state this switches the screen to its final look: action button shown, logo
   * hidden, formal view removed and the max_limit.png background loaded. A failed load keeps the
   * current background.
   */
  private void showMaxLimitState()
  {
    Drawable localDrawable = null;
    if ((this.scanItem.limitType == 1) && ((isBingLimited()) || (getBingCount() >= this.scanItem.bingLimit)))
    {
      ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007B0E", "0X8007B0E", 0, 0, "", "", "", "");
      if (this.actionButton != null)
        this.actionButton.setVisibility(View.VISIBLE);
      if (this.logoImage != null)
        this.logoImage.setVisibility(View.INVISIBLE);
      if ((this.rootContainer != null) && (this.formalView != null))
        this.rootContainer.removeView(this.formalView);
      try
      {
        String str1 = this.scanItem.resDir + File.separator + "max_limit.png";
        if (!TextUtils.isEmpty(str1))
          localDrawable = SplashBitmapUtils.loadDrawable(this, str1, 0);
        this.backgroundImage.setImageDrawable(localDrawable);
      }
      catch (Exception localException1)
      {
      }
    }
  }

  /**
   * Reads the result code, amount, link URL, interval and limit field from the bundle. It then
   * shows a cash (1), coupon (2) or no-prize (3 or any other code) dialog, each carrying the raw
   * scan result and cookie for feedback.
   */
  private void showResultDialog(Bundle paramBundle)
  {
    int i = paramBundle.getInt("scanfu_result_code", -1);
    int j = paramBundle.getInt("scanfu_result_value", -1);
    String str = paramBundle.getString("scanfu_result_URL");
    int k = paramBundle.getInt("scanfu_result_interval", -1);
    int m = paramBundle.getInt("scanfu_result_binggo_limit", 0);
    boolean bool = paramBundle.getBoolean("key_req_follow", true);
    // A limit field of 1 is stored as a permanent limit flag for this account and request. Nothing
    // in this class clears it.
    if (m == 1)
      markBingLimited();
    QLog.i("ScanFu_ScanFuActivity", 1, "showRedPackDialog. resultCode = " + i + ", awardMoney = " + j + ", url = " + str);
    // Cleared before any dialog is built, so message 311 or onCompletion cannot show the same
    // result twice.
    this.pendingResultBundle = null;
    Display localDisplay = getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams localLayoutParams;
    switch (i)
    {
    case 1:
      try
      {
        // A missing interval reads as -1 and, not being positive, leaves onScanMessage using
        // grabInterval.
        if (m != -1)
          this.bingLimitCount = m;
        this.tempIntervalTime = k;
        this.currentDialog = new ScanFuCashRedPackDialog(this);
        ((ScanFuCashRedPackDialog)this.currentDialog).setSoundManager(this.soundManager);
        ((ScanFuCashRedPackDialog)this.currentDialog).setRedPackData(j, this.scanFuInterface, this.scanItem.sponsorName, this.scanItem.cashTip, this.scanItem.sponsorLogo, this.scanItem.cashTitle, this.scanItem.followUin, this.scanItem.followName, this.scanItem.followDesc, bool, (this.scanItem.limitType == 1) && ((isBingLimited()) || (getBingCount() >= this.scanItem.bingLimit)));
        this.currentDialog.setFeedbackInfo(this.lastResultData, getCurrentAccountUin(), buildCookieString(), this.extraInfo, this.showFollow);
        this.currentDialog.show();
        // Called after the dialog is shown, so the limit look is applied behind it when this
        // result reached the limit.
        showMaxLimitState();
        // The dialog window is widened to the full display width after show().
        localLayoutParams = this.currentDialog.getWindow().getAttributes();
        localLayoutParams.width = localDisplay.getWidth();
        this.currentDialog.getWindow().setAttributes(localLayoutParams);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      break;
    case 2:
      try
      {
        if (m != -1)
          this.bingLimitCount = m;
        this.tempIntervalTime = k;
        this.cardCouponsDialog = new ScanFuCardCouponsDialog(this);
        ((ScanFuCardCouponsDialog)this.cardCouponsDialog).setSoundManager(this.soundManager);
        ((ScanFuCardCouponsDialog)this.cardCouponsDialog).setCouponData(this.scanItem.sponsorName, this.scanItem.sponsorLogo, str, this.scanItem.followUin, this.scanItem.followName, this.scanItem.followDesc, (this.scanItem.limitType == 1) && ((isBingLimited()) || (getBingCount() >= this.scanItem.bingLimit)));
        this.cardCouponsDialog.setFeedbackInfo(this.lastResultData, getCurrentAccountUin(), buildCookieString(), this.extraInfo, this.showFollow);
        this.cardCouponsDialog.show();
        showMaxLimitState();
        localLayoutParams = this.cardCouponsDialog.getWindow().getAttributes();
        localLayoutParams.width = localDisplay.getWidth();
        this.cardCouponsDialog.getWindow().setAttributes(localLayoutParams);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      break;
    case 3:
      try
      {
        if (m != -1)
          this.bingLimitCount = m;
        this.tempIntervalTime = k;
        this.noPrizeDialog = new ScanFuNoPrizeDialog(this);
        ((ScanFuNoPrizeDialog)this.noPrizeDialog).setSoundManager(this.soundManager);
        ((ScanFuNoPrizeDialog)this.noPrizeDialog).bindContent(this.screenWidth, this.screenHeight, this.scanItem.resDir, this.scanItem.noPrizeUrl, this.scanItem.noPrizeButton, this.scanItem.noPrizeTitle, this.scanItem.noPrizeText, (this.scanItem.limitType == 1) && ((isBingLimited()) || (getBingCount() >= this.scanItem.bingLimit)));
        this.noPrizeDialog.setFeedbackInfo(this.lastResultData, getCurrentAccountUin(), buildCookieString(), this.extraInfo, this.showFollow);
        this.noPrizeDialog.show();
        showMaxLimitState();
        localLayoutParams = this.noPrizeDialog.getWindow().getAttributes();
        localLayoutParams.width = localDisplay.getWidth();
        this.noPrizeDialog.getWindow().setAttributes(localLayoutParams);
      }
      catch (Exception localException3)
      {
        localException3.printStackTrace();
      }
      break;
    // Covers codes other than 1 to 3, including a missing code (-1). It shows the no-prize dialog
    // plus the network-error toast and leaves bingLimitCount and tempIntervalTime unchanged.
    default:
      try
      {
        this.noPrizeDialog = new ScanFuNoPrizeDialog(this);
        ((ScanFuNoPrizeDialog)this.noPrizeDialog).setSoundManager(this.soundManager);
        ((ScanFuNoPrizeDialog)this.noPrizeDialog).bindContent(this.screenWidth, this.screenHeight, this.scanItem.resDir, this.scanItem.noPrizeUrl, this.scanItem.noPrizeButton, this.scanItem.noPrizeTitle, this.scanItem.noPrizeText, (this.scanItem.limitType == 1) && ((isBingLimited()) || (getBingCount() >= this.scanItem.bingLimit)));
        this.noPrizeDialog.setFeedbackInfo(this.lastResultData, getCurrentAccountUin(), buildCookieString(), this.extraInfo, this.showFollow);
        this.noPrizeDialog.show();
        showMaxLimitState();
        localLayoutParams = this.noPrizeDialog.getWindow().getAttributes();
        localLayoutParams.width = localDisplay.getWidth();
        this.noPrizeDialog.getWindow().setAttributes(localLayoutParams);
        QQToast.makeText(this, 0, "网络异常", 0).show(getTitleBarHeight());
      }
      catch (Exception localException4)
      {
        localException4.printStackTrace();
      }
      break;
    }
  }

  @Override
  public void onCompletion(MediaPlayer paramMediaPlayer)
  {
    // The video view is removed and the close and share texts become clickable again, whatever
    // happens next.
    this.rootContainer.removeView(this.videoView);
    this.backgroundImage.setVisibility(View.VISIBLE);
    this.titleLeftText.setClickable(true);
    this.actionText.setClickable(true);
    // playCount increments and playState becomes 1 only when a player exists.
    if (this.mediaPlayer != null)
    {
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      this.playCount += 1;
      this.videoPosition = 0;
      this.playState = 1;
    }
    // Three outcomes: when no request was made for this scan, the no-prize dialog; when a result
    // already arrived, that result (cancelling the 308 timeout); otherwise a loading progress,
    // which message 311 later replaces with the result.
    if ((!this.waitForAnim) && (!isFinishing()))
    {
      try
      {
        Display localDisplay = getWindowManager().getDefaultDisplay();
        this.noPrizeDialog = new ScanFuNoPrizeDialog(this);
        ((ScanFuNoPrizeDialog)this.noPrizeDialog).setSoundManager(this.soundManager);
        ((ScanFuNoPrizeDialog)this.noPrizeDialog).bindContent(this.screenWidth, this.screenHeight, this.scanItem.resDir, this.scanItem.noPrizeUrl, this.scanItem.noPrizeButton, this.scanItem.noPrizeTitle, this.scanItem.noPrizeText, (this.scanItem.limitType == 1) && ((isBingLimited()) || (getBingCount() >= this.scanItem.bingLimit)));
        this.noPrizeDialog.show();
        showMaxLimitState();
        WindowManager.LayoutParams localLayoutParams = this.noPrizeDialog.getWindow().getAttributes();
        localLayoutParams.width = localDisplay.getWidth();
        this.noPrizeDialog.getWindow().setAttributes(localLayoutParams);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else if ((this.pendingResultBundle != null) && (!isFinishing()))
    {
      showResultDialog(this.pendingResultBundle);
      this.handler.removeMessages(308);
    }
    else
    {
      showStartProgress("正在加载...");
    }
  }

  /**
   * True only when a fragment exists and its rendering is enabled.
   */
  public boolean isFragmentShowing()
  {
    boolean bool = false;
    if (this.contentFragment != null)
      bool = this.contentFragment.isRenderEnabled();
    return bool;
  }

  /**
   * The view finder follows the requested visibility, while the return value is whatever the
   * fragment reports. With no fragment both are skipped and false is returned.
   */
  public boolean setFragmentVisible(boolean paramBoolean)
  {
    boolean bool = false;
    if (this.contentFragment != null)
    {
      bool = this.contentFragment.enableRender(paramBoolean);
      if (paramBoolean)
        showViewFinder();
      else
        hideViewFinder();
    }
    return bool;
  }

  /**
   * Returns false without a fragment.
   */
  public boolean setFragmentActive(boolean paramBoolean)
  {
    boolean bool = false;
    if (this.contentFragment != null)
      bool = this.contentFragment.setScanEnabled(paramBoolean);
    return bool;
  }

  /**
   * Stored in a private preferences file named by the current uin followed by requestId, so each
   * account and request has its own counters. Returns -1 when nothing is stored.
   */
  public long getHongbaoCount()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences(this.scanFuInterface.getCurrentAccountUin() + this.requestId, Context.MODE_PRIVATE);
    long l = localSharedPreferences.getLong("com.tencent.mibileqq.scanfu.grab.times", -1L);
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuActivity", 2, "getHongbaoCount " + l);
    return l;
  }

  private void saveHongbaoCount(long paramLong)
  {
    // Ignores the unloaded sentinel and negative counts.
    if ((paramLong != 9223372036854775807L) && (paramLong >= 0L))
    {
      SharedPreferences.Editor localEditor = getSharedPreferences(this.scanFuInterface.getCurrentAccountUin() + this.requestId, Context.MODE_PRIVATE).edit();
      localEditor.putLong("com.tencent.mibileqq.scanfu.grab.times", paramLong);
      if (QLog.isColorLevel())
        QLog.i("ScanFu_ScanFuActivity", 2, "getHongbaoCount " + paramLong);
      localEditor.commit();
    }
  }

  public int getBingCount()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences(this.scanFuInterface.getCurrentAccountUin() + this.requestId, Context.MODE_PRIVATE);
    int i = localSharedPreferences.getInt("com.tencent.mibileqq.scanfu.bing.times", -1);
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuActivity", 2, "getbingLimit " + i);
    return i;
  }

  private void incrementBingCount()
  {
    int i = getBingCount();
    SharedPreferences.Editor localEditor = getSharedPreferences(this.scanFuInterface.getCurrentAccountUin() + this.requestId, Context.MODE_PRIVATE).edit();
    // A missing count (-1) becomes 1 and any other value goes up by one. For example, 2 becomes 3.
    localEditor.putInt("com.tencent.mibileqq.scanfu.bing.times", i == -1 ? 1 : i + 1);
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuActivity", 2, "setbingoCount " + i);
    localEditor.commit();
  }

  private void markBingLimited()
  {
    SharedPreferences.Editor localEditor = getSharedPreferences(this.scanFuInterface.getCurrentAccountUin() + this.requestId, Context.MODE_PRIVATE).edit();
    localEditor.putBoolean("com.tencent.mibileqq.scanfu.bing.limits", true);
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuActivity", 2, "setisBingLimt ");
    localEditor.commit();
  }

  public boolean isBingLimited()
  {
    boolean bool = getSharedPreferences(this.scanFuInterface.getCurrentAccountUin() + this.requestId, Context.MODE_PRIVATE).getBoolean("com.tencent.mibileqq.scanfu.bing.limits", false);
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuActivity", 2, "getbingLimit " + bool);
    return bool;
  }

  private void markBingBackground()
  {
    // Unlike the other per-request preferences, this flag is written with MODE_MULTI_PROCESS.
    // A broadcast tells other components to read it again.
    SharedPreferences.Editor localEditor = getSharedPreferences(this.scanFuInterface.getCurrentAccountUin() + this.requestId, Context.MODE_MULTI_PROCESS).edit();
    localEditor.putBoolean("com.tencent.mibileqq.scanfu.bing.bg", true);
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuActivity", 2, "setIsBingBg ");
    localEditor.commit();
    sendSpChangeBroadcast();
  }

  /**
   * Splits a "|"-separated list into floats; for example, "0.1|0.5" becomes [0.1, 0.5]. An empty
   * string leaves the current array as it is. A parse error is only logged, and the entries after
   * the bad one stay 0.0 in the newly allocated array.
   */
  public void parseProgressRatios(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      try
      {
        String[] arrayOfString = paramString.split("\\|");
        this.progressRatios = new float[arrayOfString.length];
        for (int i = 0; i < arrayOfString.length; i++)
          this.progressRatios[i] = Float.valueOf(arrayOfString[i]).floatValue();
      }
      catch (Exception localException)
      {
        if (QLog.isColorLevel())
          QLog.i("ScanFu_ScanFuActivity", 2, "result is " + localException);
      }
    }
  }
}
