/*
 * Runs the short-video recording screen. The static block loads the native codec library when the
 * class loads. onCreate then checks the load status, starts the record engine with the account
 * number and a video size, and hands the views to the shared StateManager singleton. After that,
 * clicks, touches, keys, codec, timer, observer and SD-card events are all forwarded to
 * StateManager's current state object, which drives the UI. release tears down the RecordManager
 * pieces once, guarded by the released flag. Activity results and the send task decide whether the
 * screen finishes or the chat reopens.
 */
package com.tencent.mobileqq.activity.shortvideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.maxvideo.common.MessageStruct;
import com.tencent.maxvideo.mediadevice.AVCodec;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.aio.photo.PeakActivity;
import com.tencent.mobileqq.app.PeakAppInterface;
import com.tencent.mobileqq.shortvideo.VideoEnvironment;
import com.tencent.mobileqq.shortvideo.activity.record.RecordState;
import com.tencent.mobileqq.shortvideo.activity.record.StateManager;
import com.tencent.mobileqq.shortvideo.common.GloableValue;
import com.tencent.mobileqq.shortvideo.common.Observer;
import com.tencent.mobileqq.shortvideo.common.TCTimer;
import com.tencent.mobileqq.shortvideo.error.ErrorCenter;
import com.tencent.mobileqq.shortvideo.mediadevice.AudioCapture;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraPreview;
import com.tencent.mobileqq.shortvideo.mediadevice.CodecParam;
import com.tencent.mobileqq.shortvideo.mediadevice.Lock;
import com.tencent.mobileqq.shortvideo.mediadevice.RecordManager;
import com.tencent.mobileqq.shortvideo.util.MotionEventUtil;
import com.tencent.mobileqq.shortvideo.util.storage.StorageManager;
import com.tencent.mobileqq.shortvideo.widget.TCProgressBar;
import com.tencent.qphone.base.util.QLog;
import com.tencent.video.decode.ShortVideoSoLoad;
import com.tencent.widget.ActionSheet;

import unnamed.DiscardRecordListener;
import unnamed.SdCardRemovedDialogListener;
import unnamed.SendShortVideoTask;

/**
 * Implementing all these callback interfaces lets native codec, timer, observer, audio and storage
 * notifications arrive here, so they can be routed to the current record state.
 */
public class RecordActivity extends PeakActivity implements View.OnClickListener, View.OnTouchListener, AVCodec.AVCodecCallback, Observer, TCTimer.TCTimerCallback, ErrorCenter.ErrorHandleCallback, AudioCapture.OnAudioRecordListener, StorageManager.OnSdCardChangedListener
{
  public static final String LOG_TAG = RecordActivity.class.getSimpleName();
  /**
   * The same value is used as a literal handler message code in dispatchTouchEvent to schedule the
   * long-press message.
   */
  static final int LONG_PRESS_MSG = 10002;
  /**
   * onActivityResult compares against the same value, 9000, as a literal.
   */
  static final int REQUEST_RECORD = 9000;
  ViewGroup previewLayout;
  ViewGroup maskLayout;
  ViewGroup overlayLayout;
  ViewGroup controlLayout;
  Button cancelButton;
  ImageView toggleButton;
  Button redoButton;
  TextView minTimeTip;
  public StateManager stateManager;
  TCProgressBar progressBar;
  TextView hintText;
  TextView sendButton;
  ImageView recordButton;
  ImageView doneButton;
  public String uin;
  public String troopUin;
  public int uinType;
  Rect previewRect;
  ActionSheet discardSheet;
  String account = null;
  /**
   * -1 marks an account that is missing or not a number; initRecordEngine refuses to start the
   * engine in that case.
   */
  long accountUin = -1L;
  /**
   * Makes release a no-op after the first call, because onDestroy can run after releaseAndFinish
   * has already released everything.
   */
  boolean released = false;
  boolean lowResolution = false;
  /**
   * These defaults from CodecParam are replaced by 480x360 in onCreate when VideoEnvironment picks
   * low resolution for the conversation type.
   */
  public int videoWidth = CodecParam.defaultVideoWidth;
  public int videoHeight = CodecParam.defaultVideoHeight;
  
