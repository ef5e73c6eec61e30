/*
 * Runs the conversation list's red-packet event mode: it moves the list in and out of that mode,
 * puts a pull-to-refresh banner or a countdown banner above it, reacts to the pull gestures the
 * list reports through its callback, and animates the title bar and list away when the event entry
 * is opened. The methods share three pieces of state: bannerMode (0 none, 1 pull-refresh, 2
 * pull-refresh while refreshing is forbidden, 3 countdown), activeType (0 off, 1 or 2 on) and
 * listDataState. UI steps run on a main-looper handler whose message 3 dispatches on bannerMode,
 * while numbered messages go to a worker handler on a sub-thread looper. onBeforeAccountChanged
 * and onDestroy return to normal mode and drop work queued on both handlers.
 */
package com.tencent.mobileqq.apollo.redPacket;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.apollo.redPacket.widget.HongBao2018ListView;
import com.tencent.mobileqq.apollo.redPacket.widget.HongbaoListViewEventCallback;
import com.tencent.mobileqq.apollo.redPacket.widget.LoopRunView;
import com.tencent.mobileqq.apollo.redPacket.widget.NewYearTimeCounterView;
import com.tencent.mobileqq.apollo.redPacket.widget.QQSportRedPacketBanner;
import com.tencent.mobileqq.apollo.view.FrameGifView;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.widget.AbsListView;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.List;

import unnamed.ConversationDeferredTask;
import unnamed.ConversationScrollTopTask;
import unnamed.ConversationWorkerCallback;
import unnamed.CountdownFinishedListener;
import unnamed.HideListEndTask;
import unnamed.HideTitleEndListener;
import unnamed.HideTitleUpdateListener;
import unnamed.ShowTitleEndListener;
import unnamed.ShowTitleUpdateListener;

