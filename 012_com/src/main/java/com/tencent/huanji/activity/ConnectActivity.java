/*
 * Runs the pairing screen in two ways: joining a Wi‑Fi network whose SSID arrives with the intent
 * or a saved bundle, or opening the camera and scanning a QR code, with a moving laser line drawn
 * over the scan frame. onCreate reads the intent and registers the UI listener with
 * BussinessEngine. onResume then either connects through the SSID or registers for SurfaceHolder
 * callbacks. Once the surface exists, a delayed task opens the camera, picks a preview size, sets
 * up the native decoder, starts the preview and starts two repeating timers. Many static accessors
 * at the end let the handler, listener, task and dialog classes read and change this activity's
 * private state, which they share with these methods.
 */
package com.tencent.huanji.activity;

import com.tencent.huanji.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.AppConst;
import com.tencent.huanji.Global;
import com.tencent.huanji.Global.PhoneStatus;
import com.tencent.huanji.camera.CameraFrameView;
import com.tencent.huanji.camera.CameraFrameView$ScanAnimationListener;
import com.tencent.huanji.camera.CameraUtil;
import com.tencent.huanji.component.dialog.DialogUtils;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.BussinessEngine$IUiListener;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.Utils;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qbar.QbarNativeImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ConnectExposeTask;
import unnamed.StopEngineTask;
import unnamed.ConnectHandler;
import unnamed.CameraScanHandler;
import unnamed.SurfaceReadyTask;
import unnamed.ConnectResetTask;
import unnamed.CameraStartTask;
import unnamed.QbarReleaseTask;
import unnamed.ConnectUiListener;
import unnamed.TwoBtnCreateApDialog;
import unnamed.TwoBtnConnectFailDialog;
import unnamed.OneBtnExitDialog;
import unnamed.OneBtnFinishDialog;
import unnamed.SurfaceSetupTask;
import unnamed.OldPhoneConnectDialog;

/**
 * Receives camera autofocus and preview-frame callbacks, surface lifecycle callbacks and the
 * scan-rectangle callback from CameraFrameView, so one instance coordinates the camera, the
 * surface and the scan overlay.
 */
public class ConnectActivity extends BaseActivity implements Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback, CameraFrameView$ScanAnimationListener
{
  private CameraFrameView frameView = null;
  private RelativeLayout scanLayout = null;
  private RelativeLayout hintLayout = null;
  private TextView tipText = null;
  private TextView manualHintText = null;
  private ImageView laserImage = null;
  /**
   * Public so that helper tasks can post to it. surfaceCreated uses it to delay camera setup.
   */
  public Handler scanHandler = new CameraScanHandler(this);
  private ProgressBar progressBar;
  private Camera camera = null;
  private Camera.Parameters cameraParams;
  /**
   * Queue for messages that update the UI. onDestroy removes any pending messages with what 2 from
   * it.
   */
  private Handler uiHandler = new ConnectHandler(this);
  /**
   * Connection state code, written from outside through setState. confirmExit and showRescanDialog
   * read it, and its meaning differs between phone types.
   */
  private int state;
  private SurfaceHolder surfaceHolder = null;
  private SurfaceView surfaceView = null;
  /**
   * Holds the most recent frame delivered to onPreviewFrame. It is public so that other classes
   * can read the bytes.
   */
  public byte[] previewData;
  public byte[] pendingFrame;
  public byte[] lastFrame;
  public String pendingData;
  private boolean cameraAvailable = false; // 摄像头是否可用
  private boolean qrEnabled = false; // 是否开启了二维码解码
  private String ssid = null;
  private String netStatus = null;
  /**
   * One-shot guard for the hotspot-failure dialog. It is reset only through setDialogShown.
   */
  private boolean dialogShown = false;
  /**
   * True when a non-empty SSID came with the intent, so onResume joins the network instead of
   * opening the camera.
   */
  private boolean fromSsid = false;
  /**
   * Makes connectBySsid run only once until setSsidHandled clears it again.
   */
  private boolean ssidHandled;
  private String pendingSsid;
  /**
   * Set to this activity in onCreate and exposed through getPreviewCallback, so other classes can
   * register this instance for frames.
   */
  private Camera.PreviewCallback previewCallback;
  private String pendingName = "";
  private Timer focusTimer;
  private TimerTask focusTask;
  private Timer frameTimer;
  private TimerTask frameTask;
  private boolean ready;
  private String phoneName;
  /**
   * Single-thread executor created in onCreate and shut down in onDestroy. Tasks submitted to it
   * run one at a time, in order.
   */
  private ExecutorService executor;
  private Animation laserAnimation;
  private Dialog dialog;
  private int sendCount;
  private boolean resultPending;
  private int failCount;
  private int phoneType;
  private Context context = null;
  private boolean laserStarted = false;
  private boolean previewReady = false;
  private boolean surfaceReady = false;
  private View loadingView;
  /**
   * Screen size in pixels from initViews. startPreview uses height over width as the target
   * preview aspect ratio.
   */
  private int screenWidth;
  private int screenHeight;
  private int cameraId; // 摄像头ID
  private int displayOrientation; // Camera.setDisplayOrientation中的参数
  private int previewWidth;
  private int previewHeight;
  /**
   * Counters that only the static accessors change or read. The increment accessors return the
   * value held before the increment.
   */
  private int scanCount;
  private int retryCount = 0;
  private BussinessEngine$IUiListener uiListener = new ConnectUiListener(this);

