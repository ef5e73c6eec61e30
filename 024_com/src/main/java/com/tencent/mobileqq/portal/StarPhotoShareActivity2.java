/*
 * Runs a camera screen that overlays a chosen star's photo on the live preview, merges a captured
 * frame with that photo and a logo into one saved image, and lets the user save, upload or share
 * it. onCreate reads device-profile settings, finds the star in the AR map config by the star_id
 * extra, and loads the star photo at once or waits for a resource check with a 30 second timeout.
 * doOnPrepare configures the shared RMVideoStateMgr and a CameraProxy, and onResume adds the
 * preview view through setupCameraUI. onPause removes that view so the next onResume builds it
 * again. Button clicks move between the capture layout and the result panel, and onReceive handles
 * share results. Fields such as photoPath, uploadUuid, uploadTuid and photoSaved are public, are
 * read here, and are reset on retake; the posted tasks are each given this activity.
 */
package com.tencent.mobileqq.portal;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.tencent.mobileqq.armap.config.ARMapConfig;
import com.tencent.mobileqq.armap.config.ARMapConfigManager;
import com.tencent.mobileqq.armap.config.BaseCheckHandler;
import com.tencent.mobileqq.armap.config.StarConfigCheckHander;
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

import unnamed.StarConfigCallback;
import unnamed.ShareResultTask;
import unnamed.MainLooperHandler;
import unnamed.VideoStateListener;
import unnamed.CameraErrorCallback2;
import unnamed.VideoChatReceiver;
import unnamed.SaveImageTask;
import unnamed.UploadTimeoutTask2;
import unnamed.StarTimeoutTask;
import unnamed.MergePhotoTask;
import unnamed.CaptureListener2;
import unnamed.UploadPhotoTask2;

/**
 * 明星合照拍摄与分享页面
 */
public class StarPhotoShareActivity2 extends FlowActivity implements View.OnClickListener, BusinessObserver {
    private static final String TAG = "StarPhotoShareActivity2";
    /**
     * Values for receiverState; registerVideoReceiver and onStop compare against them so the
     * receiver is registered at most once between onStart and onStop.
     */
    private static final int RECEIVER_REGISTERED = 1;
    private static final int RECEIVER_UNREGISTERED = 0;
    /**
     * Static, so it is shared by every instance; onCreate overwrites it from the second field of
     * the hbCfg device-profile string.
     */
    public static int maxPhotoSide = 480;
    // 红包类型
    public int redPacketType;
    // 明星id
    public String starId;
    // 明星照片地址
    public String starPhotoPath;
    public String shareTitle;
    public String shareSummary;
    public String shareContent;
    // 合成的照片地址
    public String photoPath;
    /**
     * Makes save and upload clicks show a notice instead of posting another SaveImageTask; a
     * retake resets it to false, and the share report sends "1" when it is set and "2" otherwise.
     */
    public boolean photoSaved;
    // 合成的照片
    public Bitmap resultBitmap;
    // 明星照片
    Bitmap starBitmap;
    // 是否可分享
    public boolean isPhotoSharable;
    /**
     * The share button uploads first while either of these two ids is empty, and shares directly
     * once both are set; a retake clears both.
     */
    public String uploadUuid;
    public String uploadTuid;
    public String shareUrl;
    // 保存图片按钮
    Button saveButton;
    Button uploadButton;
    // 分享图片按钮
    Button shareButton;
    // 未拍摄时布局
    RelativeLayout photoLayout;
    View photoPanel;
    // 合成的照片
    ImageView resultImageView;
    RelativeLayout resultPanel;
    // 明星图片布局
    ImageView starPhotoView;
    // 重新拍摄的按钮
    public ImageView retakeView;
    TextView retakeText;
    LinearLayout saveButtonLayout;
    // 返回按钮
    Button backButton;
    ImageView backImage;
    public TextView tipView;
    RelativeLayout resultLayout;
    ImageView backIcon;
    public QQAppInterface appInterface;
    public CameraCover cameraCover;
    public CameraGLSurfaceView glSurfaceView;
    // 预览View的宽度
    int previewWidth = 0;
    // 预览View的高度
    int previewHeight = 0;

