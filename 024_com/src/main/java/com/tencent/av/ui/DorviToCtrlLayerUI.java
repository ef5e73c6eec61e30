/*
 * Drives the control layer of a group audio/video room screen: it wires the top bar, camera and
 * mute buttons, member strip, message list, input bar and nickname/level row, and reacts to
 * lifecycle, orientation, network and session events. onCreate runs processExtraData to copy
 * session and intent data into fields, initUI to build the views and helpers, starts the audio
 * helper, then handleExtraData to create, enter or resume the room. Session events arrive through
 * drawUI and refreshUI, which choose between showing the receive-video button and scheduling a
 * remote-video check, stopping once four videos are on stage. Camera and mute presses change
 * VideoController and session state that the update* methods then mirror into button states.
 * Delayed work runs on the app handler through runnables kept in fields so it can be replaced or
 * removed, and onDestroy cancels it before nulling the controller.
 */
package com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoController;
import com.tencent.av.VideoController.GAudioFriends;
import com.tencent.av.app.GAudioUIObserver;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.core.VcSystemInfo;
import com.tencent.av.gaudio.VideoViewInfo;
import com.tencent.av.opengl.utils.Utils;
import com.tencent.av.service.RecvDorviToLevelInfo;
import com.tencent.av.service.RecvMsg;
import com.tencent.av.smallscreen.SmallScreenActivityPlugin;
import com.tencent.av.smallscreen.SmallScreenUtils;
import com.tencent.av.utils.DorviToLevelController;
import com.tencent.av.utils.GiftPresentUtil;
import com.tencent.av.utils.MultiVideoMembersClickListener;
import com.tencent.av.utils.PstnUtils;
import com.tencent.av.utils.QAVNotification;
import com.tencent.av.utils.SensorHelper;
import com.tencent.av.utils.TintStateDrawable;
import com.tencent.av.utils.TipsManager;
import com.tencent.av.utils.TraeHelper;
import com.tencent.av.utils.UITools;
import com.tencent.av.widget.QQToastFixedForMx;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Locale;

import mqq.app.BaseActivity;

import unnamed.EditTouchListener;
import unnamed.CameraPromptPositiveListener;
import unnamed.CameraPromptNegativeListener;
import unnamed.GiftPresentListenerImpl;
import unnamed.SlideInRunnable;
import unnamed.SlideOutRunnable;
import unnamed.AudioObserverImpl;
import unnamed.EditorActionListener;
import unnamed.GlobalLayoutListener;
import unnamed.RootTouchListener;
import unnamed.EditClickListener;
import unnamed.SendClickListener;
import unnamed.MembersClickListenerImpl;
import unnamed.PressCameraPositiveListener;
import unnamed.PressCameraNegativeListener;
import unnamed.ResumeVideoRunnable;
import unnamed.CheckVideoRunnable;
import unnamed.StatusTipsRunnable;
import unnamed.RefreshUiRunnable;
import unnamed.RequestTimeoutRunnable;
import unnamed.DelayedInitRunnable;
import unnamed.RemoteVideoCheckRunnable;

