/*
 * Runs the screen of a two-party video call and links its views to the VideoController. onCreate
 * reads the peer from the intent and sets up the controller, camera, both GL renders and the
 * preview surface, then either accepts or requests the call; any failure finishes the activity at
 * once. The lifecycle callbacks queue shared pause, resume and stop runnables on the controller,
 * and calls made from other threads reach the views through runOnUiThread runnables. A floating
 * small window can be dragged, snapped or animated to corner 1 (top left), 2 (top right), 3
 * (bottom right) or 4 (bottom left). The message view, the menu sheet and the control bar all
 * place themselves around it. Pixel sizes are written in units of a 960-pixel-wide screen.
 */
package com.tencent.av.activity;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.av.VideoConstants;
import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.camera.VcCamera;
import com.tencent.av.opengl.QQGlRender;
import com.tencent.av.opengl.QQGlView;
import com.tencent.av.remote.IMessageCallback$Stub;
import com.tencent.av.remote.IMessageService;
import com.tencent.av.remote.MessageService;
import com.tencent.av.remote.RecvMsg;
import com.tencent.av.thread.FutureListener;
import com.tencent.av.utils.BitmapTools;
import com.tencent.av.utils.PhoneStatusTools;
import com.tencent.av.widget.RotateTextView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.chat.ChatUtils;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.MenuSheet;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mqq.app.BaseActivity;

import unnamed.CallTimeoutHandler;
import unnamed.CallTimeoutTask;
import unnamed.CameraSurfaceCallback;
import unnamed.DelayRefreshRunnable;
import unnamed.DialogClickListener;
import unnamed.DismissMsgRunnable;
import unnamed.EnableButtonRunnable;
import unnamed.HideNetworkTipRunnable;
import unnamed.HintTimerTask;
import unnamed.MessageServiceConnection;
import unnamed.MoveDistance;
import unnamed.MsgHandler;
import unnamed.MsgLayoutRunnable;
import unnamed.PauseVideoRunnable;
import unnamed.RecallTimeoutHandler;
import unnamed.RecallTimeoutTask;
import unnamed.RefreshHandler;
import unnamed.RemoteNoVideoRunnable;
import unnamed.RemoteStateRunnable;
import unnamed.ResumeRenderRunnable;
import unnamed.ResumeVideoRunnable;
import unnamed.ShowNetworkTipRunnable;
import unnamed.SmallViewTouchListener;
import unnamed.StopVideoRunnable;
import unnamed.TickRunnable;
import unnamed.TimeStateRunnable;
import unnamed.TimeTickRunnable;
import unnamed.UiChangedRunnable;
import unnamed.UiRunnable;
import unnamed.UpdateHandler;
import unnamed.UpdateVideoViewsRunnable;
import unnamed.VideoRefreshRunnable;

/**
 * 视频Activity，负责视频主界面显示及底层对接。
 */
public class VideoChatActivity extends BaseActivity
{
  static final String TAG = "VideoChatActivity";
  final int stateIdle = 0;
  final int stateConnecting = 1;
  final int stateConnected = 2;
  /**
   * Corner used by moveSmallViewToCorner; 3 is bottom right in updateSmallViewLayout.
   */
  public int defaultCorner = 3;
  /**
   * While true, layoutMsgView does nothing; the corner animation clears it when it ends.
   */
  public boolean isAnimating = false;
  public QQGlRender localRender;
  public QQGlRender remoteRender;
  /**
   * Set in onCreate once the renders exist, and passed to the controller's resumeVideo in
   * onResume.
   */
  public boolean rendersReady = false;
  public VideoController videoController;
  VideoAppInterface appInterface;
  private Handler msgHandler = new MsgHandler(this);
  public int faceId;
  boolean isReceive;
  public String msgContent;
  public VcCamera camera;
  RelativeLayout rootLayout = null;

  public float dragX;
  public float dragY;
  public float ratio;
  public float fitScale;
  public float scaleFactor;

  public String userName;
  OrientationEventListener orientationListener = null;
  public int screenWidth = 0;
  int screenHeight = 0;

  public int cameraVersion;

  public boolean isVideoRequested = false;
  public VideoChatControlUI chatUi = null;
  /**
   * The small window's content is chosen from this flag together with isLocalMain and
   * isRemoteSmall, as the corner animation does.
   */
  public Boolean isLocalSmall = Boolean.valueOf(false);
  public Boolean inBackground = Boolean.valueOf(false);
  public boolean isLocalMain = true;
  public boolean isRemoteSmall = false;

  public int cameraCount = 0;

  public Timer hintTimer;

  public boolean hintDisabled = false;

  public boolean isUiLocked = false;
  public boolean isExiting = false;

  public Handler refreshHandler = null;

  public SensorEventListener proximityListener = null;
  public SensorEventListener accelerometerListener = null;
  public SensorManager sensorManager = null;
  public Sensor proximitySensor = null;
  public Sensor accelerometer = null;
  public float proximityDistance = 0.0F;
  public boolean isProximityFar = true;
  public int cameraState = 0;
  /**
   * Sizes are computed as N * screenWidth / 960, so N is measured on a 960-wide screen; on a
   * 1080-wide screen a border of 20 becomes 22 px.
   */
  static final int REF_VIDEOSIZE = 960;

  /**
   * Each static access method below only forwards to a private member, so helper classes in the
   * package can reach it.
   */
  public static void access$000(VideoChatActivity activity) {
    activity.adjustSmallViewMargin();
  }

  public static void access$100(VideoChatActivity activity, boolean showGL) {
    activity.updateLocalViewState(showGL);
  }

  public static void access$1000(VideoChatActivity activity) {
    activity.startRecallTimeout();
  }

  public static View.OnTouchListener access$1100(VideoChatActivity activity) {
    return activity.touchListener;
  }

  public static View.OnClickListener access$1200(VideoChatActivity activity) {
    return activity.remoteClickListener;
  }

  public static boolean access$1300(VideoChatActivity activity) {
    return activity.isSpecialModel;
  }

  public static void access$1400(VideoChatActivity activity) {
    activity.showBackButton();
  }

  public static void access$1500(VideoChatActivity activity) {
    activity.bindMessageService();
  }

  public static int access$1600(VideoChatActivity activity, View view) {
    return activity.getViewQuadrant(view);
  }

  public static void access$1700(VideoChatActivity activity, View view, int deltaX, int deltaY) {
    activity.moveSmallView(view, deltaX, deltaY);
  }

  public static int access$1800(VideoChatActivity activity, View view, int corner, int x1, int y1, int x2, int y2) {
    return activity.calcSmallViewDirection(view, corner, x1, y1, x2, y2);
  }

  public static View.OnClickListener access$1900(VideoChatActivity activity) {
    return activity.clickListener;
  }

  public static void access$200(VideoChatActivity activity, boolean showNoVideo) {
    activity.updateRemoteNoVideoView(showNoVideo);
  }

  public static void access$2000(VideoChatActivity activity) {
    activity.showNoNetDialog();
  }

  public static void access$2100(VideoChatActivity activity, RecvMsg recvMsg) {
    activity.showRecvMsg(recvMsg);
  }

  public static IMessageCallback$Stub access$2200(VideoChatActivity activity) {
    return activity.messageCallback;
  }

  public static void access$2300(VideoChatActivity activity, boolean show) {
    activity.showMsgBox(show);
  }

  public static void access$300(VideoChatActivity activity, boolean showName) {
    activity.updateRemoteViewVisibility(showName);
  }

  public static void access$400(VideoChatActivity activity, boolean showCover) {
    activity.updateRemoteViewState(showCover);
  }

  public static Handler access$700(VideoChatActivity activity) {
    return activity.updateHandler;
  }

  public static boolean access$800(VideoChatActivity activity) {
    return activity.isMenuShown;
  }

  public static void access$900(VideoChatActivity activity, QQGlRender firstRender, QQGlRender secondRender) {
    activity.swapRenders(firstRender, secondRender);
  }

  /**
   * isMain true wires the full-screen local surface view to localRender, with listener index 0 and
   * the shared click listener. false wires the smaller remote surface view to remoteRender and
   * orders it above the main surface. Both use render mode 0, and the code later calls
   * requestRender to draw frames.
   */
  private void initGlRenders(boolean isMain)
  {
    if (isMain) {
      QQGlView localGlView = (QQGlView) findViewById(R.id.local_video_surfaceview);
      this.localRenderListener = new VideoChatActivity$QQGLRenderListener_impl(this, 0);
      this.localRender = new QQGlRender(localGlView, this.localRenderListener);
      localGlView.setRenderer(this.localRender);
      localGlView.setRenderMode(0);
      localGlView.setClickable(true);
      localGlView.setOnClickListener(this.clickListener);
    } else {
      QQGlView remoteGlView = (QQGlView)findViewById(R.id.remote_video_surfaceview);
      this.remoteRenderListener = new VideoChatActivity$QQGLRenderListener_impl(this, 1);
      this.remoteRender = new QQGlRender(remoteGlView, this.remoteRenderListener);
      remoteGlView.setRenderer(this.remoteRender);
      remoteGlView.setRenderMode(0);
      remoteGlView.setZOrderMediaOverlay(true);
    }
  }

  private void initSurfaceView() {
    this.surfaceCallback = new CameraSurfaceCallback(this);
    SurfaceView sfView = (SurfaceView)findViewById(R.id.suface_view);
    SurfaceHolder holder = sfView.getHolder();
    holder.addCallback(this.surfaceCallback);
    // The preview surface is placed in front of the other surfaces; adjustSmallViewMargin later
    // moves it out of view.
    holder.setType(3);
    sfView.setZOrderMediaOverlay(true);
    sfView.setZOrderOnTop(true);
  }