  /**
   * Runs once, when the class is first loaded and before any instance exists. Any Throwable is
   * swallowed, so a failed load shows up only through VIDEO_SO_LOAD_STATUS, which onCreate checks.
   */
  static
  {
    try
    {
      if (QLog.isColorLevel()) {
        QLog.d(LOG_TAG, 2, "LoadExtractedShortVideoSo :soLoadStatus=" + ShortVideoSoLoad.VIDEO_SO_LOAD_STATUS);
      }
      int i1 = ShortVideoSoLoad.LoadExtractedShortVideoSo("AVCodec", null);
      if (QLog.isColorLevel()) {
        QLog.d(LOG_TAG, 2, "LoadExtractedShortVideoSo :code=" + i1);
      }
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
  
  public void showToast(String paramString)
  {
    // Duration 1 is Toast.LENGTH_LONG. The application context from VideoEnvironment is used
    // rather than this activity.
    Toast.makeText(VideoEnvironment.getContext(), paramString, 1).show();
  }
  
  public boolean isCustomConfig()
  {
    return false;
  }
  
  /**
   * Returns true only when the account parses as a long other than -1, is not empty, and
   * GloableValue.initEngine succeeds. For example, an account of "12345" gives accountUin 12345
   * and the engine starts, while "abc" gives -1 and false is returned without touching the engine.
   */
  public boolean initRecordEngine()
  {
    boolean bool = false;
    this.account = getAppRuntime().getAccount();
    try
    {
      // Long.valueOf throws NumberFormatException for null as well as for non-numeric text, so
      // both cases end with accountUin at -1.
      this.accountUin = Long.valueOf(this.account);
    }
    catch (NumberFormatException localNumberFormatException)
    {
      this.accountUin = -1L;
    }
    if ((this.account != null) && (this.accountUin != -1L) && (!"".equals(this.account)))
    {
      boolean success;
      boolean crashed;
      try
      {
        // An UnsatisfiedLinkError here means a native method was not bound. It is caught
        // separately so the library can be reloaded before a second try.
        success = GloableValue.initEngine(this.accountUin, this, this.videoWidth, this.videoHeight);
        crashed = false;
      }
      catch (UnsatisfiedLinkError localUnsatisfiedLinkError1)
      {
        localUnsatisfiedLinkError1.printStackTrace();
        crashed = true;
        success = false;
      }
      if (crashed)
      {
        if (QLog.isColorLevel()) {
          QLog.e(LOG_TAG, 2, "crashed=" + crashed + " soLoadStatus=" + ShortVideoSoLoad.VIDEO_SO_LOAD_STATUS);
        }
        // reload the native library once and retry
        ShortVideoSoLoad.VIDEO_SO_LOAD_STATUS = -4;
        ShortVideoSoLoad.LoadExtractedShortVideoSo("AVCodec", null);
        try
        {
          // The second attempt's result is returned directly. If it also throws, bool stays false.
          bool = GloableValue.initEngine(this.accountUin, this, this.videoWidth, this.videoHeight);
        }
        catch (UnsatisfiedLinkError localUnsatisfiedLinkError2)
        {
          localUnsatisfiedLinkError2.printStackTrace();
          if (QLog.isColorLevel()) {
            QLog.e(LOG_TAG, 2, "[SecondCrash]crashed=" + crashed + " soLoadStatus=" + ShortVideoSoLoad.VIDEO_SO_LOAD_STATUS);
          }
        }
      }
      else
      {
        bool = success;
      }
    }
    return bool;
  }
  
  /**
   * Must run after setContentView and after uin and account are set, because both are copied into
   * the StateManager singleton. Redo and send start hidden, done starts disabled, and the progress
   * bar starts hidden and reset, so the state objects begin from an idle layout.
   */
  void initViews()
  {
    this.cancelButton = ((Button)findViewById(R.id.short_video_cancel));
    this.cancelButton.setOnClickListener(this);
    this.cancelButton.setText(R.string.short_video_record_cancel);
    this.redoButton = ((Button)findViewById(R.id.short_video_redo));
    this.redoButton.setOnClickListener(this);
    this.redoButton.setVisibility(View.INVISIBLE);
    this.sendButton = ((TextView)findViewById(R.id.short_video_send));
    this.sendButton.setOnClickListener(this);
    this.sendButton.setVisibility(View.INVISIBLE);
    this.doneButton = ((ImageView)findViewById(R.id.short_video_done));
    this.doneButton.setOnClickListener(this);
    this.doneButton.setEnabled(false);
    this.toggleButton = ((ImageView)findViewById(R.id.short_video_toggle));
    this.toggleButton.setSelected(false);
    this.toggleButton.setOnClickListener(this);
    this.recordButton = ((ImageView)findViewById(R.id.short_video_record));
    this.recordButton.setOnTouchListener(this);
    this.recordButton.setOnClickListener(this);
    this.progressBar = ((TCProgressBar)findViewById(R.id.short_video_progress));
    // The bar's scale is maxProgress units over maxDuration, and minMark marks the shortest
    // allowed recording.
    this.progressBar.setMax(CodecParam.maxProgress, CodecParam.maxDuration);
    this.progressBar.minMark = CodecParam.minDuration;
    this.progressBar.setVisibility(View.INVISIBLE);
    this.progressBar.resetProgress();
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    this.minTimeTip = ((TextView)findViewById(R.id.short_video_min_time_tip));
    // place the tip over the minimum-duration mark of the progress bar
    localLayoutParams.leftMargin = (GloableValue.screenWidth * CodecParam.minDuration / CodecParam.maxDuration);
    // Multiplying before dividing keeps integer precision. For example, screenWidth 1080,
    // minDuration 2000 and maxDuration 8000 give 270. The tip's horizontal padding is then
    // subtracted so its text lines up with the mark.
    localLayoutParams.leftMargin -= this.minTimeTip.getPaddingLeft() + this.minTimeTip.getPaddingRight();
    this.minTimeTip.setLayoutParams(localLayoutParams);
    this.minTimeTip.setVisibility(View.GONE);
    this.hintText = ((TextView)findViewById(R.id.short_video_hint));
    this.hintText.setVisibility(View.GONE);
    this.overlayLayout = ((ViewGroup)findViewById(R.id.short_video_overlay));
    this.overlayLayout.setVisibility(View.GONE);
    this.previewLayout = ((ViewGroup)findViewById(R.id.short_video_preview));
    this.previewLayout.setOnTouchListener(this);
    this.maskLayout = ((ViewGroup)findViewById(R.id.short_video_mask));
    this.maskLayout.setVisibility(View.GONE);
    this.controlLayout = ((ViewGroup)findViewById(R.id.short_video_control));
    CameraPreview localCameraPreview = new CameraPreview(this);
    localCameraPreview.setup(this, 1, 2, 3, 4, 7);
    // The singleton outlives this activity, so every field is overwritten on each creation to
    // point at the current views.
    this.stateManager = StateManager.getInstance();
    this.stateManager.recordButton = this.recordButton;
    this.stateManager.toggleButton = this.toggleButton;
    this.stateManager.doneButton = this.doneButton;
    this.stateManager.progressBar = this.progressBar;
    this.stateManager.redoButton = this.redoButton;
    this.stateManager.sendButton = this.sendButton;
    this.stateManager.previewLayout = this.previewLayout;
    this.stateManager.maskLayout = this.maskLayout;
    this.stateManager.overlayLayout = this.overlayLayout;
    this.stateManager.controlLayout = this.controlLayout;
    this.stateManager.hintText = this.hintText;
    this.stateManager.minTimeTip = this.minTimeTip;
    this.stateManager.activity = this;
    this.stateManager.cameraPreview = localCameraPreview;
    this.stateManager.uin = this.uin;
    this.stateManager.account = this.account;
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (paramInt2 != 0) {
      if (paramInt1 == 9000)
      {
        if (paramInt2 == -1)
        {
          setResult(0);
          releaseAndFinish();
        }
      }
      else if (paramInt1 == 9001) {
        if (paramInt2 == -1)
        {
          Intent localIntent1 = getIntent();
          String str1 = localIntent1.getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME");
          String str2 = localIntent1.getStringExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME");
          Intent localIntent2 = new Intent();
          // The target class and package come from the extras of the intent that opened this
          // screen.
          localIntent2.setClassName(str2, str1);
          localIntent2.putExtra("uin", this.uin);
          localIntent2.putExtra("uintype", this.uinType);
          localIntent2.putExtra("troop_uin", this.troopUin);
          if (ChatActivity.class.getName().equals(str1))
          {
            localIntent2.putExtra("open_chatfragment_fromphoto", true);
            // 603979776 is FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP, so an existing
            // chat instance is brought forward and reused.
            localIntent2.addFlags(603979776);
          }
          else
          {
            localIntent2.putExtra("open_chatfragment", true);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP alone.
            localIntent2.addFlags(67108864);
          }
          startActivity(localIntent2);
        }
        else
        {
          // Reached for any result code other than OK, because 0 was already filtered out above.
          Toast.makeText(this, "发送短视频失败...", 0).show();
        }
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    this.initFlag = false;
    super.onCreate(paramBundle);
    super.setContentView(R.layout.short_video_record_activity);
    if (VideoEnvironment.isForceGpuRendering()) {
      showToast("你开启了Gpu强制渲染,预览功能可能导致花屏(强制停止应用可以修复花屏)!");
    }
    // Any nonzero status is treated as a failed load, and the activity finishes without touching
    // the engine.
    if (ShortVideoSoLoad.VIDEO_SO_LOAD_STATUS != 0)
    {
      showToast("视频库加载失败...");
      super.finish();
      return;
    }
    // An initStatus of -1 triggers environment setup. Other values leave the existing setup in
    // place.
    if (VideoEnvironment.initStatus == -1) {
      VideoEnvironment.init((PeakAppInterface)getAppRuntime());
    }
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    GloableValue.screenWidth = localDisplayMetrics.widthPixels;
    GloableValue.screenHeight = localDisplayMetrics.heightPixels;
    Bundle localBundle = super.getIntent().getExtras();
    this.uin = localBundle.getString("uin");
    this.troopUin = localBundle.getString("troop_uin");
    this.uinType = localBundle.getInt("uintype", -1);
    this.lowResolution = VideoEnvironment.useLowResolution(this.uinType);
    if (this.lowResolution)
    {
      this.videoWidth = 480;
      this.videoHeight = 360;
    }
    VideoEnvironment.loadDeviceConfig();
    VideoEnvironment.loadCodecConfig();
    if (initRecordEngine())
    {
      initViews();
      // Registers this activity with the codec, recorder and audio capture, so their events reach
      // onAVCodecEvent, onObserverEvent and the audio listener. release removes these
      // registrations.
      RecordManager.getInstance().getAVCodec().addCodecCallback(this);
      RecordManager.getInstance().getVideoRecorder().setCallback(this);
      RecordManager.getInstance().getAudioCapture().setAudioRecordListener(this);
      RecordManager.getInstance().getAudioCapture().init();
      StorageManager.getInstance();
      this.released = false;
      return;
    }
    showToast("对不起，初始化录制引擎失败");
    super.finish();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    GloableValue.destroy();
    releaseAndFinish();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    if ((this.stateManager != null) && (this.stateManager.getCurrentState() != null)) {
      this.stateManager.getCurrentState().pause();
    }
    StorageManager.getInstance().setOnSdCardChangedListener((StorageManager.OnSdCardChangedListener)null);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    GloableValue.resume();
    VideoEnvironment.refresh();
    StorageManager.getInstance().setOnSdCardChangedListener(this);
    if ((this.stateManager != null) && (this.stateManager.getCurrentState() != null))
    {
      this.stateManager.getCurrentState().resume();
      if (QLog.isColorLevel()) {
        QLog.d(VideoEnvironment.TAG, 2, "doOnResume:getCurrentState-init");
      }
    }
  }
  
  @Override
  public void onAVCodecEvent(AVCodec.AVCodecCallback paramAVCodecCallback, MessageStruct paramMessageStruct)
  {
    this.stateManager.getCurrentState().onAVCodecEvent(paramAVCodecCallback, paramMessageStruct);
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (Lock.isLocked) {
      return;
    }
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.short_video_done: 
      if ((this.stateManager != null) && (this.stateManager.getCurrentState() != null)) {
        this.stateManager.getCurrentState().onViewClick(R.id.short_video_done);
      }
      break;
    case R.id.short_video_toggle: 
      if ((this.stateManager != null) && (this.stateManager.getCurrentState() != null)) {
        this.stateManager.getCurrentState().onViewClick(R.id.short_video_toggle);
      }
      break;
    case R.id.short_video_send: 
      sendShortVideo();
      // The send button is disabled right after starting the task, so a second tap cannot start
      // another send.
      this.sendButton.setClickable(false);
      this.sendButton.setEnabled(false);
      break;
    case R.id.short_video_cancel: 
      if ((this.stateManager != null) && (this.stateManager.getCurrentState() != null)) {
        this.stateManager.getCurrentState().onBack();
      }
      break;
    }
  }
  
  @Override
  public void onErrorNotify(int paramInt, String paramString, boolean paramBoolean) {}
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == 4) && (this.stateManager != null) && (this.stateManager.getCurrentState() != null)) {
      return this.stateManager.getCurrentState().onBack();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public void onObserverEvent(Object paramObject, int paramInt, Object... paramVarArgs)
  {
    if ((this.stateManager != null) && (this.stateManager.getCurrentState() != null)) {
      this.stateManager.getCurrentState().onObserverEvent(paramObject, paramInt, paramVarArgs);
    }
  }
  
  @Override
  public void onSdCardStateChanged(int paramInt, String paramString)
  {
    GloableValue.reset();
    if ((this.stateManager != null) && (this.stateManager.getCurrentState() != null)) {
      this.stateManager.getCurrentState().pause();
    }
    if (paramInt == 0) {
      showErrorDialog(0, "SD卡被移除，短视频将退出", false);
    }
  }
  
  @Override
  public int onTimerCallback(TCTimer.TCTimerCallback paramTCTimerCallback, boolean paramBoolean, int paramInt1, int paramInt2)
  {
    if (paramTCTimerCallback != this) {
      return -1;
    }
    if ((this.stateManager != null) && (this.stateManager.getCurrentState() != null)) {
      this.stateManager.getCurrentState().onTimerCallback(paramTCTimerCallback, paramBoolean, paramInt1, paramInt2);
    }
    return 0;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramView.getId() == R.id.short_video_record)
    {
      StateManager localStateManager = this.stateManager;
      if ((localStateManager != null) && (localStateManager.recordButton != null) && (!localStateManager.recordButton.isEnabled())) {
        return false;
      }
      int i1 = paramMotionEvent.getAction();
      if (i1 != 0)
      {
        if (i1 != 1) {
          return false;
        }
        if (QLog.isColorLevel()) {
          QLog.d(LOG_TAG, 2, "[@]onTouch ACTION_UP, event = " + paramMotionEvent);
        }
        if ((this.stateManager != null) && (this.stateManager.getCurrentState() instanceof RecordState)) {
          this.stateManager.getCurrentState().onViewClick(R.id.short_video_record);
        }
      }
      else
      {
        if (QLog.isColorLevel()) {
          QLog.d(LOG_TAG, 2, "[@]onTouch ACTION_DOWN, event = " + paramMotionEvent);
        }
        if ((this.stateManager != null) && (this.stateManager.getCurrentState() != null)) {
          this.stateManager.getCurrentState().onViewClick(R.id.short_video_record);
        }
      }
    }
    return false;
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    int i1 = paramMotionEvent.getPointerCount();
    // While locked, ACTION_CANCEL (3) is consumed so it never reaches the views.
    if ((Lock.isLocked) && (MotionEventUtil.getActionMasked(paramMotionEvent) == 3)) {
      return true;
    }
    // The preview bounds are computed once, from the layout's position in the window, and then
    // cached in previewRect.
    if (this.previewRect == null)
    {
      int[] arrayOfInt = new int[2];
      StateManager.getInstance().previewLayout.getLocationInWindow(arrayOfInt);
      if (arrayOfInt != null)
      {
        float f1 = arrayOfInt[0];
        float f2 = StateManager.getInstance().previewLayout.getWidth();
        float f3 = arrayOfInt[1];
        float f4 = StateManager.getInstance().previewLayout.getWidth();
        this.previewRect = new Rect((int)f1, (int)f3, (int)(f2 + f1), (int)(f4 + f3));
      }
    }
    if ((this.previewRect != null) && (this.previewRect.contains((int)paramMotionEvent.getX(), (int)paramMotionEvent.getY())))
    {
      // A touch with two or more pointers inside the preview goes only to CameraPreview, and its
      // result is returned without normal dispatch.
      if (i1 > 1) {
        return StateManager.getInstance().cameraPreview.handleTouch(paramMotionEvent);
      }
      if (MotionEventUtil.getActionMasked(paramMotionEvent) == 0) {
        // Only one long-press message is pending at a time. A second ACTION_DOWN within 500 ms
        // does not queue another.
        if (!StateManager.getInstance().handler.hasMessages(10002))
        {
          // deliver a long-press message if the finger stays down
          Message localMessage = Message.obtain();
          localMessage.what = 10002;
          // A copy is stored because the framework may recycle the original event after dispatch.
          localMessage.obj = MotionEvent.obtain(paramMotionEvent);
          StateManager.getInstance().handler.sendMessageDelayed(localMessage, 500L);
        }
      }
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }
  
  @Override
  protected boolean isSwipeEnabled()
  {
    return false;
  }
  
  public void confirmDiscardRecord()
  {
    if (this.stateManager.recordedTime == 0.0)
    {
      releaseAndFinish();
      return;
    }
    if (this.discardSheet == null) {
      // The sheet is created lazily and kept in discardSheet, so release can dismiss it.
      this.discardSheet = ActionSheet.create(this);
    }
    this.discardSheet.setMainTitle("是否放弃录制?");
    this.discardSheet.addButton("放弃", 3);
    this.discardSheet.addCancelButton("取消");
    this.discardSheet.setOnButtonClickListener(new DiscardRecordListener(this));
    this.discardSheet.show();
  }
  
  public void release()
  {
    if (this.released) {
      return;
    }
    StateManager localStateManager = this.stateManager;
    if (localStateManager != null) {
      localStateManager.release();
    }
    this.stateManager = null;
    RecordManager.getInstance().getAudioCapture().stop();
    RecordManager.getInstance().getAudioCapture().setAudioRecordListener(null);
    RecordManager.getInstance().getAVCodec().removeCodecCallback(this);
    RecordManager.getInstance().getAVCodec().recycle();
    RecordManager.getInstance().getVideoRecorder().release();
    RecordManager.getInstance().releaseResources();
    // Clears shared globals and closes an open discard sheet, so nothing from this session is kept
    // on the reused singletons.
    GloableValue.reset();
    ActionSheet localActionSheet = this.discardSheet;
    if (localActionSheet != null) {
      localActionSheet.dismiss();
    }
    StorageManager.getInstance().release();
    this.released = true;
  }
  
  @Override
  public void showErrorDialog(int paramInt, String paramString, boolean paramBoolean)
  {
    new AlertDialog.Builder(this).setMessage(paramString).setNegativeButton(R.string.short_video_record_exit, new SdCardRemovedDialogListener(this)).setCancelable(false).create().show();
  }
  
  void sendShortVideo()
  {
    // The task runs with no parameters and gets its data from this activity.
    new SendShortVideoTask(this).execute(new Void[0]);
  }
  
  public void releaseAndFinish()
  {
    // Releases recording resources before finishing, so native and audio components are freed even
    // if onDestroy comes later.
    release();
    super.finish();
  }
}
