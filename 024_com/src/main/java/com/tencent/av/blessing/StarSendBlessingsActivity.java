/*
 * Runs a screen where the user records a blessing into one cell of a grid shared with star clips.
 * A VideoView plays the backing clip, a GL view over the user's cell shows the camera preview, a
 * recorder captures audio and a lyric view scrolls beside them. onCreate checks the environment
 * step by step: no active video session, intent parameters, media libraries, disk space, recorder,
 * native graphics libraries and camera. On the first failure it shows a non-cancelable error
 * dialog and returns. startRendering and stopRendering flip the shared recordingStarted flag and
 * attach or clear the GL render target under the key uin + "_1". Stopping, releasing and camera
 * switching run on new threads, and timed UI steps go through the handler, which onDestroy clears
 * and nulls.
 */
package com.tencent.av.blessing;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.camera.VcCamera.VcPreviewCallback;
import com.tencent.av.camera.VcCamera;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.ui.GLVideoView;
import com.tencent.av.utils.BitmapTools;
import com.tencent.av.utils.QQAnimationListener;
import com.tencent.av.utils.QQFrameByFrameAnimation;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.startup.step.UpdateAvSo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.AudioUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.QQRecorder$OnQQRecorderListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mqq.app.BaseActivity;


public class StarSendBlessingsActivity extends BaseActivity implements View.OnClickListener
{
  private static final int MSG_CAMERA_RESTART = 16;
  private static final int MSG_COUNTDOWN = 13;
  private static final int MSG_HIDE_UI = 15;
  private static final int MSG_LYRIC_SCROLL = 12;
  private static final int MSG_PLAY_TICK = 10;
  private static final int MSG_RECORD_STATE = 11;
  private static final int MSG_SHOW_VIDEO = 14;
  private static final int PREVIEW_HEIGHT = 240;
  private static final int PREVIEW_WIDTH = 320;
  private static final String TAG = "StarSendBlessingsActivity";
  /**
   * Static, so the result of loading the native libraries in onCreate is kept by every later
   * instance in the same process; initCameraAndRender, startRendering and stopRendering only touch
   * GL and camera objects while it is true.
   */
  private static boolean soLoaded = false;
  StarSendBlessingsActivity$BlessingsParams blessingsParams = null;
  boolean cameraReady = false;
  /**
   * Container size in pixels, kept at a 4:5 width-to-height ratio; onCreate sets it from the
   * screen width and adjustForKeyboard may shrink it.
   */
  private int containerHeight = 0;
  private int containerWidth = 0;
  /**
   * Set to null in onDestroy, so sendMessageCode and the cleanup paths check it before use.
   */
  public Handler handler = new BlessingsHandler(this);
  private View backButton = null;
  ImageButton finishButton = null;
  private RelativeLayout topLayout = null;
  private RelativeLayout videoContainer = null;
  SizeChangeLayout sizeChangeLayout = null;
  VcPreviewCallback previewCallback = new CameraPreviewCallback(this);
  int frameCounter = 0;
  QQRecorder recorder = null;
  QQRecorder$OnQQRecorderListener recorderListener = new RecorderListener(this);
  private ImageButton switchButton = null;
  View overlayView = null;
  private View contentView = null;
  VcCamera camera = null;
  private GraphicRendererMgr renderMgr = null;
  GLRootView glRootView = null;
  private GLVideoView glVideoView = null;
  /**
   * Combined with "_1" to form the render key, here "0_1", used to attach and detach the GL render
   * target.
   */
  private String uin = "0";
  boolean recordingStarted = false;
  boolean startPending = false;
  private boolean lyricsVisible = true;
  VideoView videoView = null;
  private ImageView previewImage = null;
  StarSendBlessingsLrcView lrcView = null;
  private boolean lrcReady = false;
  boolean videoPrepared = false;
  int currentVideoTime = 0;
  boolean errorShown = false;
  private int elapsedTicks = 0;
  private boolean paused = false;
  QQAnimationListener animationListener = new FrameAnimationListener(this);
  QQFrameByFrameAnimation frameAnimation = null;
  SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
  private boolean exitDialogShowing = false;
  private ScreenOffReceiver screenOffReceiver = null;
  