  /**
   * Moves the camera preview surface left by 3.125 screen widths: a 720-pixel width gives a left
   * margin of -2250. The surface keeps existing but lies far left of the visible area.
   */
  private void adjustSmallViewMargin() {
    SurfaceView sfView = (SurfaceView)findViewById(R.id.suface_view);
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)sfView.getLayoutParams();
    params.leftMargin = (-3000 * getSceenWidth(getApplicationContext()) / REF_VIDEOSIZE);
    sfView.setLayoutParams(params);
  }

  public void onCameraFirstFrame()
  {
  }

  public void updateVideoViews(boolean needAnimation) {
    runOnUiThread(new UpdateVideoViewsRunnable(this, needAnimation));
  }

  /**
   * true shows the black cover over the small window. false hides the cover and puts back the drag
   * touch listener. Both cases end by recomputing the mute icon and hint layout.
   */
  private void updateLocalViewState(boolean showGL) {
    ImageView blackCover = (ImageView)findViewById(R.id.small_black_cover);
    RelativeLayout smallLayout = (RelativeLayout)findViewById(R.id.small_window_root);
    if (showGL)
    {
      blackCover.setVisibility(View.VISIBLE);
    }
    else {
      blackCover.setVisibility(View.GONE);
      smallLayout.setOnTouchListener(this.touchListener);
    }
    refreshViewLayout();
  }

  /**
   * Fills the remote no-video panel. Screens at least 720 wide use the full-size resource;
   * narrower ones use the downsampled bitmap decoded in onCreate. When shown, the hint text
   * depends on whether video has been requested. When hidden, INVISIBLE keeps the panel's layout
   * space.
   */
  private void updateRemoteNoVideoView(boolean showNoVideo) {
    RelativeLayout remoteNoVideoLayout = (RelativeLayout)findViewById(R.id.remote_novideo_layout);
    if (this.screenWidth >= 720)
    {
      remoteNoVideoLayout.setBackgroundResource(R.drawable.ysf);
    } else if (this.screenWidth >= 480) {
      remoteNoVideoLayout.setBackgroundDrawable(this.remoteBackground);
    } else {
      remoteNoVideoLayout.setBackgroundDrawable(this.remoteBackground);
    }
    if (showNoVideo) {
      ImageView iconImage = (ImageView)findViewById(R.id.remote_novideo_icon);
      iconImage.setImageResource(R.drawable.default_msgbox_contacticon);
      TextView textName = (TextView)findViewById(R.id.remote_novideo_name);
      textName.setVisibility(View.GONE);
      TextView textHint = (TextView)findViewById(R.id.remote_novideo_hint);
      textHint.setBackgroundDrawable(null);
      textHint.setTextSize(16.0F);
      textHint.setTextColor(Color.rgb(163, 168, 174));
      if (this.isVideoRequested)
        textHint.setText(getApplicationContext().getString(R.string.video_chat_novideo_hint2));
      else {
        textHint.setText(getApplicationContext().getString(R.string.video_chat_novideo_hint1));
      }

      remoteNoVideoLayout.setVisibility(View.VISIBLE);
      remoteNoVideoLayout.setClickable(true);
      remoteNoVideoLayout.setOnClickListener(this.clickListener);
    } else {
      remoteNoVideoLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Safe to call off the UI thread, because the work runs in a RemoteNoVideoRunnable on the UI
   * thread.
   */
  public void showRemoteNoVideo(boolean show)
  {
    QLog.d("VideoChatActivity", 2, "drawRemoteNoVideo show = " + show);
    runOnUiThread(new RemoteNoVideoRunnable(this, show));
  }

  /**
   * Same cover and touch-listener switch as updateLocalViewState, driven by the remote side's
   * state.
   */
  private void updateRemoteViewState(boolean showCover) {
    ImageView blackCover = (ImageView)findViewById(R.id.small_black_cover);
    RelativeLayout smallLayout = (RelativeLayout)findViewById(R.id.small_window_root);
    if (showCover)
    {
      blackCover.setVisibility(View.VISIBLE);
    }
    else {
      blackCover.setVisibility(View.GONE);
      smallLayout.setOnTouchListener(this.touchListener);
    }
    refreshViewLayout();
  }

  /**
   * When showName is set, the panel shows the remote placeholder and one of three hints. Hint 4
   * applies while the remote side is not closed and the local view is main, and it is only visible
   * when the remote side is muted (visibility 0 versus 4). Otherwise hint 3 or hint 5 is chosen by
   * isRemoteVideo. When showName is clear, the panel is hidden and the hint text is made visible
   * again.
   */
  private void updateRemoteViewVisibility(boolean showName) {
    RelativeLayout remoteNoVideoLayout = (RelativeLayout)findViewById(R.id.remote_novideo_layout);
    if (showName) {
      remoteNoVideoLayout.setOnClickListener(this.clickListener);
      if (this.screenWidth >= 720)
      {
        remoteNoVideoLayout.setBackgroundResource(R.drawable.ysf);
      } else if (this.screenWidth >= 480) {
        remoteNoVideoLayout.setBackgroundDrawable(this.remoteBackground);
      } else {
        remoteNoVideoLayout.setBackgroundDrawable(this.remoteBackground);
      }
      ImageView iconImage = (ImageView)findViewById(R.id.remote_novideo_icon);
      iconImage.setImageResource(R.drawable.default_msgbox_contacticon);
      TextView textName = (TextView)findViewById(R.id.remote_novideo_name);
      textName.setVisibility(View.GONE);
      TextView textHint = (TextView)findViewById(R.id.remote_novideo_hint);
      textHint.setBackgroundDrawable(null);
      textHint.setTextSize(16.0F);
      textHint.setTextColor(Color.rgb(163, 168, 174));
      if ((!this.isRemoteClosed) && (this.isLocalMain))
      {
        textHint.setVisibility(this.isRemoteMuted ? 0 : 4);
        textHint.setText(getApplicationContext().getString(R.string.video_chat_novideo_hint4));
      } else if (this.isRemoteVideo) {
        textHint.setText(getApplicationContext().getString(R.string.video_chat_novideo_hint3));
      } else {
        textHint.setText(getApplicationContext().getString(R.string.video_chat_novideo_hint5));
      }
      remoteNoVideoLayout.setVisibility(View.VISIBLE);
      remoteNoVideoLayout.setClickable(true);
      remoteNoVideoLayout.setOnClickListener(this.clickListener);
    } else {
      setRemoteTextVisible(true);
      remoteNoVideoLayout.setVisibility(View.INVISIBLE);
    }
    if ((this.isLocalSmall.booleanValue()) && 
      (this.isLocalMain)) {
    }
  }

  public void updateMsgLayout(boolean show)
  {
    runOnUiThread(new MsgLayoutRunnable(this, show));
  }

  /**
   * Recomputes the mute image and the remote tip icon from three flags. With the local view main,
   * the mute image shows only once video is requested, and it is inset by 10 units when
   * isLocalSmall is set. With the remote view main and video requested but isLocalSmall clear, the
   * tip icon moves to half the control UI's content height, so chatUi must be non-null on that
   * path.
   */
  public void refreshViewLayout() {
    ImageView localMuteImage = (ImageView)findViewById(R.id.local_mute_image);
    ImageView remoteNoVideoIcon = (ImageView)findViewById(R.id.remote_novideo_tip_icon);
    if (this.isLocalMain) {
      remoteNoVideoIcon.setVisibility(View.INVISIBLE);
      if (this.isVideoRequested)
        localMuteImage.setVisibility(View.VISIBLE);
      else {
        localMuteImage.setVisibility(View.GONE);
      }
      ViewGroup.MarginLayoutParams muteParams = (ViewGroup.MarginLayoutParams)localMuteImage.getLayoutParams();
      if (this.isLocalSmall.booleanValue())
        muteParams.rightMargin = (10 * getSceenWidth(getApplicationContext()) / REF_VIDEOSIZE);
      else {
        muteParams.rightMargin = 0;
      }
      localMuteImage.setLayoutParams(muteParams);
    } else {
      localMuteImage.setVisibility(View.GONE);
      if (this.isVideoRequested)
      {
        if (this.isLocalSmall.booleanValue()) {
          remoteNoVideoIcon.setVisibility(View.INVISIBLE);
          TextView textHint = (TextView)findViewById(R.id.remote_novideo_hint);
          textHint.setBackgroundDrawable(null);
          textHint.setTextSize(16.0F);
          textHint.setTextColor(Color.rgb(163, 168, 174));
          textHint.setText(getApplicationContext().getString(R.string.video_chat_novideo_hint2));
        } else {
          ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams)remoteNoVideoIcon.getLayoutParams();
          iconParams.topMargin = (this.chatUi.getContentHeight() / 2);
          remoteNoVideoIcon.setLayoutParams(iconParams);
          remoteNoVideoIcon.setVisibility(View.VISIBLE);
        }
      }
      else
      {
        if (this.isLocalSmall.booleanValue()) {
          TextView textHint = (TextView)findViewById(R.id.remote_novideo_hint);
          textHint.setBackgroundDrawable(null);
          textHint.setTextSize(16.0F);
          textHint.setTextColor(Color.rgb(163, 168, 174));
          textHint.setText(getApplicationContext().getString(R.string.video_chat_novideo_hint1));
        }
        remoteNoVideoIcon.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Both fades are built in onCreate: out from full to half alpha over 1 s, in from half back to
   * full over 0.5 s. Neither keeps its end state.
   */
  AlphaAnimation fadeOutAnimation = null;
  public AlphaAnimation fadeInAnimation = null;
  PowerManager.WakeLock wakeLock = null;
  private boolean isSpecialModel = false;

  public BitmapDrawable localBackground = null;
  BitmapDrawable remoteBackground = null;
  public boolean isSwitched = false;
  public boolean isMsgDisabled = false;
  public boolean isRemoteClosed = false;
  public boolean isRemoteMuted = false;
  public int lastRotation = 0;
  public boolean isRemoteVideo = true;
  /** In-call state the in-call screen sets: video sent at once, speaker on, microphone muted. */
  public boolean autoSend = false;
  public boolean speakerEnabled = false;
  public boolean muted = false;

  private boolean isMenuShown = false;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    QLog.d("VideoChatActivity", 2, "onCreate");

    // The videoing flag is raised before anything can fail; onDestroy lowers it again.
    VideoAppInterface.setVideoingFlag(getApplicationContext(), true);
    super.onCreate(savedInstanceState);
    // One device model, matched by Build.MODEL, gets the floating back-button handling used in
    // onResume and in other places.
    if ("GT-I9308D".equals(Build.MODEL)) {
      this.isSpecialModel = true;
    }
    this.uin = getIntent().getLongExtra("UID", 0L);
    if (this.uin == 0L) {
      QLog.d("VideoChatActivity", 2, "Create video failed because uin = 0");
      finish();
      return;
    }

    this.screenWidth = getSceenWidth(getApplicationContext());
    this.screenHeight = getSceenHeight(getApplicationContext());
    // A status of 11 maps to 0; any other value, including a missing extra (0), maps to 1.
    int curUserStatus = (int)(getIntent().getLongExtra("curUserStatus", 0L) == 11L ? 0L : 1L);
    this.userName = getIntent().getStringExtra("name");
    this.faceId = getIntent().getIntExtra("faceID", 0);
    this.isReceive = getIntent().getBooleanExtra("receive", true);
    QLog.d("VideoChatActivity", 2, "mUin = " + this.uin + ", mName = " + this.userName + ", mFaceID = " + this.faceId + ", mReceive = " + this.isReceive);
    this.appInterface = ((VideoAppInterface)getAppRuntime());
    // requestWindowFeature has to come before setContentView, or Android throws; the window flags
    // are added in the same early phase.
    requestWindowFeature(1);
    getWindow().addFlags(524288);
    getWindow().addFlags(128);
    getWindow().addFlags(1024);
    setContentView(R.layout.video_chat_main);
    try
    {
      // FLAG_NEEDS_MENU_KEY is read by reflection because it does not exist on every API level; a
      // missing field is silently ignored.
      getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
    } catch (NoSuchFieldException e1) {
    } catch (IllegalAccessException e1) {
      QLog.d("VideoChatActivity", 2, "Could not access FLAG_NEEDS_MENU_KEY in addLegacyOverflowButton()", e1);
    }
    this.rootLayout = ((RelativeLayout)findViewById(R.id.root_layout));

    if (!BaseApplicationImpl.checkVersion()) {
      QLog.d("VideoChatActivity", 2, "Create video failed because version is too low.");
      finish();
      return;
    }
    this.videoController = this.appInterface.getVideoController();
    if (this.videoController == null) {
      // The toast text is the open-failure string followed by a fixed code suffix.
      String str = getString(R.string.VideoChatOpenFailed) + " 0x01";
      Toast.makeText(getBaseContext(), str, 0).show();
      finish();
      return;
    }
    this.videoController.init();
    this.videoController.setActivity(this);
    this.videoController.setUserStatus(curUserStatus);

    QLog.d("VideoChatActivity", 2, "sendGetGatewayIpReq.");
    this.videoController.sendGetGatewayIpReq();

    this.camera = this.videoController.getCamera();
    if (this.camera == null) {
      // The controller is told about the camera failure before the activity finishes.
      this.videoController.onCameraOpenFailed(this.uin);
      QLog.d("VideoChatActivity", 2, "Create video failed because camera open failed.");
      finish();
      return;
    }
    this.cameraCount = this.camera.getCameraCount();
    this.videoController.isVideoPaused = false;
    this.rendersReady = true;
    this.isVideoRequested = false;
    // Both renders and the preview surface must exist before a call is accepted or requested,
    // because the controller may start delivering frames.
    initGlRenders(true);
    initGlRenders(false);
    initSurfaceView();
    int ret = -1;
    this.isLocalMain = true;
    // An incoming call is accepted and starts the 30 s call timeout. An outgoing call is requested
    // and attaches the StartVideoChatUI. A nonzero result closes the call with reason 5 and
    // finishes.
    if (this.isReceive) {
      ret = this.videoController.acceptVideo(this.uin);
      startCallTimeout();
    } else {
      ret = this.videoController.requestVideo(this.uin);
      this.chatUi = new StartVideoChatUI(this);
      if ((this.chatUi != null) && (!this.isChatUiAttached)) {
        this.chatUi.inflateView(getLayoutInflater(), this.rootLayout);
        this.isChatUiAttached = true;
      }
    }
    if (0 != ret) {
      QLog.d("VideoChatActivity", 2, "Video connect fail!");
      this.videoController.closeVideo(this.uin, 5);
      cancelCallSound();
      finish();
      return;
    }
    if (QQGlRender.getGLVersion(this) == 1)
    {
    }

    this.audioManager = ((AudioManager)getSystemService("audio"));
    this.broadcastsHandler = new VideoChatActivity$BroadcastsHandler(this);
    IntentFilter filter = new IntentFilter();
    // The receiver watches headset plugging, the app's finish-video action and connectivity
    // changes; onDestroy unregisters it.
    filter.addAction("android.intent.action.HEADSET_PLUG");
    filter.addAction("tencent.video.v2q.FinishVideoProcess");
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(this.broadcastsHandler, filter);
    initOrientationListener();
    this.cameraVersion = VcCamera.getVersion();

    this.notificationViews = new RemoteViews(getPackageName(), R.layout.notification);
    this.notificationManager = ((NotificationManager)getSystemService("notification"));
    this.notification = new Notification();
    // The keyguard is disabled once for the whole call, and onDestroy re-enables it.
    if (this.keyguardManager == null) {
      this.keyguardManager = ((KeyguardManager)getSystemService("keyguard"));
      this.keyguardLock = this.keyguardManager.newKeyguardLock("");
      this.keyguardLock.disableKeyguard();
    }
    initMsgView();
    initRefreshHandler();

    this.sensorManager = ((SensorManager)getSystemService("sensor"));
    this.proximitySensor = this.sensorManager.getDefaultSensor(8);
    this.accelerometer = this.sensorManager.getDefaultSensor(1);

    // Camera rotations saved by saveCameraRotation are restored here, with 0 when none are stored.
    if ((this.camera != null) && (this.cameraCount > 0)) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.appInterface.getAppContext());
      int frontCamera = prefs.getInt("frontCameraRotation", 0);
      int backCamera = prefs.getInt("backCameraRotation", 0);
      this.camera.setRotation(true, frontCamera);
      this.camera.setRotation(false, backCamera);
    }

    BitmapFactory.Options op = new BitmapFactory.Options();
    Resources res = super.getResources();
    // Backgrounds are decoded at half size on screens at least 480 wide and at quarter size below
    // that, which keeps bitmap memory down.
    if (this.screenWidth >= 480)
      op.inSampleSize = 2;
    else {
      op.inSampleSize = 4;
    }
    this.remoteBackground = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(res, R.drawable.ysf, op));

    this.localBackground = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(res, R.drawable.xsx, op));

    this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.5F);
    this.fadeOutAnimation.setDuration(1000L);
    this.fadeOutAnimation.setFillAfter(false);
    this.fadeInAnimation = new AlphaAnimation(0.5F, 1.0F);
    this.fadeInAnimation.setDuration(500L);
    this.fadeInAnimation.setFillAfter(false);
    // The call starts with the remote no-video panel showing.
    showRemoteNoVideo(true);

    QLog.d("VideoChatActivity", 2, "OnCreate OK.");
  }

  public Timer callTimeoutTimer = null;

  public Handler callTimeoutHandler = new CallTimeoutHandler(this);

  /**
   * Cancels any earlier timer so that only one call timeout is pending. It then starts a daemon
   * Timer that runs a CallTimeoutTask once after 30 s.
   */
  private void startCallTimeout()
  {
    if (this.callTimeoutTimer != null) {
      this.callTimeoutTimer.cancel();
    }
    this.callTimeoutTimer = new Timer(true);
    CallTimeoutTask timeoutTask = new CallTimeoutTask(this);
    this.callTimeoutTimer.schedule(timeoutTask, 30000L);
  }

  public Timer recallTimeoutTimer = null;

  public Handler recallTimeoutHandler = new RecallTimeoutHandler(this);

  /**
   * Same single-pending pattern as startCallTimeout, for the recall timeout.
   */
  private void startRecallTimeout()
  {
    if (this.recallTimeoutTimer != null) {
      this.recallTimeoutTimer.cancel();
    }
    this.recallTimeoutTimer = new Timer(true);
    RecallTimeoutTask recallTask = new RecallTimeoutTask(this);
    this.recallTimeoutTimer.schedule(recallTask, 30000L);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    QLog.d("VideoChatActivity", 2, "onStart");
    // If the app was flagged as running in the background, the controller gets Video_BecomeActive
    // and the flag is cleared, so the event is sent once per return.
    if (VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND) {
      this.videoController.sendVideoEvent("Video_BecomeActive");
      VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = false;
    }
    if (this.chatUi != null) {
      this.chatUi.onStart();
    }
    // The fill flag follows what each surface shows. While the local view is main, localRender
    // uses isRemoteFill and remoteRender uses isLocalFill; the pairing flips otherwise.
    if (this.isLocalMain) {
      this.localRender.SetDisplayMode(this.isLandscape, this.isRemoteFill);
      this.remoteRender.SetDisplayMode(this.isLandscape, this.isLocalFill);
    } else {
      this.localRender.SetDisplayMode(this.isLandscape, this.isLocalFill);
      this.remoteRender.SetDisplayMode(this.isLandscape, this.isRemoteFill);
    }
    this.localRender.onStarted();
    this.remoteRender.onStarted();
    // Only the render currently on the main view is asked to draw at once.
    if (this.isLocalMain)
      this.localRender.requestRender();
    else {
      this.remoteRender.requestRender();
    }
    // Hides a message that has been on screen for 10 s or more.
    hideMsgView();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.inBackground = Boolean.valueOf(false);
    QLog.d("VideoChatActivity", 2, "onResume");
    // Only a zero result from resumeVideo queues the resume work and turns orientation tracking
    // back on. On the special device model the back button is removed and re-added, so only one
    // overlay window exists.
    if (this.videoController.resumeVideo(false, this.rendersReady) == 0) {
      this.videoController.execute(this.resumeRunnable);
      enableOrientation();
      if (this.isSpecialModel) {
        removeBackButton();
        showBackButton();
      }
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    QLog.d("VideoChatActivity", 2, "onPause");
    disableOrientation();
    if (this.chatUi != null) {
      this.chatUi.onPause();
      // In chat UI state 41 the ringing sound is stopped when the activity pauses.
      if (this.chatUi.getState() == 41) {
        cancelCallSound();
      }
    }
    if (this.videoController != null) {
      // Pause is queued before stop, and the controller's executor runs them in that order.
      this.videoController.execute(this.pauseRunnable);
      this.videoController.execute(this.stopRunnable);
    }
  }

  @Override
  protected void onUserLeaveHint()
  {
    super.onUserLeaveHint();
    QLog.d("VideoChatActivity", 2, "onUserLeaveHint");
    // Marks the background state early, before onStop, when the user leaves on purpose.
    this.inBackground = Boolean.valueOf(true);
    if (this.chatUi != null) {
      this.chatUi.onStop();
    }
    if (this.isSpecialModel)
      removeBackButton();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    QLog.d("VideoChatActivity", 2, "onStop");

    // Both renders stop and drop queued frames, so no stale frame is shown on return.
    this.localRender.onStoped();
    this.remoteRender.onStoped();
    this.localRender.flushQueue();
    this.remoteRender.flushQueue();

    this.inBackground = Boolean.valueOf(true);
    if (this.chatUi != null) {
      this.chatUi.onStop();
    }
    // Video_ResignActive is skipped while the controller is already exiting.
    if (!this.videoController.isExiting()) {
      this.videoController.sendVideoEvent("Video_ResignActive");
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.audioManager != null) {
      // Speakerphone is switched back on when the activity is torn down.
      this.audioManager.setSpeakerphoneOn(true);
    }
    // Nulling these handlers stops the corner animation and postUiRunnable from posting again once
    // the activity is gone.
    this.animHandler = null;
    this.uiHandler = null;
    this.uiRunnable = null;

    // The message service is unbound before the controller is destroyed.
    unbindMessageService();

    VideoAppInterface.setVideoingFlag(getApplicationContext(), false);
    QLog.d("VideoChatActivity", 2, "onDestroy");
    if ((this.chatUi != null) && (this.isChatUiAttached)) {
      this.chatUi.clearView(this.rootLayout);
      this.isChatUiAttached = false;
    }
    cancelNotification();
    if (this.videoController != null) {
      this.videoController.destroy();
      this.videoController = null;
    }
    cancelCallSound();
    if (this.broadcastsHandler != null) {
      unregisterReceiver(this.broadcastsHandler);
      this.broadcastsHandler = null;
    }
    if (this.keyguardManager != null) {
      this.keyguardLock.reenableKeyguard();
      this.keyguardLock = null;
      this.keyguardManager = null;
    }

    if (this.refreshHandler != null) {
      this.refreshHandler = null;
    }

    this.remoteBackground = null;
    this.localBackground = null;
  }

  /**
   * Shared runnables reused on every lifecycle pass and by pauseVideo; they are queued on the
   * controller's executor, not run on the UI thread.
   */
  Runnable pauseRunnable = new PauseVideoRunnable(this);

  Runnable resumeRunnable = new ResumeVideoRunnable(this);

  Runnable stopRunnable = new StopVideoRunnable(this);

  /**
   * Creates the listener at most once; enableOrientation and disableOrientation then follow
   * onResume and onPause.
   */
  private void initOrientationListener() {
    if (this.orientationListener == null)
      this.orientationListener = new VideoOrientationListener(this, this, 2);
  }

  public void enableOrientation()
  {
    if (this.orientationListener != null)
      this.orientationListener.enable();
  }

  public void disableOrientation()
  {
    if (this.orientationListener != null)
      this.orientationListener.disable();
  }

  private Handler updateHandler = new UpdateHandler(this);

  /**
   * The answer is simply whether video has been requested.
   */
  public boolean isRemoteVideoShown()
  {
    return this.isVideoRequested;
  }

  /**
   * Gets the peer's head image for the given icon id and wraps it in a round border.
   */
  private Bitmap getHeadBitmap(int defaultIcon)
  {
    return BitmapTools.getRoundBorderBitmap(this, this.appInterface.getHeadBitmap(defaultIcon, String.valueOf(this.uin)));
  }

  /**
   * Rounds corners by 3 dp; at density 2.0 the radius is 6 px.
   */
  private static Bitmap getRoundBitmap(Context context, Bitmap srcBitmap)
  {
    float scale = context.getResources().getDisplayMetrics().density;
    return BitmapTools.roundCorner(srcBitmap, (int)(3.0F * scale));
  }

  /**
   * Falls back to the numeric uin when no display name was passed in.
   */
  public void loadHeadImage(TextView textView, ImageView imageView) {
    imageView.setImageBitmap(getHeadBitmap(this.faceId));
    if (this.userName != null)
      textView.setText(this.userName);
    else
      textView.setText(String.valueOf(this.uin));
  }

  public long uin = 0L;

  /**
   * Only read through getHideState.
   */
  int hideState = 0;

  public boolean isLandscape = false;

  /**
   * Last screen rotation in degrees (0, 90, 180 or 270); layoutMsgView uses it to anchor the
   * message text.
   */
  public int savedPosition = 0;

  public long startTime = 0L;

  public AudioManager audioManager = null;

  VideoChatActivity$BroadcastsHandler broadcastsHandler = null;

  private View.OnClickListener clickListener = new VideoClickListener(this);

  private View.OnClickListener remoteClickListener = new VideoClickListener(this);

  /**
   * showExitDialog opens a dialog only while this is 0, then increments it, so repeated back
   * presses do not stack dialogs.
   */
  public int exitDialogCount = 0;

  protected boolean isTouchLocked = false;

  public RemoteViews notificationViews = null;
  public NotificationManager notificationManager = null;
  public Notification notification = null;

  /**
   * Drag listener for the small window; the cover-hiding methods attach it again.
   */
  private View.OnTouchListener touchListener = new SmallViewTouchListener(this);

  /**
   * Whether each stream fills its view. setDisplayModeByRotation recomputes isRemoteFill from the
   * rotations.
   */
  public boolean isLocalFill = true;
  public boolean isRemoteFill = false;

  public boolean isConnected = false;
  boolean isChatUiAttached = false;
  Timer refreshTimer = null;
  TimerTask refreshTask = null;
  private Button backButton = null;
  QQCustomDialog customDialog = null;

  VideoChatActivity$QQGLRenderListener_impl localRenderListener = null;
  VideoChatActivity$QQGLRenderListener_impl remoteRenderListener = null;

  KeyguardManager keyguardManager = null;
  KeyguardManager.KeyguardLock keyguardLock = null;

  public Handler delayHandler = null;
  Runnable delayRunnable = null;
  public int refreshCount = 0;

  private IMessageCallback$Stub messageCallback = new MessageCallback(this);
  public IMessageService messageService = null;
  public boolean isCallReady = false;
  public CameraSurfaceCallback surfaceCallback = null;

  private ServiceConnection serviceConnection = new MessageServiceConnection(this);

  /**
   * Computed once by initMsgView from the message-box background and padding dimensions.
   */
  float density = 0.0F; int paddingLeft = 0; int paddingTop = 0; int paddingRight = 0; int paddingBottom = 0;
  public RotateTextView msgView = null;

  public List<RecvMsg> recvMsgs = new LinkedList<RecvMsg>();

  public Handler tickHandler = new Handler();
  public Runnable tickRunnable = new TickRunnable(this);
  public Runnable dismissRunnable = new DismissMsgRunnable(this);

  public Handler uiHandler = new Handler();
  /**
   * Posted with a 30 ms delay by postUiRunnable.
   */
  private Runnable uiRunnable = new UiRunnable(this, null);

  /**
   * Corner animations move on frames 0..8 and snap on frame 9, so a move takes ten frames.
   */
  int animationSteps = 9;
  Handler animHandler = new Handler();
  /**
   * menuHeight is measured once by showMenuSheet and then lifts the small window and message view
   * above the open menu.
   */
  private Dialog menuDialog = null; private int menuHeight = 0;
  NotificationStyleDiscover notificationStyle;
  private View.OnClickListener menuClickListener = new VideoClickListener(this);

  /**
   * Detaches any current control UI before inflating the in-call UI, so the root layout holds only
   * one. isChatUiAttached tracks this for onDestroy.
   */
  public void showChattingUi() {
    if ((this.chatUi != null) && (this.isChatUiAttached)) {
      this.chatUi.clearView(this.rootLayout);
      this.isChatUiAttached = false;
    }
    this.chatUi = new VideoChattingUI(this);
    this.chatUi.inflateView(getLayoutInflater(), this.rootLayout);
    this.isChatUiAttached = true;
  }

  /**
   * Reads the current display metrics, so width and height swap when the device rotates.
   */
  public static int getSceenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getSceenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * Landscape means width is not less than height, so 1280×720 is landscape. isLocal selects which
   * render to update. Each render gets the fill flag that matches the view it is currently
   * drawing.
   */
  public void setDisplayModeByScreen(int rotation, boolean isLocal)
  {
    if (getSceenWidth(getApplicationContext()) < getSceenHeight(getApplicationContext())) {
      this.isLandscape = false;
      if (isLocal) {
        if (this.isLocalMain)
          this.localRender.SetDisplayMode(this.isLandscape, this.isRemoteFill);
        else {
          this.localRender.SetDisplayMode(this.isLandscape, this.isLocalFill);
        }
      }
      else if (this.isLocalMain)
        this.remoteRender.SetDisplayMode(this.isLandscape, this.isLocalFill);
      else
        this.remoteRender.SetDisplayMode(this.isLandscape, this.isRemoteFill);
    }
    else {
      this.isLandscape = true;
      if (isLocal) {
        if (this.isLocalMain)
          this.localRender.SetDisplayMode(this.isLandscape, this.isRemoteFill);
        else
          this.localRender.SetDisplayMode(this.isLandscape, this.isLocalFill);
      }
      else if (this.isLocalMain)
        this.remoteRender.SetDisplayMode(this.isLandscape, this.isLocalFill);
      else
        this.remoteRender.SetDisplayMode(this.isLandscape, this.isRemoteFill);
    }
  }

  public void moveSmallViewToCorner(boolean isLocal)
  {
    updateSmallViewLayout(false, isLocal, this.defaultCorner);
  }

  /**
   * The main frame fills the whole window.
   */
  public void showSmallViewLayout() {
    setDisplayModeByScreen(0, true);
    FrameLayout frameLayout = (FrameLayout)findViewById(R.id.main_layout);
    fillParentLayout(frameLayout);
  }

  /**
   * reset stretches the small window over the whole window. Otherwise it is sized to 278 units
   * wide with a 4:3 height and placed at the given corner, inset by a 20-unit border. On a
   * 1080×1920 window that is 312×416 with a border of 22, so corner 3 gets left 746 and top 1482.
   * The top is then raised by the menu height if the menu is open, or by the control height if the
   * controls show. A corner outside 1..4 keeps the old margins.
   */
  public void updateSmallViewLayout(boolean reset, boolean isLocal, int corner) {
    setDisplayModeByScreen(0, false);
    if (reset) {
      RelativeLayout smallLayout = (RelativeLayout)findViewById(R.id.small_window_root);
      fillParentLayout(smallLayout);
    } else {
      QQGlView smallView = (QQGlView)findViewById(R.id.remote_video_surfaceview);
      RelativeLayout smallLayout = (RelativeLayout)findViewById(R.id.small_window_root);
      ViewGroup.MarginLayoutParams smallParams = (ViewGroup.MarginLayoutParams)smallLayout.getLayoutParams();
      smallParams.width = (278 * getSceenWidth(getApplicationContext()) / REF_VIDEOSIZE);
      smallParams.height = (smallParams.width * 4 / 3);

      int border = 20 * getSceenWidth(getApplicationContext()) / REF_VIDEOSIZE;
      Rect windowRect = getWindowRect();
      switch (corner) {
      case 1:
        smallParams.leftMargin = border;
        smallParams.topMargin = border;
        break;
      case 2:
        smallParams.leftMargin = (windowRect.width() - smallParams.width - border);
        smallParams.topMargin = border;
        break;
      case 3:
        smallParams.leftMargin = (windowRect.width() - smallParams.width - border);
        smallParams.topMargin = (windowRect.height() - smallParams.height - border);

        if (this.isMenuShown) {
          smallParams.topMargin -= this.menuHeight;
        }
        else if (this.chatUi != null) {
          if (this.chatUi.isControlsVisible()) {
            smallParams.topMargin -= this.chatUi.getControlHeight();
          }
        }
        break;
      case 4:
        smallParams.leftMargin = border;
        smallParams.topMargin = (windowRect.height() - smallParams.height - border);

        if (this.isMenuShown) {
          smallParams.topMargin -= this.menuHeight;
        }
        else if (this.chatUi != null) {
          if (this.chatUi.isControlsVisible()) {
            smallParams.topMargin -= this.chatUi.getControlHeight();
          }
        }
        break;
      }
      smallLayout.setLayoutParams(smallParams);

      // The inner GL view is smaller than its frame by 37×44 units (41×49 px at width 1080). When
      // the window does not show local video, the GL view is hidden.
      if (isLocal) {
        ViewGroup.MarginLayoutParams localParams = (ViewGroup.MarginLayoutParams)smallView.getLayoutParams();
        localParams.width = (smallParams.width - 37 * getSceenWidth(getApplicationContext()) / REF_VIDEOSIZE);
        localParams.height = (smallParams.height - 44 * getSceenWidth(getApplicationContext()) / REF_VIDEOSIZE);
        smallView.setLayoutParams(localParams);
        smallView.setVisibility(View.VISIBLE);
      } else {
        smallView.setVisibility(View.GONE);
      }
      refreshViewLayout();
    }
  }

  /**
   * If the window has the fullscreen bit that onCreate adds, the full display size is used.
   * Otherwise the decor view's visible frame is used, which can be smaller than the display.
   */
  public Rect getWindowRect() {
    Rect windowRect = null;
    int flag = getWindow().getAttributes().flags;
    if ((flag & 0x400) == 1024)
    {
      int w = getSceenWidth(getApplicationContext());
      int h = getSceenHeight(getApplicationContext());
      windowRect = new Rect(0, 0, w, h);
    } else {
      windowRect = new Rect();
      getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
    }
    return windowRect;
  }

  /**
   * Stretches the view to the window rectangle and clears all four margins.
   */
  protected void fillParentLayout(View v) {
    Rect windowRect = getWindowRect();
    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
    p.width = windowRect.width();
    p.height = windowRect.height();
    p.leftMargin = 0;
    p.rightMargin = 0;
    p.bottomMargin = 0;
    p.topMargin = 0;
    v.setLayoutParams(p);
  }

  /**
   * Blocks clicks on the button right away and queues an EnableButtonRunnable for it on the
   * controller's executor.
   */
  public void setupImageButton(ImageButton imageButton)
  {
    imageButton.setClickable(false);
    EnableButtonRunnable enableTask = new EnableButtonRunnable(this, imageButton);
    this.videoController.execute(enableTask);
  }

  /**
   * Creates the floating button once, as a separate 1×1 window added through the WindowManager
   * instead of the activity's view tree. removeBackButton is the only place that removes it.
   */
  private void showBackButton()
  {
    if (this.backButton == null) {
      this.backButton = new Button(this);
      this.backButton.setText("Click back to Video Chat");
      this.backButton.setTextSize(16.0F);
      this.backButton.setTextColor(-16777216);
      this.backButton.setBackgroundColor(-7829368);

      WindowManager wm = getWindowManager();
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.type = 2010;
      lp.format = 1;
      lp.flags = 296;
      lp.width = 1;
      lp.height = 1;
      lp.gravity = 48;
      wm.addView(this.backButton, lp);
    }
  }

  private void removeBackButton() {
    if (this.backButton != null) {
      WindowManager wm = getWindowManager();
      wm.removeView(this.backButton);
      this.backButton = null;
    }
  }

  public void notifyUiChanged()
  {
    super.runOnUiThread(new UiChangedRunnable(this));
  }

  public void updateTimeState(long secondCount, int textColor) {
    super.runOnUiThread(new TimeStateRunnable(this, secondCount, textColor));
  }

  public long getUin() {
    return this.uin;
  }

  public int getHideState() {
    return this.hideState;
  }

  /**
   * Shows "00:00" before any control UI exists.
   */
  public String getChatTimeText() {
    return this.chatUi != null ? this.chatUi.getTimeText() : "00:00";
  }

  /**
   * Plays the sound only if all of these hold: the app's sound mode is nonzero, the per-account
   * new-message sound setting (default on) is enabled, the ringer is neither in vibrate mode nor
   * at volume zero, and no phone call is active.
   */
  public void playNotificationSound(int resid, boolean repeat) {
    if (this.appInterface != null) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.appInterface.getAppContext());
      boolean msgSettingState = false;
      String userAccount = null;
      if ((this.appInterface.getAccount() != null) && ((userAccount = this.appInterface.getAccount()) != null))
      {
        msgSettingState = prefs.getBoolean(this.appInterface.getAppContext().getString(R.string.newMsgNotifySoundSettings) + userAccount, true);
      }

      if ((((BaseApplicationImpl)this.appInterface.getAppContext()).getSoundMode() != 0) && (msgSettingState) && (!PhoneStatusTools.isRingerVibrate(this)) && (!PhoneStatusTools.isRingEqualsZero(this)) && (PhoneStatusTools.isCallIdle(this)))
      {
        ((BaseApplicationImpl)this.appInterface.getAppContext()).playSound(resid, repeat);
      }
    }
  }

  public void cancelCallSound() {
    if (this.appInterface != null)
      ((BaseApplicationImpl)this.appInterface.getAppContext()).stopSound();
  }

  /**
   * On the special device model, the back-button overlay is removed before the dialog opens.
   * Listener codes 0 and 1 go to the keep-chatting and end-chat buttons. The dialog is not shown
   * while finishing, but the dismiss listener is still attached.
   */
  private void showExitDialog()
  {
    if (this.isSpecialModel)
      removeBackButton();
    if (this.exitDialogCount == 0) {
      this.exitDialogCount += 1;
      DialogClickListener listener1 = new DialogClickListener(this, 0);

      DialogClickListener listener2 = new DialogClickListener(this, 1);

      QQCustomDialog mConfirmDialog = DialogUtil.createCustomDialog(this, 230, super.getString(R.string.dialog_default_title), super.getString(R.string.video_chat_end_confirm), R.string.video_chat_not_end, R.string.video_chat_end_chat, listener1, listener2);

      if (!isFinishing()) {
        mConfirmDialog.show();
      }
      mConfirmDialog.setOnDismissListener(new ExitDialogDismissListener(this));
    }
  }

  /**
   * Key code 4 opens the exit dialog, 82 the menu sheet, and 84 is consumed with no action. Other
   * keys go to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = true;
    switch (keyCode) {
    case 4:
      showExitDialog();
      break;
    case 82:
      showMenuSheet();
      break;
    case 84:
      break;
    default:
      ret = super.onKeyDown(keyCode, event);
    }

    return ret;
  }

  /**
   * Moves the view by the delta and clamps its margins. Left stays within 0 and window width minus
   * view width, so a 312-wide view in a 1080 window stops at 768. Top stays within 0 and window
   * height minus view height minus a border, less the control height while the controls show.
   */
  private void moveSmallView(View v, int deltaX, int deltaY) {
    Rect windowRect = getWindowRect();
    int border = 20 * getSceenWidth(getApplicationContext()) / REF_VIDEOSIZE;
    int maxLeft = windowRect.width() - v.getWidth() - 0;
    int maxTop = windowRect.height() - v.getHeight() - border;
    if ((this.chatUi != null) && (this.chatUi.isControlsVisible())) {
      maxTop -= this.chatUi.getControlHeight();
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
    layoutParams.leftMargin += deltaX;
    layoutParams.topMargin += deltaY;

    if (layoutParams.leftMargin < 0)
      layoutParams.leftMargin = 0;
    else if (layoutParams.leftMargin > maxLeft)
      layoutParams.leftMargin = maxLeft;
    if (layoutParams.topMargin < 0)
      layoutParams.topMargin = 0;
    else if (layoutParams.topMargin > maxTop)
      layoutParams.topMargin = maxTop;
    v.setLayoutParams(layoutParams);
  }

  /**
   * Compares the view's centre with the window centre. On a 1080×1920 window, a view centred at
   * (900, 1700) is quadrant 3. A centre lying exactly on either mid line gives 0.
   */
  private int getViewQuadrant(View v) {
    int quadrant = 0;
    Rect windowRect = getWindowRect();

    int centerX = windowRect.centerX();
    int centerY = windowRect.centerY();
    int vCenterX = (v.getLeft() + v.getRight()) / 2;
    int vCenterY = (v.getTop() + v.getBottom()) / 2;

    if ((vCenterX < centerX) && (vCenterY < centerY))
      quadrant = 1;
    else if ((vCenterX < centerX) && (vCenterY > centerY))
      quadrant = 4;
    else if ((vCenterX > centerX) && (vCenterY < centerY))
      quadrant = 2;
    else if ((vCenterX > centerX) && (vCenterY > centerY)) {
      quadrant = 3;
    }
    return quadrant;
  }

  /**
   * State 42 uses the in-chat title and state 41 the calling title; any other state leaves the
   * title text null. Every notify and cancel in the class uses the same drawable id, so they all
   * update one notification.
   */
  public void showCallNotification(int state)
  {
    String token = null;

    this.notification.icon = R.drawable.video_chat_notification;

    if (this.userName == null) {
      this.userName = Long.toString(this.uin);
    }

    // Long names are shortened to their first four characters.
    String userNameT = this.userName;
    // The cut applies from seven characters up: "abcdefgh" becomes "abcd...", while a
    // six-character name stays whole.
    if (this.userName.length() >= 7) {
      char[] name = this.userName.toCharArray();
      String temp = String.valueOf(name[0]);
      for (int i = 1; i < 4; i++)
        temp = temp + String.valueOf(name[i]);
      userNameT = temp + "...";
    }
    this.notification.flags = 2;
    Intent intent = new Intent(getApplicationContext(), VideoChatActivity.class);
    intent.addFlags(4194304);
    intent.addFlags(262144);
    PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), R.string.video_chat_notification, intent, 134217728);

    String msgTop = getApplicationContext().getString(R.string.video_chat_notification_title);

    String msgChating = getApplicationContext().getString(R.string.video_chat_notification_title1);

    String msgEnd = getApplicationContext().getString(R.string.video_chat_notification_title2);

    switch (state) {
    case 42:
      this.notification.tickerText = (msgChating + userNameT + msgEnd);
      token = msgChating + userNameT + msgEnd;
      break;
    case 41:
      this.notification.tickerText = (msgTop + userNameT + msgEnd);
      token = msgTop + userNameT + msgEnd;
    }

    if (this.notificationStyle == null)
      this.notificationStyle = new NotificationStyleDiscover(getApplicationContext());
    // The title size is set only when the detected style reports a positive size.
    if (this.notificationStyle.getTitleTextSize() > 0.0F) {
      this.notificationViews.setFloat(R.id.notification_title, "setTextSize", this.notificationStyle.getTitleTextSize());
    }

    this.notificationViews.setTextViewText(R.id.notification_title, token);

    Bitmap bmp = this.appInterface.getHeadBitmap(this.faceId, String.valueOf(this.uin));
    Bitmap roundBitmap = getRoundBitmap(getApplicationContext(), bmp);
    this.notificationViews.setImageViewBitmap(R.id.notification_icon, roundBitmap);
    this.notificationViews.setImageViewResource(R.id.notification_chating_icon, R.drawable.chat_time_history_phone_normal);

    this.notification.contentView = this.notificationViews;
    this.notification.contentIntent = pi;

    this.notificationManager.notify(R.drawable.video_chat_notification, this.notification);
  }

  public void refreshNotification() {
    this.notificationManager.notify(R.drawable.video_chat_notification, this.notification);
  }

  /**
   * The notification text is updated only while the app runs in the background; otherwise the
   * notification is cancelled. A time string longer than five characters, such as "1:02:03", gets
   * a smaller text size.
   */
  public void updateNotificationText(String timeText) {
    if (VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND) {
      if (timeText.length() > 5) {
        this.notificationViews.setFloat(R.id.notification_text, "setTextSize", 
          7.0F);
      }

      this.notificationViews.setTextViewText(R.id.notification_text, timeText);
      this.notificationManager.notify(R.drawable.video_chat_notification, this.notification);
    } else {
      this.notificationManager.cancel(R.drawable.video_chat_notification);
    }
  }

  public void cancelNotification()
  {
    if (this.notificationManager != null)
      this.notificationManager.cancel(R.drawable.video_chat_notification);
  }

  /**
   * The bytes are decoded with the platform default charset. A null array keeps the previous
   * content, but message 0 is sent to msgHandler either way.
   */
  public void onMessageBytes(byte[] Msg) {
    if (Msg != null) {
      this.msgContent = null;
      this.msgContent = new String(Msg);
    }
    this.msgHandler.sendEmptyMessage(0);
  }

  /**
   * Pausing queues stop, with the listener, and then pause. Resuming queues resume, with the
   * listener, then a ResumeRenderRunnable, and flushes the render of the view that is not main.
   */
  public void pauseVideo(boolean isPause, FutureListener<Boolean> cb) {
    this.videoController.isVideoPaused = isPause;
    QLog.d("VideoChatActivity", 2, "pauseVideo = " + this.videoController.isVideoPaused);

    if (this.videoController.isVideoPaused) {
      this.videoController.executeWithListener(this.stopRunnable, cb);
      this.videoController.execute(this.pauseRunnable);
    } else {
      ResumeRenderRunnable resumeTask = new ResumeRenderRunnable(this);

      this.videoController.executeWithListener(this.resumeRunnable, cb);
      this.videoController.execute(resumeTask);
      if (this.isLocalMain)
        this.remoteRender.flushQueueAll();
      else
        this.localRender.flushQueueAll();
    }
  }

  /**
   * Both renders are detached from the controller before the swap, so no frame arrives halfway
   * through. Their listeners and queues are reset, their GL rotations exchanged and their fill
   * modes set. firstRender is then reattached as the local render and secondRender as the remote
   * one.
   */
  private void swapRenders(QQGlRender firstRender, QQGlRender secondRender) {
    this.videoController.setLocalRender((QQGlRender)null);
    this.videoController.setRemoteRender((QQGlRender)null);
    this.localRenderListener.reset();
    this.remoteRenderListener.reset();
    firstRender.flushQueueAll();
    secondRender.flushQueueAll();
    int temp = secondRender.getGlRotation();
    secondRender.setGlRotation(firstRender.getGlRotation());
    firstRender.setGlRotation(temp);

    firstRender.SetDisplayMode(this.isLandscape, this.isLocalFill);
    secondRender.SetDisplayMode(this.isLandscape, this.isRemoteFill);
    this.videoController.setLocalRender(firstRender);
    firstRender.requestRender();
    this.videoController.setRemoteRender(secondRender);
    secondRender.requestRender();
  }

  /**
   * srcRot is in degrees and buffRot in quarter turns. The remote view fills exactly when one of
   * them is upright and the other sideways. For example, srcRot 90 with buffRot 0 fills, srcRot 0
   * with buffRot 1 fills, and srcRot 0 with buffRot 2 does not.
   */
  public void setDisplayModeByRotation(int srcRot, int buffRot) {
    if ((srcRot != 0) && (srcRot != 180)) {
      if ((buffRot != 0) && (buffRot != 2)) {
        this.isRemoteFill = false;
      } else {
        this.isRemoteFill = true;
      }
    }
    else if ((buffRot != 0) && (buffRot != 2)) {
      this.isRemoteFill = true;
    }
    else {
      this.isRemoteFill = false;
    }
    if (this.isLocalMain) {
      this.localRender.SetDisplayMode(this.isLandscape, this.isRemoteFill);
      this.remoteRender.SetDisplayMode(this.isLandscape, this.isLocalFill);
    } else {
      this.localRender.SetDisplayMode(this.isLandscape, this.isLocalFill);
      this.remoteRender.SetDisplayMode(this.isLandscape, this.isRemoteFill);
    }
  }

  /**
   * initDelayHandler must have run first, because delayHandler starts as null. The refresh count
   * restarts at 0 with each schedule.
   */
  public void scheduleDelayedRefresh() {
    this.refreshCount = 0;
    this.delayHandler.postDelayed(this.delayRunnable, 25L);
  }

  public void initDelayHandler() {
    this.delayHandler = new Handler();
    this.delayRunnable = new DelayRefreshRunnable(this);
  }

  public void hideNetworkTip() {
    super.runOnUiThread(new HideNetworkTipRunnable(this));
  }

  public void showNetworkTip() {
    super.runOnUiThread(new ShowNetworkTipRunnable(this));
  }

  /**
   * Every refresh display restarts the 5 s hint timer.
   */
  public void showVideoRefresh(boolean isShow) {
    VideoRefreshRunnable videoRefresh = new VideoRefreshRunnable(this, isShow);
    startHintTimer();
    super.runOnUiThread(videoRefresh);
  }

  /**
   * Does nothing while hints are disabled. Otherwise it replaces any pending timer with a daemon
   * one that runs a HintTimerTask after 5 s.
   */
  public void startHintTimer() {
    if (!this.hintDisabled) {
      if (this.hintTimer != null) {
        this.hintTimer.cancel();
      }
      this.hintTimer = new Timer(true);
      HintTimerTask hintTask = new HintTimerTask(this);
      this.hintTimer.schedule(hintTask, 5000L);
    }
  }

  /**
   * Listener code 2 is used for the settings button.
   */
  private void showNoNetDialog() {
    this.customDialog = DialogUtil.createCustomDialog(this, 230);
    this.customDialog.setMessage(R.string.no_network);
    DialogClickListener listener = new DialogClickListener(this, 2);
    this.customDialog.setPositiveButton(R.string.setting, listener);
    this.customDialog.show();
  }

  private void initRefreshHandler() {
    this.refreshHandler = new RefreshHandler(this);
  }

  /**
   * Runs a RefreshTask every 30 s, starting 30 s from now, on a non-daemon timer; stopRefreshTimer
   * cancels both the timer and the task.
   */
  final void startRefreshTimer() {
    this.refreshTimer = new Timer();
    this.refreshTask = new RefreshTask(this);

    this.refreshTimer.schedule(this.refreshTask, 30000L, 30000L);
  }

  final void stopRefreshTimer() {
    if (this.refreshTimer != null) {
      this.refreshTimer.cancel();
      this.refreshTimer = null;
    }
    if (this.refreshTask != null) {
      this.refreshTask.cancel();
      this.refreshTask = null;
    }
  }

  /**
   * Binds only while no service is connected. The service is started as well as bound, and
   * unbindMessageService stops it again.
   */
  private void bindMessageService() {
    if (this.messageService == null) {
      Intent bindIntent = new Intent(this, MessageService.class);
      startService(bindIntent);
      bindService(bindIntent, this.serviceConnection, 1);
    }
  }

  /**
   * The callback is unregistered before unbinding, and a RemoteException is only logged, so
   * teardown carries on. Nothing happens if the service never connected.
   */
  private void unbindMessageService() {
    if (this.messageService != null) {
      try {
        this.messageService.unregisterCallback(this.messageCallback);
      } catch (RemoteException e) {
        QLog.d("VideoChatActivity", 2, "unregisterCallback", e);
      }
      unbindService(this.serviceConnection);
      stopService(new Intent(this, MessageService.class));
    }
  }

  private void initMsgView() {
    if (this.msgView == null) {
      Resources res = super.getResources();

      this.density = res.getDisplayMetrics().density;
      this.msgView = ((RotateTextView)super.findViewById(R.id.sys_message_text));
      // Each padding is the background inset plus the inner padding for that side.
      this.paddingLeft = ((int)(res.getDimension(R.dimen.video_msgbox_bg_left) + res.getDimension(R.dimen.video_msgbox_padding_left)));

      this.paddingTop = ((int)(res.getDimension(R.dimen.video_msgbox_bg_top) + res.getDimension(R.dimen.video_msgbox_padding_top)));

      this.paddingRight = ((int)(res.getDimension(R.dimen.video_msgbox_bg_right) + res.getDimension(R.dimen.video_msgbox_padding_right)));

      this.paddingBottom = ((int)(res.getDimension(R.dimen.video_msgbox_bg_bottom) + res.getDimension(R.dimen.video_msgbox_padding_bottom)));

      this.msgView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);

      this.msgView.setVisibility(View.INVISIBLE);
      this.msgView.setSingleLine(false);
      this.msgView.setMaxLines(3);
      // The tag holds the time the box was last shown; 0 means never, so the first hideMsgView
      // hides at once.
      this.msgView.setTag(Long.valueOf(0L));

      if (Build.VERSION.SDK_INT >= 14)
        this.msgView.setEllipsize(TextUtils.TruncateAt.END);
    }
  }

  private void hideMsgView()
  {
    if ((this.msgView != null) && (System.currentTimeMillis() - ((Long)this.msgView.getTag()).longValue() >= 10000L))
      this.msgView.setVisibility(View.INVISIBLE);
  }

  /**
   * Hiding fades from 1 to 0 over 1 s with a FadeOutListener. Showing reads the current alpha of
   * any running fade, so it resumes from there: a fade-out halfway done restarts at alpha 0.5.
   * With no running fade it starts from 0. The old listener is cleared first so its end callback
   * cannot hide the newly shown box.
   */
  private void showMsgBox(boolean show)
  {
    QLog.d("VideoChatActivity", 2, "showMsgbox: show = " + show);
    if ((this.msgView.isShown()) && (!show)) {
      AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
      alphaAnimation.setDuration(1000L);
      alphaAnimation.setFillAfter(true);
      alphaAnimation.setAnimationListener(new FadeOutListener(this));
      this.msgView.startAnimation(alphaAnimation);
    }
    else if (show) {
      Transformation t = new Transformation();
      t.setAlpha(0.0F);
      AlphaAnimation a = (AlphaAnimation)this.msgView.getAnimation();
      if (a != null) {
        a.setAnimationListener(null);
        a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
      }
      float startOffset = t.getAlpha();
      this.msgView.clearAnimation();

      AlphaAnimation alphaAnimation = new AlphaAnimation(startOffset, 1.0F);
      alphaAnimation.setDuration(1000L);
      alphaAnimation.setFillAfter(true);
      alphaAnimation.setFillBefore(true);
      this.msgView.startAnimation(alphaAnimation);
      this.msgView.setVisibility(View.VISIBLE);
      this.msgView.setTag(Long.valueOf(System.currentTimeMillis()));
    }
  }

  /**
   * Turns the text opposite to the device rotation so it stays readable.
   */
  public void setMsgViewRotation(int rotation) {
    this.msgView.setRotation(-rotation);
  }

  public void refreshSmallViewPosition() {
    layoutMsgView(this.savedPosition);
  }

  /**
   * Places the message text by rotation: 0 at the parent's left and bottom, 90 at bottom and
   * right, 180 at right and top, 270 at top and left. When the small window sits in the quadrant
   * at that corner and hints are enabled, the text moves past the window's width or height. Bottom
   * anchors also clear the open menu or the visible controls. The maximum width is the screen
   * width minus the small window minus two borders, for example 1080 − 312 − 44 = 724.
   */
  public void layoutMsgView(int position) {
    if (!this.isAnimating) {
      RelativeLayout smallLayout = (RelativeLayout)super.findViewById(R.id.small_window_root);

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
      int border = 20 * getSceenWidth(getApplicationContext()) / REF_VIDEOSIZE;
      int quadrant = getViewQuadrant(smallLayout);
      int spacer = 0;
      if (position == 0) {
        params.addRule(9, -1);
        params.addRule(12, -1);
        if (quadrant == 4)
        {
          if (!this.hintDisabled) {
            spacer = smallLayout.getWidth();
            params.leftMargin = (spacer + border);
          } else {
            params.leftMargin = border;
          }
          params.bottomMargin = border;
        }
        else {
          params.leftMargin = border;
          params.bottomMargin = border;
        }

        if (this.isMenuShown) {
          params.bottomMargin += this.menuHeight;
        }
        else if (this.chatUi != null) {
          if (this.chatUi.isControlsVisible())
            params.bottomMargin += this.chatUi.getControlHeight();
        }
      }
      else if (position == 90) {
        params.addRule(12, -1);
        params.addRule(11, -1);

        if (quadrant == 3)
        {
          if (!this.hintDisabled) {
            spacer = smallLayout.getHeight();
            params.bottomMargin = (spacer + border);
          } else {
            params.bottomMargin = border;
          }
          params.rightMargin = border;
        }
        else {
          params.bottomMargin = border;
          params.rightMargin = border;
        }

        if (this.isMenuShown) {
          params.bottomMargin += this.menuHeight;
        }
        else if (this.chatUi != null) {
          if (this.chatUi.isControlsVisible())
            params.bottomMargin += this.chatUi.getControlHeight();
        }
      }
      else if (position == 180) {
        params.addRule(11, -1);
        params.addRule(10, -1);
        if (quadrant == 2)
        {
          if (!this.hintDisabled) {
            spacer = smallLayout.getWidth();
            params.rightMargin = (spacer + border);
          } else {
            params.rightMargin = border;
          }
          params.topMargin = border;
        }
        else {
          params.rightMargin = border;
          params.topMargin = border;
        }
      }
      else if (position == 270) {
        params.addRule(10, -1);
        params.addRule(9, -1);
        if (quadrant == 1)
        {
          params.leftMargin = border;
          if (!this.hintDisabled) {
            spacer = smallLayout.getHeight();
            params.topMargin = (spacer + border);
          } else {
            params.topMargin = border;
          }
        }
        else {
          params.leftMargin = border;
          params.topMargin = border;
        }
      }
      this.msgView.setLayoutParams(params);

      spacer = getSceenWidth(getApplicationContext()) - smallLayout.getWidth() - border * 2;

      this.msgView.setMaxWidth(spacer);
    }
  }

  /**
   * Messages are dropped while isMsgDisabled is set. The box is laid out and faded in before the
   * text is set. The text gets emoticons and hyperlinks, and plain text is used when the emoticon
   * conversion returns null.
   */
  private void showRecvMsg(RecvMsg recvMsg) {
    if (!this.isMsgDisabled) {
      int msgType = recvMsg.getType();
      String selfUin = recvMsg.getAccountUin();
      String friendUin = recvMsg.getFriendUin();
      String msg = recvMsg.getMsg();
      QLog.d("VideoChatActivity", 2, "msg: " + msg);
      if ((msg != null) && (this.msgView != null)) {
        layoutMsgView(this.savedPosition);
        showMsgBox(true);
        SpannableStringBuilder temps = EmoWindow.getEmoTextForVideo(msg, this.density, this);
        CharSequence cs;
        if (temps != null) {
          cs = ChatUtils.getherHyperLink(temps, 0, msgType, selfUin, friendUin);
        }
        else
          cs = ChatUtils.getherHyperLink(msg, 0, msgType, selfUin, friendUin);
        this.msgView.setText(cs);
      }
    }
  }

  /**
   * Does nothing after onDestroy has nulled uiHandler.
   */
  public void postUiRunnable()
  {
    if (this.uiHandler != null)
      this.uiHandler.postDelayed(this.uiRunnable, 30L);
  }

  /**
   * Only the current peer's uin is accepted, and only a real change posts a UI update, so repeated
   * reports cost nothing.
   */
  public void updateRemoteState(long uin, boolean isVideoOpened)
  {
    if ((this.uin == uin) && (isVideoOpened != this.isRemoteVideo)) {
      this.isRemoteVideo = isVideoOpened;
      super.runOnUiThread(new RemoteStateRunnable(this));
    }
  }

  public void refreshTimeState(long secondCount) {
    super.runOnUiThread(new TimeTickRunnable(this));
  }

  public void setSmallViewClickable(boolean enabled)
  {
    RelativeLayout smallLayout = (RelativeLayout)super.findViewById(R.id.small_window_root);
    if (enabled)
    {
      smallLayout.setOnClickListener(this.remoteClickListener);
    } else {
      smallLayout.setOnClickListener(null);
    }
  }

  /**
   * Only makes the hint visible; false never hides it.
   */
  public void setRemoteTextVisible(boolean status) {
    TextView textHint = (TextView)findViewById(R.id.remote_novideo_hint);
    if ((status) && (!textHint.isShown()))
      textHint.setVisibility(View.VISIBLE);
  }

  /**
   * No menu while video is paused or hints are disabled. Any open sheet is dismissed first. The
   * menu height is measured once with unspecified size specs. In chat state 42, the small window
   * and the message are repositioned so they sit above the sheet.
   */
  private void showMenuSheet() {
    if ((this.videoController.isVideoPaused) || (this.hintDisabled)) {
      return;
    }
    dismissMenuSheet();
    if (this.isSpecialModel) {
      removeBackButton();
    }
    View contentView = super.getLayoutInflater().inflate(R.layout.video_chat_all_menu, null);

    if (this.menuHeight == 0) {
      int w = View.MeasureSpec.makeMeasureSpec(0, 0);
      int h = View.MeasureSpec.makeMeasureSpec(0, 0);
      contentView.measure(w, h);
      this.menuHeight = contentView.getMeasuredHeight();
    }
    contentView.setOnClickListener(this.menuClickListener);

    MenuSheet menuSheet = MenuSheet.create(this);

    menuSheet.setMenuContent(contentView, new LinearLayout.LayoutParams(-1, -1));

    menuSheet.setOnDismissListener(new MenuDismissListener(this));

    menuSheet.setCanceledOnTouchOutside(true);

    menuSheet.setAnimationDuration(150);

    this.menuDialog = menuSheet;
    this.menuDialog.show();
    this.isMenuShown = true;

    if ((this.chatUi != null) && (this.chatUi.getState() == 42)) {
      moveSmallViewToCorner(true);
      refreshSmallViewPosition();
    }
  }

  /**
   * Errors from dismiss are swallowed. isMenuShown is cleared before the repositioning, so the
   * small window drops back to its normal bottom offset.
   */
  public void dismissMenuSheet()
  {
    if (this.menuDialog != null) {
      if (this.menuDialog.isShowing()) {
        try {
          this.menuDialog.dismiss();
        } catch (Exception e) {
        }
      }
      this.menuDialog = null;
      this.isMenuShown = false;

      if ((this.chatUi != null) && (this.chatUi.getState() == 42)) {
        moveSmallViewToCorner(true);
        refreshSmallViewPosition();
      }
    }
  }

  /**
   * Turns the back camera when it is the only camera or the front one is not active; otherwise it
   * turns the front camera. Each call adds 90 to the stored rotation and reports rotation % 360 /
   * 90 to the controller (id 2 for back, 1 for front), so 270 becomes 360 and direction 0. Only
   * the reported direction is reduced; the stored value keeps growing.
   */
  public void rotateCamera() {
    if ((this.camera != null) && (this.cameraCount > 0)) {
      int rotation = 0;
      int direction = 0;
      if ((this.cameraCount == 1) || (!this.camera.isFrontCamera()))
      {
        rotation = this.camera.getRotation(false) + 90;
        direction = rotation % 360 / 90;
        this.camera.setRotation(false, rotation);
        this.videoController.setCameraRotation(2, direction);
      } else {
        rotation = this.camera.getRotation(true) + 90;
        direction = rotation % 360 / 90;
        this.camera.setRotation(true, rotation);
        this.videoController.setCameraRotation(1, direction);
      }
    }
  }

  /**
   * Stores both rotations for onCreate to restore; camera must be non-null.
   */
  public void saveCameraRotation() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.appInterface.getAppContext());
    SharedPreferences.Editor editor = prefs.edit();
    int frontCamera = this.camera.getRotation(true);
    int backCamera = this.camera.getRotation(false);
    editor.putInt("frontCameraRotation", frontCamera);
    editor.putInt("backCameraRotation", backCamera);
    editor.commit();
  }

  /**
   * Returns true only the first time ever, then stores false so later calls return false.
   */
  public boolean isFirstTimeSwitchAudio() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.appInterface.getAppContext());
    boolean isFirst = prefs.getBoolean("isFirstTimeSwitchAudio", true);

    if (isFirst) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("isFirstTimeSwitchAudio", false);
      editor.commit();
    }
    return isFirst;
  }

  /**
   * Each axis of the swipe from (x1, y1) to (x2, y2) is classed as positive, negative or below
   * threshold, using the MinShiftX and MinShiftY dimensions; y grows downward. If the window's
   * current quadrant differs from defaultCorner, that quadrant is returned. If they match, the
   * swipe picks the corner: from corner 3, a swipe left and up gives 1, left only gives 4, up only
   * gives 2, and a short swipe stays at 3. Quadrant 0 gives 1.
   */
  private int calcSmallViewDirection(View smallView, int defaultCorner, int x1, int y1, int x2, int y2)
  {
    int direction = 1;
    int minShiftX = super.getResources().getDimensionPixelSize(R.dimen.MinShiftX);

    int minShiftY = super.getResources().getDimensionPixelSize(R.dimen.MinShiftY);

    MoveDistance mShiftX = MoveDistance.e_MoveDistance_Min;
    MoveDistance mShiftY = MoveDistance.e_MoveDistance_Min;
    int quadrant = 0;
    if (x2 - x1 > minShiftX)
      mShiftX = MoveDistance.e_MoveDistance_Positive;
    else if (x2 - x1 < -minShiftX)
      mShiftX = MoveDistance.e_MoveDistance_Negative;
    if (y2 - y1 > minShiftY)
      mShiftY = MoveDistance.e_MoveDistance_Positive;
    else if (y2 - y1 < -minShiftY) {
      mShiftY = MoveDistance.e_MoveDistance_Negative;
    }

    quadrant = getViewQuadrant(smallView);
    if (quadrant == 3)
    {
      if (defaultCorner == 1) {
        direction = 3;
      }
      else if (defaultCorner == 2) {
        direction = 3;
      }
      else if (defaultCorner == 4) {
        direction = 3;
      }
      else if (defaultCorner == 3) {
        if (mShiftX == MoveDistance.e_MoveDistance_Negative)
        {
          if (mShiftY == MoveDistance.e_MoveDistance_Negative)
            direction = 1;
          else
            direction = 4;
        }
        else {
          if (mShiftY == MoveDistance.e_MoveDistance_Negative)
            direction = 2;
          else
            direction = 3;
        }
      }
    }
    else if (quadrant == 2)
    {
      if (defaultCorner == 1) {
        direction = 2;
      }
      else if (defaultCorner == 3) {
        direction = 2;
      }
      else if (defaultCorner == 4) {
        direction = 2;
      }
      else if (defaultCorner == 2) {
        if (mShiftX == MoveDistance.e_MoveDistance_Negative)
        {
          if (mShiftY == MoveDistance.e_MoveDistance_Positive)
            direction = 4;
          else
            direction = 1;
        }
        else {
          if (mShiftY == MoveDistance.e_MoveDistance_Positive)
            direction = 3;
          else
            direction = 2;
        }
      }
    }
    else if (quadrant == 1)
    {
      if (defaultCorner == 2) {
        direction = 1;
      }
      else if (defaultCorner == 3) {
        direction = 1;
      }
      else if (defaultCorner == 4) {
        direction = 1;
      }
      else if (defaultCorner == 1) {
        if (mShiftX == MoveDistance.e_MoveDistance_Positive)
        {
          if (mShiftY == MoveDistance.e_MoveDistance_Positive)
            direction = 3;
          else
            direction = 2;
        }
        else {
          if (mShiftY == MoveDistance.e_MoveDistance_Positive)
            direction = 4;
          else
            direction = 1;
        }
      }
    }
    else if (quadrant == 4) {
      if (defaultCorner == 1) {
        direction = 4;
      }
      else if (defaultCorner == 2) {
        direction = 4;
      }
      else if (defaultCorner == 3) {
        direction = 4;
      }
      else if (defaultCorner == 4) {
        if (mShiftX == MoveDistance.e_MoveDistance_Positive)
        {
          if (mShiftY == MoveDistance.e_MoveDistance_Negative)
            direction = 2;
          else
            direction = 3;
        }
        else {
          if (mShiftY == MoveDistance.e_MoveDistance_Negative)
            direction = 1;
          else
            direction = 4;
        }
      }
    }
    return direction;
  }

  /**
   * Starts at the window's current margins and targets the same corner positions as
   * updateSmallViewLayout, using the window's measured size. The bottom corners are lifted by the
   * menu or the controls. A corner outside 1..4 sets everything to 0, so the move steps are zero
   * and only the final snap takes effect.
   */
  public void animateSmallViewToCorner(int corner)
  {
    RelativeLayout smallLayout = (RelativeLayout)super.findViewById(R.id.small_window_root);
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)smallLayout.getLayoutParams();
    int layoutWidth = smallLayout.getWidth();
    int layoutHeight = smallLayout.getHeight();
    // The border comes from the screen width saved in onCreate, not from the current metrics: 1080
    // gives 22.
    int space = 20 * this.screenWidth / REF_VIDEOSIZE;
    Rect windowRect = getWindowRect();
    int xFrom; int yFrom; int xTo; int yTo;
    switch (corner) {
    case 1:
      xFrom = params.leftMargin;
      yFrom = params.topMargin;
      xTo = space;
      yTo = space;
      break;
    case 2:
      xFrom = params.leftMargin;
      yFrom = params.topMargin;
      xTo = windowRect.width() - space - layoutWidth;
      yTo = space;
      break;
    case 3:
      xFrom = params.leftMargin;
      yFrom = params.topMargin;
      xTo = windowRect.width() - space - layoutWidth;
      yTo = windowRect.height() - space - layoutHeight;
      if (this.isMenuShown) {
        yTo -= this.menuHeight;
      } else if ((this.chatUi != null) && (this.chatUi.isControlsVisible())) {
        yTo -= this.chatUi.getControlHeight();
      }
      break;
    case 4:
      xFrom = params.leftMargin;
      yFrom = params.topMargin;
      xTo = space;
      yTo = windowRect.height() - space - layoutHeight;
      if (this.isMenuShown) {
        yTo -= this.menuHeight;
      } else if ((this.chatUi != null) && (this.chatUi.isControlsVisible())) {
        yTo -= this.chatUi.getControlHeight();
      }
      break;
    default:
      xFrom = 0;
      yFrom = 0;
      xTo = 0;
      yTo = 0;
    }

    VideoChatActivity$MoveSmallViewAnimation ani = new VideoChatActivity$MoveSmallViewAnimation(this, corner, xFrom, yFrom, xTo, yTo);
    this.animHandler.postDelayed(ani, 1L);
  }
}