public class DorviToCtrlLayerUI
  extends VideoControlUI
  implements DorviToLevelController.IGVideoLevleListener
{
  static final String TAG = "DorviToCtrlLayerUI";
  /**
   * Cap on on-stage videos, set to 4 in the static block and read by updateCameraBtn, the camera
   * tip in onShellClick and enterOrResumeRemoteOrLocalVideo; drawUI compares mOnStageCount with a
   * literal 4 instead, so a new cap has to be written in both places.
   */
  static int MAX_ONSTAGE_COUNT;
  /**
   * Created by slideMembersCtrl on first use and then reused for every later slide.
   */
  public DecelerateInterpolator mInterpolator;
  EditText mInputEdit;
  LinearLayout mNickLayout;
  /**
   * Listener that updateCameraBtnState tells whether the camera may be used; it stays null until
   * setCameraBtnStateChange is called, and while null updateCameraBtnState does nothing.
   */
  DorviToCtrlLayerUI.CameraBtnStateChange mCameraBtnStateChange;
  public LinearLayout mInputBarLayout;
  TextView mNickText;
  TextView mLevelText;
  /**
   * Read from the session in processExtraData; handleExtraData treats 0 and 1 as create or enter
   * the room, 2 as a room already joined, and only logs other values, while -1 means nothing has
   * been read yet.
   */
  public int mGAudioStatusType = -1;
  public int mUinType = -1;
  /**
   * Set to 1 in the constructor and again in processExtraData, each time written into the
   * session's relationType so the controller sees the same value.
   */
  public int mRelationType = 0;
  public int mStatusFlag = 0;
  public long mRelationId = 0L;
  /**
   * Room id used for mute calls, titles and reports; it is copied from mRelationId only in
   * createOrEnterGAudio and the status-2 branch of handleExtraData, so it stays 0 until one of
   * them runs.
   */
  public long mGroupId = 0L;
  public long mSelfUin = 0L;
  int mCounter = 0;
  TextView mTipsText = null;
  public DorviToMembersCtrl mMembersCtrl = null;
  public DorviToMsgUI mMsgUI = null;
  public DorviToInputLayout mInputLayout = null;
  public View mOverlayView = null;
  public RelativeLayout mRootLayout = null;
  /**
   * Delayed tasks kept so they can be reposted or cancelled: the resume task runs 500 ms after
   * resumeVideo, the request timeout 30 s after addRequestVideoTimeout, and the check 2 s after
   * the first onResume; onDestroy removes and nulls all of them.
   */
  Runnable mResumeVideoRunnable = null;
  Runnable mRequestVideoTimeoutRunnable = null;
  Runnable mPendingRunnable = null;
  Runnable mCheckVideoRunnable = null;
  /**
   * Set through setExit: true after the hang-up button quits the room, false after the back
   * button; onStop posts the ongoing-call notification only while it is false.
   */
  public boolean mIsExit = false;
  boolean mStateFlag = false;
  boolean mIsUIModeSwitched = false;
  /**
   * Set when createOrEnterGAudio creates a new room and consumed by the next onStart, which
   * broadcasts the video message once; onStop clears it as well.
   */
  boolean mNeedSendVideoMsg = false;
  public String mTipMessage = null;
  String mSelfUinStr = null;
  /**
   * Local copy of the controller's member list, replaced by a clone in refreshGAFList and fed to
   * the member strip and its count label.
   */
  ArrayList mGAudioFriends = new ArrayList();
  QAVNotification mNotification = null;
  public QQCustomDialog mDialog = null;
  public boolean mUseDisplayName = true;
  public boolean mIsVideo = false;
  public boolean mExtraFlag = false;
  GiftPresentDialog mGiftDialog = null;
  GiftToast mGiftToast = null;
  /**
   * True from onPause, onStop or onDestroy until the next onStart or onResume; it blocks
   * orientation handling and decides whether a newly made gift toast may show at once.
   */
  boolean mIsPaused = false;
  Button mRecvVideoBtn = null;
  View.OnTouchListener mRootTouchListener = new RootTouchListener(this);
  Runnable mInitRunnable = null;
  /**
   * Title kinds for setTitle: a member title builds its text from a member name plus a resource
   * string, a text title uses the passed text as it is.
   */
  int mTitleTypeMember = 0;
  int mTitleTypeText = 1;
  MultiVideoMembersClickListener mMembersClickListener = new MembersClickListenerImpl(this);
  final int mIndexZero;
  final int mIndexOne;
  final int mIndexTwo;
  /**
   * drawUI type 68 picks resource 2131363400 when this is 1 and formats resource 2131363399 with
   * it otherwise.
   */
  int mJoinCount;
  GAudioUIObserver mGAudioUIObserver;
  /**
   * Posted one second after drawUI decides remote video can be received; its mFrom field records
   * which drawUI type scheduled it, and onPause and each reschedule remove the pending copy first.
   */
  public RemoteVideoCheckRunnable mRemoteVideoCheckRunnable;
  /**
   * Started in onCreate, stopped first and destroyed last in onDestroy, then set to null; it
   * reports back through the IGVideoLevleListener interface this class implements and receives
   * level data from onRecvLevelInfo.
   */
  public DorviToLevelController mLevelController;
  
  static
  {
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
    MAX_ONSTAGE_COUNT = 4;
  }
  
  // Let the listener classes reach the superclass implementations.
  public static void callCloseUI(DorviToCtrlLayerUI ui)
  {
    ui.superCloseUI();
  }
  
  public static void callUnselectButton(DorviToCtrlLayerUI ui, int id)
  {
    ui.superUnselectButton(id);
  }
  
  /**
   * Same effect as callUnselectButton; both go through superUnselectButton.
   */
  public static void accessUnselectButton(DorviToCtrlLayerUI ui, int id)
  {
    ui.superUnselectButton(id);
  }
  
  /**
   * The self uin string is parsed with Long.valueOf, so a non-numeric uin throws
   * NumberFormatException here. The uin type is cached, relation type fixed at 1 and written back
   * to the session, and the level controller is built with this instance as its listener before
   * onCreate starts it.
   */
  public DorviToCtrlLayerUI(VideoAppInterface app, AVActivity activity, ViewGroup container, ControlUIObserver observer)
  {
    super(app, activity, container, observer);
    mIndexZero = 0;
    mIndexOne = 1;
    mIndexTwo = 2;
    mJoinCount = 0;
    mGAudioUIObserver = new AudioObserverImpl(this);
    mRemoteVideoCheckRunnable = new RemoteVideoCheckRunnable(this);
    mSelfUinStr = mApp.getSelfUin();
    mSelfUin = Long.valueOf(mSelfUinStr);
    mUinType = mVideoController.getSessionInfo().uinType;
    mRelationType = 1;
    mVideoController.getSessionInfo().relationType = mRelationType;
    mLevelController = new DorviToLevelController(mApp);
    mLevelController.setListener(this);
  }
  
  /**
   * Does nothing beyond the superclass when the activity reference has been cleared. Order
   * matters: processExtraData fills the fields initUI and handleExtraData read, initUI builds
   * mTraeHelper and mSensorHelper through initViews before startService and setAudioRoute use
   * them, and handleExtraData then creates, enters or resumes the room.
   */
  @Override
  public void onCreate()
  {
    super.onCreate();
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "DorviToCtrlLayerUI OnCreate");
    }
    mIsPaused = false;
    if ((BaseActivity)mActivity.get() != null)
    {
      mApp.addObserver(mGAudioUIObserver);
      processExtraData();
      mNotification = QAVNotification.getInstance(mApp);
      // Video sessions not already on the earpiece get a route list that begins with the
      // speakerphone; otherwise the inherited mAudioRoute is kept.
      if (mVideoController.getSessionInfo().isVideoMode && !mVideoController.getSessionInfo().isEarphoneMode) {
        mAudioRoute = "DEVICE_SPEAKERPHONE;DEVICE_EARPHONE;DEVICE_BLUETOOTHHEADSET;DEVICE_WIREDHEADSET;";
      }
      // Audio-only sessions start with the local camera marked off, which is what updateCameraBtn
      // and pressCameraBtn test.
      if (!mVideoController.getSessionInfo().isVideoMode) {
        mVideoController.getSessionInfo().localVideoOn = false;
      }
      initUI();
      mTraeHelper.startService();
      mTraeHelper.setAudioRoute(mAudioRoute);
      handleExtraData();
      ReportController.reportClick(null, "P_CliOper", "Grp_qiqiqun", "", "show", "view_index", 0, 0, "" + mVideoController.getSessionInfo().intentGroupId, "" + mApp.getSelfUin(), "", "");
      ReportController.reportClick(null, "P_CliOper", "Grp_qiqiqun", "", "show_index", "view", 0, 0, "" + mVideoController.getSessionInfo().intentGroupId, "" + mApp.getSelfUin(), "", "");
      mLevelController.start();
    }
  }
  
  @Override
  void onTextNotice(String text) {}
  
  @Override
  void onTextClear(String text) {}
  
  /**
   * Looks up the bars and buttons in mMainContainer, then, only while the AVActivity and context
   * can still be reached, finds activity-level views, reads the screen width, creates the audio
   * and sensor helpers and attaches the touch, editor and global-layout listeners. With no
   * activity only the container lookups and the back icon are set up.
   */
  void initViews()
  {
    mTopBar = ((RelativeLayout)mMainContainer.findViewById(2131298835));
    mBackText = ((TextView)mMainContainer.findViewById(2131299252));
    mSwitchCameraBtn = ((ImageButton)mMainContainer.findViewById(2131298880));
    mTitleText = ((TextView)mMainContainer.findViewById(2131298883));
    mNickLayout = ((LinearLayout)mMainContainer.findViewById(2131299255));
    mNickText = ((TextView)mMainContainer.findViewById(2131299256));
    mLevelText = ((TextView)mMainContainer.findViewById(2131299257));
    mBottomBar = ((RelativeLayout)mMainContainer.findViewById(2131298803));
    mCameraBtn = ((Button)mMainContainer.findViewById(2131298817));
    mRootLayout = ((RelativeLayout)mMainContainer.findViewById(2131298919));
    mMuteBtn = ((Button)mMainContainer.findViewById(2131298809));
    mBackText.setText(null);
    mBackText.setBackgroundResource(0);
    // The back label loses its text and background and shows a tinted icon; both bounds use
    // dimension 2131493967, so the icon is square.
    Drawable backDrawable = TintStateDrawable.createDrawable(mBackText.getResources(), 2130838757, 2131428073);
    backDrawable.setBounds(0, 0, ((Context)mActivity.get()).getResources().getDimensionPixelSize(2131493967), ((Context)mActivity.get()).getResources().getDimensionPixelSize(2131493967));
    mBackText.setCompoundDrawables(backDrawable, null, null, null);
    AVActivity avActivity = (AVActivity)mActivity.get();
    if (avActivity == null)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "initUI-->can not get AVActivity");
      }
    }
    else
    {
      mNoticeText = ((TextView)avActivity.findViewById(2131298746));
      mContentLayout = ((LinearLayout)avActivity.findViewById(2131297891));
      TintStateDrawable.setButtonDrawable((Button)avActivity.findViewById(2131298747), 2130838774, 2131428075);
      Context context = (Context)mActivity.get();
      if (context == null)
      {
        QLog.e(TAG, 2, "fail to get context");
      }
      else
      {
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        // mScreenWidth is the full width in pixels from the default display's metrics.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        Activity hostActivity = (Activity)mActivity.get();
        // The audio helper is made first because the sensor helper is given it; onCreate starts
        // the audio helper right after initUI returns.
        if (hostActivity != null)
        {
          mTraeHelper = new TraeHelper(hostActivity, mVideoController, mTraeCallback);
          mSensorHelper = new SensorHelper(hostActivity, mVideoController, mTraeHelper);
          mSensorHelper.setEnabled(true);
        }
        mOverlayView = avActivity.findViewById(2131299209);
        mRootLayout.setOnTouchListener(mRootTouchListener);
        mInputBarLayout = ((LinearLayout)mMainContainer.findViewById(2131299057));
        mInputEdit = ((EditText)mMainContainer.findViewById(2131297345));
        mInputEdit.setOnTouchListener(new EditTouchListener(this));
        mInputEdit.setOnEditorActionListener(new EditorActionListener(this));
        View decorView = hostActivity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, decorView));
      }
    }
  }
  
  /**
   * Adds an incoming chat message to the message list unless the session's uin type is 1011, in
   * which case the message is dropped.
   */
  public void onRecvMsg(RecvMsg msg)
  {
    if (mVideoController.getSessionInfo().uinType != 1011) {
      mMsgUI.addMsg(msg);
    }
  }
  
  /**
   * Updates tip 36 with the new network type and, when the device is now on Wi-Fi, the user is in
   * the room and the receive-video button is visible, starts receiving all remote video without a
   * tap. Always returns 0.
   */
  @Override
  public int onApnChanged(int apn)
  {
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "onApnChanged" + apn);
    }
    if (mTipsController != null) {
      mTipsController.updateTip(36, apn);
    }
    if ((NetworkUtil.isWifiConnected((Context)mActivity.get())) && (mVideoController != null) && (mTipsController != null) && (mRecvVideoBtn.getVisibility() == 0) && (mVideoController.mGAudioInRoom)) {
      startRecvAllVideo();
    }
    return 0;
  }
  
  /**
   * Ignored while paused, while the gift dialog animates, or when the rotation is unchanged. 90 or
   * 270 hides the keyboard, the input bar and the member strip and pins the message list to the
   * bottom; 0 restores them and puts the list above the input bar; 180 only records the rotation
   * and refreshes the layout.
   */
  @Override
  public void onOrientationChanged(int rotation)
  {
    if ((!mIsPaused) && ((mGiftDialog == null) || (!mGiftDialog.mIsAnimating)) && (mRotation != rotation))
    {
      mRotation = rotation;
      if ((mRotation == 90) || (mRotation == 270))
      {
        InputMethodManager inputManager = (InputMethodManager)((Context)mActivity.get()).getSystemService("input_method");
        if (inputManager != null) {
          inputManager.hideSoftInputFromWindow(mMainContainer.getWindowToken(), 0);
        }
      }
      refreshLayout();
      if ((mRotation != 90) && (mRotation != 270))
      {
        if (mRotation == 0)
        {
          mInputLayout.setVisibility(0);
          mMembersCtrl.setVisibility(0);
          mMsgUI.mRotation = mRotation;
          RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams)mMsgUI.getLayoutParams();
          // RelativeLayout rule 12 (align parent bottom) is cleared and rule 2 (above) points at
          // the view mInputBarLayout was found by, so the messages sit over the input row.
          msgParams.addRule(12, 0);
          msgParams.addRule(2, 2131299057);
          mMsgUI.setLayoutParams(msgParams);
        }
      }
      else
      {
        mInputLayout.setVisibility(8);
        mMembersCtrl.setVisibility(8);
        mMsgUI.mRotation = mRotation;
        RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams)mMsgUI.getLayoutParams();
        msgParams.addRule(2, 0);
        // Rule 2 is cleared and rule 12 set to -1 (true), so in landscape the message list sits at
        // the bottom of its parent.
        msgParams.addRule(12, -1);
        mMsgUI.setLayoutParams(msgParams);
      }
      BaseActivity activity = (BaseActivity)mActivity.get();
      if (activity != null)
      {
        // Rotation 270 requests orientation 0 (landscape), 90 requests 8 (reverse landscape) and 0
        // requests 1 (portrait); each request and its nickname relayout happen only when the
        // activity's current request differs, so repeated sensor readings do not relayout.
        if (mRotation == 270)
        {
          if (activity.getRequestedOrientation() != 0)
          {
            activity.setRequestedOrientation(0);
            // In landscape the nickname row moves to the right of the back label instead of below
            // it.
            RelativeLayout.LayoutParams nickParams = (RelativeLayout.LayoutParams)mNickLayout.getLayoutParams();
            nickParams.addRule(3, 0);
            nickParams.addRule(1, 2131299252);
            mNickLayout.setLayoutParams(nickParams);
          }
        }
        else if (mRotation == 90)
        {
          if (activity.getRequestedOrientation() != 8)
          {
            activity.setRequestedOrientation(8);
            RelativeLayout.LayoutParams nickParams = (RelativeLayout.LayoutParams)mNickLayout.getLayoutParams();
            nickParams.addRule(3, 0);
            nickParams.addRule(1, 2131299252);
            mNickLayout.setLayoutParams(nickParams);
          }
        }
        else if ((mRotation == 0) && (activity.getRequestedOrientation() != 1))
        {
          activity.setRequestedOrientation(1);
          // In portrait the nickname row goes back below the back label.
          RelativeLayout.LayoutParams nickParams = (RelativeLayout.LayoutParams)mNickLayout.getLayoutParams();
          nickParams.addRule(1, 0);
          nickParams.addRule(3, 2131299252);
          mNickLayout.setLayoutParams(nickParams);
        }
      }
    }
  }
  
  @Override
  public void refreshToolbar()
  {
    updateToolbar();
  }
  
  /**
   * Finds the bottom bar if it is missing, hides the tips controller's toolbar when mToolbarShown
   * is set, then sends event 118 twice with the toolbar flag and 0, first with true and then with
   * false as the third value.
   */
  @Override
  protected void updateToolbar()
  {
    if ((mVideoController != null) && (mMainContainer != null))
    {
      if (mBottomBar == null) {
        mBottomBar = ((RelativeLayout)mMainContainer.findViewById(2131298803));
      }
      if ((mToolbarShown) && (mTipsController != null)) {
        mTipsController.setToolbarVisible(false);
      }
      if ((mRotation != 0) && (mRotation == 180)) {}
      if (mApp != null) {
        mApp.sendEvent(new Object[] { Integer.valueOf(118), Boolean.valueOf(mToolbarShown), Boolean.valueOf(true), Long.valueOf(0L) });
      }
      if (mApp != null) {
        mApp.sendEvent(new Object[] { Integer.valueOf(118), Boolean.valueOf(mToolbarShown), Boolean.valueOf(false), Long.valueOf(0L) });
      }
    }
  }
  
  @Override
  public void onConfigChanged() {}
  
  /**
   * Reprocesses session and intent data for a new launch; only a non-null intent resets the video
   * layout and can restart the audio service, which happens when its needStartTRAE extra is true.
   * handleExtraData then runs the same create, enter or resume path as onCreate.
   */
  @Override
  public void onNewIntent(Intent intent)
  {
    boolean needStartTrae = false;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onNewIntent");
    }
    if (intent != null)
    {
      needStartTrae = intent.getBooleanExtra("needStartTRAE", false);
      super.resetVideoLayout();
    }
    processExtraData();
    if (needStartTrae) {
      mTraeHelper.startService();
    }
    handleExtraData();
  }
  
  /**
   * Clears the paused flag, reshows the stored last tip when its id is 0, sends the pending
   * room-created broadcast at most once, and lets gift toasts show again.
   */
  @Override
  public void onStart()
  {
    super.onStart();
    mIsPaused = false;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onStart");
    }
    if (TipsManager.sLastTip.id == 0) {
      mTipsController.showTip(TipsManager.sLastTip.id, TipsManager.sLastTip.text, true);
    }
    if (mNeedSendVideoMsg)
    {
      sendVideoMsgBroadcast(mGroupId);
      mNeedSendVideoMsg = false;
    }
    if (mGiftToast != null) {
      mGiftToast.setShowEnabled(true);
    }
  }
  
  /**
   * Acts only in the room: it recomputes the camera button, then enables or disables the mute
   * button from the forbidden, mic-ban, member-state and manager flags, like updateMuteBtn but
   * without its local-camera exception. The relation info update runs whenever the controller
   * exists, in or out of the room.
   */
  public void refreshControls()
  {
    if (mVideoController != null)
    {
      if (mVideoController.mGAudioInRoom)
      {
        updateCameraBtn(mRelationType);
        // For relation type 2 the mute button stays enabled and the controller's mute state is
        // inverted, with the button selection following: a muted controller gets setMute false and
        // a selected button.
        if (mRelationType == 2)
        {
          disableMuteBtn(false);
          if (mVideoController.isMute())
          {
            mVideoController.setMute(mGroupId, false);
            super.selectButton(2131298809);
          }
          else
          {
            mVideoController.setMute(mGroupId, true);
            super.unselectButton(2131298809);
          }
        }
        else if (mVideoController.getSessionInfo().isForbidden)
        {
          disableMuteBtn(true);
        }
        else if ((!mVideoController.getSessionInfo().isMicBanned) && (mVideoController.getSessionInfo().memberState != 108))
        {
          // Member state 104 disables the button for non-managers only; state 108, a mic ban or a
          // forbidden session disables it for everyone.
          if ((mVideoController.getSessionInfo().memberState == 104) && (!mVideoController.getSessionInfo().isManager)) {
            disableMuteBtn(true);
          } else {
            disableMuteBtn(false);
          }
        }
        else
        {
          disableMuteBtn(true);
        }
      }
      String groupId = String.valueOf(mGroupId);
      mApp.updateRelationInfo(mUinType, groupId);
    }
  }
  
  /**
   * Marks the session not paused; in the room it resumes the controller, fixes the title to
   * resource 2131363510 for session state 9, re-enables both sensors and schedules resumeVideo. It
   * also cancels the notification posted by onStop, refreshes the controls, posts the video check,
   * and refreshes an open gift dialog.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    mIsPaused = false;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onResume");
    }
    if (mVideoController != null) {
      mVideoController.getSessionInfo().isPaused = false;
    }
    if ((mVideoController != null) && (mVideoController.mGAudioInRoom))
    {
      mVideoController.onActivityResume();
      if (mVideoController.getSessionInfo().sessionState == 9)
      {
        mKeepTitle = true;
        String title = mRes.getString(2131363510);
        if (mTitleText != null) {
          mTitleText.setText(title);
        }
      }
      else
      {
        mKeepTitle = false;
      }
      super.refreshTitle();
      mSensorHelper.setOrientationEnabled(true);
      mSensorHelper.setProximityEnabled(true);
    }
    if ((mNotification != null) && (mVideoController != null)) {
      mNotification.cancel(mVideoController.getSessionInfo().sessionId);
    }
    if (mVideoController != null)
    {
      mVideoController.refreshState();
      if (mVideoController.mGAudioInRoom) {
        resumeVideo();
      }
    }
    refreshControls();
    // The check is created and posted only while the field is null and is never reset here, so
    // later resumes do not post it again.
    if (mCheckVideoRunnable == null)
    {
      mCheckVideoRunnable = new CheckVideoRunnable(this);
      mApp.getHandler().postDelayed(mCheckVideoRunnable, 2000L);
    }
    if ((mGiftDialog != null) && (mGiftDialog.isShowing())) {
      mGiftDialog.refresh();
    }
    if (mGiftToast != null) {
      mGiftToast.setShowEnabled(true);
    }
  }
  
  /**
   * Stops gift toasts from showing without releasing them; onStart and onResume turn showing back
   * on.
   */
  public void pauseGiftToast()
  {
    if (mGiftToast != null) {
      mGiftToast.setShowEnabled(false);
    }
  }
  
  /**
   * Marks the session paused and turns off the proximity sensor; when small-screen mode is off and
   * the local camera is on it leaves the stage. Receiving stops when getFirstVideoIndex returns
   * other than -1, the self video state is marked, and pending auto-hide and remote-video checks
   * are cancelled.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    mIsPaused = true;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onPause");
    }
    if (mVideoController != null) {
      mVideoController.getSessionInfo().isPaused = true;
    }
    mApp.onActivityPause();
    if (mVideoController != null) {
      mSensorHelper.setProximityEnabled(false);
    }
    if (mVideoController != null)
    {
      if ((!SmallScreenUtils.isSmallScreenEnabled(mApp.getAppContext())) && (mVideoController.getSessionInfo().localVideoOn)) {
        goOffStage();
      }
      if (mVideoController.getSessionInfo().getFirstVideoIndex() != -1) {
        mVideoController.stopRecvVideo();
      }
      mVideoController.getSessionInfo().setVideoState(mSelfUin, true, true);
    }
    mApp.getHandler().removeCallbacks(mAutoHideRunnable);
    mApp.getHandler().removeCallbacks(mRemoteVideoCheckRunnable);
    if (mGiftToast != null) {
      mGiftToast.setShowEnabled(false);
    }
  }
  
  /**
   * Unless the user is exiting, posts an ongoing-call notification with the peer's display name
   * and face bitmap and only then tells the controller the activity stopped; onResume cancels it
   * by session id. The broadcast flag is cleared and gift toasts disabled in every case.
   */
  @Override
  public void onStop()
  {
    super.onStop();
    mIsPaused = true;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onStop");
    }
    if ((mVideoController != null) && (!mIsExit))
    {
      String name = mApp.getDisplayName(mUinType, mVideoController.getSessionInfo().peerUin, null);
      Bitmap face = mApp.getFaceBitmap(mUinType, mVideoController.getSessionInfo().peerUin, null, true, true);
      if (mNotification != null)
      {
        mNotification.show(mVideoController.getSessionInfo().sessionId, name, face, mVideoController.getSessionInfo().peerUin, 44, mUinType, mVideoController.getSessionInfo().sessionType);
        mVideoController.onActivityStop();
      }
    }
    mNeedSendVideoMsg = false;
    if (mGiftToast != null) {
      mGiftToast.setShowEnabled(false);
    }
  }
  
  /**
   * Stops the level controller first, removes the observer and every delayed runnable and nulls
   * them, clears tips 102, 103, 106 and 107 and turns the sensors off before setting
   * mVideoController and mMembersCtrl to null; methods that read either without a null check must
   * not run after this. The superclass onDestroy runs last.
   */
  @Override
  public void onDestroy()
  {
    mIsPaused = true;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onDestroy");
    }
    if (mLevelController != null) {
      mLevelController.stop();
    }
    mApp.removeObserver(mGAudioUIObserver);
    mApp.getHandler().removeCallbacks(mResumeVideoRunnable);
    mApp.getHandler().removeCallbacks(mRequestVideoTimeoutRunnable);
    mApp.getHandler().removeCallbacks(mPendingRunnable);
    mApp.getHandler().removeCallbacks(mCheckVideoRunnable);
    mApp.getHandler().removeCallbacks(mTimerRunnable);
    mResumeVideoRunnable = null;
    mRequestVideoTimeoutRunnable = null;
    mPendingRunnable = null;
    mCheckVideoRunnable = null;
    mTimerRunnable = null;
    TipsManager.removeTip(102);
    TipsManager.removeTip(103);
    TipsManager.removeTip(107);
    TipsManager.removeTip(106);
    mSensorHelper.setProximityEnabled(false);
    mSensorHelper.setOrientationEnabled(false);
    mVideoController = null;
    mMembersCtrl = null;
    if (mMainContainer != null) {
      mMainContainer.removeAllViews();
    }
    // Cancels the DelayedInitRunnable posted on the title view by initUI if it is still queued.
    mTitleText.removeCallbacks(mInitRunnable);
    if (mGiftDialog != null)
    {
      mGiftDialog.dismiss();
      mGiftDialog = null;
    }
    if (mGiftToast != null)
    {
      mGiftToast.release();
      mGiftToast = null;
    }
    if (mLevelController != null)
    {
      mLevelController.destroy();
      mLevelController = null;
    }
    super.onDestroy();
  }
  
  /**
   * Status 0 or 1 closes any remote video and creates or enters the room. Status 2 means the room
   * is already joined: sensors are enabled, mGroupId takes mRelationId and the title follows
   * session state 9 as in onResume. Other statuses are only logged, and refreshControls runs in
   * every case.
   */
  void handleExtraData()
  {
    if ((mGAudioStatusType != 0) && (mGAudioStatusType != 1))
    {
      if (mGAudioStatusType == 2)
      {
        mSensorHelper.setProximityEnabled(true);
        mSensorHelper.setOrientationEnabled(true);
        mGroupId = mRelationId;
        if (mVideoController.getSessionInfo().sessionState == 9)
        {
          mKeepTitle = true;
          String title = mRes.getString(2131363510);
          if (mTitleText != null) {
            mTitleText.setText(title);
          }
        }
        else
        {
          mKeepTitle = false;
        }
        super.refreshTitle();
      }
      else if (QLog.isColorLevel())
      {
        QLog.e(TAG, 2, "handleExterData-->Wrong gaudioStatusType-->type=" + mGAudioStatusType + ",relationId=" + mRelationId + ",relationType=" + mRelationType);
      }
    }
    else
    {
      closeRemoteVideo();
      createOrEnterGAudio();
    }
    refreshControls();
  }
  
  /**
   * Copies the session's intent group id and status type into fields and resets the relation type
   * to 1. From the activity's intent it reads isVideo, formats each phoneNumbers entry with
   * PstnUtils.formatNumber and stores the list in the session through both setPstnNumbers and
   * pstnPhoneList, and sets isPstnLevel2 when PstnLevel equals LEVEL2.
   */
  void processExtraData()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "processExtraData-->mType=" + mVideoController.getSessionInfo().gaudioStatusType + " IntentGroupId=" + mVideoController.getSessionInfo().intentGroupId + " isInRoom=" + mVideoController.mGAudioInRoom + " mRoomDiscussionId=" + mVideoController.mRoomDiscussionId);
    }
    mRelationType = 1;
    mVideoController.getSessionInfo().relationType = mRelationType;
    mRelationId = mVideoController.getSessionInfo().intentGroupId;
    mGAudioStatusType = mVideoController.getSessionInfo().gaudioStatusType;
    AVActivity activity = (AVActivity)mActivity.get();
    if (activity != null)
    {
      Intent intent = activity.getIntent();
      mIsVideo = intent.getBooleanExtra("isVideo", false);
      ArrayList phoneNumbers = (ArrayList)intent.getExtras().getSerializable("phoneNumbers");
      if (phoneNumbers != null)
      {
        ArrayList pstnList = new ArrayList();
        for (String number : (ArrayList<String>)phoneNumbers) {
          pstnList.add(PstnUtils.formatNumber(number));
        }
        mVideoController.getSessionInfo().setPstnNumbers(pstnList);
        mVideoController.getSessionInfo().pstnPhoneList = pstnList;
      }
      String pstnLevel = intent.getStringExtra("PstnLevel");
      if ((pstnLevel != null) && ("LEVEL2".equals(pstnLevel))) {
        mVideoController.getSessionInfo().isPstnLevel2 = true;
      }
      if (intent.getBooleanExtra("HasMeetingFlag", false)) {}
    }
  }
  
  /**
   * After the superclass layout, sets the receive button's top margin to dimension 2131493807 when
   * the screen width is at most 480 and 2131493883 otherwise; with no activity screenWidth stays
   * 0, so the first value is chosen. The bottom row gets a fixed bottom margin, and the top bar is
   * measured unconstrained only to log its height.
   */
  @Override
  protected void adapterScreen()
  {
    super.adapterScreen();
    float screenWidth = 0.0F;
    if ((mActivity != null) && (mActivity.get() != null))
    {
      Context context = (Context)mActivity.get();
      if (context != null) {
        screenWidth = UITools.getScreenWidth(context);
      }
    }
    if ((mRecvVideoBtn != null) && (mRes != null))
    {
      RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams)mRecvVideoBtn.getLayoutParams();
      if (btnParams != null)
      {
        btnParams.topMargin = mRes.getDimensionPixelSize(2131493883);
        btnParams.topMargin = (screenWidth <= 480.0F ? mRes.getDimensionPixelSize(2131493807) : mRes.getDimensionPixelSize(2131493883));
      }
      if (mMainContainer != null)
      {
        LinearLayout bottomLayout = (LinearLayout)mMainContainer.findViewById(2131298811);
        if (bottomLayout != null)
        {
          RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams)bottomLayout.getLayoutParams();
          if (bottomParams != null) {
            bottomParams.bottomMargin = mRes.getDimensionPixelSize(2131493805);
          }
        }
        RelativeLayout topLayout = (RelativeLayout)mMainContainer.findViewById(2131298835);
        if (topLayout != null)
        {
          topLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
          int measuredHeight = topLayout.getMeasuredHeight();
          if (QLog.isColorLevel()) {
            QLog.e(TAG, 2, "adapterScreen--> height = " + measuredHeight);
          }
        }
      }
    }
    else if (QLog.isColorLevel())
    {
      QLog.e(TAG, 2, "adapterScreen-->Container is null");
    }
  }
  
  /**
   * Debounces resumes: a pending ResumeVideoRunnable is removed and the single instance reposted
   * 500 ms later, so several calls within that window make it run once.
   */
  public void resumeVideo()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "resumeVideo");
    }
    if (mResumeVideoRunnable == null) {
      mResumeVideoRunnable = new ResumeVideoRunnable(this);
    } else {
      mApp.getHandler().removeCallbacks(mResumeVideoRunnable);
    }
    mApp.getHandler().postDelayed(mResumeVideoRunnable, 500L);
  }
  
  /**
   * Copies mRelationId into mGroupId and stops when it is 0. Otherwise it sets the title to
   * resource 2131363360 and creates the room for status 0, arming mNeedSendVideoMsg so onStart
   * broadcasts, or enters it for status 1; other statuses only get the title.
   */
  public void createOrEnterGAudio()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "createOrEnterGAudio mType: " + mGAudioStatusType + ".DiscussionID=" + mRelationId);
    }
    mGroupId = mRelationId;
    if (mGroupId == 0L)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "createOrEnterGAudio-->mGroupId == 0");
      }
    }
    else
    {
      String title = mRes.getString(2131363360);
      if (mTitleText != null) {
        mTitleText.setText(title);
      }
      if (mGAudioStatusType == 0)
      {
        mVideoController.createGAudio(mRelationType, mGroupId, 0, null, false);
        mNeedSendVideoMsg = true;
      }
      else if (mGAudioStatusType == 1)
      {
        mVideoController.enterGAudio(mRelationType, mGroupId, null, false);
      }
    }
  }
  
  /**
   * Layout 2130903530 is set into the container before any lookups, then initViews creates the
   * audio and sensor helpers used at the end of this method. The title view also serves as the
   * timer view, and DelayedInitRunnable is queued on it, which onDestroy cancels.
   */
  @Override
  void initUI()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "initUI");
    }
    super.setContentLayout(2130903530);
    mInputLayout = ((DorviToInputLayout)mMainContainer.findViewById(2131297758));
    initViews();
    mTimerView = mTitleText;
    mInitRunnable = new DelayedInitRunnable(this);
    if (mTitleText != null)
    {
      mTitleText.post(mInitRunnable);
      mTitleText.setVisibility(0);
    }
    // Outside the room the camera button starts disabled; updateCameraBtn decides its state later.
    if (!mVideoController.mGAudioInRoom) {
      disableCameraBtn();
    }
    AVActivity activity = (AVActivity)mActivity.get();
    if (activity == null)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "initUI-->can not get AVActivity");
      }
    }
    else
    {
      mRecvVideoBtn = ((Button)activity.findViewById(2131298747));
      mTipsText = ((TextView)activity.findViewById(2131297893));
      mMembersCtrl = ((DorviToMembersCtrl)mMainContainer.findViewById(2131299059));
      mMsgUI = ((DorviToMsgUI)mMainContainer.findViewById(2131299060));
      mMsgUI.setRuntime(mApp, mVideoController);
      mMsgUI.setPadding(0, 0, activity.getResources().getDimensionPixelSize(2131493781) + 48, 0);
      adapterTopLayout(activity.getApplicationContext());
      // The member strip is keyed by mRelationId when this screen creates or enters the room
      // (status 0 or 1), and by the controller's current room discussion id otherwise, for example
      // with status 2.
      long relationId = (mGAudioStatusType != 0) && (mGAudioStatusType != 1) ? mVideoController.mRoomDiscussionId : mRelationId;
      mMembersCtrl.init(relationId, 1, false);
      mMembersCtrl.setClickListener(mMembersClickListener);
      refreshMemberList();
      if (mInputLayout != null) {
        mInputLayout.setCameraStageStatus(false);
      }
      Button sendButton = (Button)activity.findViewById(2131298579);
      EditText inputText = (EditText)activity.findViewById(2131297345);
      inputText.setOnClickListener(new EditClickListener(this));
      sendButton.setOnClickListener(new SendClickListener(this, inputText));
      if (mVideoController.getSessionInfo().sessionState == 9)
      {
        String title = mRes.getString(2131363510);
        if (mTitleText != null) {
          mTitleText.setText(title);
        }
      }
      refreshLayout();
      if (mVideoController.mGAudioInRoom)
      {
        mSensorHelper.setProximityEnabled(true);
        mSensorHelper.setOrientationEnabled(true);
      }
      mTraeHelper.refreshVolume();
    }
  }
  
  /**
   * Asks for a relayout by sending event 102; switchUIMode sends the same event.
   */
  public void refreshLayout()
  {
    mApp.sendEvent(new Object[] { Integer.valueOf(102) });
  }
  
  /**
   * Returns 0 with no container or bottom bar. A visible bar adds dimension 2131493753 to
   * 2131493857 when the first display view has source type 5, and to 2131493855 otherwise or
   * whenever the screen width is at most 320. A hidden bar counts dimension 2131493913 only when
   * the sub-bar is shown, else 0.
   */
  @Override
  public int getBottomBarHeight()
  {
    int height = 0;
    if (mMainContainer != null)
    {
      if (mBottomBar == null) {
        mBottomBar = ((RelativeLayout)mMainContainer.findViewById(2131298803));
      }
      if (mBottomBar != null)
      {
        int baseHeight = mRes.getDimensionPixelSize(2131493753);
        if (mBottomBar.getVisibility() == 0)
        {
          if ((mActivity != null) && (mActivity.get() != null) && (UITools.getScreenWidth((Context)mActivity.get()) <= 320)) {
            height = mRes.getDimensionPixelSize(2131493855) + baseHeight;
          } else if ((mVideoController.getSessionInfo().displayViewList.size() > 0) && (((VideoViewInfo)mVideoController.getSessionInfo().displayViewList.get(0)).sourceType == 5L)) {
            height = mRes.getDimensionPixelSize(2131493857) + baseHeight;
          } else {
            height = mRes.getDimensionPixelSize(2131493855) + baseHeight;
          }
        }
        else if (super.isSubBarShown()) {
          height = mRes.getDimensionPixelSize(2131493913) + 0;
        } else {
          height = 0;
        }
      }
    }
    return height;
  }
  
  /**
   * Sets the content layout's top margin by screen size: width up to 320 uses 2131493802, or
   * 2131493801 at font level 20; width up to 480 uses 2131493802, or 2131493803 when the height is
   * at most 854; wider screens use 2131493894. A 480 x 800 screen takes the second branch and, as
   * 800 is at most 854, gets 2131493803.
   */
  void adapterTopLayout(Context context)
  {
    if ((mMembersCtrl != null) && (mContentLayout != null))
    {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mContentLayout.getLayoutParams();
      layoutParams.topMargin = mRes.getDimensionPixelSize(2131493894);
      float screenWidth = UITools.getScreenWidth(context);
      int screenHeight = UITools.getScreenHeight(context);
      int topMargin;
      if (screenWidth <= 320.0F)
      {
        topMargin = mRes.getDimensionPixelSize(2131493802);
        if (FontSettingManager.getFontLevel() == 20.0F) {
          topMargin = mRes.getDimensionPixelSize(2131493801);
        }
      }
      else if (screenWidth <= 480.0F)
      {
        topMargin = mRes.getDimensionPixelSize(2131493802);
        if (screenHeight <= 854) {
          topMargin = mRes.getDimensionPixelSize(2131493803);
        }
      }
      else
      {
        topMargin = screenWidth <= 720.0F ? mRes.getDimensionPixelSize(2131493894) : mRes.getDimensionPixelSize(2131493894);
      }
      layoutParams.topMargin = topMargin;
    }
    else if (QLog.isColorLevel())
    {
      QLog.e(TAG, 2, "adapterScreen-->Container is null");
    }
  }
  
  /**
   * Acts only when the context is an AVActivity, and drops uin 0 with a log. The work is wrapped
   * in a RefreshUiRunnable and handed to the activity's UI thread with runOnUiThread.
   */
  public void refreshUI(long uin, int type, boolean refreshTitle, int originalType)
  {
    if (mActivity != null)
    {
      Context context = (Context)mActivity.get();
      if ((context instanceof AVActivity))
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "refreshUI-->uin=" + uin + " type=" + type + " isRefreshTitle=" + refreshTitle + " originalType=" + originalType);
        }
        if (uin == 0L)
        {
          if (QLog.isColorLevel()) {
            QLog.e(TAG, 2, "refreshUI-->uin == 0");
          }
        }
        else
        {
          RefreshUiRunnable refreshRunnable = new RefreshUiRunnable(this, type, uin, refreshTitle, originalType);
          AVActivity activity = (AVActivity)context;
          if (activity != null) {
            activity.runOnUiThread(refreshRunnable);
          } else if (QLog.isColorLevel()) {
            QLog.e(TAG, 2, "refreshUI-->Can not get AVActivity");
          }
        }
      }
    }
  }
  
  /**
   * Member titles with a null uin use the resource text alone; otherwise a name is ellipsized to
   * dimension 2131493831 and followed by the resource text. With mUseDisplayName off the name is
   * resource 2131363314 when the uin is not in the member map and empty when it is. Text titles
   * keep the given text, other kinds give null, and avType 2 swaps resource 2131367817 for
   * 2131367818 inside the text.
   */
  void setTitle(int type, int resId, String uin, String text, int duration, int flag)
  {
    int avType = mVideoController.getSessionInfo().avType;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "setTitle-->type=" + type + ",id=" + resId + ",uin=" + uin + ",value=" + text + ",avtype=" + avType);
    }
    if (type == mTitleTypeMember)
    {
      if (uin == null)
      {
        text = mRes.getString(resId);
      }
      else
      {
        String name;
        if (mUseDisplayName)
        {
          name = mVideoController.getDisplayName(uin, String.valueOf(mGroupId), mRelationType);
        }
        else
        {
          long uinValue = Long.valueOf(uin);
          name = mVideoController.getSessionInfo().findMember(uinValue, mVideoController.getSessionInfo().memberMap) == null ? mRes.getString(2131363314) : "";
        }
        float maxWidth = mRes.getDimensionPixelSize(2131493831);
        text = UITools.getEllipsizedText((Context)mActivity.get(), name, mTitleText, maxWidth) + mRes.getString(resId);
      }
    }
    else if (type != mTitleTypeText) {
      text = null;
    }
    if ((avType == 2) && (text != null)) {
      text = text.replace(mRes.getString(2131367817), mRes.getString(2131367818));
    }
    if (mTipsController != null) {}
  }
  
  /**
   * Tells whether any display view belongs to someone else. An empty list also closes remote video
   * and hides the receive button and tips; a list with only the self view hides them and cancels
   * the request timeout. [self, peer] or [peer] returns true, [self] returns false.
   */
  boolean checkRemoteVideo()
  {
    boolean hasRemote;
    if (mVideoController.getSessionInfo().displayViewList.size() == 0)
    {
      closeRemoteVideo();
      updateTipsVisibility(false, false, false);
      hasRemote = false;
    }
    else if ((mVideoController.getSessionInfo().displayViewList.size() == 1) && (((VideoViewInfo)mVideoController.getSessionInfo().displayViewList.get(0)).uin == mSelfUin))
    {
      updateTipsVisibility(false, false, false);
      removeRequestVideoTimeout("checkRemoteVideo");
      hasRemote = false;
    }
    else
    {
      hasRemote = true;
    }
    return hasRemote;
  }
  
  /**
   * Stops receiving, clears the session's video flags, switches UI mode, cancels the request
   * timeout and sends the current display list to the observer with code 104. On API 19 and later
   * it also sets window flags inside a try block, printing any exception so the method still
   * returns normally.
   */
  public void closeRemoteVideo()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "closeRemoteVideo");
    }
    if (mVideoController != null)
    {
      mVideoController.stopRecvVideo();
      mVideoController.getSessionInfo().setVideoFlags(false, true);
      switchUIMode();
      removeRequestVideoTimeout("closeRemoteVideo");
      mControlUIObserver.update(null, new Object[] { 104, mVideoController.getSessionInfo().displayViewList });
    }
    if (Build.VERSION.SDK_INT >= 19) {
      try
      {
        Activity activity = (Activity)mActivity.get();
        if ((activity != null) && (activity.getWindow() != null)) {
          activity.getWindow().setFlags(2048, 1024);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Handles a session event for a uin. Types 0 and 1 adjust tip 105, the title and the member
   * list; 68 and 82 show transient titles; 5/6, 7/8 and 10 rerun the remote-video decision; 97/98
   * treat a failed video request as a timeout. Afterwards originalType 42 marks the member's state
   * true and 43 false.
   */
  public void drawUI(int type, long uin, boolean refresh, int originalType)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "drawUI-->type=" + type + " uin=" + uin + " fresh=" + refresh + " originalType=" + originalType);
    }
    if (mVideoController != null)
    {
      if (type == 0)
      {
        if ((mVideoController != null) && (uin != mSelfUin) && (mVideoController.getSessionInfo().hasRemoteVideo)) {}
        // Type 0 removes tip 105 only when the uin is neither the creator nor this user; type 1
        // always removes it.
        if ((uin != mVideoController.getSessionInfo().creatorUin) && (uin != mSelfUin))
        {
          TipsManager.removeTip(105);
          if (mTipsController != null) {
            mTipsController.hideTip(105);
          }
        }
      }
      else if (type == 1)
      {
        if (uin != mSelfUin) {}
        TipsManager.removeTip(105);
        if (mTipsController != null) {
          mTipsController.hideTip(105);
        }
      }
      if ((type != 0) && (type != 1))
      {
        if (type == 68)
        {
          float maxWidth = mRes.getDimensionPixelSize(2131493831);
          String name = mVideoController.getDisplayName(String.valueOf(uin), String.valueOf(mGroupId), mRelationType);
          String shortName = UITools.getEllipsizedText((Context)mActivity.get(), name, mTitleText, maxWidth);
          // With mJoinCount 1 the suffix is resource 2131363400; any other count is formatted into
          // resource 2131363399, and the prefix and ellipsized name come first.
          String suffix = mJoinCount == 1 ? mRes.getString(2131363400) : String.format(mRes.getString(2131363399), Integer.valueOf(mJoinCount));
          String titleText = mRes.getString(2131363398) + shortName + suffix;
          setTitle(mTitleTypeText, 0, null, titleText, 3000, 0);
        }
        else if (type == 82)
        {
          setTitle(mTitleTypeText, 0, null, mTipMessage, 3000, 0);
        }
        else if ((type != 5) && (type != 6))
        {
          if ((type != 7) && (type != 8))
          {
            if ((type != 97) && (type != 98))
            {
              if (type == 10)
              {
                boolean hasRemote = checkRemoteVideo();
                if (mVideoController.getSessionInfo().isFullScreen())
                {
                  super.resetVideoLayout();
                  if (Build.VERSION.SDK_INT >= 11) {
                    mContentLayout.setRotation(0.0F);
                  }
                }
                // At four or more on-stage videos this returns at once, skipping updateCameraBtn
                // and the originalType update. Off Wi-Fi with getFirstVideoIndex at -1 and no user
                // request it shows the receive button instead of pulling video; otherwise it
                // checks GL support and reschedules the remote check one second out, replacing any
                // pending one.
                if ((mVideoController.getSessionInfo().hasRemoteVideo) && (hasRemote))
                {
                  if (mOnStageCount >= 4) {
                    return;
                  }
                  if ((!NetworkUtil.isWifiConnected((Context)mActivity.get())) && (mVideoController.getSessionInfo().getFirstVideoIndex() == -1) && (!mVideoController.getSessionInfo().userRequestedVideo))
                  {
                    mVideoController.getSessionInfo().setVideoFlags(true, true);
                    switchUIMode();
                    updateTipsVisibility(true, true, true);
                  }
                  else
                  {
                    checkGLSupport(type);
                    mApp.getHandler().removeCallbacks(mRemoteVideoCheckRunnable);
                    mRemoteVideoCheckRunnable.mFrom = ("DrawUI:TYPE=" + String.valueOf(type));
                    mApp.getHandler().postDelayed(mRemoteVideoCheckRunnable, 1000L);
                  }
                }
                updateCameraBtn(mRelationType);
              }
            }
            else
            {
              // A failed remote-video request falls back to the manual path: video flags are set,
              // the UI switches mode, and the timeout handler shows its tip and the receive
              // button.
              if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "Request remote video failed.Uin = " + uin + ",type=" + type);
              }
              mVideoController.getSessionInfo().setVideoFlags(true, true);
              switchUIMode();
              onRequestVideoTimeout();
            }
          }
          else
          {
            if (type == 8)
            {
              // For type 8 a one-entry list with this uin and source type 2 goes to the observer
              // with code 104 before the remote check.
              VideoViewInfo info = new VideoViewInfo();
              info.uin = uin;
              info.videoSrcType = 2;
              ArrayList infoList = new ArrayList();
              infoList.add(info);
              mControlUIObserver.update(null, new Object[] { 104, infoList });
            }
            else if (mRelationType == 2)
            {
              ReportController.reportClick(null, "CliOper", "", "", "0X8004CF0", "0X8004CF0", 0, 0, "", "", "", "");
            }
            boolean hasRemote;
            // Only type 8 rechecks the display list; type 7 assumes a remote view exists.
            if (type == 8)
            {
              hasRemote = checkRemoteVideo();
              if ((mVideoController.getSessionInfo().isFullScreen()) && (Build.VERSION.SDK_INT >= 11)) {
                mContentLayout.setRotation(0.0F);
              }
            }
            else
            {
              hasRemote = true;
            }
            // Same remote-video decision as for type 10, including the early return at four on
            // stage.
            if ((mVideoController.getSessionInfo().hasRemoteVideo) && (hasRemote))
            {
              if (mOnStageCount >= 4) {
                return;
              }
              if ((!NetworkUtil.isWifiConnected((Context)mActivity.get())) && (mVideoController.getSessionInfo().getFirstVideoIndex() == -1) && (!mVideoController.getSessionInfo().userRequestedVideo))
              {
                mVideoController.getSessionInfo().setVideoFlags(true, true);
                switchUIMode();
                updateTipsVisibility(true, true, true);
              }
              else
              {
                checkGLSupport(type);
                mApp.getHandler().removeCallbacks(mRemoteVideoCheckRunnable);
                mRemoteVideoCheckRunnable.mFrom = ("DrawUI:TYPE=" + String.valueOf(type));
                mApp.getHandler().postDelayed(mRemoteVideoCheckRunnable, 1000L);
              }
            }
            updateCameraBtn(mRelationType);
          }
        }
        else
        {
          // For type 6 the self view is removed unless the session is paused; for self the later
          // steps never switch to the receive button or run checkGLSupport.
          boolean hasRemote = true;
          boolean isSelf = uin == mSelfUin;
          if (type == 6)
          {
            hasRemote = checkRemoteVideo();
            if ((mVideoController.getSessionInfo().isFullScreen()) && (Build.VERSION.SDK_INT >= 11)) {
              mContentLayout.setRotation(0.0F);
            }
            if ((isSelf) && (!mVideoController.getSessionInfo().isPaused)) {
              mVideoController.removeVideoView(mSelfUin, mVideoController.getSessionInfo().displayViewList, 1, false);
            }
          }
          if ((mVideoController.getSessionInfo().hasRemoteVideo) && (hasRemote))
          {
            if (mOnStageCount >= 4) {
              return;
            }
            if ((!NetworkUtil.isWifiConnected((Context)mActivity.get())) && (mVideoController.getSessionInfo().getFirstVideoIndex() == -1) && (!mVideoController.getSessionInfo().userRequestedVideo))
            {
              if (!isSelf)
              {
                mVideoController.getSessionInfo().setVideoFlags(true, true);
                switchUIMode();
                updateTipsVisibility(true, true, true);
              }
            }
            else if (!isSelf)
            {
              checkGLSupport(type);
              mApp.getHandler().removeCallbacks(mRemoteVideoCheckRunnable);
              mRemoteVideoCheckRunnable.mFrom = ("DrawUI:TYPE=" + String.valueOf(type));
              mApp.getHandler().postDelayed(mRemoteVideoCheckRunnable, 1000L);
            }
            else
            {
              // For self the remote check is scheduled only when firstIndex is -1, or when
              // selfIndex equals firstIndex and is not 0: firstIndex 2 with selfIndex 2 schedules
              // it, selfIndex 0 does not.
              int selfIndex = mVideoController.getSessionInfo().indexOfVideo(mSelfUin, 1);
              int firstIndex = mVideoController.getSessionInfo().getFirstVideoIndex();
              if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onSelfVideoIn.-->FirstVideo=" + firstIndex + ",index=" + selfIndex);
              }
              if ((firstIndex == -1) || ((selfIndex == firstIndex) && (selfIndex != 0)))
              {
                mApp.getHandler().removeCallbacks(mRemoteVideoCheckRunnable);
                mRemoteVideoCheckRunnable.mFrom = ("DrawUI:TYPE=" + String.valueOf(type));
                mApp.getHandler().postDelayed(mRemoteVideoCheckRunnable, 1000L);
              }
            }
          }
          updateCameraBtn(mRelationType);
        }
      }
      else
      {
        // Session state 9 overrides types 0 and 1 with the fixed title from resource 2131363510,
        // kept fixed while the title is shown; type 1 first sets a member title chosen by relation
        // type.
        if (mVideoController.getSessionInfo().sessionState == 9)
        {
          if (type == 1) {
            if (mRelationType == 2) {
              setTitle(mTitleTypeMember, 2131363352, String.valueOf(uin), null, 3000, 0);
            } else if (mRelationType == 1) {
              setTitle(mTitleTypeMember, 2131363353, String.valueOf(uin), null, 3000, 0);
            }
          }
          String title = mRes.getString(2131363510);
          if (mTitleText != null) {
            mTitleText.setText(title);
          }
          if (mTitleShown) {
            mKeepTitle = true;
          }
          UITools.setAccessibilityText(mTitleText, mRes.getString(2131363510));
        }
        else if (type == 0)
        {
          // Type 0 unfixes the title and, for another user while remote video exists, sets a
          // member title chosen by uin type 3000 or 1.
          mKeepTitle = false;
          super.refreshTitle();
          if ((uin != mSelfUin) && (mVideoController.getSessionInfo().hasRemoteVideo)) {
            if (mUinType == 3000) {
              setTitle(mTitleTypeMember, 2131363347, String.valueOf(uin), null, 3000, 0);
            } else if (mUinType == 1) {
              setTitle(mTitleTypeMember, 2131363348, String.valueOf(uin), null, 3000, 0);
            }
          }
        }
        else if (type == 1)
        {
          if (mUinType == 3000) {
            setTitle(mTitleTypeMember, 2131363352, String.valueOf(uin), null, 3000, 0);
          } else if (mUinType == 1) {
            setTitle(mTitleTypeMember, 2131363353, String.valueOf(uin), null, 3000, 0);
          }
        }
        // Only types 0 and 1 reach this refresh of the member strip and its count.
        refreshMemberList();
      }
      if (originalType == 42) {
        updateMemberState(uin, true);
      } else if (originalType == 43) {
        updateMemberState(uin, false);
      }
    }
  }
  
  /**
   * Without a camera or GL support the button is disabled. With both, a full stage disables it
   * while the local camera is off; for relation type 1 a forbidden session disables it, a running
   * camera enables it selected, a video ban disables it for non-managers, and otherwise it is
   * enabled unselected. Other relation types below the cap leave it unchanged; four on stage with
   * the camera on still reaches the relation check.
   */
  public void updateCameraBtn(int relationType)
  {
    if (mCameraBtn != null)
    {
      int onStageNum = mVideoController.getOnStageNum();
      int maxCount = DorviToCtrlLayerUI.MAX_ONSTAGE_COUNT;
      if ((VcSystemInfo.hasCamera()) && (VcSystemInfo.isSupportGL()))
      {
        if ((onStageNum >= maxCount) && (!mVideoController.getSessionInfo().localVideoOn)) {
          disableCameraBtn();
        } else if (relationType == 1) {
          if (mVideoController.getSessionInfo().isForbidden) {
            disableCameraBtn();
          } else if (mVideoController.getSessionInfo().localVideoOn) {
            enableCameraBtn(true);
          } else if ((mVideoController.getSessionInfo().isVideoBanned) && (!mVideoController.getSessionInfo().isManager)) {
            disableCameraBtn();
          } else {
            enableCameraBtn(false);
          }
        }
      }
      else {
        disableCameraBtn();
      }
    }
  }
  
  /**
   * Same rules as refreshControls, except that member state 104 for a non-manager disables the
   * button only while the local camera is off.
   */
  void updateMuteBtn()
  {
    if (mMuteBtn != null)
    {
      if ((!mVideoController.getSessionInfo().isForbidden) && (!mVideoController.getSessionInfo().isMicBanned) && (mVideoController.getSessionInfo().memberState != 108))
      {
        if ((mVideoController.getSessionInfo().memberState == 104) && (!mVideoController.getSessionInfo().isManager) && (!mVideoController.getSessionInfo().localVideoOn)) {
          disableMuteBtn(true);
        } else {
          disableMuteBtn(false);
        }
      }
      else {
        disableMuteBtn(true);
      }
    }
  }
  
  /**
   * Disabling clears selection, clickability and enabled state; enabling sets selection from the
   * controller's mute state with the matching accessibility text. Either way the member strip's
   * self entry gets the flag, so mMembersCtrl must be non-null, which no longer holds after
   * onDestroy.
   */
  public void disableMuteBtn(boolean disable)
  {
    if (disable)
    {
      if (mMuteBtn.isSelected()) {
        mMuteBtn.setSelected(false);
      }
      if (mMuteBtn.isClickable()) {
        mMuteBtn.setClickable(false);
      }
      if (mMuteBtn.isEnabled()) {
        mMuteBtn.setEnabled(false);
      }
    }
    else
    {
      boolean isMute = mVideoController.isMute();
      mMuteBtn.setSelected(isMute);
      if (!mMuteBtn.isClickable()) {
        mMuteBtn.setClickable(true);
      }
      if (!mMuteBtn.isEnabled()) {
        mMuteBtn.setEnabled(true);
      }
      if (isMute) {
        UITools.setAccessibilityText(mMuteBtn, mRes.getString(2131363326));
      } else {
        UITools.setAccessibilityText(mMuteBtn, mRes.getString(2131363325));
      }
    }
    mMembersCtrl.updateMember(mSelfUin, disable);
  }
  
  /**
   * Refreshes the local copy, gives it to the strip and writes its size into the count label; the
   * label lookup runs even when the strip is null, so the container must still hold that view.
   */
  void refreshMemberList()
  {
    refreshGAFList();
    if (mMembersCtrl != null) {
      mMembersCtrl.setMembers(mGAudioFriends);
    }
    ((TextView)mMainContainer.findViewById(2131299058)).setText(String.valueOf(mGAudioFriends.size()));
  }
  
  void updateMemberState(long uin, boolean state)
  {
    if (mMembersCtrl != null) {
      mMembersCtrl.updateMember(uin, state);
    }
  }
  
  /**
   * Keeps a shallow clone, so later changes to the controller's list reach the member strip only
   * at the next refresh; with no controller the previous copy stays.
   */
  void refreshGAFList()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "refreshGAFList");
    }
    if (mVideoController != null) {
      mGAudioFriends = ((ArrayList)mVideoController.getGAudioFriends().clone());
    } else if (QLog.isColorLevel()) {
      QLog.e(TAG, 2, "refreshGAFList-->mVideoContrl is null");
    }
  }
  
  /**
   * Clears selection and clickability before disabling and sets the disabled accessibility text;
   * does nothing before the button has been found.
   */
  public void disableCameraBtn()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "disableCameraBtn");
    }
    if (mCameraBtn != null)
    {
      if (mCameraBtn.isSelected()) {
        mCameraBtn.setSelected(false);
      }
      if (mCameraBtn.isClickable()) {
        mCameraBtn.setClickable(false);
      }
      mCameraBtn.setEnabled(false);
      UITools.setAccessibilityText(mCameraBtn, mRes.getString(2131363263));
    }
  }
  
  /**
   * Rechecks the hardware: with a camera, GL support and a GL version other than 1 the button
   * becomes clickable and enabled, selected with the pressed text when iconPress is true.
   * Otherwise it is disabled whatever iconPress says.
   */
  public void enableCameraBtn(boolean iconPress)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "enableCameraBtn-->iconPress=" + iconPress);
    }
    if ((VcSystemInfo.hasCamera()) && (VcSystemInfo.isSupportGL()) && (Utils.getGLVersion(mApp.getAppContext()) != 1))
    {
      if (mCameraBtn != null)
      {
        mCameraBtn.setClickable(true);
        mCameraBtn.setEnabled(true);
        if (iconPress)
        {
          UITools.setAccessibilityText(mCameraBtn, mRes.getString(2131363260));
          mCameraBtn.setSelected(true);
        }
        else
        {
          UITools.setAccessibilityText(mCameraBtn, mRes.getString(2131363259));
          mCameraBtn.setSelected(false);
        }
      }
    }
    else
    {
      if (mCameraBtn != null) {
        mCameraBtn.setEnabled(false);
      }
      if (mCameraBtn != null) {
        mCameraBtn.setClickable(false);
      }
    }
  }
  
  /**
   * Toggles the local user's stage. Going on stage first passes the confirm-dialog check below;
   * then, with getFirstVideoIndex at -1 and no Wi-Fi, it shows the not-Wi-Fi dialog, otherwise it
   * asks the controller to go on stage and disables the button on success. Going off stage leaves
   * the stage, removes the self view and refreshes the member copy.
   */
  public void pressCameraBtn()
  {
    if (QLog.isColorLevel()) {
      QLog.e(TAG, 2, "On PressCameraBtn");
    }
    if (mVideoController != null)
    {
      if (!mVideoController.getSessionInfo().localVideoOn)
      {
        ReportController.reportClick(null, "P_CliOper", "Grp_qiqiqun", "", "show_index", "Clk_dilan", 0, 0, String.valueOf(mGroupId), String.valueOf(mApp.getSelfUin()), "1", "");
        boolean canProceed;
        // The confirm dialog is shown only off Wi-Fi when the config count stored under the prefix
        // plus this uin is 0 or less; with no context it returns without any dialog.
        if ((!NetworkUtil.isWifiConnected((Context)mActivity.get())) && (!(VideoController.getConfigCount(VideoController.CONFIG_KEY_PREFIX + mApp.getSelfUin()) > 0)))
        {
          Context context = (Context)mActivity.get();
          if (context == null) {
            return;
          }
          DialogUtil.createCustomDialog(context, 230, mRes.getString(2131363425), mRes.getString(2131363420), 2131363432, 2131363433, new PressCameraPositiveListener(this), new PressCameraNegativeListener(this)).show();
          canProceed = false;
        }
        else
        {
          canProceed = true;
        }
        if (canProceed) {
          if ((mVideoController.getSessionInfo().getFirstVideoIndex() == -1) && (!NetworkUtil.isWifiConnected((Context)mActivity.get()))) {
            showNotWifiDialog();
          } else if (mVideoController != null) {
            if (mVideoController.goOnStage()) {
              disableCameraBtn();
            } else if (QLog.isColorLevel()) {
              QLog.e(TAG, 2, "PressCameraBtnRunnable-->go on stage fail,can not find the session");
            }
          }
        }
      }
      else
      {
        ReportController.reportClick(null, "P_CliOper", "Grp_qiqiqun", "", "show_index", "Clk_dilan", 0, 0, String.valueOf(mGroupId), String.valueOf(mApp.getSelfUin()), "2", "");
        goOffStage();
        mVideoController.removeVideoView(mSelfUin, mVideoController.getSessionInfo().displayViewList, 1, false);
        refreshGAFList();
      }
    }
  }
  
  /**
   * Uses mGroupId in the room and mRelationId outside it. When the controller reports muted it
   * calls setMute with true, unselects the button, sends event 108 and marks self true in the
   * strip; otherwise setMute with false, selects, sends 109 and marks self false. Each path shows
   * its own toast offset by dimension 2131493782 and reports a click chosen by uin type and avType
   * 10.
   */
  void pressMuteBtn()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "pressMuteBtn");
    }
    boolean isMute = mVideoController.isMute();
    long groupId;
    if (mVideoController.mGAudioInRoom) {
      groupId = mGroupId;
    } else {
      groupId = mRelationId;
    }
    Context context = (Context)mActivity.get();
    if (isMute)
    {
      mVideoController.setMute(groupId, true);
      super.unselectButton(2131298809);
      if (mApp != null) {
        mApp.sendEvent(new Object[] { Integer.valueOf(108) });
      }
      if (mUinType == 3000) {
        ReportController.reportClick(null, "CliOper", "", "", "0X8004CE7", "0X8004CE7", 0, 0, "", "", "", "");
      } else if (mUinType == 1) {
        if (mVideoController.getSessionInfo().avType == 10) {
          ReportController.reportClick(null, "CliOper", "", "", "0X800592B", "0X800592B", 0, 0, "", "", "", "");
        } else {
          ReportController.reportClick(null, "CliOper", "", "", "0X80046D1", "0X80046D1", 0, 0, "", "", "", "");
        }
      }
      if (context != null)
      {
        int offset = context.getResources().getDimensionPixelSize(2131493782);
        QQToastFixedForMx.makeText(context, context.getResources().getString(2131363823), 0).show(offset);
        updateMemberState(mSelfUin, true);
      }
    }
    else
    {
      mVideoController.setMute(groupId, false);
      super.selectButton(2131298809);
      if (mApp != null) {
        mApp.sendEvent(new Object[] { Integer.valueOf(109) });
      }
      if (mUinType == 3000) {
        ReportController.reportClick(null, "CliOper", "", "", "0X8004CE6", "0X8004CE6", 0, 0, "", "", "", "");
      } else if (mUinType == 1) {
        if (mVideoController.getSessionInfo().avType == 10) {
          ReportController.reportClick(null, "CliOper", "", "", "0X800592C", "0X800592C", 0, 0, "", "", "", "");
        } else {
          ReportController.reportClick(null, "CliOper", "", "", "0X80046D2", "0X80046D2", 0, 0, "", "", "", "");
        }
      }
      if (context != null)
      {
        int offset = context.getResources().getDimensionPixelSize(2131493782);
        QQToastFixedForMx.makeText(context, context.getResources().getString(2131363822), 0).show(offset);
        updateMemberState(mSelfUin, false);
      }
    }
  }
  
  /**
   * Shows a dialog without a title; nothing happens when the activity is gone.
   */
  public void showNotWifiDialog()
  {
    Context context = (Context)mActivity.get();
    if (context != null) {
      DialogUtil.createCustomDialog(context, 230, null, mRes.getString(2131363424), 2131363432, 2131363433, new CameraPromptPositiveListener(this), new CameraPromptNegativeListener(this)).show();
    }
  }
  
  /**
   * Leaves the stage in the controller, clears both video flags, sends code 106 to the observer,
   * hides the switch-camera button, marks the input bar's camera status off and switches UI mode;
   * callers that also drop the self view do so afterwards.
   */
  public void goOffStage()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "goOffStage");
    }
    mVideoController.goOffStage();
    mVideoController.getSessionInfo().setVideoFlags(false, false);
    mControlUIObserver.update(null, new Object[] { 106 });
    mSwitchCameraBtn.setVisibility(8);
    if (mInputLayout != null) {
      mInputLayout.setCameraStageStatus(false);
    }
    switchUIMode();
  }
  
  /**
   * Dispatches clicks by view id. Ids 2131298808 and 2131298816 act only while the mute or camera
   * button is disabled, explaining the reason in a three-second tip; the buttons themselves call
   * pressMuteBtn and pressCameraBtn.
   */
  @Override
  public void onShellClick(View view)
  {
    switch (view.getId())
    {
    case 2131298747: 
      // Reports by network and avType, starts receiving all video and sets userRequestedVideo,
      // which afterwards keeps drawUI and enterOrResumeRemoteOrLocalVideo from falling back to the
      // receive button off Wi-Fi.
      if (mRelationType == 1) {
        if (!NetworkUtil.isWifiConnected((Context)mActivity.get()))
        {
          if (mVideoController.getSessionInfo().avType == 10) {
            ReportController.reportClick(null, "CliOper", "", "", "0X8005947", "0X8005947", 0, 0, "", "", "", "");
          } else {
            ReportController.reportClick(null, "CliOper", "", "", "0X8004F59", "0X8004F59", 0, 0, "", "", "", "");
          }
        }
        else if (mVideoController.getSessionInfo().avType == 10) {
          ReportController.reportClick(null, "CliOper", "", "", "0X800594B", "0X800594B", 0, 0, "", "", "", "");
        } else {
          ReportController.reportClick(null, "CliOper", "", "", "0X8004F5D", "0X8004F5D", 0, 0, "", "", "", "");
        }
      }
      startRecvAllVideo();
      mVideoController.getSessionInfo().userRequestedVideo = true;
      break;
    case 2131298808: 
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "OnShellClick-->mute");
      }
      if (!mMuteBtn.isEnabled())
      {
        if (mUinType == 1)
        {
          int needTip = 0;
          int tipResId = 0;
          // Checked in order: forbidden, member state 104 for a non-manager, member state 108,
          // then mic ban; the first match picks the tip and later ones are not tested.
          if (mVideoController.getSessionInfo().isForbidden)
          {
            tipResId = 2131363551;
            needTip = 1;
          }
          else if ((mVideoController.getSessionInfo().memberState == 104) && (!mVideoController.getSessionInfo().isManager))
          {
            tipResId = 2131363547;
            needTip = 1;
          }
          else if (mVideoController.getSessionInfo().memberState == 108)
          {
            tipResId = 2131363546;
            needTip = 1;
          }
          else if (mVideoController.getSessionInfo().isMicBanned)
          {
            tipResId = 2131363545;
            needTip = 1;
          }
          if (needTip != 0)
          {
            String tip = mRes.getString(tipResId);
            if (mTipsController != null) {
              mTipsController.showTimedTip(62, tip, 3000L, 1);
            }
          }
          break;
        }
        if (mUinType == 3000) {}
      }
      break;
    case 2131298809: 
      pressMuteBtn();
      if ((mVideoController.getSessionInfo().sessionType == 4) && (!mVideoController.getSessionInfo().isFullScreen())) {
        refreshToolbar();
      }
      break;
    case 2131298816: 
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "OnShellClick-->camera");
      }
      if (!mCameraBtn.isEnabled())
      {
        // With camera and GL available, uin type 1 gets a tip for a forbidden session, a video ban
        // on a non-manager or a full stage; without them every tip is hidden and tip 19 shown.
        if ((VcSystemInfo.hasCamera()) && (VcSystemInfo.isSupportGL()) && (Utils.getGLVersion(mApp.getAppContext()) != 1))
        {
          int onStageNum = mVideoController.getOnStageNum();
          if (mUinType == 1)
          {
            int needTip = 0;
            int tipResId = 0;
            int tipFlag = 0;
            if (mVideoController.getSessionInfo().isForbidden)
            {
              needTip = 1;
              tipResId = 2131363551;
              tipFlag = 1;
            }
            else if ((mVideoController.getSessionInfo().isVideoBanned) && (!mVideoController.getSessionInfo().isManager))
            {
              needTip = 1;
              tipResId = 2131363550;
              tipFlag = 1;
            }
            else if (onStageNum >= MAX_ONSTAGE_COUNT)
            {
              if (mVideoController.getSessionInfo().avType == 10)
              {
                ReportController.reportClick(null, "CliOper", "", "", "0X800594F", "0X800594F", 0, 0, "", "", "", "");
                tipFlag = 1;
                tipResId = 2131363553;
                needTip = 1;
              }
              else
              {
                ReportController.reportClick(null, "CliOper", "", "", "0X8004F61", "0X8004F61", 0, 0, "", "", "", "");
                tipFlag = 1;
                tipResId = 2131363553;
                needTip = 1;
              }
            }
            if (needTip != 0)
            {
              String tip = mRes.getString(tipResId);
              if (mTipsController != null) {
                mTipsController.showTimedTip(62, tip, 3000L, tipFlag);
              }
            }
          }
          break;
        }
        if (mTipsController != null)
        {
          mTipsController.hideAllTips();
          mTipsController.showTipById(19, true);
        }
        ReportController.reportClick(null, "CliOper", "", "", "0X8004E93", "0X8004E93", 0, 0, "", "", "", "");
        ReportController.reportClick(null, "CliOper", "", "", "0X8005616", "0X8005616", 0, 0, "", "", "", "");
      }
      break;
    case 2131298817: 
      pressCameraBtn();
      if (!mVideoController.getSessionInfo().isFullScreen()) {
        refreshToolbar();
      }
      break;
    case 2131298880: 
      mControlUIObserver.update(null, new Object[] { 107 });
      if ((mVideoController.getSessionInfo().sessionType == 4) && (!mVideoController.getSessionInfo().isFullScreen())) {
        refreshToolbar();
      }
      ImageButton switchButton = (ImageButton)mMainContainer.findViewById(2131298880);
      if (mVideoController.getSessionInfo().isFrontCamera)
      {
        mVideoController.getSessionInfo().isFrontCamera = false;
        UITools.setAccessibilityText(switchButton, mRes.getString(2131363298));
      }
      else
      {
        mVideoController.getSessionInfo().isFrontCamera = true;
        UITools.setAccessibilityText(switchButton, mRes.getString(2131363297));
      }
      ReportController.reportClick(null, "P_CliOper", "Grp_qiqiqun", "", "show", "Clk_dilan", 0, 0, String.valueOf(mGroupId), "4", "", "");
      ReportController.reportClick(null, "P_CliOper", "Grp_qiqiqun", "", "show_index", "Clk_dilan", 0, 0, String.valueOf(mGroupId), String.valueOf(mApp.getSelfUin()), "3", "");
      break;
    case 2131298883: 
      // More than five title taps within two seconds send event 112.
      if (mElapsedSeconds - mLastClickSecond > 2)
      {
        mLastClickSecond = mElapsedSeconds;
        mTitleClickCount = 0;
      }
      // With a window starting at second 10, taps at 10, 10, 11, 11, 12 and 12 raise the count to
      // 6 while the gap never exceeds 2, so the sixth tap sends the event and resets both
      // counters.
      mTitleClickCount += 1;
      if (mTitleClickCount > 5)
      {
        mApp.sendEvent(new Object[] { Integer.valueOf(112) });
        mTitleClickCount = 0;
        mLastClickSecond = 0;
      }
      break;
    case 2131298919: 
      InputMethodManager inputManager = (InputMethodManager)((Context)mActivity.get()).getSystemService("input_method");
      if (inputManager != null) {
        inputManager.hideSoftInputFromWindow(mMainContainer.getWindowToken(), 0);
      }
      mInputBarLayout.setVisibility(0);
      break;
    case 2131299058: 
      View membersView = mMainContainer.findViewById(2131299059);
      int measuredWidth = membersView.getMeasuredWidth();
      int paddingRight = membersView.getPaddingRight();
      // Padding at least the measured width means the strip is pushed fully aside, so it slides
      // in; padding 0 means it is fully shown, so it slides out; any value in between leaves the
      // tap without effect.
      if (paddingRight >= measuredWidth) {
        slideMembersCtrl(true);
      } else if (paddingRight == 0) {
        slideMembersCtrl(false);
      }
      ReportController.reportClick(null, "P_CliOper", "Grp_qiqiqun", "", "show", "Clk_people", 0, 0, String.valueOf(mGroupId), "1", "", "");
      break;
    case 2131299129: 
      BaseActivity baseActivity = (BaseActivity)mActivity.get();
      if (baseActivity != null)
      {
        ReportController.reportClick(null, "P_CliOper", "Grp_qiqiqun", "", "show", "Clk_dilan", 0, 0, String.valueOf(mGroupId), "5", "", "");
        // The dialog is built once and reused; each open reloads its members from the controller.
        if (mGiftDialog == null)
        {
          mGiftDialog = new GiftPresentDialog(mApp, baseActivity);
          mGiftDialog.mListener = new GiftPresentListenerImpl(this);
        }
        ArrayList friends = mVideoController.getGAudioFriends();
        mGiftDialog.setMembers(friends, false);
        mGiftDialog.show();
      }
      break;
    // In session type 4 with uin type 1 reports which videos are running; without small-screen
    // mode and with the camera on it shows a toast, with small-screen mode the plugin shows the
    // small window. Exit is then recorded as false, so onStop still posts the notification.
    case 2131299252: 
      if (mVideoController.getSessionInfo().sessionType == 4)
      {
        if (mUinType == 1)
        {
          if ((mVideoController.getSessionInfo().remoteVideoOn) && (!mVideoController.getSessionInfo().localVideoOn)) {
            if (mVideoController.getSessionInfo().avType == 10) {
              ReportController.reportClick(null, "CliOper", "", "", "0X800593F", "0X800593F", 0, 0, "", "", "", "");
            } else {
              ReportController.reportClick(null, "CliOper", "", "", "0X80046E9", "0X80046E9", 0, 0, "", "", "", "");
            }
          }
          if (mVideoController.getSessionInfo().localVideoOn) {
            if (mVideoController.getSessionInfo().avType == 10) {
              ReportController.reportClick(null, "CliOper", "", "", "0X800593C", "0X800593C", 0, 0, "", "", "", "");
            } else {
              ReportController.reportClick(null, "CliOper", "", "", "0X80046E6", "0X80046E6", 0, 0, "", "", "", "");
            }
          }
        }
        if ((!SmallScreenUtils.isSmallScreenEnabled(mApp.getAppContext())) && (mVideoController.getSessionInfo().localVideoOn)) {
          super.showToast(2131363496, 1, mRes.getDimensionPixelSize(2131492908));
        }
      }
      if ((SmallScreenUtils.isSmallScreenEnabled(mApp.getAppContext())) && (mActivity != null))
      {
        Context context = (Context)mActivity.get();
        if ((context != null) && ((context instanceof AVActivity)))
        {
          AVActivity avActivity = (AVActivity)context;
          if (avActivity != null)
          {
            SmallScreenActivityPlugin plugin = avActivity.getSmallScreenPlugin();
            if (plugin != null) {
              plugin.showSmallScreen();
            }
          }
        }
      }
      setExit(false);
      break;
    case 2131299254: 
      // Quits with the controller's room relation type and discussion id when in the room,
      // otherwise with this screen's relation type and group id, then closes the UI, stops the
      // audio service and records exit so onStop skips the notification.
      if ((mVideoController.getSessionInfo().sessionState == 9) && (mUinType == 1) && (!mVideoController.getSessionInfo().isPstnCall)) {
        if (mVideoController.getSessionInfo().avType == 10) {
          ReportController.reportClick(null, "CliOper", "", "", "0X800592A", "0X800592A", 0, 0, "", "", "", "");
        } else {
          ReportController.reportClick(null, "CliOper", "", "", "0X80046CF", "0X80046CF", 0, 0, "", "", "", "");
        }
      }
      if (mVideoController.mGAudioInRoom) {
        mVideoController.quitGAudio(mVideoController.mGAudioRelationType, mVideoController.mRoomDiscussionId, 0, new int[] { mVideoController.getSessionInfo().avType });
      } else {
        mVideoController.quitGAudio(mRelationType, mGroupId, 0, new int[] { mVideoController.getSessionInfo().avType });
      }
      super.closeUI();
      mTraeHelper.stopService();
      setExit(true);
      break;
    default: 
      break;
    }
  }
  
  /**
   * Captures the start time and the strip's current width and posts the first animation step 16 ms
   * later; the runnables get those values and the view.
   */
  void slideMembersCtrl(boolean slideIn)
  {
    View membersView = mMainContainer.findViewById(2131299059);
    long startTime = System.currentTimeMillis();
    int width = membersView.getWidth();
    if (mInterpolator == null) {
      mInterpolator = new DecelerateInterpolator();
    }
    if (slideIn)
    {
      SlideInRunnable slideInRunnable = new SlideInRunnable(this, startTime, width, membersView);
      mApp.getHandler().postDelayed(slideInRunnable, 16L);
    }
    else
    {
      SlideOutRunnable slideOutRunnable = new SlideOutRunnable(this, startTime, width, membersView);
      mApp.getHandler().postDelayed(slideOutRunnable, 16L);
    }
  }
  
  /**
   * Back reports running videos for session type 4 and uin type 1, then either shows a toast
   * (small screen off, camera on) or asks the plugin for the small window. Volume keys refresh the
   * shown volume. It always returns false, so no key is reported as consumed here.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    case 4: 
      if (mVideoController != null)
      {
        if ((mVideoController.getSessionInfo().sessionType == 4) && (mUinType == 1))
        {
          if ((mVideoController.getSessionInfo().remoteVideoOn) && (!mVideoController.getSessionInfo().localVideoOn)) {
            if (mVideoController.getSessionInfo().avType == 10) {
              ReportController.reportClick(null, "CliOper", "", "", "0X8005940", "0X8005940", 0, 0, "", "", "", "");
            } else {
              ReportController.reportClick(null, "CliOper", "", "", "0X80046EA", "0X80046EA", 0, 0, "", "", "", "");
            }
          }
          if (mVideoController.getSessionInfo().localVideoOn) {
            if (mVideoController.getSessionInfo().avType == 10) {
              ReportController.reportClick(null, "CliOper", "", "", "0X800593D", "0X800593D", 0, 0, "", "", "", "");
            } else {
              ReportController.reportClick(null, "CliOper", "", "", "0X80046E7", "0X80046E7", 0, 0, "", "", "", "");
            }
          }
        }
        if (!SmallScreenUtils.isSmallScreenEnabled(mApp.getAppContext()))
        {
          if (mVideoController.getSessionInfo().localVideoOn) {
            super.showToast(2131363496, 1, mRes.getDimensionPixelSize(2131492908));
          }
          break;
        }
        if (mActivity != null)
        {
          Context context = (Context)mActivity.get();
          if ((context != null) && ((context instanceof AVActivity)))
          {
            AVActivity avActivity = (AVActivity)context;
            if (avActivity != null)
            {
              SmallScreenActivityPlugin plugin = avActivity.getSmallScreenPlugin();
              if (plugin != null) {
                plugin.showSmallScreen();
              }
            }
          }
        }
      }
      break;
    case 24: 
    case 25: 
      mTraeHelper.refreshVolume();
      break;
    default: 
      break;
    }
    return false;
  }
  
  @Override
  public void onScreenOn() {}
  
  @Override
  public void onSwitchChanged(boolean on, int type) {}
  
  @Override
  public void onScreenOff() {}
  
  /**
   * A switch reshows the nickname for the first display view.
   */
  @Override
  public void onVideoViewSwitched(boolean switched)
  {
    if (switched) {
      showNickName(null, true);
    }
  }
  
  /**
   * Removes at most the first self entry, and only while the local camera is off, then always
   * sends the list to the observer with code 103, changed or not.
   */
  public void removeSelfFromList(ArrayList list)
  {
    for (int i = 0; i < list.size(); i++) {
      if ((((VideoViewInfo)list.get(i)).uin == mSelfUin) && (!mVideoController.getSessionInfo().localVideoOn))
      {
        list.remove(i);
        break;
      }
    }
    mControlUIObserver.update(null, new Object[] { 103, list });
  }
  
  /**
   * Sends a message-record broadcast of message type 13 with the discussion id as friend uin and
   * this user as sender, marked sent and read; setPackage limits delivery to receivers in the
   * app's own package.
   */
  void sendVideoMsgBroadcast(long discussionId)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "sendVideoMsgBroadcast-->discussionId=" + discussionId);
    }
    if (mApp != null)
    {
      Intent intent = new Intent();
      if (intent != null)
      {
        intent.setAction("tencent.video.v2q.AddVideoMsg");
        intent.putExtra("uinType", mUinType);
        intent.putExtra("msgType", 13);
        intent.putExtra("isVideoMsg", false);
        intent.putExtra("friendUin", Long.toString(discussionId));
        intent.putExtra("senderUin", mApp.getSelfUin());
        intent.putExtra("isSender", true);
        intent.putExtra("isRead", true);
        if (mVideoController != null) {
          intent.putExtra("MultiAVType", mVideoController.getSessionInfo().avType);
        }
        intent.setPackage(mApp.getApplication().getPackageName());
        mApp.getAppContext().sendBroadcast(intent);
      }
    }
  }
  
  /**
   * Hands a StatusTipsRunnable for the type to the UI thread, or logs when the activity is gone.
   */
  public void showStatusTips(int type)
  {
    StatusTipsRunnable tipsRunnable = new StatusTipsRunnable(this, type, false);
    AVActivity activity = (AVActivity)mActivity.get();
    if (activity != null) {
      activity.runOnUiThread(tipsRunnable);
    } else if (QLog.isColorLevel()) {
      QLog.e(TAG, 2, "showStatusTips-->can not get AVActivity");
    }
  }
  
  /**
   * Recomputes the camera button, the mute button and the camera-state listener, in that order.
   */
  public void updateButtons()
  {
    updateCameraBtn(mRelationType);
    updateMuteBtn();
    updateCameraBtnState();
  }
  
  /**
   * Runs only in the room. Off Wi-Fi without a user request it removes and stops the local video
   * if shown, then shows the receive button if views remain or resets the layout. Otherwise, with
   * a self view it goes on stage below the cap or removes and stops local video at the cap, then
   * receives all video or resets the layout. A relayout is requested at the end.
   */
  public void enterOrResumeRemoteOrLocalVideo()
  {
    if (mVideoController == null)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "enterOrResumeRemoteOrLocalVideo-->mVideoControl is null");
      }
    }
    else if (!mVideoController.mGAudioInRoom)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "enterOrResumeRemoteOrLocalVideo-->mVideoController.mGAudioInRoom =" + mVideoController.mGAudioInRoom);
      }
    }
    else
    {
      int index = mVideoController.getSessionInfo().indexOfVideo(mSelfUin, 1);
      if (index != -1) {
        boolean isMainView = ((VideoViewInfo)mVideoController.getSessionInfo().displayViewList.get(index)).isMainView;
      }
      int onStageNum = mVideoController.getOnStageNum();
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "enterOrResumeRemoteOrLocalVideo-->index=" + index + ", onstageNum=" + onStageNum);
      }
      if ((!NetworkUtil.isWifiConnected((Context)mActivity.get())) && (!mVideoController.getSessionInfo().userRequestedVideo))
      {
        if (index != -1)
        {
          mVideoController.removeVideoView(mSelfUin, mVideoController.getSessionInfo().displayViewList, 1, false);
          mVideoController.stopLocalVideo();
        }
        if (mVideoController.getSessionInfo().displayViewList.size() > 0)
        {
          mVideoController.getSessionInfo().setVideoFlags(true, true);
          switchUIMode();
          updateTipsVisibility(true, true, true);
        }
        else
        {
          super.resetVideoLayout();
        }
      }
      else
      {
        if (index != -1) {
          if (mVideoController.getOnStageNum() < MAX_ONSTAGE_COUNT)
          {
            if (mVideoController.goOnStage()) {
              disableCameraBtn();
            } else if (QLog.isColorLevel()) {
              QLog.e(TAG, 2, "enterOrResumeRemoteOrLocalVideo-->go on stage fail,can not find the session");
            }
          }
          else
          {
            mVideoController.removeVideoView(mSelfUin, mVideoController.getSessionInfo().displayViewList, 1, false);
            mVideoController.stopLocalVideo();
          }
        }
        if (mVideoController.getSessionInfo().displayViewList.size() > 0) {
          startRecvAllVideo();
        } else {
          super.resetVideoLayout();
        }
      }
      refreshLayout();
    }
  }
  
  /**
   * Returns true only when the controller reports it started. It skips while the activity is not
   * resumed, when no view but self is left (the display count minus 1 with the camera on, so one
   * view with the camera on gives 0), or without GL support above version 1. Below ability level 4
   * tip 60 shows, and the receive list is rebuilt from views flagged needRecv before the call.
   */
  public boolean startRecvAllVideo()
  {
    boolean started = false;
    if (mVideoController != null)
    {
      boolean resume = true;
      if (mActivity != null)
      {
        Context context = (Context)mActivity.get();
        if ((context instanceof AVActivity)) {
          resume = ((AVActivity)context).isResume();
        }
      }
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "startRecvAllVideo isResume = " + resume);
      }
      if (resume)
      {
        int size = mVideoController.getSessionInfo().displayViewList.size();
        if ((mVideoController.getSessionInfo().localVideoOn ? size - 1 : size) == 0)
        {
          if (QLog.isColorLevel()) {
            QLog.e(TAG, 2, "startRecvAllVideo-->There is no dispaly view");
          }
        }
        else if ((VcSystemInfo.isSupportGL()) && (Utils.getGLVersion(mApp.getAppContext()) != 1))
        {
          ReportController.reportClick(null, "CliOper", "", "", "0X8005617", "0X8005617", 0, 0, "", "", "", "");
          int abilityLevel = mVideoController.getVideoAbilityLevel();
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "startRecvAllVideo-->VideoAblityLevel=" + abilityLevel);
          }
          if (abilityLevel != 4)
          {
            if (mRelationType == 2) {
              ReportController.reportClick(null, "CliOper", "", "", "0X8004CF6", "0X8004CF6", 0, 0, "", "", "", "");
            } else if (mRelationType == 1) {}
            if (mTipsController != null) {
              mTipsController.showTipById(60, true);
            }
          }
          mVideoController.getSessionInfo().recvVideoList.clear();
          for (int i = 0; i < mVideoController.getSessionInfo().displayViewList.size(); i++) {
            if (((VideoViewInfo)mVideoController.getSessionInfo().displayViewList.get(i)).needRecv) {
              mVideoController.getSessionInfo().recvVideoList.add(mVideoController.getSessionInfo().displayViewList.get(i));
            }
          }
          if (mTipsController != null) {
            updateTipsVisibility(false, false, false);
          }
          started = mVideoController.startRecvAllVideo();
        }
      }
    }
    return started;
  }
  
  /**
   * showBtn true reports by network and avType, shows the receive button, and adds tip 102 when
   * showTip is true or removes it when false; showBtn false hides the button and removes tips 102
   * and 107. removeSelf then strips the self view from the display list and notifies the observer.
   */
  public void updateTipsVisibility(boolean showBtn, boolean showTip, boolean removeSelf)
  {
    if (showBtn)
    {
      if (NetworkUtil.isWifiConnected((Context)mActivity.get()))
      {
        if (mVideoController.getSessionInfo().avType == 10) {
          ReportController.reportClick(null, "CliOper", "", "", "0X8005949", "0X8005949", 0, 0, "", "", "", "");
        } else {
          ReportController.reportClick(null, "CliOper", "", "", "0X8004F5B", "0X8004F5B", 0, 0, "", "", "", "");
        }
      }
      else if (mVideoController.getSessionInfo().avType == 10) {
        ReportController.reportClick(null, "CliOper", "", "", "0X8005946", "0X8005946", 0, 0, "", "", "", "");
      } else {
        ReportController.reportClick(null, "CliOper", "", "", "0X8004F58", "0X8004F58", 0, 0, "", "", "", "");
      }
      mRecvVideoBtn.setVisibility(0);
      if (mTipsController != null) {
        if (showTip)
        {
          String tip = mRes.getString(2131363615);
          TipsManager.addTip(102, tip);
          mTipsController.showTip(102, tip, false);
        }
        else
        {
          TipsManager.removeTip(102);
          mTipsController.hideTip(102);
        }
      }
    }
    else
    {
      mRecvVideoBtn.setVisibility(8);
      if (mTipsController != null)
      {
        TipsManager.removeTip(102);
        mTipsController.hideTip(102);
        TipsManager.removeTip(107);
        mTipsController.hideTip(107);
      }
    }
    if (removeSelf) {
      removeSelfFromList(mVideoController.getSessionInfo().displayViewList);
    }
  }
  
  @Override
  public void showToolBars()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "showToolBars");
    }
  }
  
  @Override
  public void onToolbarAction(int action) {}
  
  /**
   * Turns both sensors off, records the switch, applies the video-mode backgrounds and requests a
   * relayout with event 102.
   */
  public void switchUIMode()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "switchUIMode, sessionType = " + mVideoController.getSessionInfo().sessionType);
    }
    mSensorHelper.setOrientationEnabled(false);
    mSensorHelper.setProximityEnabled(false);
    mIsUIModeSwitched = true;
    switchMode(true);
    mApp.sendEvent(new Object[] { Integer.valueOf(102) });
  }
  
  /**
   * Stores the flag and sends event 28 with the relation id as a string and the flag.
   */
  public void setExit(boolean exit)
  {
    mIsExit = exit;
    mApp.sendEvent(new Object[] { Integer.valueOf(28), String.valueOf(mRelationId), Boolean.valueOf(exit) });
  }
  
  /**
   * Keeps a single RequestTimeoutRunnable: an existing one is removed before reposting, so each
   * call restarts the 30-second window instead of adding another timer. The name is only logged.
   */
  public void addRequestVideoTimeout(String functionName)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "RequestVideoTimeoutRunnable-->Add-->FunctionName=" + functionName);
    }
    if (mRequestVideoTimeoutRunnable != null) {
      mApp.getHandler().removeCallbacks(mRequestVideoTimeoutRunnable);
    } else {
      mRequestVideoTimeoutRunnable = new RequestTimeoutRunnable(this);
    }
    mApp.getHandler().postDelayed(mRequestVideoTimeoutRunnable, 30000L);
  }
  
  /**
   * Does nothing but log when no timeout was ever added.
   */
  public void removeRequestVideoTimeout(String functionName)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "RequestVideoTimeoutRunnable-->Remove-->FunctionName=" + functionName);
    }
    if (mRequestVideoTimeoutRunnable != null) {
      mApp.getHandler().removeCallbacks(mRequestVideoTimeoutRunnable);
    }
  }
  
  /**
   * Replaces tips 103 and 106 with tip 107, marks the self video state, then shows the receive
   * button without tip 102 and removes self from the display list. With no tips controller all of
   * this is skipped and only logged.
   */
  public void onRequestVideoTimeout()
  {
    if (mTipsController != null)
    {
      TipsManager.removeTip(103);
      TipsManager.removeTip(106);
      mTipsController.hideTip(103);
      mTipsController.hideTip(106);
      String tip = mRes.getString(2131363100);
      TipsManager.addTip(107, tip);
      mTipsController.showTip(107, tip, false);
      mVideoController.getSessionInfo().setVideoState(mSelfUin, true, true);
      updateTipsVisibility(true, false, true);
    }
    else if (QLog.isColorLevel())
    {
      QLog.e(TAG, 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
    }
  }
  
  @Override
  public void onSpeakerChanged(boolean on)
  {
    super.updateSpeaker(on);
  }
  
  /**
   * State 2 leaves the stage and removes the self view as a camera-button press does; states 1 and
   * 2 refresh the nickname; the superclass then handles the state.
   */
  @Override
  public void onCameraStateChanged(int state)
  {
    if (state == 2)
    {
      goOffStage();
      mVideoController.removeVideoView(mSelfUin, mVideoController.getSessionInfo().displayViewList, 1, false);
      refreshGAFList();
    }
    if ((state == 1) || (state == 2)) {
      showNickName(null, true);
    }
    super.onCameraStateChanged(state);
  }
  
  /**
   * Video mode gives the top bar a background drawable and the root the color of resource
   * 2131427378; the other mode clears the drawable and uses 2131427771.
   */
  void switchMode(boolean videoMode)
  {
    BaseActivity activity = (BaseActivity)mActivity.get();
    if (activity == null)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "switchMode-->can not get activity");
      }
    }
    else
    {
      RelativeLayout rootLayout = (RelativeLayout)mMainContainer.findViewById(2131298919);
      float screenWidth = UITools.getScreenWidth(activity.getApplicationContext());
      if (videoMode)
      {
        mTopBar.setBackgroundResource(2130839016);
        rootLayout.setBackgroundColor(mRes.getColor(2131427378));
      }
      else
      {
        mTopBar.setBackgroundDrawable(null);
        rootLayout.setBackgroundColor(mRes.getColor(2131427771));
      }
    }
  }
  
  /**
   * Acts only when both uins are given and the receive button is hidden. It finds the from view
   * and the first view matching toUin and toType, marks the target main and needing receipt, and
   * swaps their positions so the target takes the from view's index. Below ability level 4 a from
   * view between two other users stops being received, and a target not yet marked for receipt
   * also clears the self view's flag.
   */
  @Override
  public void onSwitchVideo(String fromUin, int fromType, String toUin, int toType)
  {
    if ((fromUin != null) && (toUin != null) && (mRecvVideoBtn.getVisibility() != 0))
    {
      Long.valueOf(fromUin).longValue();
      long toUinValue = Long.valueOf(toUin);
      if (fromType == 2)
      {
        // Leaving a source of type 2 removes tip 106.
        TipsManager.removeTip(106);
        mTipsController.hideTip(106);
      }
      int index = mVideoController.getSessionInfo().indexOfVideo(Long.valueOf(fromUin).longValue(), fromType);
      if (index != -1)
      {
        VideoViewInfo fromInfo = (VideoViewInfo)mVideoController.getSessionInfo().displayViewList.get(index);
        int pos = 0;
        while (pos < mVideoController.getSessionInfo().displayViewList.size())
        {
          VideoViewInfo toInfo = (VideoViewInfo)mVideoController.getSessionInfo().displayViewList.get(pos);
          if ((toUinValue != toInfo.uin) || (toType != toInfo.videoSrcType))
          {
            pos++;
            continue;
          }
          fromInfo.isMainView = false;
          if ((fromInfo.uin != mSelfUin) && (toInfo.uin != mSelfUin) && (4 != mVideoController.getVideoAbilityLevel())) {
            fromInfo.needRecv = false;
          }
          toInfo.isMainView = true;
          if ((4 != mVideoController.getVideoAbilityLevel()) && (!toInfo.needRecv))
          {
            int selfIndex = mVideoController.getSessionInfo().indexOfUin(mSelfUin);
            if (selfIndex != -1) {
              ((VideoViewInfo)mVideoController.getSessionInfo().displayViewList.get(selfIndex)).needRecv = false;
            }
          }
          toInfo.needRecv = true;
          if ((!toInfo.hasRecv) && (mVideoController.getVideoAbilityLevel() != 4)) {
            ReportController.reportClick(null, "CliOper", "", "", "0X8004F5E", "0X8004F5E", 0, 0, "", "", "", "");
          }
          mVideoController.getSessionInfo().displayViewList.set(index, toInfo);
          mVideoController.getSessionInfo().displayViewList.set(pos, fromInfo);
          break;
        }
        // Receiving restarts, the nickname follows the new main view and a relayout is requested,
        // even when no matching target view was found.
        startRecvAllVideo();
        showNickName(toUin, true);
        refreshLayout();
        return;
      }
    }
  }
  
  /**
   * A null uin takes the first display view, and no views hides the row. In portrait the row sits
   * below the back label, in landscape to its right. Level 0 or more shows text such as "Lv.3 "
   * for level 3, a negative level hides it; hiding makes views invisible rather than gone.
   */
  public void showNickName(String uin, boolean show)
  {
    if (show)
    {
      if (uin == null)
      {
        if ((mVideoController.getSessionInfo().displayViewList == null) || (mVideoController.getSessionInfo().displayViewList.size() == 0))
        {
          showNickName(null, false);
          return;
        }
        VideoViewInfo info = (VideoViewInfo)mVideoController.getSessionInfo().displayViewList.get(0);
        if (info == null)
        {
          showNickName(null, false);
          return;
        }
        uin = String.valueOf(info.uin);
      }
      mNickLayout.setVisibility(0);
      if ((mRotation != 270) && (mRotation != 90))
      {
        if (mRotation == 0)
        {
          RelativeLayout.LayoutParams nickParams = (RelativeLayout.LayoutParams)mNickLayout.getLayoutParams();
          nickParams.addRule(1, 0);
          nickParams.addRule(3, 2131299252);
          mNickLayout.setLayoutParams(nickParams);
        }
      }
      else
      {
        RelativeLayout.LayoutParams nickParams = (RelativeLayout.LayoutParams)mNickLayout.getLayoutParams();
        nickParams.addRule(3, 0);
        nickParams.addRule(1, 2131299252);
        mNickLayout.setLayoutParams(nickParams);
      }
      long groupId = mVideoController.getSessionInfo().intentGroupId;
      String nickName = GiftPresentUtil.getNickName(mApp, mUinType, groupId, uin);
      mNickText.setText(nickName);
      try
      {
        GAudioFriends friend = mVideoController.findGAudioFriend(uin);
        if (friend != null)
        {
          int level = friend.level;
          if (level >= 0)
          {
            mLevelText.setVisibility(0);
            String levelText = "Lv." + level + " ";
            mLevelText.setText(levelText);
          }
          else
          {
            mLevelText.setVisibility(4);
          }
        }
      }
      catch (NumberFormatException e) {}
    }
    else
    {
      mNickLayout.setVisibility(4);
      mLevelText.setVisibility(4);
    }
  }
  
  /**
   * Types 6, 8 and 74 are exempt; any other type without GL support, or with GL version 1, shows
   * tip 29 and reports it. Callers continue regardless.
   */
  void checkGLSupport(int type)
  {
    if ((type != 6) && (type != 8) && (type != 74) && ((!VcSystemInfo.isSupportGL()) || (Utils.getGLVersion(mApp.getAppContext()) == 1)))
    {
      if (mTipsController != null) {
        mTipsController.showTipById(29, true);
      }
      ReportController.reportClick(null, "CliOper", "", "", "0X8004E94", "0X8004E94", 0, 0, "", "", "", "");
      ReportController.reportClick(null, "CliOper", "", "", "0X8005618", "0X8005618", 0, 0, "", "", "", "");
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "startRecvAllVideo-->GLVersion not support");
      }
    }
  }
  
  /**
   * Ignores gifts for other groups, and this user's own gifts unless the gift id is 0, and needs
   * both names. The toast is made lazily and enabled at once only when not paused; a tip formatted
   * for the default locale with the receiver name and count goes into the message list before the
   * toast shows the gift.
   */
  public void onRecvGift(long groupId, long senderUin, long receiverUin, long count, long giftId)
  {
    if (mActivity != null)
    {
      Context context = (Context)mActivity.get();
      if ((context != null) && (mGroupId == groupId) && ((senderUin != mSelfUin) || (giftId == 0L)))
      {
        long intentGroupId = mVideoController.getSessionInfo().intentGroupId;
        String senderName = GiftPresentUtil.getNickName(mApp, mUinType, intentGroupId, String.valueOf(senderUin));
        String receiverName = GiftPresentUtil.getNickName(mApp, mUinType, intentGroupId, String.valueOf(receiverUin));
        if ((senderName != null) && (receiverName != null))
        {
          if (mGiftToast == null)
          {
            mGiftToast = new GiftToast(context, mApp);
            if (!mIsPaused) {
              mGiftToast.setShowEnabled(true);
            }
          }
          mMsgUI.addTipMsg(String.format(Locale.getDefault(), "\u9001\u7ed9%s  %d  \u4e2a", receiverName, Long.valueOf(count)), String.valueOf(senderUin), String.valueOf(groupId), true);
          mGiftToast.showGift(new GiftToast.GiftToastInfo(count, senderName, receiverName, giftId));
        }
      }
    }
  }
  
  @Override
  public void onVideoViewUpdate()
  {
    super.onVideoViewUpdate();
    showNickName(null, true);
  }
  
  /**
   * Gives the strip the controller's list itself, not the copy in mGAudioFriends, and leaves the
   * count label unchanged.
   */
  @Override
  public void onMemberListChanged()
  {
    ArrayList friends = mVideoController.getGAudioFriends();
    mMembersCtrl.setMembers(friends);
    showNickName(null, true);
  }
  
  @Override
  public void onGiftNotify(long uin, int type, int count, long extra) {}
  
  /**
   * Forwards to the level controller, which is null after onDestroy.
   */
  public void onRecvLevelInfo(RecvDorviToLevelInfo[] infos)
  {
    mLevelController.updateLevelInfo(infos);
  }
  
  /**
   * The listener gets false for a forbidden session or a video ban on a non-manager, and true
   * otherwise.
   */
  public void updateCameraBtnState()
  {
    if (mCameraBtnStateChange != null) {
      if (((mVideoController.getSessionInfo().isVideoBanned) && (!mVideoController.getSessionInfo().isManager)) || (mVideoController.getSessionInfo().isForbidden)) {
        mCameraBtnStateChange.onStateChange(false);
      } else {
        mCameraBtnStateChange.onStateChange(true);
      }
    }
  }
  
  public void setCameraBtnStateChange(DorviToCtrlLayerUI.CameraBtnStateChange stateChange)
  {
    mCameraBtnStateChange = stateChange;
  }
  
  /**
   * Private bridges that the static call and access methods go through.
   */
  private void superCloseUI()
  {
    super.closeUI();
  }
  
  private void superUnselectButton(int id)
  {
    super.unselectButton(id);
  }
}