public class Conversation2018Controller
  implements Handler.Callback, HongbaoListViewEventCallback
{
  protected final int modeCountdown = 2;
  protected final int modeNormal = 0;
  protected final int modePullRefresh = 1;
  /**
   * Stored by showRedPacketEntrance only when the type is accepted; nothing else in this class
   * reads it.
   */
  public int activeId;
  /**
   * 0 means normal mode; showRedPacketEntrance accepts only 1 or 2, and most public entry points
   * return early while this is 0.
   */
  public int activeType;
  private Interpolator interpolator;
  private TextView refreshTipTop;
  /**
   * Handler on the main looper with this class as its callback; it carries message 3 and the
   * deferred task, and both are cleared when returning to normal mode.
   */
  public WeakReferenceHandler mainHandler;
  protected SharedPreferences preferences;
  private FrameLayout contentLayout;
  private ViewGroup rootView;
  private BaseActivity activity;
  private Conversation conversation;
  private HongBao2018ListView listView;
  private RelativeLayout pullRefreshLayout;
  private ViewGroup pullRefreshBannerView;
  private TextView pullRefreshText;
  private View tabsView;
  private Resources resources;
  private ValueAnimator showTitleAnimator;
  private Animator.AnimatorListener showTitleListener;
  private ValueAnimator hideTitleAnimator;
  private Animator.AnimatorListener hideTitleListener;
  /**
   * Handler on a sub-thread looper, served by backgroundCallback; messages 1001, 1002 and 1003 are
   * sent to it from this class.
   */
  private WeakReferenceHandler workerHandler;
  protected int pendantShowTimes;
  protected long lastPendantShowTime;
  /**
   * 0 = no list shown, 1 = list shown with no more data, 2 = list shown with more; it picks sound
   * type 5 or 4 in hideList and decides whether onResume sends message 1002.
   */
  protected int listDataState = 0;
  /**
   * Mirrors what setBannerMode passes to the list: true only in banner modes 1 and 2, and hideList
   * refuses to run while it is false.
   */
  private boolean canEnterActive;
  /**
   * 0 none, 1 pull-refresh banner, 2 pull-refresh banner with refresh forbidden, 3 countdown
   * banner; change it only through setBannerMode so the list gets the same value.
   */
  private int bannerMode = 0;
  /**
   * True between onTouchStart and onTouchRelease.
   */
  protected boolean pullingDown;
  /**
   * Status-bar-plus-title inset plus the banner height; recomputed when the pull-refresh layout is
   * attached.
   */
  private int contentOffset;
  /**
   * Status bar height (counted only when immersive mode is supported) plus the title dimension;
   * used as the top margin of both banners.
   */
  private int topInset;
  /**
   * Stays -1 until initTitleOffset runs; both title animations return at once while it is 0 or
   * below.
   */
  private int titleOffset = -1;
  /**
   * A pull shorter than this only shows the pull hint; a release at or beyond it and below
   * pullRefreshReleaseThreshold starts a refresh.
   */
  private int pullRefreshThreshold;
  /**
   * At or beyond this distance the pull counts as entering the event, provided the list reports it
   * can be entered.
   */
  private int pullRefreshReleaseThreshold;
  private boolean titleLayoutInited;
  public boolean titleShown = true;
  private boolean countdownShowing;
  /**
   * Set to 170 dp when the countdown banner is attached; before that it is 0, so onListScroll
   * treats any scroll above 0 as past its halfway mark.
   */
  private int countdownBannerHeight;
  protected LoopRunView firstLoopView;
  protected LoopRunView secondLoopView;
  protected NewYearTimeCounterView timeCounterView;
  protected RelativeLayout countdownLayout;
  private TextView countdownTitleText;
  private ImageView redPacketIcon;
  private FrameGifView countdownGifView;
  /**
   * Guards onListScroll so the loop views and GIF get one start per crossing of the halfway mark
   * and one stop per return.
   */
  private boolean loopRunning;
  private QQSportRedPacketBanner redPacketBanner;
  /**
   * Cached so the styled title is rebuilt only when the event name changes.
   */
  private String lastActivityName;
  /**
   * Cached so the GIF is reloaded only when a different non-empty URL arrives.
   */
  private String gifUrl;
  /**
   * True after clearViewDrawableRes released the countdown images; restoreViewDrawableRes reloads
   * them and clears it.
   */
  private boolean clearDrawableRes;
  /**
   * Set by onResume, cleared by onPause; showBanner and the 1002 send in showHongbaoList depend on
   * it.
   */
  protected boolean resumed;
  /**
   * Set when retainCountdownBanner springs the list back to show the countdown; onTouchStart and
   * onPause clear it.
   */
  private volatile boolean springBackPending;
  private boolean refreshForbidden;
  /**
   * Set when retainCountdownBanner must first scroll to the top; scrollToTopIfPending consumes it
   * once scrolling stops.
   */
  private volatile boolean waitingScrollToTop;
  /**
   * Both fade-view setAlpha calls in this class are guarded by this flag.
   */
  public boolean useAlphaAnimation = VersionUtils.isHoneycomb();
  protected int tenDp;
  /**
   * Built once and kept, so the worker handler keeps one callback for the life of this controller.
   */
  private Handler.Callback backgroundCallback = new ConversationWorkerCallback(this);
  /**
   * A single instance, so removeCallbacks(deferredTask) can cancel an earlier posting before it is
   * posted again.
   */
  private Runnable deferredTask = new ConversationDeferredTask(this);
  
  /**
   * Reads its views from rootView and the activity, works out the vertical offsets, creates the
   * worker handler, and queues message 1003 on it. The conversation must already return its
   * activity, because the views, resources and tabs come from it.
   */
  public Conversation2018Controller(Conversation conversation, ViewGroup rootView)
  {
    this.interpolator = new AccelerateDecelerateInterpolator();
    this.mainHandler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    this.conversation = conversation;
    this.rootView = rootView;
    this.activity = this.conversation.getActivity();
    this.contentLayout = ((FrameLayout)this.rootView.findViewById(2131364012));
    this.listView = ((HongBao2018ListView)this.rootView.findViewById(2131364019));
    this.tabsView = this.activity.findViewById(android.R.id.tabs);
    this.tenDp = DisplayUtil.dip2px(this.activity, 10.0F);
    this.resources = this.activity.getResources();
    // Worked example: with a 50 px status bar and a 100 px title, topInset is 150 and
    // contentOffset is 150 plus the banner dimension.
    int titleHeight = (int)this.resources.getDimension(2131558455);
    int statusBarHeight = 0;
    // The status bar is added only under immersive mode, because only then does the content start
    // beneath it.
    if (ImmersiveUtils.isSupporImmersive() == 1) {
      statusBarHeight = ImmersiveUtils.getStatusBarHeight(this.contentLayout.getContext());
    }
    this.topInset = (statusBarHeight + titleHeight);
    this.contentOffset = (this.topInset + (int)this.resources.getDimension(2131559454));
    this.pullRefreshThreshold = ((int)this.resources.getDimension(2131559455));
    this.pullRefreshReleaseThreshold = ((int)this.resources.getDimension(2131559456));
    this.workerHandler = new WeakReferenceHandler(ThreadManager.getSubThreadLooper(), this.backgroundCallback);
    this.preferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0);
    // Removing first leaves at most one 1003 pending, even if this runs soon after a previous
    // send.
    this.workerHandler.removeMessages(1003);
    this.workerHandler.sendEmptyMessage(1003);
  }
  
  /**
   * Accepts only type 1 or 2; any other type is logged and ignored, and even activeId keeps its
   * old value. Calling again with the same type only updates activeId. A change to type 1 queues
   * 1001, after removing any pending copy. Coming from a type other than 1 or 2 also sets the
   * frame background and puts the list into event mode. Switching between 1 and 2 skips that step,
   * because the list is already in that mode.
   */
  public void showRedPacketEntrance(int type, int id)
  {
    QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[showQQSportRedPacketEntrance] activeType=", Integer.valueOf(type), ", curType=", Integer.valueOf(this.activeType), ", activeId=", Integer.valueOf(id) });
    if ((type == 1) || (type == 2))
    {
      this.activeId = id;
      if (this.activeType != type)
      {
        if (type == 1)
        {
          QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[showQQSportRedPacketEntrance] send msg to preload eve list" });
          this.workerHandler.removeMessages(1001);
          this.workerHandler.sendEmptyMessage(1001);
        }
        // activeType still holds the previous value here, since it is updated only after this
        // block.
        if ((this.activeType != 1) && (this.activeType != 2))
        {
          QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[showQQSportRedPacketEntrance] switch to hongbao mode" });
          if (this.activity != null)
          {
            View frameView = this.activity.findViewById(2131364853);
            if (frameView != null) {
              // An OutOfMemoryError from decoding the background is caught and logged, so the list
              // still enters event mode without the background.
              try
              {
                frameView.setBackgroundResource(2130839140);
              }
              catch (OutOfMemoryError oom)
              {
                QLog.e("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[showQQSportRedPacketEntrance] frame.setBackgroundResource oom=", oom });
              }
              catch (Exception e)
              {
                QLog.e("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[showQQSportRedPacketEntrance] frame.setBackgroundResource error=", e });
              }
            }
          }
          this.listView.setHongbaoEventCallback(this);
          this.listView.enterHongbaoMode();
        }
        // Updated last, so the checks above compare against the type that was active before this
        // call.
        this.activeType = type;
      }
    }
  }
  
  /**
   * Only the normal pull-refresh banner (mode 1) shows the result; in mode 2, refreshing is
   * forbidden and the text is left as it is.
   */
  public void showRefreshResult(boolean success)
  {
    if (this.bannerMode == 1)
    {
      if (this.refreshTipTop != null) {
        this.refreshTipTop.setVisibility(8);
      }
      if (this.pullRefreshText != null)
      {
        this.pullRefreshText.setVisibility(0);
        this.pullRefreshText.setText(success ? "刷新成功" : "刷新失败");
      }
    }
  }
  
  /**
   * True only when type 1 or 2 is active and the list itself reports event mode, so both sides
   * must agree.
   */
  public boolean isEntranceActive()
  {
    if ((this.listView == null) || (this.conversation == null) || ((this.activeType != 1) && (this.activeType != 2))) {
      return false;
    }
    return this.listView.inHongbaoMode;
  }
  
  /**
   * Does nothing unless the entrance is active; otherwise it undoes event mode on both this
   * controller and the list.
   */
  public void switchToNormalMode()
  {
    boolean active = isEntranceActive();
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[swithNormalMode] enter:" + active });
    }
    if (active)
    {
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "normalMode" });
      }
      this.activeType = 0;
      // hidePullRefreshBanner acts only while bannerMode is still 1 or 2, so it must run before
      // setBannerMode(0).
      springBackPromptly(0);
      hidePullRefreshBanner();
      setBannerMode(0);
      this.listView.exitHongbaoMode();
      // The default over-scroll header and listener are put back from the conversation only if
      // either one is missing on the list.
      if (((this.listView.overScrollHeader == null) || (this.listView.overScrollListener == null)) && (this.conversation != null))
      {
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[swithNormalMode] set overscroll status" });
        }
        this.listView.setOverScrollHeader(this.conversation.overScrollHeader);
        this.listView.setOverScrollListener(this.conversation);
      }
      this.listView.setEnableTouch(true);
      this.listView.updateListState(false, false);
      this.listDataState = 0;
      // Drops a pending message 3 and the deferred task, so no banner dispatch runs after leaving
      // event mode.
      this.mainHandler.removeCallbacksAndMessages(null);
      this.contentLayout.setBackgroundDrawable(null);
    }
  }
  
  /**
   * Asks the list to spring to the given scroll offset; a negative offset keeps the list pulled
   * down by that many pixels, as onTouchRelease and retainCountdownBanner use it.
   */
  public void springBackPromptly(int offset)
  {
    if (this.listView != null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_Conversation2018Controller", 2, "springBackPromptly, offset=" + offset);
      }
      this.listView.springBackTo(offset);
    }
  }
  
  /**
   * Ignored unless resumed. The banner is created once and reused, so later calls only swap its
   * image, and the banner is marked visited only when it goes from hidden to showing.
   */
  public void showBanner(Bitmap bitmap)
  {
    if (!this.resumed)
    {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[showBBanner] current state is not onResume. return" });
      return;
    }
    if (this.redPacketBanner == null) {
      this.redPacketBanner = new QQSportRedPacketBanner(this.activity);
    }
    this.redPacketBanner.setBannerImage(bitmap);
    if (!this.redPacketBanner.isShowing())
    {
      this.redPacketBanner.show();
      if ((this.conversation != null) && (this.conversation.app != null))
      {
        QQSportRedPacketManager manager = (QQSportRedPacketManager)this.conversation.app.getManager(263);
        manager.setCurrentBannerVisited();
      }
    }
  }
  
  /**
   * Ignored in normal mode. Message 1002 is sent only for the first list shown while resumed,
   * because listDataState stops being 0 below; for example, hasMore true sets the state to 2.
   */
  public void showHongbaoList(List list, boolean hasMore, int type)
  {
    if (this.activeType == 0) {
      return;
    }
    if ((this.listDataState == 0) && (this.resumed)) {
      this.workerHandler.sendEmptyMessage(1002);
    }
    this.listDataState = (hasMore ? 2 : 1);
    this.listView.setHongbaoData(true, list, hasMore);
  }
  
  /**
   * Resets listDataState even in normal mode, so the next showHongbaoList while resumed sends 1002
   * again.
   */
  public void hideHongbaoList()
  {
    this.listDataState = 0;
    if (this.activeType != 0) {
      this.listView.setHongbaoData(false, null, false);
    }
  }
  
  /**
   * Ignored in normal mode or for negative seconds. If the countdown is already up, only its
   * content is refreshed. Otherwise the pull-refresh banner is hidden while bannerMode is still 1
   * or 2, then mode 3 turns off entering the event. The layout is created on first use, and on
   * later calls the detached layout is attached again.
   */
  public void showCountDown(int seconds, Object[] params)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[showCountDown], type:" + this.activeType + " show:" + this.countdownShowing + " seconds:" + seconds });
    }
    if ((this.activeType == 0) || (seconds < 0)) {
      return;
    }
    if (this.countdownShowing)
    {
      updateCountDownUI(seconds, params);
      return;
    }
    this.countdownShowing = true;
    hidePullRefreshBanner();
    setBannerMode(3);
    if (this.countdownLayout == null)
    {
      // Any Throwable is caught; countdownLayout then stays null, and updateCountDownUI returns
      // early because its views are missing.
      try
      {
        createCountdownLayout();
      }
      catch (Throwable e)
      {
        QLog.e("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "createCounterLayout failed, exception=", e });
      }
    }
    else
    {
      // removeCountDown detaches the layout but keeps it, so it is attached again here with the
      // same 170 dp height and top inset as createCountdownLayout uses.
      if (this.countdownLayout.getParent() == null)
      {
        this.countdownBannerHeight = DisplayUtil.dip2px(this.activity, 170.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.countdownBannerHeight);
        layoutParams.topMargin = this.topInset;
        this.listView.setCountdownBannerHeight(this.countdownBannerHeight);
        this.contentLayout.addView(this.countdownLayout, layoutParams);
      }
      this.countdownLayout.setVisibility(0);
    }
    updateCountDownUI(seconds, params);
  }
  
  /**
   * Counts pendant shows and reports them per account in batches of ten. Each count below ten is
   * saved under keys suffixed with the account uin. The tenth count reports the total with the
   * last show time, flushes, and zeroes both memory and storage. Example: nine calls leave 9
   * stored, and the tenth reports 10. With an empty uin the in-memory counter still grows but
   * nothing is saved.
   */
  public void addPendantShowReport()
  {
    this.pendantShowTimes += 1;
    this.lastPendantShowTime = NetConnInfoCenter.getServerTime();
    QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[addPendantShowReport] times:", Integer.valueOf(this.pendantShowTimes), " lastTime:", Long.valueOf(this.lastPendantShowTime) });
    if ((this.conversation == null) || (this.conversation.app == null)) {
      return;
    }
    String uin = this.conversation.app.getCurrentAccountUin();
    if (TextUtils.isEmpty(uin))
    {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[addPendantShowReport] uin null" });
    }
    else if (this.pendantShowTimes >= 10)
    {
      int times = this.pendantShowTimes;
      this.pendantShowTimes = 0;
      if (this.conversation != null)
      {
        QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[addPendantShowReport] real report" });
        String reportData = "0|" + this.lastPendantShowTime;
        QQSportRedPacketHandler.reportAction(this.conversation.app, 3, times, reportData);
        QQSportRedPacketHandler.flushReport(this.conversation.app);
        // commit() writes synchronously on this thread, so the reset is stored before the method
        // returns.
        this.preferences.edit().putInt("pendant_showtimes_" + uin, 0).putLong("pendant_last_showtime_" + uin, 0L).commit();
      }
    }
    else
    {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[addPendantShowReport] not report, just save to sp" });
      this.preferences.edit().putInt("pendant_showtimes_" + uin, this.pendantShowTimes).putLong("pendant_last_showtime_" + uin, this.lastPendantShowTime).commit();
    }
  }
  
  /**
   * Sends whatever count a previous run left stored for the current account, then zeroes it. The
   * in-memory counters are reset first; every count below ten is also stored, so for the current
   * account the stored value covers them.
   */
  public void reportPendantShowInSharePreference()
  {
    if ((this.preferences == null) || (this.conversation == null) || (this.conversation.app == null)) {
      return;
    }
    this.pendantShowTimes = 0;
    this.lastPendantShowTime = 0L;
    String uin = this.conversation.app.getCurrentAccountUin();
    int times = this.preferences.getInt("pendant_showtimes_" + uin, 0);
    long lastTime = this.preferences.getLong("pendant_last_showtime_" + uin, 0L);
    QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[reportPendantShowInSharePreference] times:", Integer.valueOf(times), " lastTime:", Long.valueOf(lastTime) });
    if (times > 0)
    {
      String reportData = "0|" + lastTime;
      QQSportRedPacketHandler.reportAction(this.conversation.app, 3, times, reportData);
      QQSportRedPacketHandler.flushReport(this.conversation.app);
      this.preferences.edit().putInt("pendant_showtimes_" + uin, 0).putLong("pendant_last_showtime_" + uin, 0L).commit();
    }
  }
  
  /**
   * Needs the icon, title and GIF views made by createCountdownLayout and returns without them.
   * The timer starts even when params is short. params[0] is an optional Bitmap with a default
   * icon as fallback, params[1] is an optional event name with a default name, and params[2] is an
   * optional GIF URL. An array shorter than three only updates the timer.
   */
  private void updateCountDownUI(int seconds, Object[] params)
  {
    if ((this.redPacketIcon == null) || (this.countdownTitleText == null) || (this.countdownGifView == null))
    {
      QLog.e("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "updateCountDownUI view is null" });
      return;
    }
    if (this.timeCounterView != null) {
      this.timeCounterView.startCountDown(seconds);
    }
    // Reloads the drawables that removeCountDown released, before the icon and text are set on top
    // of them.
    restoreViewDrawableRes();
    if ((params == null) || (params.length < 3)) {
      return;
    }
    Bitmap bitmap = null;
    if ((params[0] instanceof Bitmap)) {
      bitmap = (Bitmap)params[0];
    }
    if (bitmap != null) {
      this.redPacketIcon.setImageBitmap(bitmap);
    } else {
      this.redPacketIcon.setImageResource(2130839113);
    }
    String name;
    if (((params[1] instanceof String)) && (!TextUtils.isEmpty((String)params[1]))) {
      name = (String)params[1];
    } else {
      name = "多福";
    }
    if (!name.equals(this.lastActivityName))
    {
      this.lastActivityName = name;
      String title = name + "约你一起领红包 距离活动开始";
      SpannableString spannable = new SpannableString(title);
      // highlight the name and the text after the fixed 8-character middle part
      spannable.setSpan(new ForegroundColorSpan(-6305), 0, name.length(), 17);
      spannable.setSpan(new StyleSpan(1), 0, name.length(), 17);
      // Worked example: for the default two-character name the title has 16 characters, so the
      // second span covers 10 to 16, the six characters after the space.
      spannable.setSpan(new ForegroundColorSpan(-6305), name.length() + 8, title.length(), 17);
      spannable.setSpan(new StyleSpan(1), name.length() + 8, title.length(), 17);
      this.countdownTitleText.setText(spannable);
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "name:", name });
    }
    if ((params[2] instanceof String))
    {
      String url = (String)params[2];
      // Reloaded only for a new non-empty URL, so repeated updates with the same URL do not
      // restart the GIF.
      if ((!TextUtils.isEmpty(url)) && (!url.equals(this.gifUrl)))
      {
        this.gifUrl = url;
        this.countdownGifView.setPlayLoop(true);
        this.countdownGifView.setGifData(80, null, url, QQSportRedPacketManager.getLocalFilePath(this.gifUrl), true);
      }
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "gifUrl:", url });
      }
    }
  }
  
  /**
   * Ignored in normal mode. If the countdown is up, it stops the timer, loop views and GIF,
   * detaches the layout for reuse, and lets the list be entered again. The drawables are then
   * released, and the pull-refresh banner comes back, in forbidden form if refreshing is currently
   * forbidden. bannerMode is still 3 at that point, so showPullRefreshBanner does not return
   * early.
   */
  public void removeCountDown()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[removeCountDown], type:" + this.activeType + " show:" + this.countdownShowing });
    }
    if (this.activeType == 0) {
      return;
    }
    if (this.countdownShowing)
    {
      this.countdownShowing = false;
      if (this.countdownLayout != null)
      {
        this.countdownLayout.setVisibility(0);
        this.contentLayout.removeView(this.countdownLayout);
        if (this.timeCounterView != null) {
          this.timeCounterView.stopCountDown();
        }
        if (this.firstLoopView != null) {
          this.firstLoopView.stopLoop();
        }
        if (this.secondLoopView != null) {
          this.secondLoopView.stopLoop();
        }
        if (this.countdownGifView != null) {
          this.countdownGifView.stopPlay();
        }
        this.loopRunning = false;
      }
      this.listView.setCanEnterActive(true);
    }
    clearViewDrawableRes();
    showPullRefreshBanner(this.refreshForbidden);
  }
  
  /**
   * Keeps this class and the list on the same mode, and allows entering the event only in the two
   * pull-refresh modes.
   */
  private void setBannerMode(int mode)
  {
    this.bannerMode = mode;
    this.listView.setBannerMode(this.bannerMode);
    if ((this.bannerMode == 1) || (this.bannerMode == 2))
    {
      this.canEnterActive = true;
      this.listView.setCanEnterActive(true);
    }
    else
    {
      this.canEnterActive = false;
      this.listView.setCanEnterActive(false);
    }
  }
  
  /**
   * Attaches the pull-refresh layout below the title inset once, builds the over-scroll header
   * once, resets its text to the pull hint, and switches bannerMode to 2 when isFake is true,
   * otherwise to 1. If inflating the layout fails, the failure is logged and the header and mode
   * are still set.
   */
  private void showPullRefreshBanner(boolean isFake)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[showPullRefreshBanner] isFake=", Boolean.valueOf(isFake), ", mBannerMode=", Integer.valueOf(this.bannerMode) });
    }
    // Already in the requested pull-refresh mode, so nothing is rebuilt.
    if (this.bannerMode == (isFake ? 2 : 1)) {
      return;
    }
    if (this.pullRefreshLayout == null) {
      try
      {
        this.pullRefreshLayout = ((RelativeLayout)LayoutInflater.from(this.activity).inflate(2130969028, null));
      }
      catch (Exception e)
      {
        QLog.e("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[showPullRefreshBanner] inflate mNewYearRefreshBanner failed, e=", e });
      }
    }
    if ((this.pullRefreshLayout != null) && (this.pullRefreshLayout.getParent() == null))
    {
      int bannerHeight = (int)this.resources.getDimension(2131559454);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, bannerHeight);
      layoutParams.topMargin = this.topInset;
      this.contentLayout.addView(this.pullRefreshLayout, layoutParams);
      // For example, a 150 px inset and a 120 px banner give a contentOffset of 270.
      this.contentOffset = (bannerHeight + this.topInset);
    }
    if (this.pullRefreshBannerView == null)
    {
      this.pullRefreshBannerView = ((ViewGroup)LayoutInflater.from(this.activity).inflate(2130969029, null));
      this.refreshTipTop = ((TextView)this.pullRefreshBannerView.findViewById(2131364689));
      this.pullRefreshText = ((TextView)this.pullRefreshBannerView.findViewById(2131364690));
    }
    this.refreshTipTop.setVisibility(8);
    this.pullRefreshText.setVisibility(0);
    this.pullRefreshText.setText("下拉刷新");
    setBannerMode(isFake ? 2 : 1);
    // The header is cleared and then set again, so the list takes the header view afresh even when
    // it is the same object.
    this.listView.setNewYearOverScrollHeader(null);
    this.listView.setNewYearOverScrollHeader(this.pullRefreshBannerView);
  }
  
  /**
   * Acts only in modes 1 and 2: it detaches the layout and clears the list header but leaves
   * bannerMode unchanged, so callers must set the new mode themselves.
   */
  private void hidePullRefreshBanner()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[hidePullRefreshBanner] mBannerMode=", Integer.valueOf(this.bannerMode) });
    }
    if ((this.bannerMode == 1) || (this.bannerMode == 2))
    {
      if ((this.pullRefreshLayout != null) && (this.pullRefreshLayout.getParent() != null) && (this.contentLayout != null)) {
        this.contentLayout.removeView(this.pullRefreshLayout);
      }
      this.listView.setNewYearOverScrollHeader(null);
    }
  }
  
  /**
   * The flag is kept even when no pull-refresh banner is up, so removeCountDown can use it later.
   * Only an existing banner is switched: mode 1 goes to 2 when refreshing is forbidden, and mode 2
   * goes back to 1 when it is allowed.
   */
  public void setRefreshForbidden(boolean forbidden, int type)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[forbiddenRefresh] isForbidden=", Boolean.valueOf(forbidden) });
    }
    this.refreshForbidden = forbidden;
    if (this.refreshForbidden)
    {
      if (this.bannerMode == 1) {
        showPullRefreshBanner(true);
      }
    }
    else if (this.bannerMode == 2) {
      showPullRefreshBanner(false);
    }
  }
  
  /**
   * Handles only message 3, posted by onActivePendantClick; it returns false, as this class does
   * for every message.
   */
  @Override
  public boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    case 3: 
      dispatchBannerMode();
      break;
    default: 
      break;
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "handleMessage msg.what:", Integer.valueOf(message.what) });
    }
    return false;
  }
  
  /**
   * In the pull-refresh modes, it animates the title away and then runs hideList; in countdown
   * mode, it pulls the list down to show the whole countdown banner.
   */
  private void dispatchBannerMode()
  {
    switch (this.bannerMode)
    {
    case 1: 
    case 2: 
      hideTitle(false);
      hideList();
      break;
    case 3: 
      retainCountdownBanner();
      break;
    default: 
      break;
    }
  }
  
  /**
   * Called with the list's scroll state, where 0 is checked here. Once scrolling stops, the flag
   * is cleared whatever happens, but the task is posted only if the list really reached position
   * 0, so a scroll that stops elsewhere cancels the wait.
   */
  public void scrollToTopIfPending(AbsListView view, int scrollState)
  {
    if ((this.listView != null) && (this.listView.inHongbaoMode) && (scrollState == 0) && (this.waitingScrollToTop))
    {
      if (this.listView.getFirstVisiblePosition() == 0) {
        this.listView.post(new ConversationScrollTopTask(this));
      }
      this.waitingScrollToTop = false;
    }
  }
  
  /**
   * At the top of the list, it springs back to minus the banner height so the countdown banner
   * stays in view. Otherwise it scrolls to the top first and leaves scrollToTopIfPending to finish
   * once scrolling stops.
   */
  @Override
  public void retainCountdownBanner()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[retainCountdownBanner]" });
    }
    if (this.listView != null) {
      if (this.listView.getTopItemPosition() == 0)
      {
        springBackPromptly(-this.countdownBannerHeight);
        this.springBackPending = true;
      }
      else
      {
        this.waitingScrollToTop = true;
        this.listView.smoothScrollToPosition(0);
      }
    }
  }
  
  /**
   * A new touch cancels both pending spring-back and scroll-to-top states, so the user's gesture
   * wins over them.
   */
  @Override
  public void onTouchStart(HongBao2018ListView view)
  {
    this.pullingDown = true;
    this.waitingScrollToTop = false;
    this.springBackPending = false;
  }
  
  /**
   * Updates the header texts while pulling in mode 1. Example with thresholds 100 and 200: a 50 px
   * pull shows the pull or refreshing hint. At 150 px it shows the refreshing text if a refresh is
   * running, otherwise the release tip plus the keep-pulling hint. At 250 px with an enterable
   * list it shows only the keep-pulling hint. At 250 px with a list that cannot be entered, it is
   * handled like 150.
   */
  @Override
  public void onPullScroll(HongBao2018ListView view, boolean flag)
  {
    if (this.bannerMode != 1) {
      return;
    }
    int pullDistance = -view.getScrollY();
    if (pullDistance <= 0) {
      return;
    }
    if (pullDistance < this.pullRefreshThreshold)
    {
      if (this.refreshTipTop != null) {
        this.refreshTipTop.setVisibility(8);
      }
      if (this.pullRefreshText != null)
      {
        this.pullRefreshText.setVisibility(0);
        if ((this.conversation != null) && (this.conversation.isRefreshing)) {
          this.pullRefreshText.setText("正在刷新...");
        } else {
          this.pullRefreshText.setText("下拉刷新");
        }
      }
    }
    else if ((pullDistance >= this.pullRefreshReleaseThreshold) && ((pullDistance < this.pullRefreshReleaseThreshold) || (this.listView == null) || (this.listView.isActiveEnterable())))
    {
      if (this.refreshTipTop != null) {
        this.refreshTipTop.setVisibility(8);
      }
      if (this.pullRefreshText != null)
      {
        this.pullRefreshText.setVisibility(0);
        this.pullRefreshText.setText("继续下拉抽红包");
      }
    }
    else if ((this.conversation != null) && (this.conversation.isRefreshing))
    {
      if (this.refreshTipTop != null) {
        this.refreshTipTop.setVisibility(8);
      }
      if (this.pullRefreshText != null)
      {
        this.pullRefreshText.setVisibility(0);
        this.pullRefreshText.setText("正在刷新...");
      }
    }
    else
    {
      if (this.refreshTipTop != null)
      {
        this.refreshTipTop.setVisibility(0);
        this.refreshTipTop.setText("释放立即刷新");
      }
      if (this.pullRefreshText != null)
      {
        this.pullRefreshText.setVisibility(0);
        this.pullRefreshText.setText("继续下拉抽红包");
      }
    }
  }
  
  /**
   * In modes 1 and 2, it decides the outcome of a pull. A release in the refresh zone, which is
   * between the two thresholds or beyond the second when the list cannot be entered, starts a
   * refresh in mode 1 unless one is running, and keeps the header visible at minus the first
   * threshold. Mode 2 only springs back to 0. A short pull springs back to 0, and a long pull into
   * an enterable list is left to the list.
   */
  @Override
  public void onTouchRelease(HongBao2018ListView view)
  {
    this.pullingDown = false;
    if ((this.bannerMode != 1) && (this.bannerMode != 2)) {
      return;
    }
    int pullDistance = -view.getScrollY();
    if (pullDistance <= 0) {
      return;
    }
    if (((pullDistance >= this.pullRefreshThreshold) && (pullDistance < this.pullRefreshReleaseThreshold)) || ((pullDistance >= this.pullRefreshReleaseThreshold) && (this.listView != null) && (!this.listView.isActiveEnterable())))
    {
      if (this.bannerMode == 1)
      {
        if (!this.conversation.isRefreshing)
        {
          if (this.refreshTipTop != null) {
            this.refreshTipTop.setVisibility(8);
          }
          if (this.pullRefreshText != null)
          {
            this.pullRefreshText.setVisibility(0);
            this.pullRefreshText.setText("正在刷新...");
          }
          try
          {
            this.conversation.handlePullRefresh(view);
          }
          catch (Throwable e)
          {
            QLog.e("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[onTouchRelease] handlePullRefresh exception=", e });
          }
        }
        springBackPromptly(-this.pullRefreshThreshold);
      }
      else
      {
        springBackPromptly(0);
      }
    }
    else if (pullDistance < this.pullRefreshThreshold)
    {
      springBackPromptly(0);
    }
  }
  
  /**
   * Starts the loop views and GIF once the list is pulled more than half the countdown banner
   * height, and stops them when it returns. Example: a 340 px banner switches at 170 px in either
   * direction.
   */
  @Override
  public void onListScroll(int scrollX, int scrollY)
  {
    if (Math.abs(scrollY) > this.countdownBannerHeight / 2)
    {
      if (!this.loopRunning)
      {
        this.loopRunning = true;
        if (this.firstLoopView != null) {
          this.firstLoopView.startLoop();
        }
        if (this.secondLoopView != null) {
          this.secondLoopView.startLoop();
        }
        if (this.countdownGifView != null) {
          this.countdownGifView.startPlay();
        }
      }
    }
    else if (this.loopRunning)
    {
      this.loopRunning = false;
      if (this.firstLoopView != null) {
        this.firstLoopView.stopLoop();
      }
      if (this.secondLoopView != null) {
        this.secondLoopView.stopLoop();
      }
      if (this.countdownGifView != null) {
        this.countdownGifView.stopPlay();
      }
    }
  }
  
  /**
   * Removing a pending message 3 first means rapid taps cause a single dispatch, 100 ms after the
   * last tap.
   */
  @Override
  public void onActivePendantClick()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[onActivePendantClick]" });
    }
    this.mainHandler.removeMessages(3);
    this.mainHandler.sendEmptyMessageDelayed(3, 100L);
  }
  
  /**
   * Immediate mode cancels a running show animation, with its listeners removed first so no end
   * listener fires, and snaps the title and pull-refresh layout back into place. Otherwise it
   * animates only if the title is currently hidden.
   */
  @Override
  public void showTitle(boolean immediately)
  {
    if (immediately)
    {
      if ((this.showTitleAnimator != null) && (this.showTitleAnimator.isRunning()))
      {
        this.showTitleAnimator.removeAllListeners();
        this.showTitleAnimator.cancel();
      }
      resetTitleLayout();
      this.titleShown = true;
      // An exception from updating the pull-refresh layout here is logged rather than thrown, so
      // the title is still reset.
      if ((this.bannerMode == 1) || ((this.bannerMode == 2) && (this.pullRefreshLayout != null))) {
        try
        {
          FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.pullRefreshLayout.getLayoutParams();
          layoutParams.topMargin = this.topInset;
          this.pullRefreshLayout.setLayoutParams(layoutParams);
        }
        catch (Exception e)
        {
          QLog.e("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[showTitle] exception=", e });
        }
      }
    }
    else if (!this.titleShown)
    {
      this.titleShown = true;
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[showTitle]" });
      }
      showTitleAnimated(this.conversation.getTitleLayout(), this.conversation.getTitleAnchor(), this.conversation.getTitleFadeView());
    }
  }
  
  /**
   * Computes the title offset on first use and skips the animation while it is not positive. The
   * animator is built once over 0..1000 in 300 ms, so its update listener keeps the layout params
   * and views from that first call. Listeners are removed before cancel so the previous run's end
   * listener does not fire, then the end listener is attached again and the animation starts.
   */
  @TargetApi(11)
  private void showTitleAnimated(View titleLayout, View anchorView, View fadeView)
  {
    if (!this.titleLayoutInited) {
      initTitleOffset(anchorView, titleLayout);
    }
    if (this.titleOffset <= 0) {
      return;
    }
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
    if (this.showTitleAnimator == null)
    {
      this.showTitleAnimator = ValueAnimator.ofInt(new int[] { 0, 1000 });
      this.showTitleAnimator.setDuration(300L);
      this.showTitleAnimator.setInterpolator(this.interpolator);
      this.showTitleAnimator.addUpdateListener(new ShowTitleUpdateListener(this, layoutParams, titleLayout, fadeView));
      this.showTitleListener = new ShowTitleEndListener(this, fadeView);
    }
    this.showTitleAnimator.removeAllListeners();
    this.showTitleAnimator.cancel();
    this.showTitleAnimator.addListener(this.showTitleListener);
    this.showTitleAnimator.start();
  }
  
  /**
   * Undoes any hide: the title's top margin goes back to 0, and the fade view becomes visible at
   * full alpha.
   */
  @TargetApi(11)
  public void resetTitleLayout()
  {
    View titleLayout = this.conversation.getTitleLayout();
    View fadeView = this.conversation.getTitleFadeView();
    if (titleLayout != null)
    {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
      layoutParams.topMargin = 0;
      titleLayout.setLayoutParams(layoutParams);
    }
    if (fadeView != null)
    {
      if (this.useAlphaAnimation) {
        fadeView.setAlpha(1.0F);
      }
      fadeView.setVisibility(0);
    }
  }
  
  /**
   * Returns if the title is already hidden or there is no conversation; titleShown is cleared
   * before either path runs. The immediate path moves the title up by titleOffset and hides the
   * fade view without animation.
   */
  @Override
  public void hideTitle(boolean immediately)
  {
    if ((!this.titleShown) || (this.conversation == null)) {
      return;
    }
    this.titleShown = false;
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[hideTitle]" });
    }
    if (!immediately)
    {
      hideTitleAnimated(this.conversation.getTitleLayout(), this.conversation.getTitleAnchor(), this.conversation.getTitleFadeView());
    }
    else
    {
      View titleLayout = this.conversation.getTitleLayout();
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
      layoutParams.topMargin = (-this.titleOffset);
      titleLayout.setLayoutParams(layoutParams);
      View fadeView = this.conversation.getTitleFadeView();
      fadeView.setVisibility(8);
      if (this.useAlphaAnimation) {
        fadeView.setAlpha(0.0F);
      }
      this.titleShown = false;
    }
  }
  
  /**
   * Requires an activity, an active type of 1 or 2, and a mode that allows entering. It plays
   * sound 5 when more data exists, otherwise 4. The list then slides down and fades out together
   * with the tabs, and HideListEndTask is posted to run when the animation ends. fillAfter keeps
   * both views hidden after the animations finish.
   */
  @Override
  public void hideList()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "[hideList]" });
    }
    if (this.activity == null)
    {
      QLog.e("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[hideList] mActivity null" });
      return;
    }
    if (((this.activeType != 1) && (this.activeType != 2)) || (!this.canEnterActive))
    {
      QLog.e("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "[hideList] invalid active type, mCurrentActiveType=", Integer.valueOf(this.activeType), ", mCanEnterActivity=", Boolean.valueOf(this.canEnterActive) });
      return;
    }
    playOrStopSound(true, this.listDataState == 2 ? 5 : 4);
    int visibleHeight = this.resources.getDisplayMetrics().heightPixels - this.topInset;
    // Example: a 2000 px screen with a 150 px inset gives 1850 px; with scrollY -300 and a 200 px
    // release threshold, distance is 1750, the ratio is 0.946 and the duration is about 473 ms. A
    // ratio above 1 is capped, so the duration is at most 500 ms.
    int distance = visibleHeight - Math.abs(this.listView.getScrollY()) + this.pullRefreshReleaseThreshold;
    float ratio = (float)distance / visibleHeight;
    long duration = (long)((ratio > 1.0F ? 1.0F : ratio) * 500.0F);
    AnimationSet animationSet = new AnimationSet(false);
    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 0, 0.0F, 0, distance);
    translateAnimation.setDuration(duration);
    translateAnimation.setInterpolator(new AccelerateInterpolator());
    AlphaAnimation listAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    listAlphaAnimation.setDuration(duration);
    animationSet.addAnimation(translateAnimation);
    animationSet.addAnimation(listAlphaAnimation);
    animationSet.setFillAfter(true);
    AlphaAnimation tabsAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    tabsAlphaAnimation.setDuration(duration);
    tabsAlphaAnimation.setFillAfter(true);
    this.listView.clearAnimation();
    this.listView.postDelayed(new HideListEndTask(this), duration);
    // The list is marked hidden before its animation starts.
    this.listView.setListShown(false);
    this.listView.startAnimation(animationSet);
    if (this.tabsView != null)
    {
      this.tabsView.clearAnimation();
      this.tabsView.startAnimation(tabsAlphaAnimation);
    }
  }
  
  /**
   * Runs once, because the flag is set whatever value results. The offset is the title's top
   * margin plus its measured height, so an unmeasured title gives 0 and both animations then skip.
   * Clearing the anchor's RelativeLayout BELOW rule and giving it a fixed margin keeps the anchor
   * in place while the title moves.
   */
  private void initTitleOffset(View anchorView, View titleLayout)
  {
    this.titleOffset = (((RelativeLayout.LayoutParams)titleLayout.getLayoutParams()).topMargin + titleLayout.getHeight());
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)anchorView.getLayoutParams();
    layoutParams.addRule(3, 0);
    layoutParams.topMargin = this.titleOffset;
    anchorView.setLayoutParams(layoutParams);
    this.titleLayoutInited = true;
  }
  
  /**
   * Same pattern as showTitleAnimated: the animator is built once with the first layout params and
   * views, its listeners are removed before cancel, and the end listener is attached again before
   * starting.
   */
  @TargetApi(11)
  private void hideTitleAnimated(View titleLayout, View anchorView, View fadeView)
  {
    if (!this.titleLayoutInited) {
      initTitleOffset(anchorView, titleLayout);
    }
    if (this.titleOffset <= 0) {
      return;
    }
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
    if (this.hideTitleAnimator == null)
    {
      this.hideTitleAnimator = ValueAnimator.ofInt(new int[] { 0, 1000 });
      this.hideTitleAnimator.setDuration(300L);
      this.hideTitleAnimator.setInterpolator(this.interpolator);
      this.hideTitleAnimator.addUpdateListener(new HideTitleUpdateListener(this, layoutParams, titleLayout, fadeView));
      this.hideTitleListener = new HideTitleEndListener(this, fadeView, titleLayout);
    }
    this.hideTitleAnimator.removeAllListeners();
    this.hideTitleAnimator.cancel();
    this.hideTitleAnimator.addListener(this.hideTitleListener);
    this.hideTitleAnimator.start();
  }
  
  /**
   * Both play and stop go through the manager that the activity's app returns for getManager(263);
   * type is passed through unchanged.
   */
  protected void playOrStopSound(boolean play, int type)
  {
    QQSportRedPacketManager manager = (QQSportRedPacketManager)((BaseActivity)this.activity).app.getManager(263);
    if (play) {
      manager.playSound(type);
    } else {
      manager.stopSound(type);
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "playOrStopSound play:", Boolean.valueOf(play), " type:", Integer.valueOf(type) });
    }
  }
  
  /**
   * Runs its release work only once until restoreViewDrawableRes clears the flag. It drops the
   * countdown background, GIF, icon and loop images while the banner is not shown.
   */
  private void clearViewDrawableRes()
  {
    if (!this.clearDrawableRes)
    {
      this.clearDrawableRes = true;
      if (this.countdownLayout != null) {
        this.countdownLayout.setBackgroundDrawable(null);
      }
      if (this.countdownGifView != null)
      {
        this.countdownGifView.setImageDrawable(null);
        this.countdownGifView.setImageBitmap(null);
      }
      if (this.redPacketIcon != null) {
        this.redPacketIcon.setImageBitmap(null);
      }
      if (this.firstLoopView != null) {
        this.firstLoopView.setLoopRes(0, 0);
      }
      if (this.secondLoopView != null) {
        this.secondLoopView.setLoopRes(0, 0);
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "clearViewDrawableRes mClearDrawableRes:", Boolean.valueOf(this.clearDrawableRes) });
    }
  }
  
  /**
   * Reloads only the background and the two loop views, with the same speeds createCountdownLayout
   * uses. The icon is set again by updateCountDownUI right after this call.
   */
  private void restoreViewDrawableRes()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "restoreViewDrawableRes mClearDrawableRes:", Boolean.valueOf(this.clearDrawableRes) });
    }
    if (this.clearDrawableRes)
    {
      if (this.countdownLayout != null) {
        this.countdownLayout.setBackgroundResource(2130839119);
      }
      if (this.firstLoopView != null)
      {
        this.firstLoopView.setLoopRes(2130839120, 0);
        this.firstLoopView.setTimeSpeedByOneScreen(12000.0F);
      }
      if (this.secondLoopView != null)
      {
        this.secondLoopView.setLoopRes(2130839122, 0);
        this.secondLoopView.setTimeSpeedByOneScreen(8000.0F);
      }
      this.clearDrawableRes = false;
    }
  }
  
  /**
   * Returns without building anything if the activity is missing or finishing, which leaves
   * countdownLayout null. Sizes follow a 750-unit design width: the GIF is 100x70 units and each
   * loop strip is 102 units tall. Example: on a 1080 px screen the GIF is 144x100 px and each
   * strip is 146 px. The long arithmetic multiplies before dividing.
   */
  protected void createCountdownLayout()
  {
    if ((this.activity == null) || (this.activity.isFinishing())) {
      return;
    }
    this.countdownLayout = ((RelativeLayout)this.activity.getLayoutInflater().inflate(2130968604, null));
    this.timeCounterView = ((NewYearTimeCounterView)this.countdownLayout.findViewById(2131362738));
    if ((this.conversation != null) && (this.conversation.app != null))
    {
      Typeface typeface = ((QQSportRedPacketManager)this.conversation.app.getManager(263)).getTypeface();
      if (typeface != null) {
        this.timeCounterView.setTypeFace(typeface);
      }
    }
    // The listener is attached whether or not a custom typeface was set.
    this.timeCounterView.setTimeCounterListener(new CountdownFinishedListener(this));
    this.countdownGifView = ((FrameGifView)this.countdownLayout.findViewById(2131362737));
    ViewGroup.LayoutParams gifParams = this.countdownGifView.getLayoutParams();
    gifParams.width = ((int)(100L * DeviceInfoUtil.getScreenWidth() / 750L));
    gifParams.height = ((int)(70L * DeviceInfoUtil.getScreenWidth() / 750L));
    this.firstLoopView = ((LoopRunView)this.countdownLayout.findViewById(2131362735));
    this.firstLoopView.setLoopRes(2130839120, AIOUtils.dp2px(0.5F, this.firstLoopView.getResources()));
    this.firstLoopView.setTimeSpeedByOneScreen(12000.0F);
    RelativeLayout.LayoutParams firstLoopParams = (RelativeLayout.LayoutParams)this.firstLoopView.getLayoutParams();
    firstLoopParams.height = ((int)(DeviceInfoUtil.getScreenWidth() * 102L / 750L));
    this.firstLoopView.setVisibility(0);
    this.firstLoopView.setLayoutParams(firstLoopParams);
    this.secondLoopView = ((LoopRunView)this.countdownLayout.findViewById(2131362736));
    this.secondLoopView.setLoopRes(2130839122, AIOUtils.dp2px(1.0F, this.firstLoopView.getResources()));
    this.secondLoopView.setTimeSpeedByOneScreen(8000.0F);
    RelativeLayout.LayoutParams secondLoopParams = (RelativeLayout.LayoutParams)this.secondLoopView.getLayoutParams();
    secondLoopParams.height = ((int)(DeviceInfoUtil.getScreenWidth() * 102L / 750L));
    this.secondLoopView.setVisibility(0);
    this.secondLoopView.setLayoutParams(secondLoopParams);
    this.countdownTitleText = ((TextView)this.countdownLayout.findViewById(2131362739));
    this.redPacketIcon = ((ImageView)this.countdownLayout.findViewById(2131362740));
    this.countdownBannerHeight = DisplayUtil.dip2px(this.activity, 170.0F);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.countdownBannerHeight);
    layoutParams.topMargin = this.topInset;
    // The list learns the banner height before the layout is added, as in the re-attach path of
    // showCountDown.
    this.listView.setCountdownBannerHeight(this.countdownBannerHeight);
    this.contentLayout.addView(this.countdownLayout, layoutParams);
    this.countdownLayout.setVisibility(0);
  }
  
  /**
   * Marks the controller resumed and, if a list is showing, queues 1002 on the worker handler. The
   * deferred task is removed and posted again with zero delay, so one copy runs after the current
   * main-thread work.
   */
  public void onResume()
  {
    this.resumed = true;
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "onResume enter" });
    }
    if (this.listDataState != 0) {
      this.workerHandler.sendEmptyMessage(1002);
    }
    ((QQSportRedPacketManager)this.conversation.app.getManager(263)).onResume2();
    this.mainHandler.removeCallbacks(this.deferredTask);
    this.mainHandler.postDelayed(this.deferredTask, 0L);
    if (this.listView != null) {
      this.listView.onResume();
    }
  }
  
  /**
   * Clearing springBackPending means a spring-back requested before pausing is not treated as
   * still pending.
   */
  public void onPause()
  {
    this.resumed = false;
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "onPause enter" });
    }
    if (this.listView != null) {
      this.listView.onPause();
    }
    this.springBackPending = false;
  }
  
  /**
   * Queues 1003 again as the constructor does, and reposts the deferred task for the new account.
   */
  public void onAfterAccountChanged()
  {
    QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "onAfterAccountChanged" });
    this.workerHandler.removeMessages(1003);
    this.workerHandler.sendEmptyMessage(1003);
    this.mainHandler.removeCallbacks(this.deferredTask);
    this.mainHandler.postDelayed(this.deferredTask, 0L);
  }
  
  /**
   * Leaves event mode, then drops all work queued on both handlers, so nothing queued for the old
   * account runs after the switch.
   */
  public void onBeforeAccountChanged()
  {
    QLog.d("qqsport_redPacket_Conversation2018Controller", 1, new Object[] { "onBeforeAccountChanged:" });
    switchToNormalMode();
    this.workerHandler.removeCallbacksAndMessages(null);
    this.mainHandler.removeCallbacksAndMessages(null);
  }
  
  /**
   * Same teardown as before an account change, so no handler message or task outlives the
   * controller.
   */
  public void onDestroy()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_Conversation2018Controller", 2, new Object[] { "onDestory enter" });
    }
    switchToNormalMode();
    this.workerHandler.removeCallbacksAndMessages(null);
    this.mainHandler.removeCallbacksAndMessages(null);
  }
}