  public void onCreate(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGnj1LHH95imjuwBJNpoT1opeh6KyAmFYg");
      super.onCreate(savedInstanceState);
      // When the extra is missing, phoneType defaults to 2, the value that selects the camera
      // scanning path in onResume.
      this.phoneType = getIntent().getIntExtra("phone_type_key", 2);
      this.ssid = getIntent().getStringExtra("ssid");
      this.netStatus = getIntent().getStringExtra("netStatus");
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      BussinessEngine.getInstance().setUiCallback(this.uiListener);
      // An empty SSID string counts as absent, so only a non-empty value switches the screen to
      // direct connection.
      if ((this.ssid != null) && (this.ssid.length() > 0))
      {
          this.fromSsid = true;
      }
      this.context = this;
      setContentView(R.layout.huanji_connect);
      this.surfaceReady = false;
      this.previewCallback = this;
      // The executor must exist before any helper uses getExecutor. onDestroy relies on it being
      // non-null when it calls shutdown.
      this.executor = Executors.newFixedThreadPool(1);
      initViews();
      // Runs ConnectExposeTask off the main thread through TemporaryThreadManager.
      TemporaryThreadManager.getInstance().start(new ConnectExposeTask(this));

      // A netStatus that is not a number is ignored. Server index 1 also marks loading and the
      // channel as done.
      if ((this.netStatus != null) && (this.netStatus.length() > 0))
      {
          try {
              Global.serverIndex = Integer.valueOf(this.netStatus);
              if (Global.serverIndex == 1) {
                  Global.loadingDone = true;
                  Global.channelLoaded = true;
              }
          } catch (NumberFormatException e) {
              e.printStackTrace();
          }
      }
  }