    public ShareHelper shareHelper;
    /**
     * The state manager comes from getInstance(), so the preview context and camera proxy set on
     * it are seen by any other user of the same instance.
     */
    public RMVideoStateMgr videoStateMgr = RMVideoStateMgr.getInstance();
    boolean useGpuEncode = false;
    Handler cameraHandler = new Handler();
    CameraProxy cameraProxy;
    public int pendingShareType = 0;
    /**
     * Set once setupCameraUI has added a preview, after which onResume resumes the state manager
     * before checking for a preview view.
     */
    boolean cameraAdded;
    public QQProgressNotifier progressNotifier;
    public TransferRequest transferRequest;
    public QQCustomDialog customDialog;
    public StarConfigCheckHander starConfigChecker;
    /**
     * Set from the third hbCfg field; when true, mergeBitmaps rotates the captured frame by 90
     * degrees before drawing it.
     */
    boolean needRotate = false;
    private int receiverState;
    /**
     * Receiver, upload timeout and star timeout are each built with this activity; the two
     * Runnables are posted on mainHandler with delays.
     */
    private BroadcastReceiver videoChatReceiver = new VideoChatReceiver(this);
    public Runnable uploadTimeoutTask = new UploadTimeoutTask2(this);
    public Runnable starTimeoutTask = new StarTimeoutTask(this);

    static {
        try {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "LoadExtractedShortVideoSo :soLoadStatus="
                        + ShortVideoSoLoad.VIDEO_SO_LOAD_STATUS);
            }

