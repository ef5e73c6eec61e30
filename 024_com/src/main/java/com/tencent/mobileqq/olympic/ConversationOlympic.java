/*
 * Drives the Olympic-themed header of the conversation list as a state machine on the inherited
 * `state` field, which moves from unset (-1) through normal, prepare, shuayishua, countdown,
 * result and torchbearer. The show methods (showPrepare, showShuayishua, startCountDown,
 * showResult, showTorchbearer) call initViews on demand, switch the list view into Olympic mode
 * and choose which of prepareView, formalView, olympicBgView and progressView is visible.
 * Lifecycle and tab hooks keep isResumed and isInMessage current, and updateCountDownState uses
 * them to set the drawer lock and the effects. A main-looper Handler carries the delayed messages
 * and runnables, including the jump to the main Olympic screen. isJumpedToMain blocks a second
 * jump until restoreListView clears it.
 */
package com.tencent.mobileqq.olympic;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.FrameHelperActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.olympic.utils.OlympicUtil;
import com.tencent.mobileqq.olympic.view.FormalView;
import com.tencent.mobileqq.olympic.view.OlympicConvBgView;
import com.tencent.mobileqq.olympic.view.PrepareView;
import com.tencent.mobileqq.portal.BreathEffectView;
import com.tencent.mobileqq.portal.ConversationHongBao;
import com.tencent.mobileqq.portal.ProgressViewRed;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.HongBaoListViewListener;
import com.tencent.widget.OlympicListView;

import java.util.Arrays;
import java.util.List;

import unnamed.TorchbearerHandlerCallback;
import unnamed.CountDownTimerTask;
import unnamed.ComboListenerImpl;
import unnamed.StopGestureGuideRunnable;
import unnamed.PrepareRunnable;
import unnamed.ShuaYiShuaRunnable;
import unnamed.ShuaYiShuaResultRunnable;
import unnamed.GestureGuideAnimationListener;
import unnamed.GestureGuideTranslateListener;
import unnamed.GestureGuideFadeListener;

/**
 * Extends ConversationHongBao and uses inherited fields such as state, listContainer,
 * progressView, progressHeight, countDownTimer, isResumed, isInMessage, prepareId and hongBao,
 * which are not declared here.
 */
public class ConversationOlympic extends ConversationHongBao
{
  public static final int DELAY_JUMP_PREPARE = 800;
  public static final int DELAY_MEDIUM = 1000;
  public static final int DELAY_SHORT = 750;
  public static final int DURATION_SHORT = 300;
  public static final int FULL_CIRCLE = 360;
  public static final int GESTURE_NONE = 0;
  public static final int GESTURE_ONE = 1;
  public static final int JUMP_TYPE_ANIMATE = 1;
  public static final int JUMP_TYPE_SCROLL = 0;
  /**
   * onResume posts message 1003 with a 500 ms delay in states 3, 5 and 6, removing any pending
   * copy first.
   */
  public static final int MSG_RESUME_COUNT_DOWN = 1003;
  public static final int PRE_GUIDE_TYPE_2 = 2;
  public static final int PRE_GUIDE_TYPE_3 = 3;
  /**
   * The state values below are compared as bare literals throughout the class, so any renumbering
   * must also change every switch and if on `state`.
   */
  public static final int STATE_COUNTDOWN = 4;
  public static final int STATE_NORMAL = 1;
  public static final int STATE_PREPARE = 2;
  public static final int STATE_RESULT = 5;
  public static final int STATE_SHUAYISHUA = 3;
  public static final int STATE_TORCHBEARER = 6;
  public static final int STATE_UNSET = -1;
  public static final String TAG = "ConversationOlympic";
  public static final int TYPE_NONE = 0;
  public static final int TYPE_ONE = 1;
  public boolean becomeTorchbearer;
  public HongBaoListViewListener comboListener;
  public String countDownText = "";
  public ImageView gestureGuideView;
  public boolean hasUnFinishedPreguide;
  /**
   * Built on the main looper, so its messages and posted runnables run on the UI thread; messages
   * go to TorchbearerHandlerCallback, which is bound to this instance.
   */
  public Handler handler = new Handler(Looper.getMainLooper(), new TorchbearerHandlerCallback(this));
  public boolean isJumpedToMain;
  public boolean isNetSupport = true;
  public boolean isRecovery;
  public boolean isShowGesture;
  public boolean isShuaYiShuaPlayed = false;
  boolean isTorchbearerShown = false;
  float jumpOffset = 0.0F;
  /**
   * One shared instance: postJumpToMain overwrites its jumpType before running or posting it, so a
   * later call also changes the type of a copy that is still queued.
   */
  ConversationOlympic$JumpToOlympicMainRunnable jumpRunnable = new ConversationOlympic$JumpToOlympicMainRunnable(this);
  /**
   * Holds the last duration passed to startCountDown; onResume in state 4 restarts the countdown
   * from it when positive and otherwise resets the Olympic state.
   */
  long lastCountDownTime;
  public long lastShowTime;
  public int listMarginBottom;
  public int listMarginTop;
  public OlympicListView listView;
  public FormalView formalView;
  public boolean preGuideFlag;
  public OlympicConvBgView olympicBgView;
  public float[] screenSize;
  public PrepareView prepareView;
  public int bottomOffset;
  /**
   * showTorchbearer caches these four strings before its early return, so restoreListView can show
   * them again after a jump out of the result state.
   */
  String torchbearerExtra;
  String torchbearerName;
  String torchbearerSubtitle;
  String torchbearerTitle;
  /**
   * onResume posts it after 2000 ms; normalMode and doJumpToMain remove it.
   */
  public Runnable stopGestureGuideRunnable = new StopGestureGuideRunnable(this);
  /**
   * Set by onPreGuide. startPreGuide does nothing unless it is true, and stopPreGuide(…, true) and
   * normalMode clear it.
   */
  public boolean switcher;
  /**
   * Only read in log output in this class.
   */
  public int guideType = -1;
  public int preGuideType;

