/*
 * Plays a bundled guide video full screen in a VideoView, then reveals buttons to open the camera
 * flow, enter the main screen or close. Lifecycle callbacks share the playback flags and
 * mCurrentPosition so the video resumes where it stopped after pause, stop or recreation from
 * saved state. When the user is logged in, onCreate starts two library downloads, and their
 * progress callbacks store state codes. checkPluginAndNetwork reads those codes to decide whether
 * the camera can open. Leaving goes through finish, which runs once and routes to login or the
 * main screen via jumpToNextPage.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.MediaPlayerManager;
import com.tencent.mobileqq.activity.richmedia.NewPreFlowCamera;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.app.ProcessStats;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.mobileqq.shortvideo.VideoEnvironment;
import com.tencent.mobileqq.shortvideo.util.PtvFilterSoLoad;
import com.tencent.mobileqq.shortvideo.util.PtvSoDownLoadManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;

import java.util.HashMap;

import mqq.os.MqqHandler;

import unnamed.PTVGuideHandler;
import unnamed.ShowMessageTask;
import unnamed.ReleaseVideoTask;
import unnamed.ErrorDialogListener;
import unnamed.CompletionTask;
import unnamed.PlayRestartTask;
import unnamed.RestartClickListener;

public class PTVGuideActivity
  extends BaseActivity
  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener, VideoEnvironment.ShortVideoDownload, PtvFilterSoLoad.FilterVideoSoCallback
{
  public static final String TAG = "PTVGuide";
  public static final String GUIDE_TAG = "PTVGuide";
  private static final String KEY_PLAY_POSITION = "state_play_position";
  private static final String KEY_CLICK_REPORT = "ptvguide_click_report";
  private static final String KEY_ERROR_REPORT = "ptv_guide_error_report";
  /**
   * Playback position in milliseconds, captured on pause, stop, destroy and state save, and
   * written to the bundle under KEY_PLAY_POSITION so play can resume from it.
   */
  private int mCurrentPosition;
  /**
   * Target position from the latest play call, applied in onPrepared once the player is ready.
   */
  private long mSeekPosition;
  private FrameLayout mRootLayout;
  private ImageView mCoverImage;
  private TextView mTryButton;
  private VideoView mVideoView;
  /**
   * Last state code from the short video download callback; it starts at 0, which
   * checkPluginAndNetwork counts as ready because any value above -2 passes.
   */
  private int mShortVideoSoState;
  private TextView mEnterButton;
  /**
   * Last state code from the filter library callback, read with the short video code in
   * checkPluginAndNetwork.
   */
  private volatile int mFilterSoState;
  boolean mVideoPrepared;
  /**
   * Set once inside the synchronized block in finish so a second call returns early instead of
   * navigating twice.
   */
  private volatile boolean mFinishing;
  private boolean mPlayCompleted;
  private boolean mStopped;
  /**
   * Set when playback was cut off before completion; doOnResume consumes it to restart play from
   * mCurrentPosition.
   */
  public boolean mNeedResume;
  boolean mPaused;
  final MqqHandler mHandler;
  BroadcastReceiver mReceiver;
  
  /**
   * Both the handler and the receiver take this activity. The receiver is registered in doOnCreate
   * and unregistered in doOnDestroy, and the handler is registered with the app interface under
   * this class.
   */
  public PTVGuideActivity()
  {
    // hotpatch class-verification marker
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.mNeedResume = false;
    this.mPaused = false;
    this.mHandler = new PTVGuideHandler(this);
    this.mReceiver = new ScreenReceiver(this);
  }
  
  /**
   * Static accessors let helper classes outside this file reach private fields and methods of a
   * given instance.
   */
  public static ImageView getCoverImage(PTVGuideActivity activity)
  {
    return activity.mCoverImage;
  }
  
  public static VideoView getVideoView(PTVGuideActivity activity)
  {
    return activity.mVideoView;
  }
  
  public static VideoView setVideoView(PTVGuideActivity activity, VideoView videoView)
  {
    activity.mVideoView = videoView;
    return videoView;
  }
  
  /**
   * Goes through super$finish, so the activity closes without this class's finish override and
   * without its navigation.
   */
  public static void finishActivityFrom(PTVGuideActivity activity)
  {
    activity.super$finish();
  }
  
  public static void showDialogFrom(PTVGuideActivity activity, Dialog dialog)
  {
    activity.showDialog(dialog);
  }
  
  protected boolean doOnCreate(Bundle bundle)
  {
    this.mNeedStatusTrans = false;
    super.doOnCreate(bundle);
    hideSystemUI();
    setContentView(R.layout.ptv_guide);
    this.mRootLayout = ((FrameLayout)findViewById(R.id.ptv_guide_root));
    this.mTryButton = ((TextView)findViewById(R.id.ptv_guide_try));
    this.mTryButton.setOnClickListener(this);
    this.mEnterButton = ((TextView)findViewById(R.id.ptv_guide_enter));
    this.mEnterButton.setOnClickListener(this);
    findViewById(R.id.ptv_guide_close).setOnClickListener(this);
    this.mCoverImage = ((ImageView)findViewById(R.id.ptv_guide_cover));
    // Only a recreated activity has a bundle; on first launch mCurrentPosition stays 0, so play(0)
    // starts from the beginning.
    if (bundle != null)
    {
      this.mCurrentPosition = bundle.getInt("state_play_position");
      if (QLog.isColorLevel()) {
        QLog.d("PTVGuide", 2, "onCreate(), savedInstanceState != null, mCurrentPosition : " + this.mCurrentPosition);
      }
    }
    play(this.mCurrentPosition);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.SCREEN_OFF");
    intentFilter.addAction("tencent.av.v2q.StartVideoChat");
    registerReceiver(this.mReceiver, intentFilter);
    // The handler is stored under this class as key and removed again in doOnDestroy.
    getAppInterface().setHandler(PTVGuideActivity.class, this.mHandler);
    // Downloads start only for a logged-in user; otherwise both state codes keep their default of
    // 0.
    if ((getAppRuntime() != null) && (getAppRuntime().isLogin()))
    {
      downloadSo();
      startSoDownload();
    }
    return true;
  }
  
  private void startSoDownload()
  {
    PtvSoDownLoadManager.downloadShortVideoSo(this.app, this, false);
  }
  
  protected void requestWindowFeature(Intent intent)
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }
  
  protected void doOnStart()
  {
    if (MediaPlayerManager.getInstance(this.app) != null) {
      MediaPlayerManager.getInstance(this.app).stop(true);
    }
    // Stream 3 is STREAM_MUSIC and 2 is AUDIOFOCUS_GAIN_TRANSIENT; focus is abandoned again in
    // doOnStop.
    if (VersionUtils.isFroyo()) {
      ((AudioManager)getSystemService("audio")).requestAudioFocus(null, 3, 2);
    }
    super.doOnStart();
  }
  
  protected void doOnResume()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("PTVGuide", 4, "PTVGuideActivity.doOnResume()");
    }
    super.doOnResume();
    hideSystemUI();
    this.mPaused = false;
    // Interrupted playback restarts from the saved position. A video that had finished and was
    // then stopped instead gets its frame at that position as a cover, since nothing will be drawn
    // until playback restarts.
    if (this.mNeedResume)
    {
      this.mNeedResume = false;
      if ((this.mVideoView != null) && (!this.mVideoView.isPlaying())) {
        play(this.mCurrentPosition);
      }
    }
    else if ((this.mPlayCompleted) && (this.mStopped))
    {
      // show the last frame as a cover while the video surface is recreated
      this.mCoverImage.setVisibility(View.VISIBLE);
      try
      {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
          retriever.setDataSource(this, Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131165189"));
          // getFrameAtTime takes microseconds, so a saved 5000 ms becomes 5,000,000 µs; option 3
          // is OPTION_CLOSEST, the exact frame rather than the nearest sync frame.
          Bitmap frame = retriever.getFrameAtTime(this.mCurrentPosition * 1000, 3);
          this.mCoverImage.setImageBitmap(frame);
        }
        finally
        {
          retriever.release();
        }
      }
      catch (Exception e)
      {
        // Any retrieval failure leaves a fully transparent cover instead of a stale image.
        this.mCoverImage.setImageDrawable(new ColorDrawable(0));
        if (QLog.isColorLevel()) {
          QLog.d("PTVGuide", 2, "onResume, restore exception =" + e);
        }
      }
    }
    // Cleared on every resume so the cover is restored at most once per stop.
    this.mStopped = false;
  }
  
  protected void doOnPause()
  {
    this.mPaused = true;
    if (this.mVideoView != null)
    {
      // The position is updated only while playing; otherwise the last captured value is kept.
      if (this.mVideoView.isPlaying()) {
        this.mCurrentPosition = this.mVideoView.getCurrentPosition();
      }
      // A completed video is not flagged for resume, so returning shows the end buttons instead of
      // replaying.
      if (!this.mPlayCompleted) {
        this.mNeedResume = true;
      }
      if (QLog.isColorLevel()) {
        QLog.d("PTVGuide", 2, "pause mCurrentPosition:" + this.mCurrentPosition);
      }
    }
    super.doOnPause();
  }
  
  protected void doOnStop()
  {
    this.mPaused = true;
    // doOnResume checks this flag together with mPlayCompleted to decide whether to restore the
    // cover frame.
    this.mStopped = true;
    if (VersionUtils.isFroyo()) {
      ((AudioManager)getSystemService("audio")).abandonAudioFocus(null);
    }
    super.doOnStop();
  }
  
  protected void doOnDestroy()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("PTVGuide", 4, "PTVGuideActivity.doOnDestroy()");
    }
    UserguideActivity.guideShowing = false;
    // Pending tasks and messages are dropped first so none run against the activity while it is
    // torn down.
    this.mHandler.removeCallbacksAndMessages(null);
    PtvSoDownLoadManager.removeShortVideoDownload((VideoEnvironment.ShortVideoDownload)this);
    PtvSoDownLoadManager.removeFilterSoCallback((PtvFilterSoLoad.FilterVideoSoCallback)this);
    if ((this.mVideoView != null) && (this.mVideoView.isPlaying())) {
      this.mCurrentPosition = this.mVideoView.getCurrentPosition();
    }
    // releaseVideo needs a non-null mVideoView, and the field is nulled only after the release has
    // been posted.
    releaseVideo();
    this.mVideoView = null;
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
    // that case is ignored.
    try
    {
      unregisterReceiver(this.mReceiver);
    }
    catch (IllegalArgumentException e) {}
    getAppInterface().removeHandler(PTVGuideActivity.class);
    super.doOnDestroy();
  }
  
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      hideSystemUI();
    }
    if (QLog.isColorLevel()) {
      QLog.d("PTVGuide", 2, "onWindowFocusChanged: hasFocus: " + hasFocus);
    }
  }
  
  protected void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
    // Marking the activity paused makes a later onPrepared defer start and set mNeedResume instead
    // of playing in the background.
    this.mPaused = true;
    if ((this.mVideoView != null) && (this.mVideoView.isPlaying()))
    {
      this.mCurrentPosition = this.mVideoView.getCurrentPosition();
      this.mNeedResume = true;
    }
    bundle.putInt("state_play_position", this.mCurrentPosition);
    if (QLog.isColorLevel()) {
      QLog.d("PTVGuide", 2, "onSaveInstanceState: mCurrentPosition: " + this.mCurrentPosition);
    }
  }
  
  public void finish()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("PTVGuide", 4, "PTVGuideActivity.finish()");
    }
    // The isFinishing check and the synchronized flag together make jumpToNextPage run at most
    // once, even when finish is called again during teardown.
    if (!isFinishing())
    {
      synchronized (this)
      {
        if (this.mFinishing) {
          return;
        }
        this.mFinishing = true;
      }
      jumpToNextPage(false);
      UserguideActivity.guideShowing = false;
      super.finish();
    }
  }
  
  public boolean downloadSo()
  {
    // Progress arrives through onFilterSoProgress; the false result is not used by doOnCreate.
    PtvSoDownLoadManager.downloadFilterSo(this.app, false, this);
    return false;
  }
  
  public boolean jumpToNextPage(boolean openCamera)
  {
    // Reuses the launching intent, so its extras carry over to whichever screen is started next.
    Intent intent = getIntent();
    if ((getAppRuntime() != null) && (getAppRuntime().isLogin()))
    {
      if (openCamera)
      {
        // Ready libraries open the camera. A not-ready state without -3 goes to the main screen. A
        // -3 code in either state restarts the process.
        if (checkPluginAndNetwork())
        {
          intent.setClass(this, NewPreFlowCamera.class);
          intent.putExtra("flow_key_from_guide", true);
          startActivity(intent);
          super.finish();
        }
        else if ((this.mShortVideoSoState != -3) && (this.mFilterSoState != -3))
        {
          intent.setClass(this, SplashActivity.class);
          intent.putExtra("tab_index", SplashActivityCore.TAB_CONVERSATION);
          // An existing instance of the target is reused
          // and the activities above it are closed.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          super.finish();
        }
        else
        {
          FontSettingManager.restartProcess();
          super.finish();
        }
      }
      else
      {
        intent.setClass(this, SplashActivity.class);
        intent.putExtra("tab_index", SplashActivityCore.TAB_CONVERSATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.finish();
      }
    }
    else
    {
      // A logged-out user is sent to login without finishing here; finish does that after this
      // method returns.
      intent.setClass(this, LoginActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
    return true;
  }
  
  private void hideSystemUI()
  {
    // The first call from doOnCreate comes before mRootLayout is set and so does nothing; later
    // calls from doOnResume and onWindowFocusChanged apply the flags.
    if ((VersionUtils.isJellyBean()) && (!ShortVideoUtils.isFullScreenUnsupported()) && (this.mRootLayout != null)) {
      // LAYOUT_STABLE | LAYOUT_FULLSCREEN | FULLSCREEN
      this.mRootLayout.setSystemUiVisibility(1284);
    }
  }
  
  public void showMessage(String message)
  {
    // Posting through mHandler means the message task runs on the handler's thread, not the
    // caller's.
    this.mHandler.post(new ShowMessageTask(this, message));
  }
  
  private void showDialog(Dialog dialog)
  {
    // No dialog is shown once the activity is finishing, and any Throwable from show is swallowed
    // so a dialog failure cannot end the activity.
    if (!isFinishing()) {
      try
      {
        dialog.show();
      }
      catch (Throwable e) {}
    }
  }
  
  public void onUserBackPressed()
  {
    if (QLog.isColorLevel()) {
      QLog.d("PTVGuide", 2, "userBackPressed");
    }
    // finish handles navigation; the exit animation is then applied to that transition.
    finish();
    overridePendingTransition(R.anim.ptv_guide_exit_in, R.anim.ptv_guide_exit_out);
  }
  
  void play(int msec)
  {
    try
    {
      if (QLog.isColorLevel()) {
        QLog.d("PTVGuide", 2, "#play#, msec=" + msec);
      }
      this.mSeekPosition = msec;
      // The first call builds the VideoView and only sets its URI; actual playback begins in
      // onPrepared, which uses mSeekPosition.
      if (this.mVideoView == null)
      {
        this.mVideoView = ((VideoView)findViewById(R.id.ptv_guide_video));
        this.mVideoView.setBackgroundColor(Color.parseColor("#fffefefd"));
        this.mVideoView.setOnCompletionListener(this);
        this.mVideoView.setOnPreparedListener(this);
        this.mVideoView.setOnErrorListener(this);
        if (QLog.isColorLevel()) {
          QLog.d("PTVGuide", 2, "#play#");
        }
        Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131165189");
        this.mVideoView.setVideoURI(uri);
      }
      else
      {
        // A prepared but idle player that has not finished is started directly, with the cover
        // hidden and the background made transparent.
        if ((this.mVideoPrepared) && (!this.mVideoView.isPlaying()) && (!this.mPlayCompleted))
        {
          if (QLog.isColorLevel()) {
            QLog.d("PTVGuide", 2, "video prepared before play");
          }
          this.mCoverImage.setVisibility(View.GONE);
          this.mVideoView.setBackgroundColor(Color.TRANSPARENT);
          this.mVideoView.start();
        }
        this.mVideoView.seekTo(msec);
      }
      // Resetting the flag lets completion, and the end buttons it reveals, happen again after a
      // replay.
      this.mPlayCompleted = false;
    }
    catch (Exception e)
    {
      QLog.d("PTVGuide", 1, "#play#, msec=" + msec, e);
      onPlayError();
      handleError();
    }
  }
  
  public void pause()
  {
    // The position is captured before pausing so a later play can resume from it.
    if ((this.mVideoView != null) && (this.mVideoView.isPlaying()))
    {
      this.mCurrentPosition = this.mVideoView.getCurrentPosition();
      this.mVideoView.pause();
    }
    if (QLog.isColorLevel()) {
      QLog.d("PTVGuide", 2, "#pause# , mCurrentPosition = " + this.mCurrentPosition);
    }
  }
  
  /**
   * Listeners are detached first so no prepare, error or completion callback reaches the activity
   * while the player is released on a background thread.
   */
  void releaseVideo()
  {
    this.mVideoView.setOnPreparedListener(null);
    this.mVideoView.setOnErrorListener(null);
    this.mVideoView.setOnCompletionListener(null);
    ThreadManager.post(new ReleaseVideoTask(this), null, false);
  }
  
  void onPlayError() {}
  
  void handleError()
  {
    // Dialog type 232 shows the video error text; the button behaviour lives in
    // ErrorDialogListener.
    showDialog(DialogUtil.createCustomDialog(this, 232, null, getString(R.string.ptv_guide_video_error), new ErrorDialogListener(this), null));
    if (QLog.isColorLevel()) {
      QLog.d("PTVGuide", 2, "handleError");
    }
  }
  
  public void handleCompletion()
  {
    this.mPlayCompleted = true;
    if (QLog.isColorLevel()) {
      QLog.d("PTVGuide", 2, "[MediaPlayer] onCompletion()");
    }
    this.mEnterButton.setVisibility(View.VISIBLE);
    // A logged-in user sees both buttons; otherwise only the enter button shows, restyled with a
    // white label and a 60 dp bottom margin, which requires its parent to be a LinearLayout.
    if ((getAppRuntime() != null) && (getAppRuntime().isLogin()))
    {
      this.mTryButton.setVisibility(View.VISIBLE);
    }
    else
    {
      this.mEnterButton.setBackgroundResource(R.drawable.ptv_guide_enter_bg);
      this.mEnterButton.setTextColor(Color.WHITE);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.mEnterButton.getLayoutParams();
      layoutParams.bottomMargin = AIOUtils.dp2px(60.0F, getResources());
      this.mEnterButton.setLayoutParams(layoutParams);
    }
  }
  
  private int getRetryDelay()
  {
    // Delay before PlayRestartTask runs: 300 ms on a single-core device, 200 ms when two or more
    // cores are reported.
    return ProcessStats.getCpuCount() < 2 ? 300 : 200;
  }
  
  public void onCompletion(MediaPlayer player)
  {
    // The player may call back off the UI thread, so the completion work is moved onto it.
    runOnUiThread(new CompletionTask(this));
  }
  
  public boolean onError(MediaPlayer player, int what, int extra)
  {
    if (QLog.isColorLevel()) {
      QLog.d("PTVGuide", 2, "video error what: " + what + " extra: " + extra);
    }
    // Reports a performance event with the error key set to "0"; returning false leaves
    // VideoView's default error handling in place.
    HashMap map = new HashMap<>();
    map.put("ptv_guide_error_report", "0");
    StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(this.app.getCurrentAccountUin(), "ptvGuideReportTag", true, 0L, 0L, map, "");
    return false;
  }
  
  public void onSeekComplete(MediaPlayer player)
  {
    if (QLog.isColorLevel()) {
      QLog.d("PTVGuide", 2, "video seek complete");
    }
    // Restarts playback after every completed seek.
    this.mVideoView.start();
  }
  
  public void onPrepared(MediaPlayer player)
  {
    if (QLog.isColorLevel()) {
      QLog.d("PTVGuide", 2, "video prepared");
    }
    this.mVideoPrepared = true;
    if (!this.mPlayCompleted)
    {
      // A player that becomes ready while the activity is paused is not started; mNeedResume makes
      // doOnResume call play instead.
      if (this.mPaused)
      {
        this.mPaused = false;
        this.mNeedResume = true;
      }
      else
      {
        this.mVideoView.start();
        // Seeks only for a positive saved position, so a fresh start at 0 skips the seek.
        if (this.mSeekPosition > 0L) {
          this.mVideoView.seekTo((int)this.mSeekPosition);
        }
        this.mVideoView.postDelayed(new PlayRestartTask(this), getRetryDelay());
      }
    }
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    // Each button reports a click code: 1 for close, 0 for try and 2 for enter.
    case R.id.ptv_guide_close:
      {
        finish();
        HashMap map = new HashMap<>();
        map.put("ptvguide_click_report", "1");
        StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(this.app.getCurrentAccountUin(), "ptvGuideReportTag", true, 0L, 0L, map, "");
        ReportController.reportClickEvent(this.app, "dc00898", "", "", "0X8006DD5", "0X8006DD5", 0, 0, "0", "", "", "");
        break;
      }
    case R.id.ptv_guide_try:
      {
        HashMap map = new HashMap<>();
        map.put("ptvguide_click_report", "0");
        StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(this.app.getCurrentAccountUin(), "ptvGuideReportTag", true, 0L, 0L, map, "");
        ReportController.reportClickEvent(this.app, "dc00898", "", "", "0X8006DD6", "0X8006DD6", 0, 0, "", "", "", "");
        // jumpToNextPage always returns true, so the activity is then finished through the base
        // class, bypassing this class's finish and its second navigation.
        if (jumpToNextPage(true)) {
          super.finish();
        }
        break;
      }
    case R.id.ptv_guide_enter:
      {
        finish();
        HashMap map = new HashMap<>();
        map.put("ptvguide_click_report", "2");
        StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(this.app.getCurrentAccountUin(), "ptvGuideReportTag", true, 0L, 0L, map, "");
        break;
      }
    default:
      break;
    }
  }
  
  private boolean checkPluginAndNetwork()
  {
    boolean ready = false;
    // Both codes above -2 count as ready; for example video -1 and filter 0 returns true. If
    // either code is -2, only the last toast is shown. A -3 in either shows the restart dialog.
    // Otherwise, a -4 in either shows the first toast; for example video -4 and filter 0 shows it
    // and returns false.
    if ((this.mShortVideoSoState > -2) && (this.mFilterSoState > -2))
    {
      ready = true;
    }
    else if ((this.mShortVideoSoState != -2) && (this.mFilterSoState != -2))
    {
      if ((this.mShortVideoSoState != -3) && (this.mFilterSoState != -3))
      {
        if ((this.mShortVideoSoState == -4) || (this.mFilterSoState == -4)) {
          QQToast.makeText(this, "\u6ca1\u6709\u7f51\u7edc", 0).show();
        }
      }
      else
      {
        try
        {
          QQCustomDialog dialog = DialogUtil.createDialog(this, 230)
            .setMessage("\u77ed\u89c6\u9891\u63d2\u4ef6\u4e0b\u8f7d\u5b8c\u6210\uff0c\u9700\u8981\u91cd\u542fQQ\u751f\u6548")
            .setNegativeButton(R.string.ptv_guide_restart_later, new DialogUtil.DialogOnClickAdapter())
            .setPositiveButton(R.string.ptv_guide_restart, new RestartClickListener(this));
          // The dialog is shown only while the activity is not finishing, and a failure to build
          // or show it is only logged.
          if (!isFinishing()) {
            dialog.show();
          }
        }
        catch (Exception e)
        {
          if (QLog.isColorLevel()) {
            QLog.i("PTVGuide", 2, "", e);
          }
        }
      }
    }
    else
    {
      QQToast.makeText(this, "\u673a\u578b\u4e0d\u652f\u6301", 0).show();
    }
    return ready;
  }
  
  public void onDownloadPaused(boolean paused) {}
  
  /**
   * Stores the latest code for checkPluginAndNetwork; 0 or higher means the library counts as
   * ready.
   */
  public void onVideoSoProgress(int state)
  {
    this.mShortVideoSoState = state;
  }
  
  public void onFilterSoProgress(int state)
  {
    // Stores the latest filter code; the field is volatile, so checkPluginAndNetwork always reads
    // the most recently written value.
    this.mFilterSoState = state;
  }
  
  public void onVideoSoStateChanged(int state, boolean changed) {}
  
  /**
   * Calls the base finish directly, skipping this class's override with its once-only guard and
   * navigation.
   */
  private void super$finish()
  {
    super.finish();
  }
}
