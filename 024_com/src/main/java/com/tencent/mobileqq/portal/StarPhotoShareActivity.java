/*
 * Runs a camera screen that lays a fixed overlay picture over the live preview, merges a captured
 * frame with that overlay and a logo into one image, and lets the user save it or upload it and
 * share a link. Setup runs in order: onCreate reads config and intent extras and registers
 * observers, doOnPrepare builds the camera state manager and proxy, and inflateContent binds the
 * views. onResume attaches the preview view and onPause detaches it. Capture, save and upload run
 * as posted tasks that reach private members through the static access methods, and share results
 * return through onReceive.
 */
package com.tencent.mobileqq.portal;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.richmedia.FlowActivity;
import com.tencent.mobileqq.activity.richmedia.FlowCameraConstant;
import com.tencent.mobileqq.activity.richmedia.FlowCameraMqqAction;
import com.tencent.mobileqq.activity.richmedia.state.RMVideoStateMgr;
import com.tencent.mobileqq.activity.richmedia.state.RMViewSTInterface;
import com.tencent.mobileqq.activity.richmedia.view.CameraCover;
import com.tencent.mobileqq.activity.richmedia.view.CameraGLSurfaceView;
import com.tencent.mobileqq.activity.richmedia.view.CameraTextureView;
import com.tencent.mobileqq.app.DeviceProfileManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.nearby.NearbyURLSafeUtil;
import com.tencent.mobileqq.shortvideo.VideoEnvironment;
import com.tencent.mobileqq.shortvideo.hwcodec.HwEnvData;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraAbility;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraCompatibleList;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraExceptionHandler;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraPreview;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraProxy;
import com.tencent.mobileqq.shortvideo.mediadevice.PreviewContext;
import com.tencent.mobileqq.shortvideo.mediadevice.SurfacePreviewContext;
import com.tencent.mobileqq.shortvideo.mediadevice.TexturePreviewContext;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.transfile.NearbyPeoplePhotoUploadProcessor;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.transfile.TransferRequest;
import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQProgressNotifier;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;
import com.tencent.video.decode.ShortVideoSoLoad;

import cooperation.qzone.util.PerfTracer;

import java.io.File;
import java.io.IOException;

import mqq.observer.BusinessObserver;

import unnamed.CapturePhotoTask;
import unnamed.CaptureListener;
import unnamed.SaveTask;
import unnamed.ShareResultRunnable;
import unnamed.StarPhotoShareReceiver;
import unnamed.StarStateListener;
import unnamed.UploadProcessorHandler;
import unnamed.UploadRawPhotoTask;
import unnamed.UploadTimeoutTask;

/**
 * Three layouts (tips, camera, result) are swapped by visibility to move through the steps, and
 * onClick infers the current step from which one is visible; the activity also handles clicks
 * itself and gets business callbacks through onReceive.
 */