  /**
   * comboListener is created once here and attached to the list view each time prepare, shuayishua
   * or torchbearer mode is entered.
   */
  public ConversationOlympic(Conversation paramConversation, ViewGroup paramViewGroup)
  {
    super(paramConversation, paramViewGroup);
    this.comboListener = new ComboListenerImpl(this);
  }

  /**
   * Undoes the effects of a jump to the main screen: touch is enabled again and the list springs
   * back to offset 0. Called from onStop and from onResume in states 5 and 6.
   */
  private void restoreListView()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "restoreListView, " + this.state + ", " + this.isJumpedToMain + ", " + isShowingOlympic());
    }
    if (this.listView != null)
    {
      this.listView.setEnableTouch(true);
      this.listView.restoreState();
      springBackPromptly(0);
    }
    // Only a completed or pending jump needs the views restored.
    if (this.isJumpedToMain)
    {
      // Removes a queued jump so it does not run after the view is restored.
      this.handler.removeCallbacks(this.jumpRunnable);
      if (this.state == 5)
      {
        this.formalView.clearResultAnimation();
        // isJumpedToMain must be cleared before showTorchbearer, because showTorchbearer returns
        // early while it is true. Passing false keeps isTorchbearerShown unchanged, so nothing is
        // shown unless a torchbearer was shown earlier.
        this.isJumpedToMain = false;
        showTorchbearer(this.torchbearerName, this.torchbearerTitle, this.torchbearerSubtitle, false, false, this.torchbearerExtra);
        return;
      }
      // Outside the result state only the background view needs its jump animation undone.
      this.olympicBgView.restore();
      this.isJumpedToMain = false;
    }
  }

  /**
   * Runs only in shuayishua (3) or torchbearer (6) state with switcher on. A pending pre-guide is
   * shown first, and in state 6 OlympicManager is told whether this is a recovery. When no
   * pre-guide is pending, the gesture guide starts instead.
   */
  private void startPreGuide()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "startPreGuide, mState=" + this.state + ",switcher = " + this.switcher + ",isRecovery =" + this.isRecovery + ",type = " + this.guideType + ",mHasUnFinishedPreguide = " + this.hasUnFinishedPreguide + ", mState=" + this.state + ",isShowingOlympic=" + isShowingOlympic() + ", mResume=" + this.isResumed + ", mIsInMessageNotCall=" + this.isInMessage + ", isDrawerFrameOpenOrMoving=" + FrameHelperActivity.isDrawerFrameOpenOrMoving());
    }
    if (((this.state != 3) && (this.state != 6)) || (!this.switcher)) {
      return;
    }
    this.switcher = true;
    this.breathEffectView.startBreath();
    if (this.hasUnFinishedPreguide)
    {
      showListViewPreGuide(this.preGuideType);
      if (this.state == 6) {
        ((OlympicManager)this.hongBao.app.getManager(166)).onStartPreGuide(this.isRecovery);
      }
    }
    else
    {
      startGestureGuide();
    }
    // Cleared even if the pre-guide was skipped, so the next call such as a later onEnterMessage
    // goes straight to the gesture guide.
    this.hasUnFinishedPreguide = false;
  }

  /**
   * The first flag is logged as isPullDown and only matters in torchbearer state, where it
   * notifies OlympicManager. The second flag clears every pre-guide flag. When it is false the
   * flags are kept, so onPause and onEnterCall can suspend the guide and a later onEnterMessage
   * can resume it.
   */
  private void stopPreGuide(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "stopPreGuide, mState=" + this.state + ",switcher = " + this.switcher + ",isRecovery =" + this.isRecovery + ",type = " + this.guideType + ", mState=" + this.state + ",mHasUnFinishedPreguide = " + this.hasUnFinishedPreguide + ",isShowingOlympic=" + isShowingOlympic() + ", mResume=" + this.isResumed + ", mIsInMessageNotCall=" + this.isInMessage + ", isDrawerFrameOpenOrMoving=" + FrameHelperActivity.isDrawerFrameOpenOrMoving() + ", isPullDown=" + paramBoolean1 + ", isStopPreGuide=" + paramBoolean2);
    }
    stopGestureGuide();
    if (this.breathEffectView != null) {
      this.breathEffectView.stopBreath();
    }
    if ((this.state == 6) && (paramBoolean1)) {
      ((OlympicManager)this.hongBao.app.getManager(166)).onStopPreGuide();
    }
    if (paramBoolean2)
    {
      this.switcher = false;
      this.hasUnFinishedPreguide = false;
      this.isRecovery = false;
      this.isShowGesture = false;
    }
  }

  /**
   * In this class it is only called with false, from showListViewPreGuide, so the scroll condition
   * is skipped there.
   */
  private void setReport(boolean paramBoolean)
  {
    // With true, the list must be pulled down by at least 40 dp. For example, scrollY -150 px at
    // density 3 (40 dp = 120 px) passes. States 2 to 5 also qualify, and the reported value is "1"
    // in prepare state and "2" otherwise.
    if (((!paramBoolean) || (-this.listView.getScrollY() >= AIOUtils.dpToPx(40.0F, this.context.getResources()))) && (this.state >= 2) && (this.state <= 5))
    {
      int i = this.state == 2 ? 1 : 2;
      ReportController.reportClickEvent(this.hongBao.app, "CliOper", "", "", "0X80069C5", "0X80069C5", 0, 0, this.hongBao.app.getCurrentAccountUin(), "" + i, "", "");
    }
  }

  @Override
  public void onCreate()
  {
    // While message 1002 is pending, onResume returns before setting isResumed, so resume handling
    // is suppressed for the first 800 ms.
    this.handler.sendEmptyMessageDelayed(1002, 800L);
  }

  @Override
  public void initViews()
  {
    // Runs only once, while state is still -1, so the show methods can call it every time. It ends
    // by setting state 1, after which isShowingOlympic can read listView.
    if (this.state == -1)
    {
      this.container = ((FrameLayout)this.rootView.findViewById(2131297835));
      this.listContainer = ((OlympicListView)this.rootView.findViewById(2131297836));
      // listContainer and listView refer to the same object. listView gives typed access to its
      // Olympic methods.
      this.listView = ((OlympicListView)this.listContainer);
      this.listView.edgeHandler = this;
      this.listView.jumpDistance = ((int)this.context.getResources().getDimension(2131493768));
      this.breathEffectView = ((BreathEffectView)this.rootView.findViewById(2131297837));
      this.prepareView = new PrepareView(this.context);
      this.formalView = new FormalView(this.context);
      this.formalView.setConversation(this);
      this.olympicBgView = new OlympicConvBgView(this.context);
      this.olympicBgView.setConversation(this);
      // One match-parent LayoutParams instance is shared by the three overlay views, and each view
      // starts out GONE (8).
      ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1, -1);
      this.prepareView.setLayoutParams(localLayoutParams);
      this.prepareView.setVisibility(8);
      this.container.addView(this.prepareView);
      this.formalView.setLayoutParams(localLayoutParams);
      this.formalView.setVisibility(8);
      this.container.addView(this.formalView);
      this.olympicBgView.setLayoutParams(localLayoutParams);
      this.olympicBgView.setVisibility(8);
      this.container.addView(this.olympicBgView);
      this.listMarginTop = ((int)this.context.getResources().getDimension(2131493769));
      this.listMarginBottom = ((int)this.context.getResources().getDimension(2131493770));
      ViewGroup.LayoutParams localLayoutParams1 = new ViewGroup.LayoutParams(-1, this.placeholderHeight);
      this.progressView = new ProgressViewRed(this.context);
      this.progressView.setVisibility(8);
      this.progressView.setTextSize(0, this.context.getResources().getDimension(2131493734));
      this.progressHeight = ((int)this.context.getResources().getDimension(2131493728));
      this.progressView.setLayoutParams(new ViewGroup.LayoutParams(-1, this.progressHeight));
      this.container.addView(this.progressView);
      this.screenSize = OlympicUtil.getScreenSize(BaseApplicationImpl.getContext());
      int i = OlympicUtil.getScreenHeight(this.context);
      int j = AIOUtils.dpToPx(134.0F, this.context.getResources());
      // Keeps at least 134 dp between the full screen height and screenSize[1]. For example, with
      // a height of 1920, screenSize[1] of 1850 and 134 dp = 402 px, the gap of 70 is too small,
      // so screenSize[1] becomes 1518.
      if (i - this.screenSize[1] < j) {
        this.screenSize[1] = (i - j);
      }
      this.bottomOffset = this.context.getResources().getDimensionPixelSize(2131493773);
      this.gestureGuideView = ((ImageView)this.rootView.findViewById(2131297838));
      this.state = 1;
    }
  }

  /**
   * Accepted only in countdown state and only when no jump has started. showResult(0, …) marks the
   * user as torchbearer and starts effect 1, then the scroll-type jump begins.
   */
  public void becomeTorchbearer(TorchInfo paramTorchInfo)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "becomeTorchbearer, " + this.state + ", " + this.isJumpedToMain);
    }
    if ((this.state != 4) || (this.isJumpedToMain)) {
      return;
    }
    this.showStartTime = System.currentTimeMillis();
    this.becomeTorchbearer = true;
    showResult(0, "", "");
    // Type 0 pulls the list down by jumpDistance and runs jumpRunnable 1550 ms later.
    doJumpToMain(0);
  }

  /**
   * Returns true only when isShowGesture is set. Removing message 1001 before sending it leaves at
   * most one pending copy however often this is called.
   */
  @Override
  public boolean startGestureGuide()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "startGestureGuide,mState=" + this.state + ", mIsShowGesture=" + this.isShowGesture);
    }
    boolean bool;
    if (!this.isShowGesture)
    {
      stopGestureGuide();
      bool = false;
    }
    else
    {
      this.handler.removeMessages(1001);
      this.handler.sendEmptyMessage(1001);
      bool = true;
    }
    return bool;
  }

  @Override
  public void normalMode()
  {
    if ((this.state == -1) || (!isShowingOlympic())) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "normalMode");
    }
    springBackPromptly(0);
    FrameHelperActivity.setDrawerEnabled(true);
    this.listView.exitOlympicMode();
    resetOlympic(true);
    stopPreGuide(false, true);
    this.prepareView.setVisibility(8);
    this.formalView.setVisibility(8);
    this.progressView.setVisibility(8);
    this.olympicBgView.setVisibility(8);
    this.handler.removeCallbacks(this.stopGestureGuideRunnable);
    // Resetting prepareId makes showPrepare and showShuayishua treat any later id other than -1 as
    // new.
    this.prepareId = -1L;
    this.state = 1;
    this.switcher = false;
    this.isRecovery = false;
  }

  public void onMsgPullFinished(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onMsgPullFinished, result=" + paramInt);
    }
    // The pull result is forwarded only in torchbearer state.
    if ((!isShowingOlympic()) || (this.state != 6)) {
      return;
    }
    this.olympicBgView.onMsgPullFinished(paramInt);
  }

  public void onNetStateChanged(boolean paramBoolean)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onNetStateChanged, isNetSupport=" + paramBoolean);
    }
    // Only in countdown state; outside it, isNetSupport is not updated.
    if ((!isShowingOlympic()) || (this.state != 4)) {
      return;
    }
    this.formalView.onNetStateChanged(paramBoolean);
    this.isNetSupport = paramBoolean;
  }

  public void olympicMode()
  {
    // isShowingOlympic makes repeated calls no-ops, so the show methods can call this every time.
    if ((this.state == -1) || (isShowingOlympic())) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "olympicMode");
    }
    this.listView.enterOlympicMode();
  }

  public void doJumpToMain(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "doJumpToMain, " + this.state + ", " + this.isJumpedToMain + "," + isOnResume());
    }
    // Allows only one jump until restoreListView clears isJumpedToMain, and no jump starts while
    // the screen is not resumed.
    if ((this.isJumpedToMain) || (!isOnResume())) {
      return;
    }
    ((OlympicManager)this.hongBao.app.getManager(166)).onJumpToMain();
    this.isJumpedToMain = true;
    // Touch stays disabled for the whole jump and is enabled again in restoreListView.
    this.listView.setEnableTouch(false);
    this.handler.removeCallbacks(this.stopGestureGuideRunnable);
    if (paramInt == 0)
    {
      springBackPromptly(-this.listView.jumpDistance);
      // Type 0 first springs the list down by jumpDistance, then jumps after 1550 ms on the
      // handler.
      postJumpToMain(0, 1550L);
      return;
    }
    if (paramInt == 1)
    {
      this.olympicBgView.onJumpStart();
      // Type 1 animates the background, notifies hongBao with list state 0 between onJumpStart and
      // onJumpReady, clears the pre-guide completely and runs the jump at once.
      this.hongBao.notifyListViewState(0, null, this.listView);
      this.olympicBgView.onJumpReady();
      this.listView.resetHeader();
      stopPreGuide(true, true);
      postJumpToMain(1, 0L);
    }
  }

  @Override
  public void onEnterCall()
  {
    boolean bool = isShowingOlympic();
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onEnterCall, isShowingOlympic=" + bool);
    }
    // Cleared even outside Olympic mode so the flag always matches the current tab.
    this.isInMessage = false;
    if (!bool) {
      return;
    }
    stopSurfaceIfNeeded();
    // Suspends without clearing flags, so onEnterMessage can resume the guide.
    // updateCountDownState then sees isInMessage false and, in state 4, stops the effect and
    // unlocks the drawer.
    stopPreGuide(false, false);
    updateCountDownState();
  }

  @Override
  public void onEnterMessage()
  {
    boolean bool = isShowingOlympic();
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onEnterMessage, isShowingOlympic=" + bool + ",mState=" + this.state);
    }
    // Set before the state switch so updateCountDownState sees the new tab.
    this.isInMessage = true;
    if (!bool) {
      return;
    }
    switch (this.state)
    {
    case 3: 
    case 6: 
      startPreGuide();
      break;
    default: 
      break;
    }
    updateCountDownState();
  }

  @Override
  public void onResume()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onResume enter");
    }
    // Suppressed while the 800 ms message from onCreate is still pending.
    if (this.handler.hasMessages(1002)) {
      return;
    }
    this.isResumed = true;
    if (!isShowingOlympic()) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onResume, mState=" + this.state);
    }
    switch (this.state)
    {
    case 3: 
      this.handler.removeMessages(1003);
      this.handler.sendEmptyMessageDelayed(1003, 500L);
      break;
    case 4: 
      if (this.lastCountDownTime > 0L) {
        // Type 1 always scrolls back to the progress bar, and the null text keeps the previous
        // countDownText.
        startCountDown(null, this.lastCountDownTime, 1);
      } else {
        resetOlympic(true);
      }
      break;
    case 5: 
    case 6: 
      // In result and torchbearer states, a jump that was in progress when the screen was left is
      // undone first.
      restoreListView();
      this.handler.removeMessages(1003);
      this.handler.sendEmptyMessageDelayed(1003, 500L);
      break;
    default: 
      break;
    }
    updateCountDownState();
    this.handler.removeCallbacks(this.stopGestureGuideRunnable);
    // The remove-then-post pair leaves only one pending copy.
    this.handler.postDelayed(this.stopGestureGuideRunnable, 2000L);
  }

  public void onStop()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onStop, " + this.state + ", " + this.isJumpedToMain + ", " + isShowingOlympic());
    }
    // Leaving the screen undoes any jump, so returning shows the normal list.
    if (isShowingOlympic()) {
      restoreListView();
    }
  }

  @Override
  public void updateCountDownState()
  {
    if (!isShowingOlympic()) {
      return;
    }
    // Only countdown state is affected. The effect runs and the drawer is locked only while
    // resumed, on the message tab and with the drawer at rest; any other combination stops the
    // effect and unlocks the drawer.
    switch (this.state)
    {
    case 4: 
      OlympicManager localOlympicManager = (OlympicManager)this.hongBao.app.getManager(166);
      if ((this.isResumed) && (this.isInMessage) && (!FrameHelperActivity.isDrawerFrameOpenOrMoving()))
      {
        FrameHelperActivity.setDrawerEnabled(false);
        localOlympicManager.startEffect(2);
        break;
      }
      localOlympicManager.stopEffect();
      FrameHelperActivity.setDrawerEnabled(true);
      break;
    default: 
      break;
    }
  }

  public boolean isAllowPlayFire()
  {
    int i = this.listView.offset;
    int j = this.listView.getScrollY();
    boolean bool = isOnResume();
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "isAllowPlayFire, offset=" + i + ",scrollY=" + j + ",mIsInMessageNotCall=" + this.isInMessage + ",isOnResume=" + bool);
    }
    // True only while the list is pulled down (negative offset and scrollY), on the message tab,
    // and resumed.
    return (i < 0) && (this.listView.getScrollY() < 0) && (this.isInMessage) && (bool);
  }

  public boolean isShowingOlympic()
  {
    // Guards listView, which is only assigned in initViews, when state is still -1.
    if (this.state == -1) {
      return false;
    }
    return this.listView.isOlympicMode;
  }

  @Override
  public void onPause()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onPause enter");
    }
    // Cleared before the Olympic check so the flag stays accurate in normal mode too.
    this.isResumed = false;
    if (!isShowingOlympic()) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onPause, mState=" + this.state);
    }
    stopSurfaceIfNeeded();
    this.listView.setEnableTouch(true);
    this.listView.stopOlympicAnimation();
    // Suspends the pre-guide without clearing its flags so it can resume later.
    stopPreGuide(false, false);
    if (this.countDownTimer != null) {
      // The timer is only cancelled here, not cleared. lastCountDownTime survives, so onResume can
      // restart the countdown.
      this.countDownTimer.cancel();
    }
    ((OlympicManager)this.hongBao.app.getManager(166)).stopEffect();
    updateCountDownState();
  }

  @Override
  public void onDrawerOpened()
  {
    // Both drawer callbacks re-check the countdown state, because updateCountDownState depends on
    // whether the drawer is open or moving.
    if (isShowingOlympic()) {
      updateCountDownState();
    }
  }

  @Override
  public void onDrawerClosed()
  {
    if (isShowingOlympic()) {
      updateCountDownState();
    }
  }

  public void doGestureGuide()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "doGestureGuide, " + this.state);
    }
    // false means each child animation keeps its own interpolator.
    AnimationSet localAnimationSet = new AnimationSet(false);
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    localAlphaAnimation.setStartOffset(1L);
    localAlphaAnimation.setDuration(200L);
    localAlphaAnimation.setInterpolator(new AccelerateInterpolator());
    localAlphaAnimation.setAnimationListener(new GestureGuideAnimationListener(this));
    int i = (int)this.rootView.getResources().getDimension(2131493741);
    // Uses absolute pixel deltas (type 0): Y goes from -headerHeight to -headerHeight + i over
    // 1500 ms. For example, a header of 300 and i of 120 move the guide from -300 to -180.
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 0, -this.listView.getHeaderHeight(), 0, i + -this.listView.getHeaderHeight());
    localTranslateAnimation.setDuration(1500L);
    localTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    localTranslateAnimation.setAnimationListener(new GestureGuideTranslateListener(this));
    localAnimationSet.addAnimation(localTranslateAnimation);
    localAnimationSet.addAnimation(localAlphaAnimation);
    // Fades out between 1000 and 1500 ms, so the guide vanishes as the downward slide ends; the
    // fade-in is finished by about 201 ms.
    AlphaAnimation localFadeAnimation = new AlphaAnimation(1.0F, 0.0F);
    localFadeAnimation.setDuration(500L);
    localFadeAnimation.setStartOffset(1000L);
    localFadeAnimation.setAnimationListener(new GestureGuideFadeListener(this));
    localAnimationSet.addAnimation(localFadeAnimation);
    this.gestureGuideView.startAnimation(localAnimationSet);
  }

  @Override
  public void stopGestureGuide()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "stopGestureGuide, " + this.state);
    }
    // Removing message 1001 stops a queued start from restarting the guide after it was stopped.
    this.handler.removeMessages(1001);
    this.gestureGuideView.clearAnimation();
    this.gestureGuideView.setVisibility(8);
  }

  /**
   * Type 0 runs the jump later on the handler, type 1 runs it at once on the calling thread, and
   * any other type only records jumpType.
   */
  public void postJumpToMain(int paramInt, long paramLong)
  {
    this.jumpRunnable.jumpType = paramInt;
    if (paramInt == 0)
    {
      this.handler.postDelayed(this.jumpRunnable, paramLong);
      return;
    }
    if (paramInt == 1) {
      this.jumpRunnable.run();
    }
  }

  /**
   * Cancels and drops the timer, unlocks the drawer and zeroes the counters inherited from the
   * base class. OlympicManager's effect is stopped on every call.
   */
  public void resetOlympic(boolean paramBoolean)
  {
    if (this.countDownTimer != null)
    {
      this.countDownTimer.cancel();
      this.countDownTimer = null;
    }
    FrameHelperActivity.setDrawerEnabled(true);
    this.scrollCount = 0;
    this.showStartTime = 0L;
    this.elapsedTime = 0L;
    // Springs back only when asked and when the list is held exactly at the progress bar. For
    // example, with progressHeight 90, offset -90 springs back to 0 but -300 during a jump is left
    // as it is.
    if ((paramBoolean) && (this.listView.offset == -this.progressHeight)) {
      springBackPromptly(0);
    }
    this.progressView.setVisibility(8);
    ((OlympicManager)this.hongBao.app.getManager(166)).stopEffect();
  }

  public void showListViewPreGuide(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "showListViewPreGuide" + this.state + "," + paramInt);
    }
    // While the drawer is open or moving the guide is skipped. startPreGuide has already cleared
    // hasUnFinishedPreguide, so it is not retried.
    if (FrameHelperActivity.isDrawerFrameOpenOrMoving())
    {
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOlympic", 2, "showListViewPreGuide" + this.state);
      }
      return;
    }
    setReport(false);
    // Types 0, 1 and 3 show the guide with (true, true), type 2 with (false, true), and any other
    // value, including -1 from onPreGuide, with (false, false).
    switch (paramInt)
    {
    default: 
      this.listView.showPreGuide(false, false);
      return;
    case 0: 
      this.listView.showPreGuide(true, true);
      return;
    case 1: 
      this.listView.showPreGuide(true, true);
      return;
    case 2: 
      this.listView.showPreGuide(false, true);
      return;
    case 3: 
      this.listView.showPreGuide(true, true);
    }
  }

  public void onHidePreGuide(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onHidePreGuide,preGuideType =" + paramInt + ",mState = " + this.state);
    }
    // Type 2 hides the list guide in shuayishua state and then tries the gesture guide; type 4
    // only hides it in that state; other types are ignored.
    if (paramInt == 2)
    {
      if (this.state == 3) {
        this.listView.hidePreGuide();
      }
      startGestureGuide();
      return;
    }
    if ((paramInt == 4) && (this.state == 3)) {
      this.listView.hidePreGuide();
    }
  }

  public void showPrepare(long paramLong1, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, long paramLong2)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "showPrepare, " + this.state + ", " + paramLong1 + ", " + paramLong2);
    }
    // Proceeds for a new prepare id or a positive countdown. For example, the same id with 5000
    // restarts the countdown at 5000, while the same id with 0 or -1 is ignored.
    if ((this.prepareId != paramLong1) || (paramLong2 > 0L))
    {
      initViews();
      this.prepareId = paramLong1;
      ThreadManager.getSubThreadHandler().post(new PrepareRunnable(this, paramString3, paramString4, paramString5));
      // Views are switched only on the first entry into prepare state. Later calls only update the
      // wording and countdown.
      if (this.state != 2)
      {
        this.state = 2;
        olympicMode();
        this.listView.setComboEnabled(true);
        this.listView.setComboListener(this.comboListener);
        this.prepareView.setVisibility(0);
        this.formalView.setVisibility(8);
        this.olympicBgView.setVisibility(8);
        this.progressView.setVisibility(8);
        resetOlympic(true);
      }
      this.prepareView.setSubWording(paramString2);
      this.prepareView.setWording(paramString1);
      // Values of 0 or more start the prepare countdown and -1 stops it. Other negatives reach
      // here only with a new id and leave the countdown as it is.
      if (paramLong2 >= 0L) {
        this.prepareView.startCountDown(paramLong2);
      } else if (paramLong2 == -1L) {
        this.prepareView.stopCountDown();
      }
    }
  }

  public void showResult(int paramInt, String paramString1, String paramString2)
  {
    // Views switch only on the first entry into result state. Code 0 marks a torchbearer and keeps
    // the list offset through resetOlympic(false); any other code springs back and resets fully.
    if (this.state != 5)
    {
      this.state = 5;
      boolean bool;
      if (paramInt != 0)
      {
        this.becomeTorchbearer = false;
        springBackPromptly(0);
        bool = true;
      }
      else
      {
        this.becomeTorchbearer = true;
        bool = false;
      }
      this.formalView.setVisibility(0);
      stopPreGuide(false, true);
      this.progressView.setVisibility(8);
      this.listView.setComboEnabled(false);
      this.listView.setLogo(this.listView.logo, true);
      resetOlympic(bool);
    }
    // Runs on every call, so repeated results refresh the text, and code 0 restarts effect 1 each
    // time.
    this.formalView.showState(paramInt, paramString1, paramString2);
    OlympicManager localOlympicManager = (OlympicManager)this.hongBao.app.getManager(166);
    if (paramInt == 0) {
      localOlympicManager.startEffect(1);
    }
  }

  public void showShuayishua(long paramLong1, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, List paramList, long paramLong2, long paramLong3, String paramString11, String paramString12, String paramString13, String paramString14)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "showShuayishua, " + this.state + ", " + paramLong1 + ", " + paramLong2);
    }
    // Ignored in torchbearer state, and for a repeated id that is already in the matching state:
    // shuayishua with -1, or result with 0.
    if (((this.prepareId == paramLong1) && (((this.state == 3) && (paramLong2 == -1L)) || ((this.state == 5) && (paramLong2 == 0L)))) || (this.state == 6)) {
      return;
    }
    initViews();
    this.prepareId = paramLong1;
    // States 3 to 5 already show formalView, so setup runs only when coming from other states such
    // as prepare.
    if ((this.state != 3) && (this.state != 4) && (this.state != 5))
    {
      olympicMode();
      this.listView.setComboListener(this.comboListener);
      this.prepareView.setVisibility(8);
      this.olympicBgView.setVisibility(8);
      this.formalView.setVisibility(0);
    }
    ThreadManager.getSubThreadHandler().post(new ShuaYiShuaRunnable(this, paramString1, paramString3, paramString2));
    // A negative duration means the idle shuayishua phase, 0 means a failed result (code 1), and a
    // positive value starts the countdown. For example, 3000 posts the result runnable and calls
    // startCountDown with type 0.
    if (paramLong2 < 0L)
    {
      if (this.state != 3)
      {
        this.state = 3;
        this.isShuaYiShuaPlayed = false;
        this.formalView.showIdleState(paramString7, paramString8, paramLong3);
        this.progressView.setVisibility(8);
        this.listView.setComboEnabled(true);
        if (this.isInMessage) {
          this.listView.startOlympicAnimation();
        }
        // The state was set to 3 just above, which the non-listener path of onPreGuide requires.
        // Type 0 turns on the gesture guide.
        onPreGuide(true, false, 0, false);
      }
      return;
    }
    if (paramLong2 == 0L)
    {
      showResult(1, paramString9, paramString10);
      return;
    }
    ThreadManager.getSubThreadHandler().post(new ShuaYiShuaResultRunnable(this, paramString4, paramString5, paramList, paramString11, paramString12, paramString13, paramString14));
    startCountDown(paramString6, paramLong2, 0);
  }

  public void showTorchbearer(String paramString1, String paramString2, String paramString3, boolean paramBoolean1, boolean paramBoolean2, String paramString4)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "showTorchbearer, " + this.state + ", " + this.isJumpedToMain + "," + paramString3 + "," + this.isTorchbearerShown + "," + paramBoolean1 + "," + paramBoolean2);
    }
    if (paramBoolean1) {
      // In this class isTorchbearerShown is only ever set to true, so once shown, later calls with
      // false still display the torchbearer.
      this.isTorchbearerShown = paramBoolean1;
    }
    this.torchbearerName = paramString1;
    this.torchbearerTitle = paramString2;
    this.torchbearerSubtitle = paramString3;
    this.torchbearerExtra = paramString4;
    if ((this.isJumpedToMain) || (!this.isTorchbearerShown)) {
      return;
    }
    initViews();
    if (this.state != 6)
    {
      this.state = 6;
      olympicMode();
      // Combo stays enabled unless this call is the one that first shows the torchbearer without
      // the second flag.
      boolean bool = (paramBoolean2) || (!paramBoolean1);
      this.listView.setComboEnabled(bool);
      this.listView.setComboListener(this.comboListener);
      this.prepareView.setVisibility(8);
      this.formalView.setVisibility(8);
      this.progressView.setVisibility(8);
      this.olympicBgView.setVisibility(0);
      resetOlympic(true);
    }
    this.olympicBgView.setTorchbearerInfo(paramString1, paramString2, paramString3, this.torchbearerExtra);
  }

  public void springBackPromptly(int paramInt)
  {
    if (this.listView == null) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "springBackPromptly, offset=" + paramInt);
    }
    // Spring targets pulling down more than half of jumpDistance stop the surface first.
    if (-paramInt > this.listView.jumpDistance / 2) {
      stopSurfaceIfNeeded();
    }
    this.listView.setSpringbackOffset(paramInt);
    // Sets the target first, then springs from the current offset toward it; negative targets hold
    // the list pulled down.
    this.listView.springBack(this.listView.offset);
  }

  private void stopSurfaceIfNeeded()
  {
    // The formal view's surface is stopped only in countdown and result states.
    if ((this.state == 4) || (this.state == 5))
    {
      if (this.formalView != null) {
        this.formalView.stopSurface();
      }
    }
    else if ((this.state == 6) && (this.olympicBgView != null)) {}
  }

  public void startCountDown(String paramString, long paramLong, int paramInt)
  {
    long[] arrayOfLong = ((OlympicManager)this.hongBao.app.getManager(166)).getCountDownTimes();
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "startCountDown" + (arrayOfLong != null ? Arrays.toString(arrayOfLong) : "null"));
    }
    // Without countdown times the progress bar is hidden and the state is left unchanged. The
    // array must otherwise hold at least two elements, since index 1 is read below.
    if (arrayOfLong == null)
    {
      this.progressView.setVisibility(8);
      return;
    }
    if (this.state != 4)
    {
      // The first entry into countdown shows the progress bar at alpha 0, locks the drawer, swaps
      // in the countdown header and clears every guide.
      this.state = 4;
      this.progressView.setAlpha(0);
      this.progressView.setVisibility(0);
      FrameHelperActivity.setDrawerEnabled(false);
      this.listView.resetHeader();
      this.listView.showCountDownHeader();
      stopGestureGuide();
      stopPreGuide(true, true);
    }
    // type 1 always scrolls to the progress bar, type 0 only when shuayishua has not been played
    boolean bool;
    switch (paramInt)
    {
    case 0: 
      if (!this.isShuaYiShuaPlayed)
      {
        bool = true;
        break;
      }
    default: 
      bool = false;
      break;
    case 1: 
      bool = true;
    }
    this.lastCountDownTime = paramLong;
    // Scrolls to the progress bar only when asked, when the duration is not -1 and when the list
    // is at rest at offset 0.
    if ((bool) && (paramLong != -1L) && (this.listView.offset == 0))
    {
      this.listView.setSelection(0);
      springBackPromptly(-this.progressHeight);
    }
    // Cancelling before replacing keeps a single timer running.
    if (this.countDownTimer != null) {
      this.countDownTimer.cancel();
    }
    if ((this.isInMessage) && (this.isResumed)) {}
    // Null keeps the previous text, which is how onResume restarts without new wording.
    if (paramString != null) {
      this.countDownText = paramString;
    }
    // The timer gets element 1 of the manager's array as its length and a 30 ms tick, plus the
    // whole array.
    this.countDownTimer = new CountDownTimerTask(this, arrayOfLong[1], 30L, arrayOfLong);
    this.countDownTimer.start();
  }

  /**
   * The last flag marks calls from the list listener, which are accepted only in torchbearer state
   * or in result state after becoming torchbearer. They record the recovery flag and map type to
   * 1–3 or -1; for example, 5 becomes -1. Internal calls are accepted only in shuayishua state and
   * keep the type as passed.
   */
  public void onPreGuide(boolean paramBoolean1, boolean paramBoolean2, int paramInt, boolean paramBoolean3)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "onPreGuide, mState=" + this.state + ",switcher = " + paramBoolean1 + ",isRecovery =" + paramBoolean2 + ",type = " + paramInt + ", mState=" + this.state + ",mHasUnFinishedPreguide = " + this.hasUnFinishedPreguide + ",isShowingOlympic=" + isShowingOlympic() + ", mResume=" + this.isResumed + ", mIsInMessageNotCall=" + this.isInMessage + ", isDrawerFrameOpenOrMoving=" + FrameHelperActivity.isDrawerFrameOpenOrMoving() + ", callFromListener=" + paramBoolean3 + ", becomeTorchbearer=" + this.becomeTorchbearer + ", mSwitcher=" + this.switcher);
    }
    if (!isShowingOlympic()) {
      return;
    }
    if (paramBoolean3)
    {
      if ((this.state != 6) && ((this.state != 5) || (!this.becomeTorchbearer))) {
        return;
      }
      this.isRecovery = paramBoolean2;
      switch (paramInt)
      {
      case 1: 
        paramInt = 1;
        break;
      case 2: 
        paramInt = 2;
        break;
      case 3: 
        paramInt = 3;
        break;
      default: 
        paramInt = -1;
        break;
      }
    }
    else if (this.state != 3)
    {
      return;
    }
    this.switcher = paramBoolean1;
    this.preGuideType = paramInt;
    this.hasUnFinishedPreguide = false;
    this.isShowGesture = false;
    // Turning on marks a pre-guide as pending, and type 0 also enables the gesture guide. It
    // starts at once only when resumed, on the message tab, with the drawer at rest and type not
    // 1. Otherwise it stays pending for startPreGuide, called from onEnterMessage.
    if (paramBoolean1)
    {
      this.hasUnFinishedPreguide = true;
      if (paramInt == 0) {
        this.isShowGesture = true;
      }
      if ((this.isResumed) && (this.isInMessage) && (!FrameHelperActivity.isDrawerFrameOpenOrMoving()) && (this.preGuideType != 1)) {
        startPreGuide();
      }
    }
    else
    {
      // Turning off clears every pre-guide flag.
      stopPreGuide(false, true);
    }
  }
}