  void adjustForKeyboard(int paramInt)
  {
    if ((this.finishButton != null) && (this.topLayout != null) && (this.videoContainer != null) && (getAvailableBottom(paramInt) - this.topLayout.getBottom() < getResources().getDimensionPixelSize(R.dimen.starbless_finish_space)))
    {
      // Reuses the parameter to hold the shortfall, so the same available-bottom value is computed
      // twice against the same top layout bottom.
      paramInt = getResources().getDimensionPixelSize(R.dimen.starbless_finish_space) - (getAvailableBottom(paramInt) - this.topLayout.getBottom());
      this.containerHeight -= paramInt;
      this.containerWidth = (this.containerHeight * 4 / 5);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.videoContainer.getLayoutParams();
      layoutParams.width = this.containerWidth;
      layoutParams.height = this.containerHeight;
      this.videoContainer.setLayoutParams(layoutParams);
    }
  }
  
  void adjustLrcLayout(int paramInt)
  {
    if ((this.lrcView != null) && (this.finishButton != null) && (this.topLayout != null))
    {
      paramInt = getAvailableBottom(paramInt) - this.topLayout.getBottom() - getResources().getDimensionPixelSize(R.dimen.starbless_lrc_margin) * 2;
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, 0);
      layoutParams.height = this.lrcView.getLrcHeight();
      // The lyrics do not fit, so the view is aligned to the bottom of the top layout
      // (ALIGN_BOTTOM) with a bottom margin of twice the lyric margin, and it overlaps that
      // layout.
      if (paramInt < this.lrcView.getLrcHeight())
      {
        layoutParams.addRule(8, R.id.starbless_top_layout);
        layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.starbless_lrc_margin) * 2);
      }
      else
      {
        // The lyrics fit, so the view sits below the top layout and above the finish button. The
        // top margin centres it: with a 300 px gap and a 200 px lyric height it is 50 px.
        layoutParams.addRule(3, R.id.starbless_top_layout);
        layoutParams.setMargins(0, (paramInt - this.lrcView.getLrcHeight()) / 2, 0, 0);
        layoutParams.addRule(2, R.id.starbless_finish);
      }
      this.lrcView.setLayoutParams(layoutParams);
    }
  }
  
  private int getAvailableBottom(int layoutHeight)
  {
    int available = 0;
    if (this.finishButton != null) {
      available = layoutHeight - getResources().getDimensionPixelSize(R.dimen.starbless_finish_space) - this.finishButton.getHeight();
    }
    return available;
  }
  
  // Recording is only allowed inside the video runtime while its session state is 0
  private boolean isRecordingBlocked()
  {
    boolean blocked = false;
    try
    {
      if ((getAppRuntime() == null) || (!(getAppRuntime() instanceof VideoAppInterface)) || (((VideoAppInterface)getAppRuntime()).getVideoController().getSessionInfo().state != 0)) {
        blocked = true;
      }
      return blocked;
    }
    catch (Exception e) {}
    return false;
  }
  
  private boolean parseIntent(Intent intent)
  {
    boolean parsed = false;
    if (intent != null)
    {
      this.blessingsParams = ((StarSendBlessingsActivity$BlessingsParams)intent.getSerializableExtra("blessing_params"));
      if (this.blessingsParams != null) {
        parsed = true;
      }
    }
    return parsed;
  }
  
  public static void launch(Activity activity, StarSendBlessingsActivity$BlessingsParams params)
  {
    Intent intent = new Intent(activity, StarSendBlessingsActivity.class);
    intent.putExtra("blessing_params", params);
    activity.startActivity(intent);
  }
  
  void layoutStars()
  {
    double width = this.containerWidth;
    double height = this.containerHeight;
    double cellWidth = width / this.blessingsParams.colCount;
    double cellHeight = height / this.blessingsParams.rowCount;
    RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(0, 0);
    videoParams.width = ((int)((this.blessingsParams.userParams.endCol - this.blessingsParams.userParams.startCol) * cellWidth));
    videoParams.height = ((int)((this.blessingsParams.userParams.endRow - this.blessingsParams.userParams.startRow) * cellHeight));
    videoParams.leftMargin = ((int)(cellWidth * this.blessingsParams.userParams.startCol));
    videoParams.topMargin = ((int)(this.blessingsParams.userParams.startRow * cellHeight));
    // The GL view is added only once, so repeated layout passes only restart rendering and do not
    // stack copies.
    if (this.videoContainer.indexOfChild(this.glRootView) < 0) {
      this.videoContainer.addView(this.glRootView, videoParams);
    }
    // Puts the GL surface as a media overlay above the VideoView's surface in the same container.
    this.glRootView.setZOrderMediaOverlay(true);
    startRendering();
    // 2px black divider lines between the grid cells
    TextView verticalDivider = new TextView(this);
    TextView horizontalDivider = new TextView(this);
    verticalDivider.setBackgroundColor(-16777216);
    horizontalDivider.setBackgroundColor(-16777216);
    RelativeLayout.LayoutParams verticalParams = new RelativeLayout.LayoutParams(2, -1);
    RelativeLayout.LayoutParams horizontalParams = new RelativeLayout.LayoutParams(-1, 2);
    // Three stars plus the user fill four single cells, so both dividers are centred
    // (CENTER_IN_PARENT) and span the whole container.
    if (3 == this.blessingsParams.starParamsList.size())
    {
      verticalParams.addRule(13);
      horizontalParams.addRule(13);
      this.videoContainer.addView(verticalDivider, verticalParams);
      this.videoContainer.addView(horizontalDivider, horizontalParams);
    }
    else if (2 == this.blessingsParams.starParamsList.size())
    {
      int userDecides = 1;
      int index = 0;
      while (index < this.blessingsParams.starParamsList.size())
      {
        if (2 == ((BlessingCellParams)this.blessingsParams.starParamsList.get(index)).endCol - ((BlessingCellParams)this.blessingsParams.starParamsList.get(index)).startCol)
        {
          verticalParams.height = ((int)(height / 2.0D));
          verticalParams.addRule(14);
          // The wide star is in the top row (startRow 0), so the vertical divider is aligned to
          // the parent bottom; otherwise to the top.
          if (((BlessingCellParams)this.blessingsParams.starParamsList.get(index)).startRow == 0) {
            verticalParams.addRule(12);
          } else {
            verticalParams.addRule(10);
          }
          horizontalParams.addRule(13);
          // userDecides stays 1 only when no star cell spans two units; that is the only case that falls
          // back to the user's cell.
          userDecides = 0;
          break;
        }
        if (2 == ((BlessingCellParams)this.blessingsParams.starParamsList.get(index)).endRow - ((BlessingCellParams)this.blessingsParams.starParamsList.get(index)).startRow)
        {
          verticalParams.addRule(13);
          horizontalParams.width = ((int)(width / 2.0D));
          horizontalParams.addRule(15);
          // The tall star is in column 0, so the half-width horizontal divider is aligned right;
          // otherwise left.
          if (((BlessingCellParams)this.blessingsParams.starParamsList.get(index)).startCol == 0) {
            horizontalParams.addRule(11);
          } else {
            horizontalParams.addRule(9);
          }
          userDecides = 0;
          break;
        }
        index += 1;
      }
      if (userDecides != 0)
      {
        // Same placement as the star case, applied to the user's cell when it is the one spanning
        // two units.
        if (2 == this.blessingsParams.userParams.endCol - this.blessingsParams.userParams.startCol)
        {
          verticalParams.height = ((int)(height / 2.0D));
          verticalParams.addRule(14);
          if (this.blessingsParams.userParams.startRow == 0) {
            verticalParams.addRule(12);
          } else {
            verticalParams.addRule(10);
          }
          horizontalParams.addRule(13);
        }
        else if (2 == this.blessingsParams.userParams.endRow - this.blessingsParams.userParams.startRow)
        {
          verticalParams.addRule(13);
          horizontalParams.width = ((int)(width / 2.0D));
          horizontalParams.addRule(15);
          if (this.blessingsParams.userParams.startCol == 0) {
            horizontalParams.addRule(11);
          } else {
            horizontalParams.addRule(9);
          }
        }
      }
      this.videoContainer.addView(verticalDivider, verticalParams);
      this.videoContainer.addView(horizontalDivider, horizontalParams);
    }
    else if (1 == this.blessingsParams.starParamsList.size())
    {
      if (2 == ((BlessingCellParams)this.blessingsParams.starParamsList.get(0)).endCol - ((BlessingCellParams)this.blessingsParams.starParamsList.get(0)).startCol)
      {
        horizontalParams.addRule(13);
        this.videoContainer.addView(horizontalDivider, horizontalParams);
      }
      else if (2 == ((BlessingCellParams)this.blessingsParams.starParamsList.get(0)).endRow - ((BlessingCellParams)this.blessingsParams.starParamsList.get(0)).startRow)
      {
        verticalParams.addRule(13);
        this.videoContainer.addView(verticalDivider, verticalParams);
      }
    }
  }
  
  private void initCameraAndRender()
  {
    if (soLoaded)
    {
      this.camera = new VcCamera(this);
      this.camera.setPreviewCallback(this.previewCallback);
      this.renderMgr = GraphicRendererMgr.getInstance();
      this.renderMgr.setAccountUin(this.uin);
      this.glRootView = new GLRootView(this);
      // Kept invisible here and added to the container later by layoutStars.
      this.glRootView.setVisibility(View.INVISIBLE);
      this.glVideoView = new GLVideoView(this);
      this.glVideoView.setVideoState(4);
      GraphicRendererMgr.getInstance().setGlRender(this.uin + "_" + 1, this.glVideoView.getRenderTarget());
      this.glRootView.setContentPane(this.glVideoView);
      SurfaceHolder surfaceHolder = ((SurfaceView)findViewById(R.id.starbless_camera_surface)).getHolder();
      if (surfaceHolder != null)
      {
        surfaceHolder.addCallback(this.surfaceCallback);
        // Sets SURFACE_TYPE_PUSH_BUFFERS on the camera preview surface holder.
        surfaceHolder.setType(3);
      }
    }
  }
  
  private boolean isCameraAvailable()
  {
    try
    {
      if (this.camera != null)
      {
        int cameraCount = this.camera.getCameraCount();
        if (cameraCount > 0)
        {
          // The switch button is only useful with more than one camera
          if (this.switchButton != null)
          {
            if (cameraCount == 1) {
              this.switchButton.setVisibility(View.GONE);
            } else {
              this.switchButton.setVisibility(View.VISIBLE);
            }
          }
          return true;
        }
      }
      return false;
    }
    catch (Exception e) {}
    return false;
  }
  
  private void sendMessageCode(int what)
  {
    if (this.handler != null) {
      this.handler.sendEmptyMessage(what);
    }
  }
  
  void showErrorDialog(String message)
  {
    String text = message;
    if ((message == null) || (message.length() == 0)) {
      text = getString(R.string.starbless_record_failed);
    }
    try
    {
      // Set before anything else, so onResume will not restart the video even if a later stop step
      // throws.
      this.errorShown = true;
      if (this.handler != null)
      {
        // Drops every queued handler message, the MSG_ codes and codes 1 and 2, so no timed step
        // runs after the error.
        this.handler.removeMessages(10);
        this.handler.removeMessages(11);
        this.handler.removeMessages(12);
        this.handler.removeMessages(13);
        this.handler.removeMessages(14);
        this.handler.removeMessages(15);
        this.handler.removeMessages(16);
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
      }
      if (this.videoView != null) {
        this.videoView.pause();
      }
      if (this.recorder != null) {
        this.recorder.stop();
      }
      stopRendering();
      if (this.lrcView != null) {
        this.lrcView.stop();
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("StarSendBlessingsActivity", 2, "showErrorDialog stop record");
      }
    }
    // The dialog cannot be cancelled by back or an outside touch, so its positive button is the
    // only way out.
    QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230).setTitleText(getString(R.string.tip)).setMessage(text).setPositiveButton(getString(R.string.ok), new ErrorDialogListener(this));
    dialog.setPositiveButtonContentDescription(getString(R.string.ok) + " 按钮");
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }
  
  private void startReleaseThread()
  {
    new Thread(new ReleaseRunnable(this)).start();
  }
  
  void startRendering()
  {
    if (soLoaded)
    {
      if (this.startPending) {
        // A pending start first runs ReleaseRunnable on a new thread.
        startReleaseThread();
      }
      if (this.renderMgr != null) {
        this.renderMgr.setGlRender(this.uin + "_" + 1, this.glVideoView.getRenderTarget());
      }
      if (this.glVideoView != null)
      {
        this.glVideoView.setShowBorder(false);
        this.glVideoView.setShowText(false);
        this.glVideoView.setMirror(this.lyricsVisible);
        this.glVideoView.setNeedRender(true);
        this.glVideoView.setBackgroundImage(R.drawable.starbless_camera_bg);
      }
    }
    else
    {
      sendMessageCode(2);
    }
    this.recordingStarted = true;
  }
  
  private void startStopThread()
  {
    new Thread(new StopRecordRunnable(this)).start();
  }
  
  private void startSwitchThread()
  {
    new Thread(new SwitchCameraRunnable(this)).start();
  }
  
  void stopAndFinish()
  {
    AudioUtil.stopAudio();
    if (this.recorder != null) {
      this.recorder.stop();
    }
    stopRendering();
    finish();
  }
  
  private void stopRendering()
  {
    this.recordingStarted = false;
    if (soLoaded)
    {
      if (this.glVideoView != null)
      {
        this.glVideoView.setVideoState(1);
        this.glVideoView.setNeedRender(false);
        this.glVideoView.setShowText(false);
        this.glVideoView.setShowBorder(false);
      }
      if (this.renderMgr != null) {
        this.renderMgr.setGlRender(this.uin + "_" + 1, null);
      }
      startStopThread();
    }
  }
  
  @Override
  public void onBackPressed()
  {
    showExitDialog();
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.starbless_back:
      showExitDialog();
      break;
    case R.id.starbless_switch_camera:
      startSwitchThread();
      break;
    case R.id.starbless_finish:
      // The click event is reported after stopAndFinish has already called finish.
      stopAndFinish();
      ReportController.reportClickEvent(null, "CliOper", "", "", "0X80053EE", "0X80053EE", 0, 0, "", "", "", "");
      break;
    default:
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Requests FEATURE_NO_TITLE; this has to come before content is set.
    requestWindowFeature(1);
    super.onCreate(savedInstanceState);
    if (isRecordingBlocked())
    {
      showErrorDialog(getString(R.string.starbless_already_in_video));
      return;
    }
    if (!parseIntent(getIntent()))
    {
      showErrorDialog(getString(R.string.starbless_params_error));
      return;
    }
    setContentView(R.layout.starbless_send_activity_layout);
    this.containerWidth = getResources().getDisplayMetrics().widthPixels;
    // Example: a 1080 px wide screen gives a 1080 x 1350 container.
    this.containerHeight = (this.containerWidth * 5 / 4);
    // Each early return below leaves later fields null. onDestroy and the layout helpers therefore
    // null-check what they use.
    if (!MergeMedia.loadLibraries(this))
    {
      showErrorDialog(null);
      return;
    }
    File yuvTempFile = new File(this.blessingsParams.yuvTempPath);
    File pcmFile = new File(this.blessingsParams.srcPCMFile);
    try
    {
      // Removes leftover files at the temp YUV and source PCM paths before recording. The space
      // check below runs after this.
      if (yuvTempFile.exists()) {
        yuvTempFile.delete();
      }
      if (pcmFile.exists()) {
        pcmFile.delete();
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("StarSendBlessingsActivity", 2, "WL_DEBUG doOnCreate e = " + e);
      }
    }
    if (!StarBlessConfig.hasEnoughSpace(this))
    {
      showErrorDialog(getString(R.string.av_no_enough_space));
      return;
    }
    this.sizeChangeLayout = ((SizeChangeLayout)findViewById(R.id.starbless_root));
    Drawable background = BitmapTools.loadDrawable(BaseApplication.getContext(), R.drawable.starbless_record_bg);
    if (background != null) {
      this.sizeChangeLayout.setBackgroundDrawable(background);
    } else {
      this.sizeChangeLayout.setBackgroundResource(R.drawable.starbless_record_bg);
    }
    this.sizeChangeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
    this.sizeChangeLayout.setOnSizeChangedListener(new SizeChangedListener(this));
    this.backButton = findViewById(R.id.starbless_back);
    this.backButton.setOnClickListener(this);
    this.switchButton = ((ImageButton)findViewById(R.id.starbless_switch_camera));
    this.switchButton.setOnClickListener(this);
    this.videoView = new VideoView(this);
    this.previewImage = new ImageView(this);
    try
    {
      this.recorder = new QQRecorder(getApplicationContext());
      this.recorder.setListener(this.recorderListener);
      this.recorder.init();
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.e("StarSendBlessingsActivity", 2, "InitQQRecordFailed");
      }
      showErrorDialog(getString(R.string.starbless_need_record));
      return;
    }
    String videoPath = this.blessingsParams.videoPath;
    this.videoView.setVideoPath(videoPath);
    this.videoView.setBackgroundColor(-1);
    this.videoView.setOnErrorListener(new VideoErrorListener(this));
    this.topLayout = ((RelativeLayout)findViewById(R.id.starbless_top_layout));
    this.videoContainer = ((RelativeLayout)findViewById(R.id.starbless_video_container));
    RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams)this.videoContainer.getLayoutParams();
    containerParams.width = this.containerWidth;
    containerParams.height = this.containerHeight;
    this.videoContainer.setLayoutParams(containerParams);
    this.videoContainer.addView(this.videoView, new RelativeLayout.LayoutParams(-1, -1));
    // stlport_shared is loaded first, and qav_graphics is tried only if that load succeeded;
    // soLoaded holds the combined result.
    UpdateAvSo.updateSo(this, "stlport_shared", false);
    UpdateAvSo.updateSo(this, "qav_graphics", false);
    soLoaded = UpdateAvSo.loadSo(BaseApplicationImpl.getContext(), "stlport_shared", true);
    if (soLoaded) {
      soLoaded = UpdateAvSo.loadSo(BaseApplicationImpl.getContext(), "qav_graphics", true);
    }
    if (!soLoaded)
    {
      showErrorDialog(null);
      return;
    }
    // Must follow the library load, because initCameraAndRender does nothing while soLoaded is
    // false.
    initCameraAndRender();
    if (!isCameraAvailable())
    {
      showErrorDialog(getString(R.string.starbless_need_camera));
      return;
    }
    this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
    this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
    this.overlayView = findViewById(R.id.starbless_overlay);
    this.contentView = findViewById(R.id.starbless_content);
    this.lrcView = ((StarSendBlessingsLrcView)findViewById(R.id.starbless_lrc_view));
    this.lrcView.setBigSize(getResources().getDimensionPixelSize(R.dimen.starbless_lrc_big_size));
    this.lrcView.setSmallSize(getResources().getDimensionPixelSize(R.dimen.starbless_lrc_small_size));
    // Each lyric line becomes a row keyed by its start time cast to int. The last row's length is
    // the last entry's end time minus its start time.
    if ((this.blessingsParams != null) && (this.blessingsParams.lyricsList != null) && (this.blessingsParams.lyricsList.size() > 0))
    {
      List lrcRows = new ArrayList();
      for (Object item : this.blessingsParams.lyricsList)
      {
        LrcParams lrcParams = (LrcParams)item;
        lrcRows.add(new StarSendBlessingsLrcItem((int)lrcParams.startTime, lrcParams.lyrics));
      }
      LrcParams lastParams = (LrcParams)this.blessingsParams.lyricsList.get(this.blessingsParams.lyricsList.size() - 1);
      this.lrcView.setLrcRows(lrcRows, (int)(lastParams.endTime - lastParams.startTime));
    }
    this.finishButton = ((ImageButton)findViewById(R.id.starbless_finish));
    this.finishButton.setOnClickListener(this);
    // Sets up a two-frame animation on the finish button at 100 ms per frame, looping 8 times; it
    // is only configured here.
    this.frameAnimation = new QQFrameByFrameAnimation();
    this.frameAnimation.setFrameDuration(100);
    this.frameAnimation.setLoopCount(8);
    this.frameAnimation.setFrames(new int[] { R.drawable.starbless_finish_frame1, R.drawable.starbless_finish_frame2 });
    this.frameAnimation.setAnimationListener(this.animationListener);
    this.frameAnimation.setView(this.finishButton);
    // Registered only after all checks pass, so screenOffReceiver is null on early returns and
    // onDestroy unregisters only what was registered.
    this.screenOffReceiver = new ScreenOffReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.SCREEN_OFF");
    registerReceiver(this.screenOffReceiver, filter);
    ReportController.reportClickEvent(null, "CliOper", "", "", "0X80053ED", "0X80053ED", 0, 0, "", "", "", "");
    try
    {
      // The name is read as a 1-based index into five report tags, so "1" picks the first. A
      // non-numeric name or one outside 1 to 5 throws and is only logged.
      int nameIndex = Integer.parseInt(this.blessingsParams.name) - 1;
      String[] reportTags = { "0X8005407", "0X8005408", "0X8005409", "0X800540A", "0X800540B" };
      ReportController.reportClickEvent(null, "CliOper", "", "", reportTags[nameIndex], reportTags[nameIndex], 0, 0, "", "", "", "");
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("StarSendBlessingsActivity", 2, "WL_DEBUG onCreate e = " + e);
      }
    }
  }
  
  @Override
  protected void onDestroy()
  {
    // Repeats the stop steps of showErrorDialog and stopAndFinish, then unhooks every listener and
    // nulls each field the activity holds.
    super.onDestroy();
    AudioUtil.stopAudio();
    if (this.handler != null)
    {
      this.handler.removeMessages(10);
      this.handler.removeMessages(11);
      this.handler.removeMessages(12);
      this.handler.removeMessages(13);
      this.handler.removeMessages(14);
      this.handler.removeMessages(15);
      this.handler.removeMessages(16);
      this.handler.removeMessages(1);
      this.handler.removeMessages(2);
    }
    if (this.recorder != null) {
      this.recorder.stop();
    }
    if (this.sizeChangeLayout != null) {
      this.sizeChangeLayout.setOnSizeChangedListener(null);
    }
    if (this.backButton != null) {
      this.backButton.setOnClickListener(null);
    }
    if (this.switchButton != null) {
      this.switchButton.setOnClickListener(null);
    }
    if (this.topLayout != null) {
      this.topLayout.removeAllViews();
    }
    if (this.videoContainer != null) {
      this.videoContainer.removeAllViews();
    }
    if (this.glRootView != null) {
      this.glRootView.setContentPane(null);
    }
    if (this.glVideoView != null)
    {
      this.glVideoView.setReleased(true);
      this.glVideoView.setVideoState(1);
      this.glVideoView.setNeedRender(true);
      this.glVideoView.setShowText(false);
      this.glVideoView.setShowBorder(false);
    }
    if (this.videoView != null)
    {
      this.videoView.setOnPreparedListener(null);
      this.videoView.setOnErrorListener(null);
      this.videoView.setOnCompletionListener(null);
    }
    if (this.lrcView != null) {
      this.lrcView.stop();
    }
    if (this.finishButton != null) {
      this.finishButton.setOnClickListener(null);
    }
    if (this.screenOffReceiver != null) {
      unregisterReceiver(this.screenOffReceiver);
    }
    this.handler = null;
    this.blessingsParams = null;
    this.sizeChangeLayout = null;
    this.backButton = null;
    this.switchButton = null;
    this.topLayout = null;
    this.videoContainer = null;
    this.glRootView = null;
    this.glVideoView = null;
    this.renderMgr = null;
    this.previewImage = null;
    this.overlayView = null;
    this.contentView = null;
    this.lrcView = null;
    this.finishButton = null;
    this.frameAnimation = null;
    this.videoView = null;
    this.animationListener = null;
    this.surfaceCallback = null;
    this.previewCallback = null;
    this.recorderListener = null;
    this.screenOffReceiver = null;
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    // If a video session has become active while paused, recording ends.
    if (isRecordingBlocked()) {
      stopAndFinish();
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    if (isRecordingBlocked()) {
      stopAndFinish();
    } else if ((this.videoView != null) && (!this.errorShown)) {
      this.videoView.start();
    }
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    // Any stop ends the activity, so a recording does not survive leaving the foreground.
    stopAndFinish();
  }
  
  private void showExitDialog()
  {
    // exitDialogShowing keeps a second dialog from opening while one is already showing. Cancel
    // and Exit are handled by listeners that hold this activity.
    if (!this.exitDialogShowing)
    {
      QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230).setTitleText(getString(R.string.tip)).setMessage(getString(R.string.starbless_exit_message)).setNegativeButton(getString(R.string.cancel), new CancelExitListener(this)).setPositiveButton(getString(R.string.starbless_exit), new ConfirmExitListener(this));
      dialog.setNegativeButtonContentDescription(getString(R.string.cancel) + " 按钮");
      dialog.setPositiveButtonContentDescription(getString(R.string.starbless_exit) + " 按钮");
      dialog.show();
      ReportController.reportClickEvent(null, "CliOper", "", "", "0X80053F0", "0X80053F0", 0, 0, "", "", "", "");
    }
  }
}