            int code = VideoEnvironment.loadSo("AVCodec", null, true);
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "LoadExtractedShortVideoSo :code=" + code);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main Looper, so the timeout Runnables posted here run on the UI thread.
     */
    public Handler mainHandler = new MainLooperHandler(this, Looper.getMainLooper());
    RMViewSTInterface videoStateListener = new VideoStateListener(this);
    CameraExceptionHandler.Callback cameraErrorCallback = new CameraErrorCallback2(this);
    /**
     * Gets a filter for NearbyPeoplePhotoUploadProcessor in onCreate, is added to the transfer
     * controller there, and is removed again in onDestroy.
     */
    TransProcessorHandler transHandler = new TransferHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the device's build fields in one line, only when color-level logging is on.
        if (QLog.isColorLevel()) {
            StringBuilder device = new StringBuilder();
            device.append("DeviceInfo:");
            device.append("PRODUCT=").append(Build.PRODUCT).append("|");
            device.append("MODEL=").append(Build.MODEL).append("|");
            device.append("BOARD=").append(Build.BOARD).append("|");
            device.append("BOOTLOADER=").append(Build.BOOTLOADER).append("|");
            device.append("CPU_ABI=").append(Build.CPU_ABI).append("|");
            device.append("CPU_ABI2=").append(Build.CPU_ABI2).append("|");
            device.append("DEVICE=").append(Build.DEVICE).append("|");
            device.append("DISPLAY=").append(Build.DISPLAY).append("|");
            device.append("FLNGERPRINT=").append(Build.FINGERPRINT).append("|");
            device.append("HARDWARE=").append(Build.HARDWARE).append("|");
            device.append("ID=").append(Build.ID).append("|");
            device.append("MANUFACTURER=").append(Build.MANUFACTURER).append("|");
            device.append("SDK_INT=").append(Build.VERSION.SDK_INT).append("|");
            QLog.i(TAG, 2, device.toString());
        }
        // The hbCfg value has three '|' fields, with default "1|480|0". The first field is not
        // used here, the second becomes maxPhotoSide and the third turns on rotation only when it
        // is "1". For example, "1|640|1" gives 640 and needRotate true.
        String strConfig = DeviceProfileManager.getInstance().getFeatureValue(DeviceProfileManager.DpcNames.hbCfg.name(), "1|480|0");//1|480|0
        if (!TextUtils.isEmpty(strConfig)) {
            String[] modelInfo = strConfig.split("\\|");
            // Any other field count keeps the previous maxPhotoSide (480 at start) and leaves
            // needRotate false.
            if (modelInfo != null && modelInfo.length == 3) {
                try {
                    maxPhotoSide = Integer.parseInt(modelInfo[1]);
                    needRotate = "1".equals(modelInfo[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.autoFinish = false;
        this.keepScreenOn = true;
        this.hideNavigation = false;
        progressNotifier = new QQProgressNotifier(this);

        Intent intent = getIntent();
        starId = intent.getStringExtra("star_id");
        if (TextUtils.isEmpty(starId)) {
            finish();
        }
        // Android requires requestWindowFeature before any content is added, so this and the
        // fullscreen flag come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏信号
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PerfTracer.traceStart("Video_component_onCreate");
        super.onCreate(savedInstanceState);
        PerfTracer.traceEnd("Video_component_onCreate");
        appInterface = (QQAppInterface) getAppRuntime();

        ARMapConfig.ResInfo starRes = null;
        // The manager fetched by id 189 is cast to ARMapConfigManager; its config may be null, and
        // that case leaves starRes null.
        ARMapConfigManager arMapManager = (ARMapConfigManager) appInterface.getManager(189);
        ARMapConfig config = arMapManager.getConfig();
        if (config != null && config.starInfos != null) {
            // Takes the first StarInfo whose StarName equals starId and copies its share title,
            // summary, content and resource info; later entries with the same name are ignored.
            for (ARMapConfig.StarInfo starInfo : config.starInfos) {
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, starInfo.toString());
                }
                if (starId != null && starId.equals(starInfo.StarName)) {
                    shareTitle = starInfo.ShareTitle;
                    shareSummary = starInfo.ShareSummary;
                    shareContent = starInfo.ShareContent;
                    starRes = starInfo.starResInfo;
                    break;
                }
            }
        }
        // With no config, no star list or no matching name, starRes stays null and the activity
        // finishes.
        if (starRes == null) {
            finish();
        } else {
            // checkConfig reports in first whether the star resource is already usable; when it
            // is, second.localPath gives the file to decode.
            Pair<Boolean, BaseCheckHandler.ItemConfig> result = StarConfigCheckHander.checkConfig(starRes);
            if (result.first) {
                starPhotoPath = result.second.localPath;
                // loadStarPhoto dereferences starPhotoView, so this must stay after
                // super.onCreate, once inflateContent has assigned it.
                loadStarPhoto();
            } else {
                // Otherwise a checker is started with StarConfigCallback, a progress notice is
                // shown, and starTimeoutTask is scheduled for 30000 ms. The removeCallbacks call
                // before the post means only one timeout is ever pending.
                starConfigChecker = new StarConfigCheckHander(appInterface);
                starConfigChecker.setCallback(new StarConfigCallback(this));
                starConfigChecker.startCheck(starRes);
                progressNotifier.show(0, "明星正在赶来…", 0);
                mainHandler.removeCallbacks(starTimeoutTask);
                mainHandler.postDelayed(starTimeoutTask, 30000);
            }
        }
        // Registers this activity as a BusinessObserver so onReceive gets callbacks; onDestroy
        // unregisters it.
        appInterface.registObserver(this);
        RedPacketServlet.sendRequest(appInterface, redPacketType);

        transHandler.addFilter(NearbyPeoplePhotoUploadProcessor.class);
        appInterface.getTransFileController().addHandler(transHandler);

        shareHelper = new ShareHelper(this, appInterface, 2, 2);
        ReportController.reportClickEvent(appInterface, "dc01440", "", "", "0X80077EF",
                "0X80077EF", 0, 0, redPacketType + "", "", "", "");
    }

    /**
     * Decodes starPhotoPath into starBitmap, which mergeBitmaps later draws over the captured
     * frame. An empty path does nothing. An OutOfMemoryError is only logged, so starBitmap keeps
     * its earlier value, which is null on the first call, and the view is left unchanged.
     */
    public void loadStarPhoto() {
        if (!TextUtils.isEmpty(starPhotoPath)) {
            try {
                starBitmap = BitmapFactory.decodeFile(starPhotoPath);
            } catch (OutOfMemoryError e) {
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "decode star photo oom", e);
                }
            }
            if (starBitmap != null) {
                starPhotoView.setImageBitmap(starBitmap);
            }
        }
    }

    @Override
    protected void doOnPrepare(Bundle savedInstanceState) {
        super.doOnPrepare(savedInstanceState);
        // Camera mode 1 is used when CameraAbility reports a front camera, and mode 2 otherwise.
        FlowCameraConstant.cameraMode = 1;
        if (!CameraAbility.isFrontCameraAvailable()) {
            FlowCameraConstant.cameraMode = 2;
        }
        FlowCameraConstant.previewScale = 1.0f;
        initVideoEnv(savedInstanceState, false);
        String sv658Config =
                DeviceProfileManager.getSharedInstance().getFeatureValue(
                        DeviceProfileManager.DpcNames.SV658Cfg.name(), null);
        int netType = NetworkUtil.getNetworkType(this);
        videoStateMgr.initConfig((AppInterface) getAppRuntime(), 5,
                sv658Config, false, 0, netType, 2);
        // The result of initState is checked only after the record, flash and pre-encode settings
        // below, so those run even when the activity then finishes.
        boolean result = videoStateMgr.initState(this, FlowCameraMqqAction.getAction(this),
                videoStateListener);

        videoStateMgr.enableVideoRecord(false);

        videoStateMgr.setFlashEnabled(false);
        int sliceCount = 3;
        // The first '|' field of hbCfg2 sets the pre-encode level, with a default of 3. For
        // example, "5|x" gives 5, while a non-numeric first field keeps 3.
        String strConfig = DeviceProfileManager.getInstance().getFeatureValue(DeviceProfileManager.DpcNames.hbCfg2.name(), "3");
        if (!TextUtils.isEmpty(strConfig)) {
            String[] modelInfo = strConfig.split("\\|");
            if (modelInfo != null && modelInfo.length >= 1) {
                try {
                    sliceCount = Integer.parseInt(modelInfo[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        videoStateMgr.setPreEncodeLevel(sliceCount);
        // On a failed initState the activity finishes before the camera proxy is made, so
        // cameraProxy stays null.
        if (!result) {
            super.finish();
            return;
        }

        // The preview size is the display size in pixels; if the resource metrics report a width
        // of zero or less, the default display's metrics are read instead.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        previewWidth = dm.widthPixels;
        previewHeight = dm.heightPixels;
        if (previewWidth <= 0) {
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            previewWidth = dm.widthPixels;
            previewHeight = dm.heightPixels;
        }

        // The proxy, and the exception handler set below, use cameraHandler, which is created
        // without a Looper argument and so is bound to the thread that built the activity.
        cameraProxy = new CameraProxy(this, cameraHandler);

        videoStateMgr.setCameraProxy(cameraProxy);

        cameraProxy.setExceptionHandler(new CameraExceptionHandler(cameraHandler, cameraErrorCallback));
    }

    /**
     * Acts only when state is being restored; a fresh launch leaves HwEnvData and the recorder
     * mode untouched. A duration of 1.5 s becomes 1500 ms, and non-positive values are ignored.
     * useGpuEncode records whether checkCapability(16) was accepted.
     */
    private void initVideoEnv(Bundle savedInstanceState, boolean beauty) {
        if (savedInstanceState != null) {
            HwEnvData.hardEncodeEnable = savedInstanceState.getBoolean("key_video_hard_encode_enable", false);
            float durationS = savedInstanceState.getFloat("key_video_presend_slice_duration", 1.5f);
            if (durationS > 0) {
                HwEnvData.presendSliceDurationMs = (int) (durationS * 1000);
            }
            // canUseLandscape(false) chooses which capability is probed; only the check with 16
            // stores its result, so useGpuEncode stays false on the other branch.
            if (RMVideoStateMgr.canUseLandscape(beauty)) {
                useGpuEncode = videoStateMgr.checkCapability(16);
            } else {
                videoStateMgr.checkCapability(4);
            }
        }
    }

    @Override
    protected void inflateContent(ViewGroup rootView) {
        // Inflates the layout into rootView and starts with the result layout gone and the capture
        // layout visible. Click listeners are attached here to the retake image, the retake text,
        // the save, upload and share buttons, and the back icon.
        getLayoutInflater().inflate(R.layout.star_photo_share_activity, rootView);
        resultLayout = (RelativeLayout) findView(R.id.result_layout);
        resultLayout.setVisibility(View.GONE);
        cameraCover = (CameraCover) findView(R.id.camera_cover);
        photoLayout = (RelativeLayout) findView(R.id.star_photo_layout);
        photoLayout.setVisibility(View.VISIBLE);
        photoPanel = findView(R.id.photo_panel);
        retakeView = (ImageView) findView(R.id.star_photo_retake_img);
        retakeView.setOnClickListener(this);
        tipView = (TextView) findView(R.id.star_photo_tip_tv);
        starPhotoView = (ImageView) findView(R.id.star_photo_view);
        resultPanel = (RelativeLayout) findView(R.id.result_panel);
        retakeText = (TextView) findView(R.id.camera_retake_tv);
        retakeText.setOnClickListener(this);
        resultImageView = (ImageView) findView(R.id.result_image);
        saveButtonLayout = (LinearLayout) findView(R.id.bottom_button_layout);
        saveButton = (Button) findView(R.id.save_button);
        saveButton.setOnClickListener(this);
        uploadButton = (Button) findView(R.id.upload_button);
        uploadButton.setOnClickListener(this);
        shareButton = (Button) findView(R.id.share_button);
        shareButton.setOnClickListener(this);
        backImage = (ImageView) findView(R.id.back_button);
        backIcon = (ImageView) findView(R.id.back_icon);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters the receiver that is registered here, so the two calls must stay
        // paired across each start and stop.
        registerVideoReceiver();
    }

    /**
     * 注册音视频回调，来接收音视频窗口操作
     */
    private void registerVideoReceiver() {
        // receiverState changes only after registerReceiver succeeds, so a registration that
        // throws is tried again on the next onStart.
        if (receiverState != RECEIVER_REGISTERED) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("tencent.av.v2q.StartVideoChat");
            filter.addAction("tencent.av.v2q.StopVideoChat");
            try {
                registerReceiver(videoChatReceiver, filter);
                receiverState = RECEIVER_REGISTERED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When a preview has been added before, the state manager is resumed first; the block
        // below adds a preview only if none is attached and state is not 4.
        if (cameraAdded) {
            videoStateMgr.resume();
        }

        if (findChildView(cameraCover, R.id.camera_view) == null && videoStateMgr.state.get() != 4) {
            // Devices in the reusePreviewList make setupCameraUI reuse the state manager's
            // existing preview context instead of creating a new one.
            if (CameraCompatibleList.contains(CameraCompatibleList.reusePreviewList)) {
                setupCameraUI(true);
            } else {
                setupCameraUI(false);
            }
            videoStateMgr.resume();

            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "Added camera view.");
            }
        }

        // onPause clears the capture listener, so it is attached again on every resume while the
        // GL view is in use.
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
            registerCaptureListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview view is removed on every pause, and that is what makes onResume run
        // setupCameraUI again.
        videoStateMgr.pause();
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
            glSurfaceView.setCaptureListener(null);
        }
        View preview = findChildView(cameraCover, R.id.camera_view);
        if (preview != null) {
            cameraCover.removeView(preview);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is only logged here.
            if (receiverState == RECEIVER_REGISTERED) {
                unregisterReceiver(videoChatReceiver);
                receiverState = RECEIVER_UNREGISTERED;
            }
        } catch (IllegalArgumentException e) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, " already unregisterReceiver" + e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations from onCreate, then tears down the state manager and hides any
        // dialog or progress notice.
        appInterface.getTransFileController().removeHandler(transHandler);
        appInterface.unRegistObserver(this);
        videoStateMgr.destroy();
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (progressNotifier != null) {
            progressNotifier.hide();
            progressNotifier = null;
        }
    }

    /**
     * Builds a camera preview and adds it to cameraCover, using a TextureView-based
     * CameraTextureView when VersionUtils.isIceCreamSandwich() holds and a CameraPreview
     * otherwise. An existing preview context from the state manager is reused only when
     * isNewCamera is true, no preview is attached, and its type matches the chosen view. Otherwise
     * a new context is sized to previewWidth by previewHeight. Either way the context is handed
     * back to the state manager.
     */
    void setupCameraUI(boolean isNewCamera) {
        PreviewContext context = null;
        if (findChildView(cameraCover, R.id.camera_view) == null && isNewCamera) {
            context = videoStateMgr.previewContext;
        }
        FrameLayout.LayoutParams params;
        View preview;
        if (VersionUtils.isIceCreamSandwich()) {
            CameraTextureView cameraTextureView = new CameraTextureView(this);
            if (context != null && context instanceof TexturePreviewContext) {
                cameraTextureView.previewContext = (TexturePreviewContext) context;
            } else {
                cameraTextureView.previewContext = new TexturePreviewContext(cameraProxy, previewWidth, previewHeight);
            }
            videoStateMgr.setPreviewContext(cameraTextureView.previewContext);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            preview = cameraTextureView;
        } else {
            CameraPreview cameraPreview = new CameraPreview(this);
            if (context != null && context instanceof SurfacePreviewContext) {
                cameraPreview.previewContext = (SurfacePreviewContext) context;
            } else {
                cameraPreview.previewContext = new SurfacePreviewContext(cameraProxy, previewWidth, previewHeight);
            }
            videoStateMgr.setPreviewContext(cameraPreview.previewContext);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            preview = cameraPreview;
        }

        ActivityManager manager = (ActivityManager) super.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager.getDeviceConfigurationInfo();
        boolean hasLoadSo = VideoEnvironment.supportsGLRender();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setupCameraUI, glVersion=" + (info == null ? "null" : info.reqGlEsVersion) + ", support=" + hasLoadSo);
        }

        // 0x20000 is OpenGL ES 2.0 in reqGlEsVersion, which keeps the major version in the upper
        // 16 bits. The GL path also needs VideoEnvironment.supportsGLRender(). When both hold, the
        // plain preview view stays in the hierarchy but is shrunk to 1x1 pixel, so only the GL
        // view shows.
        if (info != null && info.reqGlEsVersion >= 0x20000 && hasLoadSo) {
            glSurfaceView = (CameraGLSurfaceView) findView(R.id.camera_gl_view);
            glSurfaceView.setVideoContext(videoStateMgr.previewContext);
            glSurfaceView.setVisibility(View.VISIBLE);
            // Fast rendering is turned on only when VersionUtils.isJellyBean() holds.
            if (VersionUtils.isJellyBean()) {
                glSurfaceView.enableFastRender = true;
            } else {
                glSurfaceView.enableFastRender = false;
            }

            params.height = 1;
            params.width = 1;
        } else {
            // Without GL support the GL view is hidden and the field is set to null, so onResume,
            // onPause and mergeBitmaps fall back to the plain preview view.
            glSurfaceView = (CameraGLSurfaceView) findView(R.id.camera_gl_view);
            glSurfaceView.setVisibility(View.GONE);
            glSurfaceView = null;
        }
        // findChildView looks for this id to detect an attached preview, and index 0 places the
        // preview beneath the other children of the cover.
        preview.setId(R.id.camera_view);
        cameraCover.addView(preview, 0, params);
        cameraCover.setCameraView(preview);
        cameraAdded = true;
    }

    @Override
    protected boolean isDefaultEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Sends a different click report depending on which layout is showing, checking the result
        // layout, then the capture layout, then the result panel, and reporting only for the first
        // that is visible; the activity finishes in every case.
        if (v == backIcon) {
            if (resultLayout.getVisibility() == View.VISIBLE) {
                ReportController.reportClickEvent(appInterface, "dc01440", "", "", "0X80079CC", "0X80079CC", 0, 0, "", "", "", "");
            } else if (photoLayout.getVisibility() == View.VISIBLE) {
                ReportController.reportClickEvent(appInterface, "dc01440", "", "", "0X80079CF", "0X80079CF", 0, 0, "", "", "", "");
            } else if (resultPanel.getVisibility() == View.VISIBLE) {
                ReportController.reportClickEvent(appInterface, "dc01440", "", "", "0X80079D4", "0X80079D4", 0, 0, "", "", "", "");
            }
            finish();
        } else if (v == retakeView) {
            ReportController.reportClickEvent(appInterface, "dc01440", "", "", "0X80079CE", "0X80079CE", 0, 0, "", "", "", "");
            // The retake image stays disabled after starting a merge until the retake text
            // re-enables it, so repeated taps cannot queue more merges.
            retakeView.setEnabled(false);
            startMergeTask();
        } else if (v == retakeText) {
            // Returns to the capture layout and clears the saved path, upload ids and saved flag,
            // so the next share uploads the new photo.
            resultPanel.setVisibility(View.INVISIBLE);
            photoLayout.setVisibility(View.VISIBLE);
            retakeView.setEnabled(true);
            photoPath = null;
            uploadUuid = null;
            uploadTuid = null;
            photoSaved = false;
            ReportController.reportClickEvent(appInterface, "dc01440", "", "", "0X80079D0", "0X80079D0", 0, 0, "", "", "", "");
        } else if (v == saveButton || v == uploadButton) {
            if (photoSaved) {
                // The "already saved" notice is shown only if no progress notice is already on
                // screen.
                if (!progressNotifier.isShowing()) {
                    progressNotifier.show(2, "你已保存过该图片", 0);
                }
            } else {
                ThreadManager.post(new SaveImageTask(this), 8, null, false);
            }
        } else if (v == shareButton) {
            ReportController.reportClickEvent(appInterface, "dc01440", "", "", "0X80079D2",
                    "0X80079D2", 0, 0, photoSaved ? "1" : "2", "", "", "");
            // Without a network connection the click shows a toast and does nothing else.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                QQToast.makeText(this, 1, getString(R.string.ar_scan_net_error), 0)
                        .show(getTitleBarHeight());
                return;
            }
            if (TextUtils.isEmpty(uploadUuid) || TextUtils.isEmpty(uploadTuid)) {
                progressNotifier.show(0, "正在上传照片", 0);
                // Each upload is limited by a 60 second uploadTimeoutTask; removing any pending
                // one first keeps a single timeout per attempt.
                mainHandler.removeCallbacks(uploadTimeoutTask);
                mainHandler.postDelayed(uploadTimeoutTask, 60 * 1000);
                uploadRawPhoto();
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "onClick, uploadRawPhoto");
                }
            } else {
                shareHelper.share();
            }
        } else if (v == backButton) {
            resultLayout.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);
            ReportController.reportClickEvent(appInterface, "dc01440", "", "", "0X80078F9",
                    "0X80078F9", 0, 0, "", "", "", "");
        }
    }

    private void startMergeTask() {
        ThreadManager.post(new MergePhotoTask(this), 8, null, true);
    }

    /**
     * Produces the final photo at the size of the GL view, or of the plain preview when there is
     * no GL view. The canvas is drawn in layers: the captured frame, then the star photo, then the
     * logo. Both full-size layers are stretched to the same width and height. The result is also
     * written to photoPath.
     */
    public Bitmap mergeBitmaps(Bitmap rawBitmap) {
        int width = 0;
        int height = 0;

        if (glSurfaceView != null) {
            width = glSurfaceView.getWidth();
            height = glSurfaceView.getHeight();
        } else {
            View cameraView = findChildView(cameraCover, R.id.camera_view);
            if (cameraView != null) {
                width = cameraView.getWidth();
                height = cameraView.getHeight();
            }
        }

        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        String deviceInfo = Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.SDK_INT;
        // 先画照片
        if (needRotate) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // 获得图片的宽高
            int dstWidth = rawBitmap.getWidth();
            int dstHeight = rawBitmap.getHeight();
            rawBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, dstWidth, dstHeight, matrix, true);
        }

        BitmapDrawable drawable = new BitmapDrawable(rawBitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // 再画明星照片
        drawable = new BitmapDrawable(starBitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // 最后画水印图片
        Bitmap logo = null;
        try {
            logo = BitmapFactory.decodeResource(getResources(), R.drawable.id_photo_logo);
        } catch (OutOfMemoryError e) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "decode logo oom");
            }
        }
        if (logo != null) {
            int logoWidth = logo.getWidth();
            int logoHeight = logo.getHeight();
            drawable = new BitmapDrawable(logo);
            // The logo keeps its own size and sits 20 px in from the right and bottom edges. On a
            // 720x1280 canvas with a 100x40 logo the bounds are (600, 1220, 700, 1260).
            drawable.setBounds(width - 20 - logoWidth, height - 20 - logoHeight,
                    width - 20, height - 20);
            drawable.draw(canvas);
        }

        if (QLog.isColorLevel()) {
            StringBuilder info = new StringBuilder();
            info.append("mergeBitmaps, ");
            info.append("star photo width = ").append(width);
            info.append(", height = ").append(height);
            QLog.i(TAG, 2, info.toString());
        }

        // A failed save is only printed, and the merged bitmap is returned either way.
        try {
            ImageUtil.saveBitmap(merged, new File(photoPath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return merged;
    }

    /**
     * Shows resultBitmap in the result panel and hides the capture layout. When isPhotoSharable is
     * set, the save/share row is shown and the upload button hidden; otherwise the reverse.
     */
    public void updateResultView() {
        resultImageView.setImageBitmap(resultBitmap);
        resultPanel.setVisibility(View.VISIBLE);
        photoLayout.setVisibility(View.INVISIBLE);
        if (isPhotoSharable) {
            saveButtonLayout.setVisibility(View.VISIBLE);
            uploadButton.setVisibility(View.INVISIBLE);
        } else {
            uploadButton.setVisibility(View.VISIBLE);
            saveButtonLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void registerCaptureListener() {
        // Needs glSurfaceView to be non-null; onResume calls this only after checking that.
        glSurfaceView.setCaptureListener(new CaptureListener2(this));
    }

    public void uploadRawPhoto() {
        // An empty photoPath or a file that is not on disk shows a "retake" notice instead of
        // posting UploadPhotoTask2.
        if (TextUtils.isEmpty(photoPath) || !new File(photoPath).exists()) {
            progressNotifier.show(2, "照片不存在，请重拍",
                    0);
        } else {
            ThreadManager.post(new UploadPhotoTask2(this), 8, null, true);
        }
    }

    public void saveRawPhoto() {
        // Unlike uploadRawPhoto, a missing path or file here does nothing and shows no message.
        if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
            ThreadManager.post(new SavePhotoTask(this), 8, null, true);
        }
    }

    /**
     * 拼接明星合照的分享链接
     */
    public String buildShareUrl(String stickerId, String uuid, String tuid) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://share.example/rp/superstar.html?_bid=2257&_wv=9185&adtag=first_share&");
        // Long.valueOf needs the account string to be a decimal number and throws
        // NumberFormatException otherwise. The key is built from both the string and its numeric
        // value.
        builder.append("key=").append(
                PortalUtils.encodeAccount(appInterface.getAccount(), Long.valueOf(appInterface.getAccount()).longValue()));
        builder.append("&").append("share_uin=").append(NearbyURLSafeUtil.encode(appInterface.getAccount()));
        // 加参数
        builder.append("&").append("uuid=").append(uuid);
        builder.append("&").append("tuid=").append(tuid);
        // stickerId is turned into bytes with the platform default charset and Base64-encoded with
        // flag 2 through Base64Util.
        builder.append("&").append("sn=").append(new String(Base64Util.encode(stickerId.getBytes(), 2)));

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getStarPhotoShareUrl:" + builder.toString());
        }

        return builder.toString();
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "onReceive, " + type + ", " + isSuccess + ", " + data);
        }
        // Only type 10, the share result, is handled; its share_type and share_channel are passed
        // to ShareResultTask. runOnUiThread runs that task at once when already on the UI thread
        // and posts it otherwise. Any other type is only logged.
        switch (type) {
            case 10:
                // 分享回调
                int shareType = data.getInt("share_type");
                int shareChannel = data.getInt("share_channel");
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "onReceive, share_type = " + shareType + ", " + "shareChannel = " + shareChannel);
                }
                this.runOnUiThread(new ShareResultTask(this, shareChannel, shareType));
                break;
        }
    }
}