  protected void onResume()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGpf0phvDy3RAlt9YdwG39ZA==");
      super.onResume();
      // An SSID from the intent takes priority over phone type. Because connectBySsid is guarded
      // by ssidHandled, resuming again does not reconnect.
      if (this.fromSsid) {
          if (this.scanLayout != null) {
              this.scanLayout.setVisibility(View.VISIBLE);
              connectBySsid(this.ssid);
          }
      }
      else if (this.phoneType == 2) {
          this.surfaceView = ((SurfaceView) findViewById(R.id.hj_surface));
          if (this.scanLayout != null) {
              this.scanLayout.setVisibility(View.GONE);
          }
          if (this.hintLayout != null) {
              this.hintLayout.setVisibility(View.VISIBLE);
          }
          if ((this.surfaceView != null) && (!this.surfaceReady)) {
              this.surfaceView.setVisibility(View.VISIBLE);
              this.surfaceHolder = this.surfaceView.getHolder();
              this.surfaceHolder.addCallback(this);
              // Type 3 is SURFACE_TYPE_PUSH_BUFFERS, the surface type older Android versions
              // needed for a camera preview.
              this.surfaceHolder.setType(3);
          }

      }
  }

  public void onStart()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGsYupPnxhYtIcLBv2FlddJA==");
      super.onStart();
  }

  public void onStop()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGdKAx6VXC03nMUbHKrspFDQ==");
      super.onStop();
  }

  @Override
  public int getPageId()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG3aHmdSbFg/eprD1XSGc8MgJF5yUg997X");
      // Page ID for reporting: 2002 when Global reports NEW_PHONE, otherwise 2010.
      return Global.getPhoneStatus() == PhoneStatus.NEW_PHONE ? 2002 : 2010;
  }

  public void onDestroy()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGE3/eQwQ0BDWqgjzTnhx1Rw==");
      super.onDestroy();
      // Clears the engine's UI callback first, so later engine events are not delivered to this
      // destroyed activity.
      BussinessEngine.getInstance().setUiCallback((BussinessEngine$IUiListener) null);
      this.uiHandler.removeMessages(2);
      // shutdown stops new submissions but lets tasks already queued finish.
      this.executor.shutdown();
      // Only the camera path registered surface callbacks and set up the native decoder, so only
      // that path removes the callback and runs QbarReleaseTask in the background.
      if (this.phoneType == 2) {
          if (this.surfaceHolder != null) {
              this.surfaceHolder.removeCallback(this);
          }
          TemporaryThreadManager.getInstance().start(new QbarReleaseTask(this));
          this.surfaceView = null;
      }
      // A dialog still showing when the activity is destroyed would leak its window, so it is
      // dismissed here.
      if ((this.dialog != null) && (this.dialog.isShowing()))
      {
          this.dialog.dismiss();
      }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGE65jVlDaoluszVPnUuKETM2jHu7ZxPfTnivA/P4xVL0=");
    // On Back for phone type 2, sets result code 0 (RESULT_CANCELED) with dataInfo=false for the
    // caller. It still passes the key to super, so the usual Back handling continues.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.phoneType == 2))
    {
      Intent intent = new Intent();
      intent.putExtra("dataInfo", false);
        setResult(0, intent);
    }
    return super.onKeyDown(keyCode, event);
  }

  private void initViews()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGwoFjieGlBwBRsguSPzIqSJ4ct8A6ZKjZ");
    DisplayMetrics dm = getResources().getDisplayMetrics();
    this.screenWidth = dm.widthPixels;
    this.screenHeight = dm.heightPixels;
    setLeftText(R.string.huanji_back);
    setTitle(getString(R.string.huanji_app_name));
    this.loadingView = findViewById(R.id.hj_loading);
    this.frameView = ((CameraFrameView)findViewById(R.id.hj_frame));
    this.frameView.setScanAnimationListener(this);
    this.scanLayout = ((RelativeLayout)findViewById(R.id.hj_scan_layout));
    this.hintLayout = ((RelativeLayout)findViewById(R.id.hj_hint_layout));
    this.tipText = ((TextView)findViewById(R.id.hj_tip));
    this.manualHintText = ((TextView)findViewById(R.id.hj_manual_hint));
    this.laserImage = ((ImageView)findViewById(R.id.hj_laser));
    this.progressBar = ((ProgressBar)findViewById(R.id.hj_progress));
    // findCameraId needs the camera-info API from API 9. On older devices cameraId stays 0, and
    // startPreview uses it only to compute display orientation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      this.cameraId = CameraUtil.findCameraId(2);
    }
    this.displayOrientation = 0;
    // Clears frame buffers left from an earlier run so no stale frame is used.
    this.pendingFrame = null;
    this.lastFrame = null;
    BussinessEngine.getInstance().checkWifiConnection();
  }

  private void connectBySsid(String ssid)
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG2/QXZtAq9vP6iaIOeBm8Nm3OtrR3I4hfsXwDrVUBU8E=");
      // Runs at most once per ssidHandled cycle. It reports the recognition event, registers the
      // listener again in case it was cleared, passes the SSID to the engine, and then calls
      // onSessionCreated on the listener directly instead of waiting for an engine event.
      if (!this.ssidHandled) {
          this.ssidHandled = true;
          BeaconReport.report("OldPhone_Recognized_QrCode");
          this.ssid = ssid;
          BussinessEngine.getInstance().setUiCallback(this.uiListener);
          BussinessEngine.getInstance().setWifiSsid(this.ssid);
          this.uiListener.onSessionCreated(this.ssid);
      }
  }

  private void goToSelectItems()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGP+STRAx+C5FtVGbMQD8cNXoh/PAwahy74jz8KwvouNmt0H+gqbGEwQ==");
      // Always passes phone type 2 together with the name stored through setPhoneName. finish
      // removes this screen, so Back from the next screen skips it.
      Intent selectItemsIntent = new Intent(this, SelectItemsActivity.class);
      selectItemsIntent.putExtra("phone_type_key", 2);
      selectItemsIntent.putExtra("phone_name_key", this.phoneName);
      startActivity(selectItemsIntent);
      finish();
  }

  private void showCreateHotspotFailDialog() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+Cc5YVe1HqVIGbOH5UbbRuN+LsIarWCOlUc=");
      // Guarded by dialogShown so repeated hotspot failures show only one dialog until
      // setDialogShown(false) is called.
      if (!this.dialogShown) {
          this.dialogShown = true;
          AppConst.TwoBtnDialogInfo dialogInfo = new TwoBtnCreateApDialog(this);
          dialogInfo.leftButtonText = "取消";
          dialogInfo.rightButtonText = "重新创建";
          dialogInfo.showTitle = false;
          dialogInfo.message = "创建手机热点失败，是否重新创建？";
          dialogInfo.cancelable = true;
          DialogUtils.showTwoButtonDialog(this, dialogInfo);
      }
  }

  private void showRescanDialog()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+CfLA7jn965fdzZRK6tpLwGg");
      // The current state is passed to the dialog's callback object when the dialog is built, so a
      // later change to state does not affect this dialog.
      AppConst.TwoBtnDialogInfo dialogInfo = new TwoBtnConnectFailDialog(this, this.state);
      dialogInfo.leftButtonText = "取消";
      dialogInfo.rightButtonText = "重新扫描";
      dialogInfo.showTitle = false;
      // The message depends on whether the attempt started from a given SSID or from a scan.
      if (this.fromSsid) {
          dialogInfo.message = "连接新手机失败，是否重新扫描？";
      }
      else {
          dialogInfo.message = "连接已中断，是否重新扫描？";
      }
      dialogInfo.cancelable = true;
      DialogUtils.showTwoButtonDialog(this, dialogInfo);
  }

  private void showNoSpaceDialog()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGgN+knr9X+58EQJj/JbHx7xxgcENgJC/s1Gsq2LMXdE8=");
      AppConst.OneBtnDialogInfo oneBtnDialogInfo = new OneBtnExitDialog(this);
      oneBtnDialogInfo.message = "\u65B0\u624b\u673A\u7A7A\u95F4\u4E0D\u8DB3\uFF0C\u8BF7\u51CF\u5C11\u4F20\u8F93\u7684\u5185\u5BB9";
      oneBtnDialogInfo.buttonText = getString(R.string.enter);
      oneBtnDialogInfo.cancelable = true;
      DialogUtils.showOneButtonDialog(this, oneBtnDialogInfo);
  }

  private void showOneButtonDialog(String paramString)
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGs3kIimLN/hN8CfT7pBP+VPITBuKsTcMSIAL6jODMV9YuwhqtYI6VRw==");
      AppConst.OneBtnDialogInfo oneBtnDialogInfo = new OneBtnFinishDialog(this);
      oneBtnDialogInfo.message = paramString;
      oneBtnDialogInfo.buttonText = getString(R.string.enter);
      oneBtnDialogInfo.cancelable = true;
      oneBtnDialogInfo.showTitle = false;
      DialogUtils.showOneButtonDialog(this, oneBtnDialogInfo);
  }

  private void retryConnect()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGV+dyVWc0TwuDaUD4oK1tGj6Fq0lrhHcT");
      // Counts each retry in both sendCount and failCount, then repeats the same session-created
      // step with the current SSID. A null ssid is passed through unchanged.
      this.sendCount += 1;
      this.failCount += 1;
      this.uiListener.onSessionCreated(this.ssid);
  }

  private void postUiUpdate()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGV+dyVWc0TwteqrsTrF0M9fMjNRl3z0OanivA/P4xVL0=");

      // Posts to the main handler, so callers on any thread can request the surface setup safely.
      HandlerUtils.getMainHandler().post(new SurfaceSetupTask(this));
  }

  @Override
  protected boolean exitActivity()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGU9PPptSovjyhJPk9AsQpaw==");
      // Always returns true after confirmExit, which shows a dialog or finishes the activity.
      confirmExit();
      return true;
  }

  // 退出的时候是否确认退出
  private void confirmExit()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGTiqfl37GW4uCjdi7Co1WVQ==");
      // Asks for confirmation only in these states: 2 or 7 for phone type 1, and 6 or 3 for phone
      // type 2. In every other case the engine is stopped on a background thread and the screen
      // closes at once.
      if (((this.phoneType == 1) && ((this.state == 2) || (this.state == 7))) || ((this.phoneType == 2) && ((this.state == 6) || (this.state == 3)))) {
          AppConst.TwoBtnDialogInfo dialogInfo = new OldPhoneConnectDialog(this);
          dialogInfo.leftButtonText = "取消";
          dialogInfo.rightButtonText = "退出";
          dialogInfo.message = "退出将会断开连接，确定要退出吗？";
          dialogInfo.cancelable = true;
          DialogUtils.showTwoButtonDialog(this, dialogInfo);
      } else {
          TemporaryThreadManager.getInstance().start(new StopEngineTask(this));
          finish();
      }
  }

  private void startLaserAnimation(Rect rect)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGx3TOOeMvIrt//EjcPBXyvQeVVm6Vd5ijLsIarWCOlUc=");
      // Without a working camera the laser is not shown. updateHintLayout shows the unavailable
      // message instead.
      if (this.cameraAvailable) {
          this.laserImage.clearAnimation();
          // The laser is as wide as the scan rect, wraps its content height (-2) and is centred
          // horizontally (rule 14).
          android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(rect.width(), -2);
          params.addRule(14);
          this.laserImage.setVisibility(View.VISIBLE);
          this.laserImage.setLayoutParams(params);
          int dp = CameraFrameView.dpToPx(this, 14.0f);
          // Moves vertically from the rect's top to 14 dp above its bottom. For example, with top
          // 300, bottom 900 and 14 dp equal to 42 px, it moves from y 300 to 858 over 3 s,
          // repeating forever (count -1) from the top each time (mode 1, RESTART).
          this.laserAnimation = new TranslateAnimation(0.0f, 0.0f, rect.top, rect.bottom - dp);
          this.laserAnimation.setDuration(3000);
          this.laserAnimation.setRepeatMode(1);
          this.laserAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
          this.laserAnimation.setRepeatCount(-1);
          this.laserImage.setAnimation(this.laserAnimation);
          this.laserAnimation.startNow();
      }
  }

  private void updateHintLayout(Rect rect)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGLXHCkuy4SOp7Q2OPEpA+bAS9TPSGeXQg");
      // A null rect changes nothing. Both branches place the tip 20 dp below the scan rect.
      if (rect != null) {
          // With no camera, the manual hint is also shown, 44 dp below the rect, which is 24 dp
          // under the tip.
          if (!this.cameraAvailable) {
              XLog.d("BussinessEngine-ConnectActivity", "camera disable");
              android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams)this.tipText.getLayoutParams();
              lp.setMargins(0, rect.bottom + CameraFrameView.dpToPx(this.context, 20.0f), 0, 0);
              this.tipText.setLayoutParams(lp);
              this.tipText.setVisibility(View.VISIBLE);
              this.tipText.setText(getString(R.string.hj_camera_unavailable));
              lp = (android.widget.RelativeLayout.LayoutParams)this.manualHintText.getLayoutParams();
              lp.setMargins(0, rect.bottom + CameraFrameView.dpToPx(this.context, 44.0f), 0, 0);
              this.manualHintText.setLayoutParams(lp);
              this.manualHintText.setVisibility(View.VISIBLE);
          } else {
              this.manualHintText.setVisibility(View.GONE);
              this.tipText.setVisibility(View.VISIBLE);
              android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams)this.tipText.getLayoutParams();
              lp.setMargins(0, rect.bottom + CameraFrameView.dpToPx(this.context, 20.0f), 0, 0);
              this.tipText.setLayoutParams(lp);
              this.tipText.setText(getString(R.string.hj_scan_tip));
          }
      }
  }

  /**
   * Autofocus results are ignored. Focusing is only triggered, through requestAutoFocus.
   */
  public void onAutoFocus(boolean success, Camera camera)
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGsstpSY5MP3O55GfdzlGztHI4FaNL5h77G/dD/kMiJ9g=");
  }

  public void onPreviewFrame(byte[] data, Camera camera)
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGCcrxWJ6+wvw+qeRSH5c7TUTu+x4FpcWDG/dD/kMiJ9g=");
      // Keeps only a reference to the newest buffer. startPreview registers a one-shot callback,
      // so each further frame needs a new registration.
      this.previewData = data;
  }

  public void surfaceCreated(SurfaceHolder holder)
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGD39RuurEVu0iD6+zF+U9Rr6AeG2oybi/xFMuTNQduQk=");
      XLog.d("BussinessEngine-ConnectActivity", "surfaceCreated");
      // Runs only for the camera path, and only once per surface lifetime, because surfaceReady is
      // cleared again in surfaceDestroyed.
      if ((!this.surfaceReady) && (this.phoneType == 2)) {
          this.surfaceReady = true;
          android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
          this.frameView.setLayoutParams(params);
          // The rest of the camera work is delayed 150 ms on scanHandler through SurfaceReadyTask,
          // which receives the holder, after the frame view has been stretched to fill its parent.
          this.scanHandler.postDelayed(new SurfaceReadyTask(this, holder), 150L);
      }
  }

  private void setupCamera(SurfaceHolder holder)
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGiJiO+pWV7U/fiT6WmahXkaI+I7xf6F5YLnG2Qkf/STM=");
      XLog.d("BussinessEngine-ConnectActivity", "setCamera");
      openCamera(holder);
      // qrEnabled is cleared before startPreview so it reflects only this setup's decoder result.
      this.qrEnabled = false;
      startPreview();
      // previewReady must be true before onScanRectChanged runs, because that method ignores calls
      // until then. A rect the frame view already reported is therefore replayed here.
      this.previewReady = true;
      if (this.frameView != null) {
          Rect rect = this.frameView.getScanRect();
          if (rect != null) {
              XLog.d("BussinessEngine-ConnectActivity", "start laser animation");
              onScanRectChanged(rect);
          }
      }
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGD39RuurEVu1g7DiyOwcOsr6AeG2oybi/i5xRYhPuDOjKzb+HBKteLjek9CUA2W9D");
      XLog.d("BussinessEngine-ConnectActivity", "surfaceChanged");
  }

  // 开始预览
  private void startPreview()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGiJiO+pWV7U9mOfhL6PcgPJ4rwPz+MVS9");
      if (this.camera != null) {
          try
          {
              // If orientation cannot be computed, returns before any parameters are set, so no
              // preview or timers start.
              this.displayOrientation = CameraUtil.getDisplayOrientation(this, this.cameraId, this.camera);
          }
          catch (Exception e)
          {
              e.printStackTrace();
              return;
          }
          // setDisplayOrientation exists from API 8. Any failure is only logged, and the preview
          // then starts with the default orientation.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
              try {
                  this.camera.setDisplayOrientation(this.displayOrientation);
              }
              catch (Throwable e) {
                  e.printStackTrace();
              }
          }
          this.cameraParams = this.camera.getParameters();
          List<Camera.Size> sizes = this.cameraParams.getSupportedPreviewSizes();
          // A camera that reports no preview sizes gets no parameters, no preview and no timers.
          if ((sizes != null) && (sizes.size() > 0)) {
              this.previewWidth = sizes.get(0).width;
              this.previewHeight = sizes.get(0).height;
              // 选择宽高比最接近屏幕高宽比的预览尺寸
              for (int cntSize = 1; cntSize < sizes.size(); cntSize++) {
                  double fdlta0 = Math.abs((double) this.previewWidth / this.previewHeight - (double) this.screenHeight / this.screenWidth);
                  double fdlta1 = Math.abs((double) sizes.get(cntSize).width / sizes.get(cntSize).height - (double) this.screenHeight / this.screenWidth);
                  if (fdlta0 >= fdlta1) {
                      this.previewWidth = sizes.get(cntSize).width;
                      this.previewHeight = sizes.get(cntSize).height;
                  }
              }
              // Zooms in by 15% of the remaining zoom range, rounded down. For example, current 0
              // and max 30 give 0 + (int) 4.5 = 4.
              if (this.cameraParams.isZoomSupported()) {
                  int curzoom = this.cameraParams.getZoom();
                  int orizoom = this.cameraParams.getMaxZoom() - this.cameraParams.getZoom();
                  this.cameraParams.setZoom(curzoom + (int)(orizoom * 0.15D));
              }

              this.cameraParams.setPreviewSize(this.previewWidth, this.previewHeight);
              // A non-negative return from this native setup call enables QR decoding, which
              // isQrEnabled reports.
              int ret = QbarNativeImpl.a(2, 0, 0, "ANY", "UTF-8");
              if (ret >= 0) {
                  this.qrEnabled = true;
              }
              int[] args = new int[2];
              args[0] = 2;
              args[1] = 0;
              QbarNativeImpl.a(args, args.length);
              QbarNativeImpl.a();
              // Parameters are applied before the preview starts. The one-shot callback delivers
              // only the first frame to onPreviewFrame.
              this.camera.setParameters(this.cameraParams);
              this.camera.setOneShotPreviewCallback(this);
              try {
                  // Uses the surfaceHolder field, not the holder passed to openCamera. A failure
                  // is only logged and the preview still starts.
                  this.camera.setPreviewDisplay(this.surfaceHolder);
              }
              catch (IOException e) {
                  e.printStackTrace();
              }
              this.camera.startPreview();
              // Both timers start only after startPreview, so their tasks find a running camera.
              startFocusTimer();
              startFrameTimer();
          }

      }
  }

  private void openCamera(SurfaceHolder holder)
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGLXHCkuy4SOqpltC8rr3v2XqAZT1qA2c6sjdcQIKi/qI=");
      // An existing camera is reused. A new one is opened with Camera.open(), which takes the
      // first back-facing camera and returns null when there is none.
      if (this.camera == null) {
          try
          {
              XLog.d("BussinessEngine-ConnectActivity", "open camera");
              this.camera = Camera.open();
              if (this.camera != null)
                  this.camera.setPreviewDisplay(holder);
          }
          catch (IOException e) {
              // A failure to attach the surface keeps the open camera, so cameraAvailable still
              // becomes true.
              e.printStackTrace();
          } catch (RuntimeException e) {
              e.printStackTrace();
              this.camera = null;
              checkCameraAndReport();
              return;
          }
      }
      if (this.camera != null) {
          this.cameraAvailable = true;
      }
  }

  public void surfaceDestroyed(SurfaceHolder holder)
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGD39RuurEVu3c6pN8d0xg6p4AJxLKtJZWpZjSMm9cGtKeK8D8/jFUvQ==");
      XLog.d("BussinessEngine-ConnectActivity", "surfaceDestroyed");
      // Both timers and tasks are cancelled and nulled, so the start methods create fresh ones for
      // the next surface. A task already running still completes.
      if (this.focusTimer != null) {
          this.focusTimer.cancel();
          this.focusTimer = null;
      }
      if (this.focusTask != null) {
          this.focusTask.cancel();
          this.focusTask = null;
      }
      if (this.frameTimer != null) {
          this.frameTimer.cancel();
          this.frameTimer = null;
      }
      if (this.frameTask != null) {
          this.frameTask.cancel();
          this.frameTask = null;
      }
      TemporaryThreadManager.getInstance().start(new ConnectResetTask(this));
      // Clearing these three flags lets the next surfaceCreated run setup and the laser animation
      // again.
      this.surfaceReady = false;
      this.previewReady = false;
      this.laserStarted = false;
  }

  private void releaseCamera()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGZYoQoDMCRKKvFNDGRIuw6Z4rwPz+MVS9");
      if (this.camera != null) {
          try {
              // The preview callback is removed before stopping and releasing, so no frame arrives
              // for a released camera. The field becomes null only if every step succeeds.
              this.camera.setPreviewCallback(null);
              this.camera.stopPreview();
              this.camera.release();
              this.camera = null;
          } catch (Throwable e) {
              e.printStackTrace();
          }
      }

  }

  public void requestAutoFocus()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGC1AU4kuSMBSWbpXNxwaItw==");
      try {
          // autoFocus throws when the preview is not running. That exception is logged and
          // swallowed, and the outcome goes to the empty onAutoFocus.
          if (this.camera != null)
              this.camera.autoFocus(this);
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  public void startFocusTimer()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGPCYgkotrNz9QgSyhpbZ1+g==");
      // Runs ConnectTimeoutTask on its own non-daemon timer thread, first after 100 ms and then
      // every 2.5 s. The field holds a single timer, so call this only after surfaceDestroyed has
      // cancelled the previous one.
      this.focusTimer = new Timer(false);
      this.focusTask = new ConnectTimeoutTask(this);
      this.focusTimer.schedule(this.focusTask, 100L, 2500L);
  }

  public void startFrameTimer()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG+14FqTOQr2qXqRqNJ/i6IA==");
      this.frameTimer = new Timer(false);
      this.frameTask = new CameraStartTask(this);
      // CameraStartTask runs first after 800 ms, then every 200 ms (five times per second), until
      // surfaceDestroyed cancels it.
      this.frameTimer.schedule(this.frameTask, 800L, 200L);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGMK3TYRxKZ52E17KhaqL0Rr1vuBmu4PEQMEwEimw0S5N6GgNdoDbX3g==");
      // Only request code 1 is handled, and it clears resultPending. Other results are ignored.
      if (requestCode == 1) {
          this.resultPending = false;
      }
  }

  // 停止扫描并显示加载状态
  private void showLoadingState() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGvmxbwB5YyN3py4EdkKnTt54rwPz+MVS9");
      // The camera is released before the overlay switches to the connecting text, progress
      // spinner and loading frame. invalidate forces the frame view to redraw in its loading
      // state.
      releaseCamera();
      this.laserImage.clearAnimation();
      this.laserImage.setVisibility(View.GONE);
      this.tipText.setText(getString(R.string.hj_connecting));
      this.progressBar.setVisibility(View.VISIBLE);
      this.frameView.setIsLoading(true);
      this.frameView.invalidate();
  }


  public void restoreFromBundle(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+Cc05TctlnFCIRWwHOv9CRjt");
    String dataInfo = savedInstanceState.getString("dataInfo");
    // A missing or empty dataInfo closes the screen.
    if (TextUtils.isEmpty(dataInfo)) {
        finish();
    } else {
        HashMap paramsMap = Utils.parseQueryParams(dataInfo);
        // When an ssid is present, the screen switches to loading and connects. netStatus is then
        // parsed as in onCreate, where a value of 1 also sets both loading flags. Without an ssid,
        // a one-button dialog reports an unrecognised code.
        if (paramsMap.containsKey("ssid")) {
            showLoadingState();
            connectBySsid((String)paramsMap.get("ssid"));
            if (paramsMap.containsKey("netStatus")) {
                try {
                    Global.serverIndex = Integer.valueOf((String)paramsMap.get("netStatus"));
                    if (Global.serverIndex == 1) {
                        Global.loadingDone = true;
                        Global.channelLoaded = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }else {
            showOneButtonDialog(getString(R.string.hj_qr_unknown));
        }
    }
  }

  /** 检查设备是否有摄像头、用户是否禁止了摄像头 */
  private void checkCameraAndReport()
  {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGC9u4E0FbZ+JvHwh+cz5P6BlT5Y6KeEmanivA/P4xVL0=");
    // Whether the device has a camera and whether the CAMERA permission is granted
    // (PERMISSION_GRANTED is 0) are passed to ToastTask on the UI thread, and the activity then
    // finishes.
    boolean hasCamera = getPackageManager().hasSystemFeature("android.hardware.camera");//设备是否有摄像头
    int permission = checkCallingOrSelfPermission("android.permission.CAMERA"); //返回的是一个整数进行判断
    runOnUiThread(new ToastTask(this, hasCamera, permission));
    finish();
  }

  @Override
  public void onScanRectChanged(Rect rect)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGsYupPnxhYtJY965XwzRGsAeVVm6Vd5ijLsIarWCOlUc=");
      // Acts once per surface lifetime, and only after setupCamera has set previewReady.
      // updateHintLayout handles a null rect itself, so only the animation needs the null check.
      if ((this.previewReady) && (!this.laserStarted)) {
          XLog.d("BussinessEngine-ConnectActivity", "onStartAnimation");
          updateHintLayout(rect);
          this.laserStarted = true;

          if (rect != null)
              startLaserAnimation(rect);
      }
  }

    public static int getPhoneType(ConnectActivity connectActivity) {
        return connectActivity.phoneType;
    }

    /**
     * Static setters like this return the value just stored, so callers can use the assignment as
     * an expression.
     */
    public static int setState(ConnectActivity connectActivity, int value) {
        connectActivity.state=value;
        return value;
    }

    public static Camera.PreviewCallback getPreviewCallback(ConnectActivity connectActivity) {
        return connectActivity.previewCallback;
    }

    public static Camera getCamera(ConnectActivity connectActivity) {
        return connectActivity.camera;
    }

    public static Handler getUiHandler(ConnectActivity connectActivity) {
        return connectActivity.uiHandler;
    }

    public static SurfaceHolder getSurfaceHolder(ConnectActivity connectActivity) {
        return connectActivity.surfaceHolder;
    }

    /**
     * Lets helper classes replace the holder that startPreview passes to setPreviewDisplay.
     */
    public static SurfaceHolder setSurfaceHolder(ConnectActivity connectActivity, SurfaceHolder surfaceHolder) {
        connectActivity.surfaceHolder=surfaceHolder;
        return surfaceHolder;
    }

    public static SurfaceView getSurfaceView(ConnectActivity connectActivity) {
        return connectActivity.surfaceView;
    }

    public static SurfaceView setSurfaceView(ConnectActivity connectActivity, SurfaceView surfaceView) {
        connectActivity.surfaceView=surfaceView;
        return surfaceView;
    }

    public static RelativeLayout getScanLayout(ConnectActivity connectActivity) {
        return connectActivity.scanLayout;
    }

    public static String getSsid(ConnectActivity connectActivity) {
        return connectActivity.ssid;
    }

    public static String setPhoneName(ConnectActivity connectActivity,String phoneName) {
        connectActivity.phoneName=phoneName;
        return connectActivity.phoneName;
    }

    public static ExecutorService getExecutor(ConnectActivity connectActivity) {
        return connectActivity.executor;
    }

    public static void callReleaseCamera(ConnectActivity connectActivity) {
        connectActivity.releaseCamera();
    }

    public static void callSetupCamera(ConnectActivity connectActivity, SurfaceHolder surfaceHolder) {
        connectActivity.setupCamera(surfaceHolder);
    }

    public static void callShowOneButtonDialog(ConnectActivity connectActivity, String message) {
        connectActivity.showOneButtonDialog(message);
    }

    public static boolean isQrEnabled(ConnectActivity connectActivity) {
        return connectActivity.qrEnabled;
    }

    public static boolean setReady(ConnectActivity connectActivity, boolean ready) {
        connectActivity.ready=ready;
        return connectActivity.ready;
    }

    public static int getState(ConnectActivity connectActivity) {
        return connectActivity.state;
    }

    public static String setSsid(ConnectActivity connectActivity, String ssid) {
        connectActivity.ssid=ssid;
        return connectActivity.ssid;
    }

    /**
     * Clearing the flag allows connectBySsid to run again.
     */
    public static boolean setSsidHandled(ConnectActivity connectActivity, boolean value) {
        connectActivity.ssidHandled=value;
        return connectActivity.ssidHandled;
    }

    public static int setRetryCount(ConnectActivity connectActivity, int retry) {
        connectActivity.retryCount=retry;
        return connectActivity.retryCount;
    }

    public static RelativeLayout getHintLayout(ConnectActivity connectActivity) {
        return connectActivity.hintLayout;
    }

    public static void callShowNoSpaceDialog(ConnectActivity connectActivity) {
        connectActivity.showNoSpaceDialog();
    }

    public static boolean isFromSsid(ConnectActivity connectActivity) {
        return connectActivity.fromSsid;
    }

    public static int getFailCount(ConnectActivity connectActivity) {
        return connectActivity.failCount;
    }

    public static int setSendCount(ConnectActivity connectActivity, int sendCount) {
        connectActivity.sendCount=sendCount;
        return connectActivity.sendCount;
    }

    public static String setPendingSsid(ConnectActivity connectActivity, String value) {
        connectActivity.pendingSsid=value;
        return connectActivity.pendingSsid;
    }

    public static void callGoToSelectItems(ConnectActivity connectActivity) {
        connectActivity.goToSelectItems();
    }

    public static boolean isSurfaceReady(ConnectActivity connectActivity) {
        return connectActivity.surfaceReady;
    }

    /**
     * Clearing this flag allows the hotspot-failure dialog to show again.
     */
    public static boolean setDialogShown(ConnectActivity connectActivity, boolean isDialogShown) {
        connectActivity.dialogShown=isDialogShown;
        return connectActivity.dialogShown;
    }

    public static int getSendCount(ConnectActivity connectActivity) {
        return connectActivity.sendCount;
    }

    public static boolean setFromSsid(ConnectActivity connectActivity, boolean fromSsid) {
        connectActivity.fromSsid=fromSsid;
        return connectActivity.fromSsid;
    }

    public static void callRetryConnect(ConnectActivity connectActivity) {
        connectActivity.retryConnect();
    }

    public static boolean isResultPending(ConnectActivity connectActivity) {
        return connectActivity.resultPending;
    }

    public static int getScanCount(ConnectActivity connectActivity) {
        return connectActivity.scanCount;
    }

    public static boolean setResultPending(ConnectActivity connectActivity, boolean resultPending) {
        connectActivity.resultPending=resultPending;
        return connectActivity.resultPending;
    }

    public static void callShowRescanDialog(ConnectActivity connectActivity) {
        connectActivity.showRescanDialog();
    }

    public static int getRetryCount(ConnectActivity connectActivity) {
        return connectActivity.retryCount;
    }

    public static void callShowCreateHotspotFailDialog(ConnectActivity connectActivity) {
        connectActivity.showCreateHotspotFailDialog();
    }

    /**
     * Returns the count before the increment. For example, with retryCount 2 it returns 2 and
     * leaves 3.
     */
    public static int incrementRetryCount(ConnectActivity connectActivity) {
        return connectActivity.retryCount++;
    }

    public static void callPostUiUpdate(ConnectActivity connectActivity) {
        connectActivity.postUiUpdate();
    }

    /**
     * Post-increment, like incrementRetryCount: it returns the old scanCount.
     */
    public static int incrementScanCount(ConnectActivity connectActivity) {
        return connectActivity.scanCount++;
    }

    /**
     * Returns the old failCount. retryConnect also raises this counter.
     */
    public static int incrementFailCount(ConnectActivity connectActivity) {
        return connectActivity.failCount++;
    }

    /**
     * Preview width and height as chosen in startPreview. Both are 0 until a preview size has been
     * picked.
     */
    public static int getPreviewWidth(ConnectActivity connectActivity) {
        return connectActivity.previewWidth;
    }

    public static int getPreviewHeight(ConnectActivity connectActivity) {
        return connectActivity.previewHeight;
    }

}