public class StarPhotoShareActivity extends FlowActivity
  implements View.OnClickListener, BusinessObserver
{
  /**
   * Static, so one value is shared by every instance; it keeps 480 unless the second field of the
   * hbCfg config parses as an integer in onCreate.
   */
  public static int photoSize = 480;
  /**
   * Overlay looked up by md5 in inflateContent and drawn over the full canvas in mergeBitmaps.
   */
  Bitmap starPhotoBitmap;
  View captureContainer;
  Button tipsConfirmButton;
  ImageView tipsPhotoView;
  LinearLayout shareLayout;
  RelativeLayout tipsLayout;
  TextView wordingView;
  public CameraCover cameraCover;
  public CameraGLSurfaceView glSurfaceView;
  public QQAppInterface app;
  public ShareHelper shareHelper;
  CameraProxy cameraProxy;
  public TransferRequest transferRequest;
  public QQCustomDialog dialog;
  public QQProgressNotifier progressNotifier;
  public String starName;
  public Bitmap resultBitmap;
  Button saveButton;
  ImageView starPhotoView;
  RelativeLayout cameraLayout;
  public TextView cameraTextView;
  String tipsPhotoMd5;
  public int activityId;
  Button saveOnlyButton;
  public ImageView captureButton;
  RelativeLayout resultLayout;
  TextView retakeView;
  String wording;
  Button shareButton;
  ImageView resultPhotoView;
  String starPhotoMd5;
  /**
   * Set by setupCameraUI; once true, onResume resumes the state manager before checking whether
   * the preview view needs rebuilding.
   */
  boolean cameraViewAdded;
  ImageView resultDecorView;
  public String shareTitle;
  /**
   * When true, the save buttons show a notice instead of saving again; retake clears it.
   */
  public boolean photoSaved;
  ImageView closeButton;
  public String shareSummary;
  /**
   * Read by showPhotoResult to choose between the share layout and the save-only button.
   */
  public boolean allowShare;
  /**
   * 1 means videoChatReceiver is registered and 0 means it is not; this guards against double
   * registration and double unregistration.
   */
  private int receiverState;
  public String shareContent;
  /**
   * File that mergeBitmaps writes the merged image to; both upload methods require it to name an
   * existing file, and retake clears it.
   */
  public String photoPath;
  public String thumbnailPath;
  /**
   * When both uploaded ids are non-empty, the share button shares at once without uploading again;
   * retake clears both so a new photo gets uploaded.
   */
  public String uploadedUuid;
  public String uploadedTuid;
  public RMVideoStateMgr stateMgr = RMVideoStateMgr.getInstance();
  /**
   * Filled in doOnPrepare and passed to each new preview context as its size.
   */
  int screenWidth = 0;
  int screenHeight = 0;
  boolean landscapeMode = false;
  Handler cameraHandler = new Handler();
  public int shareState = 0;
  /**
   * Set from the third config field being "1"; makes mergeBitmaps rotate the captured frame by 90
   * degrees.
   */
  boolean rotatePhoto = false;
  /**
   * Registered in onStart for the start and stop video chat actions and unregistered in onStop.
   */
  private BroadcastReceiver videoChatReceiver = new StarPhotoShareReceiver(this);
  /**
   * Posted 60 seconds after an upload begins and exposed to other classes through
   * accessUploadTimeoutRunnable.
   */
  private Runnable uploadTimeoutRunnable = new UploadTimeoutTask(this);
  /**
   * Bound to the main looper explicitly, so its posts run on the UI thread whatever thread they
   * come from.
   */
  public Handler uiHandler = new MainThreadHandler(this, Looper.getMainLooper());
  RMViewSTInterface stateListener = new StarStateListener(this);
  CameraExceptionHandler.Callback cameraExceptionCallback = new CameraErrorCallback(this);
  /**
   * Filtered to NearbyPeoplePhotoUploadProcessor and added to the transfer controller in onCreate,
   * then removed in onDestroy.
   */
  TransProcessorHandler uploadHandler = new UploadProcessorHandler(this);

  /**
   * Loads the native codec library once when the class is loaded; any Throwable, including link
   * errors, is caught and printed so class loading still succeeds.
   */
  static
  {
    try
    {
      if (QLog.isColorLevel()) {
        QLog.i("StarPhotoShareActivity", 2, "LoadExtractedShortVideoSo :soLoadStatus=" + ShortVideoSoLoad.VIDEO_SO_LOAD_STATUS);
      }
      int code = VideoEnvironment.loadSo("AVCodec", null, true);
      if (QLog.isColorLevel()) {
        QLog.i("StarPhotoShareActivity", 2, "LoadExtractedShortVideoSo :code=" + code);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Each static access method only forwards to a private member, so task and listener classes can
   * reach this activity's internals.
   */
  public static Bitmap accessMergeBitmaps(StarPhotoShareActivity activity, Bitmap bitmap)
  {
    return activity.mergeBitmaps(bitmap);
  }

  public static Runnable accessUploadTimeoutRunnable(StarPhotoShareActivity activity)
  {
    return activity.uploadTimeoutRunnable;
  }

  public static String accessGetStarPhotoShareUrl(StarPhotoShareActivity activity, String starName, String uuid, String tuid)
  {
    return activity.getStarPhotoShareUrl(starName, uuid, tuid);
  }

  public static void accessShowPhotoResult(StarPhotoShareActivity activity)
  {
    activity.showPhotoResult();
  }

  public static void accessCapturePhoto(StarPhotoShareActivity activity)
  {
    activity.capturePhoto();
  }

  public static void accessUploadPhoto(StarPhotoShareActivity activity)
  {
    activity.uploadPhoto();
  }

  /**
   * Config and intent extras are read first, and the window feature and flags are set before
   * super.onCreate, because Android requires window features to be requested before content is
   * added.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    if (QLog.isColorLevel())
    {
      StringBuilder deviceInfo = new StringBuilder("DeviceInfo:");
      deviceInfo.append("PRODUCT=").append(Build.PRODUCT).append("|");
      deviceInfo.append("MODEL=").append(Build.MODEL).append("|");
      deviceInfo.append("BOARD=").append(Build.BOARD).append("|");
      deviceInfo.append("BOOTLOADER=").append(Build.BOOTLOADER).append("|");
      deviceInfo.append("CPU_ABI=").append(Build.CPU_ABI).append("|");
      deviceInfo.append("CPU_ABI2=").append(Build.CPU_ABI2).append("|");
      deviceInfo.append("DEVICE=").append(Build.DEVICE).append("|");
      deviceInfo.append("DISPLAY=").append(Build.DISPLAY).append("|");
      deviceInfo.append("FLNGERPRINT=").append(Build.FINGERPRINT).append("|");
      deviceInfo.append("HARDWARE=").append(Build.HARDWARE).append("|");
      deviceInfo.append("ID=").append(Build.ID).append("|");
      deviceInfo.append("MANUFACTURER=").append(Build.MANUFACTURER).append("|");
      deviceInfo.append("SDK_INT=").append(Build.VERSION.SDK_INT).append("|");
      QLog.i("StarPhotoShareActivity", 2, deviceInfo.toString());
    }
    // config format: "<flag>|<photo size>|<rotate>"
    String hbConfig = DeviceProfileManager.getInstance().getFeatureValue(DeviceProfileManager.DpcNames.hbCfg.name(), "1|480|0");
    // Config is applied only when it splits into exactly three parts: "1|480|0" gives photoSize
    // 480 and rotatePhoto false, while "1|640|1" gives 640 and true; a non-numeric size throws
    // before rotatePhoto is set, leaving both unchanged.
    if (!TextUtils.isEmpty(hbConfig))
    {
      String[] configParts = hbConfig.split("\\|");
      if ((configParts != null) && (configParts.length == 3))
      {
        try
        {
          photoSize = Integer.parseInt(configParts[1]);
          this.rotatePhoto = "1".equals(configParts[2]);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    // Base-class switches that leave photo capture on and turn video recording and preview tips
    // off.
    this.enableVideo = false;
    this.enablePhoto = true;
    this.enablePreviewTips = false;
    this.progressNotifier = new QQProgressNotifier(this);
    Intent intent = getIntent();
    this.activityId = intent.getIntExtra("activity_id", 0);
    this.starName = intent.getStringExtra("star_name");
    // A missing star name becomes empty so getStarPhotoShareUrl can call getBytes on it without a
    // null check.
    if (this.starName == null) {
      this.starName = "";
    }
    this.tipsPhotoMd5 = intent.getStringExtra("tips_photo_md5");
    this.wording = intent.getStringExtra("wording");
    this.starPhotoMd5 = intent.getStringExtra("star_photo_md5");
    this.shareTitle = intent.getStringExtra("share_title");
    this.shareSummary = intent.getStringExtra("share_summary");
    this.shareContent = intent.getStringExtra("share_content");
    if (QLog.isColorLevel()) {
      QLog.i("StarPhotoShareActivity", 2, "mWording = " + this.wording + ", mTipsPhotoMd5 = " + this.tipsPhotoMd5 + ", mStarPhotoMd5 = " + this.starPhotoMd5 + ", mShareTitle = " + this.shareTitle + ", mShareSummary = " + this.shareSummary + ", mShareContent = " + this.shareContent);
    }
    // Window.FEATURE_NO_TITLE (1) and WindowManager.LayoutParams.FLAG_FULLSCREEN (1024) make the
    // screen full-screen with no title bar.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    PerfTracer.traceStart("Video_component_onCreate");
    super.onCreate(savedInstanceState);
    PerfTracer.traceEnd("Video_component_onCreate");
    this.app = ((QQAppInterface)getAppRuntime());
    // Registering as an observer is what routes callbacks to onReceive; onDestroy unregisters it.
    this.app.registObserver(this);
    RedPacketServlet.sendRequest(this.app, this.activityId);
    // The filter must be set before the handler is added, so only that processor type's transfer
    // events reach uploadHandler.
    this.uploadHandler.addFilter(NearbyPeoplePhotoUploadProcessor.class);
    this.app.getTransFileController().addHandle(this.uploadHandler);
    this.shareHelper = new ShareHelper(this, this.app, 2, 1);
    ReportController.reportClickEvent(this.app, "dc01440", "", "", "0X80077EF", "0X80077EF", 0, 0, "" + this.activityId, "", "", "");
  }

  /**
   * Prefers the front camera (mode 1) and falls back to mode 2 when no front camera is available.
   */
  @Override
  protected void doOnPrepare(Bundle savedInstanceState)
  {
    super.doOnPrepare(savedInstanceState);
    FlowCameraConstant.cameraMode = 1;
    if (!CameraAbility.isFrontCameraAvailable()) {
      FlowCameraConstant.cameraMode = 2;
    }
    FlowCameraConstant.previewScale = 1.0F;
    applyVideoConfig(savedInstanceState, false);
    String svConfig = DeviceProfileManager.getSharedInstance().getFeatureValue(DeviceProfileManager.DpcNames.SV658Cfg.name(), (String)null);
    int networkType = NetworkUtil.getNetworkType(this);
    this.stateMgr.initConfig((AppInterface)getAppRuntime(), 5, svConfig, false, 0, networkType, 2);
    // The result of initState decides below whether the activity continues; audio, video recording
    // and the pre-encode level are set either way.
    boolean stateReady = this.stateMgr.initState(this, FlowCameraMqqAction.getAction(this), this.stateListener);
    this.stateMgr.enableAudio(false);
    this.stateMgr.enableVideoRecord(false);
    int preEncodeLevel = 3;
    // Pre-encode level defaults to 3; a config such as "5" or "5|x" yields 5, and an unparsable
    // first field keeps 3.
    String encodeConfig = DeviceProfileManager.getInstance().getFeatureValue(DeviceProfileManager.DpcNames.hbCfg2.name(), "3");
    if (!TextUtils.isEmpty(encodeConfig))
    {
      String[] configParts = encodeConfig.split("\\|");
      if ((configParts != null) && (configParts.length >= 1))
      {
        try
        {
          preEncodeLevel = Integer.parseInt(configParts[0]);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    this.stateMgr.setPreEncodeLevel(preEncodeLevel);
    // On a failed state init the activity finishes without creating cameraProxy, so the camera
    // fields stay unset.
    if (!stateReady)
    {
      super.finish();
    }
    else
    {
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      this.screenWidth = displayMetrics.widthPixels;
      this.screenHeight = displayMetrics.heightPixels;
      // Falls back to the window's display metrics when the resource metrics report a non-positive
      // width.
      if (this.screenWidth <= 0)
      {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
      }
      // The proxy and its exception handler share cameraHandler, and camera errors are routed to
      // cameraExceptionCallback.
      this.cameraProxy = new CameraProxy(this, this.cameraHandler);
      this.stateMgr.setCameraProxy(this.cameraProxy);
      this.cameraProxy.setExceptionHandler(new CameraExceptionHandler(this.cameraHandler, this.cameraExceptionCallback));
    }
  }

  /**
   * Does nothing for a null bundle, so a fresh start leaves the HwEnvData settings as they were.
   */
  private void applyVideoConfig(Bundle config, boolean landscape)
  {
    if (config != null)
    {
      HwEnvData.hardEncodeEnable = config.getBoolean("key_video_hard_encode_enable", false);
      float sliceDuration = config.getFloat("key_video_presend_slice_duration", 1.5F);
      // Converts seconds to milliseconds, so 1.5 becomes 1500; a non-positive value keeps the
      // previous setting.
      if (sliceDuration > 0.0F) {
        HwEnvData.presendSliceDurationMs = (int)(sliceDuration * 1000.0F);
      }
      // With landscape allowed, the capability 16 check is stored as landscapeMode; otherwise
      // capability 4 is checked and its result discarded.
      if (RMVideoStateMgr.canUseLandscape(landscape)) {
        this.landscapeMode = this.stateMgr.checkCapability(16);
      } else {
        this.stateMgr.checkCapability(4);
      }
    }
  }

  @Override
  protected void inflateContent(ViewGroup root)
  {
    // Inflates the layout into root, binds each view and sets this activity as click listener for
    // every button and clickable text.
    getLayoutInflater().inflate(R.layout.portal_star_photo_share, root);
    this.tipsLayout = ((RelativeLayout)findView(R.id.star_photo_tips_layout));
    this.tipsPhotoView = ((ImageView)findView(R.id.star_photo_tips_image));
    // Both the tips picture and the overlay are fetched by md5; the overlay is also kept in
    // starPhotoBitmap for merging.
    this.tipsPhotoView.setImageBitmap(PortalManager.getBitmapByMd5(this.tipsPhotoMd5, ""));
    this.wordingView = ((TextView)findView(R.id.star_photo_tips_wording));
    this.wordingView.setText(this.wording);
    this.tipsConfirmButton = ((Button)findView(R.id.star_photo_tips_confirm));
    this.tipsConfirmButton.setOnClickListener(this);
    this.cameraCover = ((CameraCover)findView(R.id.camera_cover));
    this.cameraLayout = ((RelativeLayout)findView(R.id.star_photo_camera_layout));
    this.captureContainer = findView(R.id.star_photo_capture_container);
    this.captureButton = ((ImageView)findView(R.id.star_photo_capture_button));
    this.captureButton.setOnClickListener(this);
    this.cameraTextView = ((TextView)findView(R.id.star_photo_camera_text));
    this.starPhotoView = ((ImageView)findView(R.id.star_photo_view));
    this.starPhotoBitmap = PortalManager.getBitmapByMd5(this.starPhotoMd5, "");
    this.starPhotoView.setImageBitmap(this.starPhotoBitmap);
    this.resultLayout = ((RelativeLayout)findView(R.id.star_photo_result_layout));
    this.retakeView = ((TextView)findView(R.id.star_photo_retake));
    this.retakeView.setOnClickListener(this);
    this.resultPhotoView = ((ImageView)findView(R.id.result_image));
    this.shareLayout = ((LinearLayout)findView(R.id.star_photo_share_layout));
    this.saveButton = ((Button)findView(R.id.save_button));
    this.saveButton.setOnClickListener(this);
    this.saveOnlyButton = ((Button)findView(R.id.star_photo_save_only));
    this.saveOnlyButton.setOnClickListener(this);
    this.shareButton = ((Button)findView(R.id.share_button));
    this.shareButton.setOnClickListener(this);
    this.resultDecorView = ((ImageView)findView(R.id.star_photo_result_decor));
    this.closeButton = ((ImageView)findView(R.id.star_photo_close));
    this.closeButton.setOnClickListener(this);
  }

  @Override
  public void onStart()
  {
    super.onStart();
    registerVideoChatReceiver();
  }

  /**
   * A failed registration leaves receiverState at 0, so the next onStart tries again.
   */
  private void registerVideoChatReceiver()
  {
    if (this.receiverState != 1)
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction("tencent.av.v2q.StartVideoChat");
      filter.addAction("tencent.av.v2q.StopVideoChat");
      try
      {
        registerReceiver(this.videoChatReceiver, filter);
        this.receiverState = 1;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onResume()
  {
    // onPause removes the preview view, so onResume rebuilds it when it is missing, unless the
    // state manager reports state 4; devices on the reuse list keep the previous preview context.
    super.onResume();
    if (this.cameraViewAdded) {
      this.stateMgr.resume();
    }
    if ((findChildView(this.cameraCover, R.id.camera_view) == null) && (this.stateMgr.state.get() != 4))
    {
      if (CameraCompatibleList.contains(CameraCompatibleList.reusePreviewList)) {
        setupCameraUI(true);
      } else {
        setupCameraUI(false);
      }
      this.stateMgr.resume();
      if (QLog.isColorLevel()) {
        QLog.i("StarPhotoShareActivity", 2, "Added camera view.");
      }
    }
    // onPause cleared the capture listener, so it is bound again on each resume.
    if (this.glSurfaceView != null)
    {
      this.glSurfaceView.onResume();
      bindCaptureListener();
    }
  }

  @Override
  protected void onPause()
  {
    // Pauses the state manager, detaches the GL capture listener and removes the preview view so
    // the next onResume recreates it.
    super.onPause();
    this.stateMgr.pause();
    if (this.glSurfaceView != null)
    {
      this.glSurfaceView.onPause();
      this.glSurfaceView.setCaptureListener(null);
    }
    View cameraView = findChildView(this.cameraCover, R.id.camera_view);
    if (cameraView != null) {
      this.cameraCover.removeView(cameraView);
    }
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    try
    {
      // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
      // that case is only logged.
      if (this.receiverState == 1)
      {
        unregisterReceiver(this.videoChatReceiver);
        this.receiverState = 0;
      }
    }
    catch (IllegalArgumentException e)
    {
      if (QLog.isColorLevel()) {
        QLog.i("StarPhotoShareActivity", 2, " already unregisterReceiver" + e);
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    // Releases the transfer handler, observer and state manager, then dismisses and nulls the
    // dialog and progress notifier.
    super.onDestroy();
    this.app.getTransFileController().removeHandle(this.uploadHandler);
    this.app.unRegistObserver(this);
    this.stateMgr.destroy();
    if (this.dialog != null)
    {
      this.dialog.dismiss();
      this.dialog = null;
    }
    if (this.progressNotifier != null)
    {
      this.progressNotifier.hide();
      this.progressNotifier = null;
    }
  }

  /**
   * The old preview context is reused only when no preview view is present, reusePreview is true
   * and the context type matches the view type: TextureView on Ice Cream Sandwich and later,
   * SurfaceView-based CameraPreview before that.
   */
  void setupCameraUI(boolean reusePreview)
  {
    PreviewContext reusedContext = null;
    if ((findChildView(this.cameraCover, R.id.camera_view) == null) && (reusePreview)) {
      reusedContext = this.stateMgr.previewContext;
    }
    View cameraView;
    FrameLayout.LayoutParams layoutParams;
    if (VersionUtils.isIceCreamSandwich())
    {
      CameraTextureView textureView = new CameraTextureView(this);
      if ((reusedContext != null) && (reusedContext instanceof TexturePreviewContext)) {
        textureView.previewContext = ((TexturePreviewContext)reusedContext);
      } else {
        textureView.previewContext = new TexturePreviewContext(this.cameraProxy, this.screenWidth, this.screenHeight);
      }
      this.stateMgr.setPreviewContext(textureView.previewContext);
      layoutParams = new FrameLayout.LayoutParams(-1, -1);
      cameraView = textureView;
    }
    else
    {
      CameraPreview cameraPreview = new CameraPreview(this);
      if ((reusedContext != null) && (reusedContext instanceof SurfacePreviewContext)) {
        cameraPreview.previewContext = ((SurfacePreviewContext)reusedContext);
      } else {
        cameraPreview.previewContext = new SurfacePreviewContext(this.cameraProxy, this.screenWidth, this.screenHeight);
      }
      this.stateMgr.setPreviewContext(cameraPreview.previewContext);
      layoutParams = new FrameLayout.LayoutParams(-1, -1);
      cameraView = cameraPreview;
    }
    // "activity" is the ACTIVITY_SERVICE name; reqGlEsVersion is the GL ES version the device
    // reports.
    ConfigurationInfo configInfo = ((ActivityManager)super.getSystemService("activity")).getDeviceConfigurationInfo();
    boolean supportsGLRender = VideoEnvironment.supportsGLRender();
    if (QLog.isColorLevel()) {
      QLog.d("StarPhotoShareActivity", 2, new StringBuilder().append("setupCameraUI, glVersion=").append(configInfo == null ? "null" : (Object)Integer.valueOf(configInfo.reqGlEsVersion)).append(", support=").append(supportsGLRender).toString());
    }
    // GL rendering needs OpenGL ES 2.0 (0x20000)
    if ((configInfo != null) && (configInfo.reqGlEsVersion >= 131072) && (supportsGLRender))
    {
      // The GL view renders from the state manager's preview context; fast render is enabled only
      // on Jelly Bean and later.
      this.glSurfaceView = ((CameraGLSurfaceView)findView(R.id.camera_gl_view));
      this.glSurfaceView.setVideoContext(this.stateMgr.previewContext);
      this.glSurfaceView.setVisibility(View.VISIBLE);
      if (VersionUtils.isJellyBean()) {
        this.glSurfaceView.enableFastRender = true;
      } else {
        this.glSurfaceView.enableFastRender = false;
      }
      // the raw preview view is shrunk to 1x1 while the GL view renders
      layoutParams.height = 1;
      layoutParams.width = 1;
    }
    else
    {
      // Without GL support the GL view is hidden and the field nulled; onResume, onPause and
      // mergeBitmaps all treat a null glSurfaceView as no GL path.
      this.glSurfaceView = ((CameraGLSurfaceView)findView(R.id.camera_gl_view));
      this.glSurfaceView.setVisibility(View.GONE);
      this.glSurfaceView = null;
    }
    // The fixed id lets findChildView locate this view later; adding it at index 0 puts it beneath
    // the cover's other children.
    cameraView.setId(R.id.camera_view);
    this.cameraCover.addView(cameraView, 0, layoutParams);
    this.cameraCover.setCameraView(cameraView);
    this.cameraViewAdded = true;
  }

  @Override
  protected boolean isDefaultEnabled()
  {
    return false;
  }

  @Override
  public void onClick(View v)
  {
    // Layouts are checked in the order tips, camera, result, and the first visible one picks the
    // report event sent before finishing.
    if (v == this.closeButton)
    {
      if (this.tipsLayout.getVisibility() == View.VISIBLE) {
        ReportController.reportClickEvent(this.app, "dc01440", "", "", "0X80078F8", "0X80078F8", 0, 0, "", "", "", "");
      } else if (this.cameraLayout.getVisibility() == View.VISIBLE) {
        ReportController.reportClickEvent(this.app, "dc01440", "", "", "0X80077F1", "0X80077F1", 0, 0, "", "", "", "");
      } else if (this.resultLayout.getVisibility() == View.VISIBLE) {
        ReportController.reportClickEvent(this.app, "dc01440", "", "", "0X800790C", "0X800790C", 0, 0, "", "", "", "");
      }
      finish();
    }
    else if (v == this.captureButton)
    {
      ReportController.reportClickEvent(this.app, "dc01440", "", "", "0X80077F0", "0X80077F0", 0, 0, "", "", "", "");
      // The capture button stays disabled until retake enables it again, so one press yields one
      // capture.
      this.captureButton.setEnabled(false);
      capturePhoto();
    }
    else if (v == this.retakeView)
    {
      // Retake clears the saved path, upload ids and saved flag, so the next photo is saved and
      // uploaded fresh.
      this.resultLayout.setVisibility(View.INVISIBLE);
      this.cameraLayout.setVisibility(View.VISIBLE);
      this.captureButton.setEnabled(true);
      this.photoPath = null;
      this.uploadedUuid = null;
      this.uploadedTuid = null;
      this.photoSaved = false;
      ReportController.reportClickEvent(this.app, "dc01440", "", "", "0X80077F2", "0X80077F2", 0, 0, "", "", "", "");
    }
    else if ((v != this.saveButton) && (v != this.saveOnlyButton))
    {
      if (v == this.shareButton)
      {
        ReportController.reportClickEvent(this.app, "dc01440", "", "", "0X80077F4", "0X80077F4", 0, 0, "", "", "", "");
        if (!NetworkUtil.isNetworkAvailable(this))
        {
          QQToast.makeText(this, 1, getString(R.string.ar_scan_net_error), 0).show(getTitleBarHeight());
        }
        else if ((!TextUtils.isEmpty(this.uploadedUuid)) && (!TextUtils.isEmpty(this.uploadedTuid)))
        {
          this.shareHelper.share();
        }
        else
        {
          this.progressNotifier.show(0, "\u6b63\u5728\u4e0a\u4f20\u7167\u7247", 0);
          // Any pending timeout is removed before a new 60000 ms one is posted, so only one
          // timeout is pending per upload attempt.
          this.uiHandler.removeCallbacks(this.uploadTimeoutRunnable);
          this.uiHandler.postDelayed(this.uploadTimeoutRunnable, 60000L);
          uploadRawPhoto();
          if (QLog.isColorLevel()) {
            QLog.i("StarPhotoShareActivity", 2, "onClick, uploadRawPhoto");
          }
        }
      }
      else if (v == this.tipsConfirmButton)
      {
        this.tipsLayout.setVisibility(View.GONE);
        this.cameraLayout.setVisibility(View.VISIBLE);
        ReportController.reportClickEvent(this.app, "dc01440", "", "", "0X80078F9", "0X80078F9", 0, 0, "", "", "", "");
      }
    }
    else if (this.photoSaved)
    {
      // The notice is shown only when the notifier is not already showing.
      if (!this.progressNotifier.isShowing()) {
        this.progressNotifier.show(2, "\u4f60\u5df2\u4fdd\u5b58\u8fc7\u8be5\u56fe\u7247", 0);
      }
    }
    else
    {
      // Saving runs on a background thread through SaveTask.
      ThreadManager.post(new SaveTask(this), 8, null, false);
    }
  }

  private void capturePhoto()
  {
    ThreadManager.post(new CapturePhotoTask(this), 8, null, true);
  }

  /**
   * Canvas size comes from the GL view when present, otherwise from the preview view, otherwise
   * 0x0; photoPath must be set before this runs, since the result is written to that file.
   */
  private Bitmap mergeBitmaps(Bitmap photo)
  {
    int height;
    int width;
    if (this.glSurfaceView != null)
    {
      width = this.glSurfaceView.getWidth();
      height = this.glSurfaceView.getHeight();
    }
    else
    {
      View cameraView = findChildView(this.cameraCover, R.id.camera_view);
      if (cameraView != null)
      {
        width = cameraView.getWidth();
        height = cameraView.getHeight();
      }
      else
      {
        height = 0;
        width = 0;
      }
    }
    Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(merged);
    String deviceInfo = Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.SDK_INT;
    // Rotating by 90 degrees yields a new bitmap with width and height swapped; it is then
    // stretched to the canvas like the unrotated photo.
    if (this.rotatePhoto)
    {
      Matrix matrix = new Matrix();
      matrix.postRotate(90.0F);
      photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
    }
    // Photo and overlay are both stretched to the full canvas bounds, with the overlay drawn
    // second so it lies on top.
    BitmapDrawable photoDrawable = new BitmapDrawable(photo);
    photoDrawable.setBounds(0, 0, width, height);
    photoDrawable.draw(canvas);
    BitmapDrawable starDrawable = new BitmapDrawable(this.starPhotoBitmap);
    starDrawable.setBounds(0, 0, width, height);
    starDrawable.draw(canvas);
    // If decoding the logo runs out of memory, the logo is skipped and the merge continues without
    // it.
    Bitmap logoBitmap = null;
    try
    {
      logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.id_photo_logo);
    }
    catch (OutOfMemoryError e)
    {
      if (QLog.isColorLevel()) {
        QLog.i("StarPhotoShareActivity", 2, "decode logo oom");
      }
    }
    if (logoBitmap != null)
    {
      int logoWidth = logoBitmap.getWidth();
      int logoHeight = logoBitmap.getHeight();
      BitmapDrawable logoDrawable = new BitmapDrawable(logoBitmap);
      // logo sits 20px from the bottom-right corner
      logoDrawable.setBounds(width - 20 - logoWidth, height - 20 - logoHeight, width - 20, height - 20);
      logoDrawable.draw(canvas);
    }
    if (QLog.isColorLevel())
    {
      StringBuilder logBuilder = new StringBuilder("mergeBitmaps, ");
      logBuilder.append("star photo width = ").append(width).append(", height = ").append(height);
      QLog.i("StarPhotoShareActivity", 2, logBuilder.toString());
    }
    try
    {
      // A failed write is only printed; the merged bitmap is returned either way.
      ImageUtil.saveBitmap(merged, new File(this.photoPath));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return merged;
  }

  /**
   * Shows resultBitmap and swaps the camera layout for the result layout.
   */
  private void showPhotoResult()
  {
    this.resultPhotoView.setImageBitmap(this.resultBitmap);
    this.resultLayout.setVisibility(View.VISIBLE);
    this.cameraLayout.setVisibility(View.INVISIBLE);
    if (this.allowShare)
    {
      this.shareLayout.setVisibility(View.VISIBLE);
      this.saveOnlyButton.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.saveOnlyButton.setVisibility(View.VISIBLE);
      this.shareLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Dereferences glSurfaceView, so callers must check it is non-null first, as onResume does.
   */
  private void bindCaptureListener()
  {
    this.glSurfaceView.setCaptureListener(new CaptureListener(this));
  }

  public void uploadRawPhoto()
  {
    // When the path is empty or the file is gone, no task is posted and the notifier shows a
    // message instead.
    if ((!TextUtils.isEmpty(this.photoPath)) && (new File(this.photoPath).exists())) {
      ThreadManager.post(new UploadRawPhotoTask(this), 8, null, true);
    } else {
      this.progressNotifier.show(2, "\u7167\u7247\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u62cd", 0);
    }
  }

  private void uploadPhoto()
  {
    // Unlike uploadRawPhoto, a missing file here does nothing and shows no message.
    if ((!TextUtils.isEmpty(this.photoPath)) && (new File(this.photoPath).exists())) {
      ThreadManager.post(new UploadPhotoTask(this), 8, null, true);
    }
  }

  private String getStarPhotoShareUrl(String name, String uuid, String tuid)
  {
    StringBuilder url = new StringBuilder("https://share.example/rp/superstar.html?_bid=2257&_wv=9185&adtag=first_share&");
    // The account must parse as a long or this throws NumberFormatException; the star name is
    // Base64-encoded from its default-charset bytes into the sn parameter.
    url.append("key=").append(PortalUtils.encodeAccount(this.app.getAccount(), Long.valueOf(this.app.getAccount()).longValue())).append("&").append("share_uin=").append(NearbyURLSafeUtil.encode(this.app.getAccount())).append("&").append("uuid=").append(uuid).append("&").append("tuid=").append(tuid).append("&").append("sn=").append(new String(Base64Util.encode(name.getBytes(), 2)));
    if (QLog.isColorLevel()) {
      QLog.d("StarPhotoShareActivity", 2, "getStarPhotoShareUrl:" + url.toString());
    }
    return url.toString();
  }

  @Override
  public void onReceive(int type, boolean isSuccess, Bundle bundle)
  {
    if (QLog.isColorLevel()) {
      QLog.i("StarPhotoShareActivity", 2, "onReceive, " + type + ", " + isSuccess + ", " + bundle);
    }
    // Only type 10 is handled: it reads share_type and share_channel from the bundle, which must
    // be non-null, and hands them to a ShareResultRunnable on the UI thread; other types are
    // ignored.
    switch (type)
    {
    case 10:
    {
      int shareType = bundle.getInt("share_type");
      int shareChannel = bundle.getInt("share_channel");
      if (QLog.isColorLevel()) {
        QLog.i("StarPhotoShareActivity", 2, "onReceive, share_type = " + shareType + ", shareChannel = " + shareChannel);
      }
      runOnUiThread(new ShareResultRunnable(this, shareChannel, shareType));
      break;
    }
    default:
      break;
    }
  }
}
