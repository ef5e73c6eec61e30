/*
 * Runs a lottery screen where walking steps and chances are spent to open red-packet cards.
 * initWithActivity binds the child views, sizes the banner from the screen width, registers as the
 * manager's active listener, and then starts both a qualification query and the banner slide-in.
 * The query answer and the end of the title animation meet in onQuerySteps, which whichever of the
 * two comes second calls. openLottery debits a chance and 100 steps locally, sends a grab and arms
 * a 2500 ms timeout; the grab reply or that timeout then passes a result to onOpenLottery, which
 * fills the card. One handleMessage serves a main-thread handler and a background-thread handler,
 * and onDestroy clears both and drops the activity reference that many methods check before
 * acting.
 */
package com.tencent.mobileqq.apollo.redPacket.newYear;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketActivity;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketHandler;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketHandler$NewYearRspData;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketHandler$QueryNewYearQualificationRspData;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$ActiveListener;
import com.tencent.mobileqq.apollo.redPacket.widget.MoreRedPacketTipsView;
import com.tencent.mobileqq.apollo.redPacket.widget.NewYearNumAnimView;
import com.tencent.mobileqq.apollo.redPacket.widget.QQSportRedPacketCardView;
import com.tencent.mobileqq.apollo.redPacket.widget.QQSportSanHuaView;
import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketData;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.vashealth.SSOHttpUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;

import java.util.ArrayList;

import unnamed.NewYearClickListener;
import unnamed.NewYearFadeInListener;
import unnamed.NewYearFadeOutListener;
import unnamed.NewYearGestureListener;
import unnamed.NewYearQualificationCallback;
import unnamed.NewYearSlideInListener;
import unnamed.NewYearTipsDialogCallback;
import unnamed.NewYearTouchListener;

/**
 * Receives Handler messages for both its handlers and activity-state callbacks from the red-packet
 * manager.
 */
public class NewYearContainer extends RelativeLayout
  implements Handler.Callback, QQSportRedPacketManager$ActiveListener
{
  protected final String tipMessage = "当前不在活动时间，稍后再试";
  public QQSportRedPacketActivity activity;
  protected int activeId;
  protected int activeState;
  protected String accountId;
  public QQSportRedPacketCardView cardView;
  public RedPacketData currentPacket;
  /**
   * Bound to the main looper with this container as callback, so messages 1, 2, 3 and 5 reach
   * handleMessage on the UI thread.
   */
  protected WeakReferenceHandler uiHandler = new WeakReferenceHandler(Looper.getMainLooper(), this);
  protected final int msgRefresh = 1;
  protected final int msgShowHint = 2;
  protected final int msgGrabTimeout = 3;
  protected final int msgWaitFling = 5;
  protected final int grabDelayMs = 1000;
  protected final int stepQueryDelayMs = 2500;
  protected final int msgQueryQualification = 3000;
  public long openTimeMillis;
  protected Typeface numberTypeface;
  protected SharedPreferences redPacketPrefs;
  /**
   * Set by openLottery and cleared when a result is shown; it blocks a second open and decides
   * whether a grab reply is shown now or just queued.
   */
  protected boolean isOpening;
  /**
   * Winning packets waiting to be shown; readers take the last element first, so the newest queued
   * packet wins.
   */
  protected ArrayList pendingPackets = new ArrayList(8);
  /**
   * Server time at the moment of the grab, used by onGrabNewYearPack to keep the opening animation
   * on screen for at least 1000 ms.
   */
  protected long grabStartTime;
  protected boolean outOfTimes;
  /**
   * Together with titleAnimEnd this gates onQuerySteps, which needs both the server counts and the
   * finished title animation.
   */
  protected boolean qualificationQueried;
  protected boolean titleAnimEnd;
  protected boolean soundPlaying;
  protected int dialogType;
  public int grabCount = 0;
  /**
   * Runs on the ThreadManager sub-thread looper, so messages 1000 and 1001, which read steps and
   * query the server, stay off the UI thread.
   */
  private WeakReferenceHandler subThreadHandler = new WeakReferenceHandler(ThreadManager.getSubThreadLooper(), this);
  public RelativeLayout slideLayout;
  protected MoreRedPacketTipsView moreTipsView;
  protected View hintView;
  public RelativeLayout fadeLayout;
  protected NewYearNumAnimView onesDigitView;
  protected NewYearNumAnimView tensDigitView;
  protected NewYearNumAnimView hundredsDigitView;
  protected NewYearNumAnimView thousandsDigitView;
  protected NewYearNumAnimView tenThousandsDigitView;
  protected TextView countText;
  protected TextView openHintText;
  protected LinearLayout lotteryLayout;
  protected QQSportSanHuaView sanHuaView;
  public int stepCount;
  protected TextView mainTipText;
  protected TextView extraTipText;
  protected TextView subTipText;
  protected TextView bottomTipText;
  public int bonusTimes;
  public int extraTimes;
  /**
   * Local counters: openLottery debits them at once, and each qualification answer overwrites
   * them.
   */
  public int remainSteps;
  public int remainTimes;
  public int lastAwardId;
  protected int openedCount;
  protected GestureDetector gestureDetector;
  protected AnimationSet scaleAnimSet;
  protected View.OnClickListener clickListener = new NewYearClickListener(this);
  private GestureDetector.SimpleOnGestureListener gestureListener = new NewYearGestureListener(this);
  View.OnTouchListener touchListener = new NewYearTouchListener(this);
  public String linkUrl;
  
  // Gives the listener classes access to the background handler.
  public static WeakReferenceHandler getSubThreadHandler(NewYearContainer paramNewYearContainer)
  {
    return paramNewYearContainer.subThreadHandler;
  }
  
  public NewYearContainer(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  /**
   * Must run after the layout is inflated, since every child is found by id here, and activity.app
   * must be available for the manager lookup.
   */
  public void initWithActivity(QQSportRedPacketActivity paramQQSportRedPacketActivity, int paramInt)
  {
    this.grabCount = 0;
    this.activity = paramQQSportRedPacketActivity;
    this.activeId = paramInt;
    this.countText = ((TextView)findViewById(R.id.new_year_count));
    this.fadeLayout = ((RelativeLayout)findViewById(R.id.new_year_fade_layout));
    this.onesDigitView = ((NewYearNumAnimView)findViewById(R.id.new_year_digit_ones));
    this.tensDigitView = ((NewYearNumAnimView)findViewById(R.id.new_year_digit_tens));
    this.hundredsDigitView = ((NewYearNumAnimView)findViewById(R.id.new_year_digit_hundreds));
    this.thousandsDigitView = ((NewYearNumAnimView)findViewById(R.id.new_year_digit_thousands));
    this.tenThousandsDigitView = ((NewYearNumAnimView)findViewById(R.id.new_year_digit_ten_thousands));
    this.slideLayout = ((RelativeLayout)findViewById(R.id.new_year_slide_layout));
    this.moreTipsView = ((MoreRedPacketTipsView)findViewById(R.id.new_year_more_tips));
    this.hintView = findViewById(R.id.new_year_hint);
    this.cardView = ((QQSportRedPacketCardView)findViewById(R.id.new_year_card));
    this.lotteryLayout = ((LinearLayout)findViewById(R.id.new_year_lottery_layout));
    this.openHintText = ((TextView)findViewById(R.id.new_year_open_hint));
    this.mainTipText = ((TextView)findViewById(R.id.new_year_main_tip));
    this.extraTipText = ((TextView)findViewById(R.id.new_year_extra_tip));
    this.subTipText = ((TextView)findViewById(R.id.new_year_sub_tip));
    this.bottomTipText = ((TextView)findViewById(R.id.new_year_bottom_tip));
    this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
    this.sanHuaView = ((QQSportSanHuaView)findViewById(R.id.new_year_san_hua));
    QQSportRedPacketManager localManager = (QQSportRedPacketManager)this.activity.app.getManager(263);
    this.numberTypeface = localManager.getTypeface();
    // Without a typeface from the manager the count and digit views keep their default font.
    if (this.numberTypeface != null)
    {
      this.countText.setTypeface(this.numberTypeface);
      this.onesDigitView.setTypeface(this.numberTypeface);
      this.tensDigitView.setTypeface(this.numberTypeface);
      this.hundredsDigitView.setTypeface(this.numberTypeface);
      this.thousandsDigitView.setTypeface(this.numberTypeface);
      this.tenThousandsDigitView.setTypeface(this.numberTypeface);
    }
    this.openHintText.setText(getTipText(9));
    findViewById(R.id.new_year_lottery_divider).setBackgroundColor(-5018683);
    String[] arrayOfString = localManager.getSupportInfo();
    // The support link appears when the manager gives at least two non-empty entries: the first is
    // the label text and the second the URL kept in linkUrl.
    if ((arrayOfString != null) && (arrayOfString.length >= 2) && (!TextUtils.isEmpty(arrayOfString[0])) && (!TextUtils.isEmpty(arrayOfString[1])))
    {
      View localView = findViewById(R.id.new_year_support_divider);
      localView.setBackgroundColor(-5018683);
      localView.setVisibility(View.VISIBLE);
      TextView localTextView = (TextView)findViewById(R.id.new_year_support);
      localTextView.setText(arrayOfString[0]);
      localTextView.setVisibility(View.VISIBLE);
      localTextView.setClickable(true);
      localTextView.setOnClickListener(this.clickListener);
      this.linkUrl = arrayOfString[1];
    }
    // Applies the rank URL known right now; later changes come through the same method.
    onRankUrlChanged(QQSportRedPacketManager.rankPageUrl);
    View localView1 = findViewById(R.id.new_year_title_line);
    RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)localView1.getLayoutParams();
    // Sizes come from a 750-unit-wide design: on a 1080 px screen the line is 1080*36/750 = 51 px
    // high and sits 1080*130/750 - 2 = 185 px down.
    localLayoutParams1.height = ((int)(DeviceInfoUtil.getScreenWidth() * 36L / 750.0F));
    localLayoutParams1.topMargin = (((int)(DeviceInfoUtil.getScreenWidth() * 130L / 750.0F) - 2));
    localView1.setLayoutParams(localLayoutParams1);
    View localView2 = findViewById(R.id.new_year_banner);
    RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)localView2.getLayoutParams();
    // The banner height uses the same 130/750 ratio as the title line's margin, so on 1080 px it
    // is 187 px and the line overlaps its bottom 2 px.
    localLayoutParams2.height = ((int)(DeviceInfoUtil.getScreenWidth() * 130L / 750.0F));
    localView2.setLayoutParams(localLayoutParams2);
    // Shows remainTimes as it stands at this moment, padded to two digits; the query answer
    // changes it later.
    updateCountText(this.remainTimes);
    this.onesDigitView.setNumber(0);
    this.tensDigitView.setNumber(0);
    this.hundredsDigitView.setNumber(0);
    this.thousandsDigitView.setNumber(0);
    this.tenThousandsDigitView.setNumber(0);
    // Holds per-account flags that updateStateUi and onQuerySteps use to show first-visit tips and
    // the gift dialog once.
    this.redPacketPrefs = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", Context.MODE_PRIVATE);
    this.accountId = this.activity.app.getAccount();
    // Registering here lets onActiveLotteryStart and onActiveLotteryEnd reach this view; onDestroy
    // clears it again.
    localManager.setActiveListener(this);
    this.activeState = localManager.getActivityState(this.activeId);
    // Starts the background query, then the title slide-in; these two race, and onQuerySteps waits
    // for both.
    queryQualification();
    slideInBanner();
    sendRedPacketRequest(5, 0, null);
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "[onCreate] activeState:" + this.activeState);
    }
  }
  
  /**
   * Clamps negatives to 0 and pads single digits, so 7 shows "07", -3 shows "00" and 12 shows
   * "12"; it does nothing before countText is bound.
   */
  private void updateCountText(int paramInt)
  {
    if (this.countText != null)
    {
      if (paramInt < 0) {
        paramInt = 0;
      }
      String str1 = String.valueOf(paramInt);
      String str2 = str1;
      if ((paramInt >= 0) && (paramInt < 10)) {
        str2 = "0" + paramInt;
      }
      this.countText.setText(str2);
    }
  }
  
  /**
   * The soundPlaying flag pairs play and stop of sound type 2, so repeated resumes or pauses do
   * not repeat the call.
   */
  public void onResume()
  {
    if (!this.soundPlaying)
    {
      this.soundPlaying = true;
      playOrStopSound(true, 2);
    }
  }
  
  public void onPause()
  {
    if (this.soundPlaying)
    {
      this.soundPlaying = false;
      playOrStopSound(false, 2);
    }
  }
  
  /**
   * The report and listener removal come before activity is nulled because both need it; a throw
   * inside the try skips the remaining steps but is swallowed.
   */
  public void onDestroy()
  {
    try
    {
      // Reports the number of grabs made in this session under action 12, then resets the counter.
      sendRedPacketRequest(12, this.grabCount, null);
      this.grabCount = 0;
      this.cardView.onDestroy();
      if (this.activity != null) {
        ((QQSportRedPacketManager)this.activity.app.getManager(263)).setActiveListener((QQSportRedPacketManager$ActiveListener)null);
      }
      this.activity = null;
      // Clearing both handlers stops pending timeouts, refreshes and step queries from firing
      // after teardown.
      this.uiHandler.removeCallbacksAndMessages(null);
      this.subThreadHandler.removeCallbacksAndMessages(null);
      this.onesDigitView.reset();
      this.tensDigitView.reset();
      this.hundredsDigitView.reset();
      this.thousandsDigitView.reset();
      this.tenThousandsDigitView.reset();
    }
    catch (Throwable localThrowable)
    {
      if (QLog.isDevelopLevel()) {
        localThrowable.printStackTrace();
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "onDestroy");
    }
  }
  
  public void onRefresh() {}
  
  @Override
  public void onActiveLotteryStart(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "[onActiveLotteryStart] activeId:" + paramInt + " curActiveId:" + this.activeId + " activeState:" + this.activeState);
    }
    if ((paramInt == this.activeId) && (!isActivityFinished()) && (this.activeState != 2))
    {
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "[onActiveLotteryStart] doAct");
      }
      this.activeId = paramInt;
      this.activeState = 2;
      updateStateUi(this.activeState);
      this.qualificationQueried = false;
      queryQualification();
    }
  }
  
  public void onRankUrlChanged(String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "onRankUrlChanged rankUrl:" + paramString);
    }
    View localView1 = findViewById(R.id.new_year_rank);
    View localView2 = findViewById(R.id.new_year_rank_space);
    if (TextUtils.isEmpty(paramString))
    {
      localView1.setVisibility(View.INVISIBLE);
      localView2.setVisibility(View.VISIBLE);
      return;
    }
    localView1.setVisibility(View.VISIBLE);
    localView2.setVisibility(View.GONE);
  }
  
  @Override
  public void onActiveLotteryEnd(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "[onActiveLotteryEnd] activeId:" + paramInt + " curActiveId:" + this.activeId + " activeState:" + this.activeState);
    }
    if ((paramInt != this.activeId) || (isActivityFinished())) {
      return;
    }
    int i = ((QQSportRedPacketManager)this.activity.app.getManager(263)).getActivityState(paramInt);
    if (i == this.activeState) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "[onActiveLotteryEnd] doAct, newState:" + i);
    }
    this.activeId = paramInt;
    this.activeState = i;
    this.moreTipsView.cancelCardAnimation();
    // Tips are redrawn when no card is on screen, so an open card is not replaced by state text.
    if (this.cardView.getVisibility() != View.VISIBLE) {
      updateStateUi(this.activeState);
    }
    // fadeOutLayout does nothing when the layout is already not visible.
    fadeOutLayout();
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    if (isActivityFinished()) {
      return false;
    }
    switch (paramMessage.what)
    {
    case 1: 
      // Message 1 comes 120 s after a losing card; it redraws tips unless a type 1 or 2 card is
      // the current packet.
      if ((this.currentPacket != null) && ((this.currentPacket.type == 1) || (this.currentPacket.type == 2))) {
        break;
      }
      refreshTipsByState();
      break;
    case 2: 
      this.hintView.setVisibility(View.VISIBLE);
      break;
    // Message 3 fires when no grab reply came within 2500 ms: the newest queued packet is shown
    // with code 0, or, with none queued, onOpenLottery builds a blank type 0 card from null.
    case 3: 
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, new Object[] { "MSG_GRAP_TIMEOUT, what size=", Integer.valueOf(this.pendingPackets.size()) });
      this.isOpening = false;
      this.currentPacket = null;
      if (this.pendingPackets.size() > 0)
      {
        this.currentPacket = ((RedPacketData)this.pendingPackets.get(this.pendingPackets.size() - 1));
        this.pendingPackets.remove(this.pendingPackets.size() - 1);
      }
      onOpenLottery(0, this.currentPacket);
      break;
    // Message 5 is the delayed show of an early grab reply: a queued packet wins with code 0,
    // otherwise the reply's result code from arg1 goes on with no packet.
    case 5: 
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, new Object[] { "MSG_WAIT_FLING_ANIMATION size=", Integer.valueOf(this.pendingPackets.size()) });
      this.isOpening = false;
      this.currentPacket = null;
      if (this.pendingPackets.size() > 0)
      {
        this.currentPacket = ((RedPacketData)this.pendingPackets.get(this.pendingPackets.size() - 1));
        this.pendingPackets.remove(this.pendingPackets.size() - 1);
        onOpenLottery(0, this.currentPacket);
        break;
      }
      onOpenLottery(paramMessage.arg1, this.currentPacket);
      break;
    // Runs on the background thread and reads the local step count through the manager.
    case 1000: 
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, "mSubThreadCallback, MSG_QUERY_QUALIFICATION");
      reallyQueryQualification();
      break;
    case 1001: 
      // Queued with a 3000 ms delay by queryQualification; it reads steps from SSOHttpUtils and
      // sends the qualification query with that count.
      this.stepCount = SSOHttpUtils.getStepCount();
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, new Object[] { "[mSubThreadCallback MSG_GETSTEP_TIMEOUT, stepCount=", Integer.valueOf(this.stepCount) });
      if ((this.activity != null) && (this.activity.app != null)) {
        ((QQSportRedPacketHandler)this.activity.app.getBusinessHandler(122)).queryNewYearQualification(this.stepCount);
      }
      break;
    default: 
      break;
    }
    return false;
  }
  
  /**
   * Starts the scroll animation on the five digit views while the step count is not yet known;
   * setSteps later gives each its target digit.
   */
  protected void resetDigits()
  {
    this.onesDigitView.startScroll();
    this.tensDigitView.startScroll();
    this.hundredsDigitView.startScroll();
    this.thousandsDigitView.startScroll();
    this.tenThousandsDigitView.startScroll();
  }
  
  /**
   * Splits the count into decimal digits: 12345 gives ones 5, tens 4, hundreds 3, thousands 2,
   * ten-thousands 1; from 100000 up the top digit is lost, so 123456 shows 23456.
   */
  protected void setSteps(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "setSteps steps:" + paramInt);
    }
    this.onesDigitView.setNumberAnimated(paramInt % 10);
    this.tensDigitView.setNumberAnimated(paramInt / 10 % 10);
    this.hundredsDigitView.setNumberAnimated(paramInt / 100 % 10);
    int i = paramInt / 1000 % 10;
    // The two upper digits are animated when already scrolling or when their digit changes, so an
    // unchanged leading digit stays still.
    if (this.thousandsDigitView.animating) {
      this.thousandsDigitView.setNumberAnimated(i);
    } else if (i != this.thousandsDigitView.getNumber()) {
      this.thousandsDigitView.setNumberAnimated(i);
    }
    int j = paramInt / 10000 % 10;
    if (this.tenThousandsDigitView.animating) {
      this.tenThousandsDigitView.setNumberAnimated(j);
    } else if (j != this.tenThousandsDigitView.getNumber()) {
      this.tenThousandsDigitView.setNumberAnimated(j);
    }
  }
  
  private void queryQualification()
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, "[queryQualification]");
    resetDigits();
    // Removing before sending keeps repeated calls from stacking: the step fallback is pushed 3000
    // ms out again and the local read is posted once.
    this.subThreadHandler.removeMessages(1001);
    this.subThreadHandler.sendEmptyMessageDelayed(1001, 3000L);
    this.subThreadHandler.removeMessages(1000);
    this.subThreadHandler.sendEmptyMessage(1000);
  }
  
  private void reallyQueryQualification()
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, "[reallyQueryQualification]");
    // activity is null after onDestroy, and the manager cannot be reached without it.
    if (this.activity == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, "[reallyQueryQualification] activity == null");
      return;
    }
    ((QQSportRedPacketManager)this.activity.app.getManager(263)).getLocalStepCount(new NewYearQualificationCallback(this));
  }
  
  public void onQueryNewYearQualification(boolean paramBoolean, Object paramObject)
  {
    // Set even when the activity is finished, so a later initUiAfterTitleAnimation knows an answer
    // came.
    this.qualificationQueried = true;
    if (isActivityFinished()) {
      return;
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, new Object[] { "[onQueryNewYearQualification] result=", Boolean.valueOf(paramBoolean), ", data=", paramObject });
    if ((paramBoolean) && (paramObject != null) && ((paramObject instanceof QQSportRedPacketHandler$QueryNewYearQualificationRspData)))
    {
      QQSportRedPacketHandler$QueryNewYearQualificationRspData localRspData = (QQSportRedPacketHandler$QueryNewYearQualificationRspData)paramObject;
      // Bonus chances count as chances and 100 steps each: 250 steps, 2 chances and 1 bonus give
      // remainSteps 350 and remainTimes 3.
      int i = localRspData.remainingStepCount + localRspData.bonusTimes * 100;
      int j = localRspData.remainingTimes + localRspData.bonusTimes;
      int k = localRspData.openedCount;
      int m = localRspData.extraTimes;
      this.remainSteps = i;
      this.remainTimes = j;
      this.openedCount = (k + m);
      this.bonusTimes = localRspData.bonusTimes;
      this.extraTimes = localRspData.extraTimes;
      this.dialogType = localRspData.dialogType;
      // The answer names no dialog type, so dialogType keeps its default.
      this.outOfTimes = localRspData.timesRunOut;
      // Negative server values are clamped to 0 before anything shows them.
      if (this.remainSteps < 0) {
        this.remainSteps = 0;
      }
      if (this.remainTimes < 0) {
        this.remainTimes = 0;
      }
      if (this.openedCount < 0) {
        this.openedCount = 0;
      }
      if (this.bonusTimes < 0) {
        this.bonusTimes = 0;
      }
      if (this.extraTimes < 0) {
        this.extraTimes = 0;
      }
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, new Object[] { "[onQueryNewYearQualification] mIsTitleAnimationEnd=", Boolean.valueOf(this.titleAnimEnd) });
    // When the title animation has not ended, initUiAfterTitleAnimation calls onQuerySteps
    // instead; a failed answer still goes on with the previous values.
    if (this.titleAnimEnd) {
      onQuerySteps();
    }
  }
  
  public void onGrabNewYearPack(boolean paramBoolean, Object paramObject)
  {
    if (isActivityFinished()) {
      return;
    }
    this.uiHandler.removeMessages(3);
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, new Object[] { "[onGrabNewYearPack] result=", Boolean.valueOf(paramBoolean), ", data=", paramObject });
    }
    int i = -1;
    RedPacketData localRedPacketData = null;
    if ((paramBoolean) && (paramObject != null) && ((paramObject instanceof QQSportRedPacketHandler$NewYearRspData)))
    {
      QQSportRedPacketHandler$NewYearRspData localRspData = (QQSportRedPacketHandler$NewYearRspData)paramObject;
      int j = localRspData.remainSteps;
      int k = localRspData.remainTimes;
      localRedPacketData = localRspData.redPacketData;
      this.outOfTimes = localRspData.timesRunout;
      i = localRspData.bizRetCode;
      int m = localRspData.openedCount;
    }
    if (this.isOpening)
    {
      // Keeps the opening animation on screen for at least 1000 ms of server time: a reply after
      // 400 ms is shown through message 5 600 ms later, and a winning packet waits in the queue.
      long l = Math.abs(NetConnInfoCenter.getServerTimeMillis() - this.grabStartTime);
      if (l < 1000L)
      {
        if ((localRedPacketData != null) && (localRedPacketData.isGotRedPacket())) {
          this.pendingPackets.add(localRedPacketData);
        }
        Message localMessage = new Message();
        localMessage.what = 5;
        localMessage.arg1 = i;
        this.uiHandler.sendMessageDelayed(localMessage, 1000L - l);
        return;
      }
      // After the minimum time the result is shown at once, and a winning packet in this reply
      // takes priority over queued ones.
      this.currentPacket = null;
      this.isOpening = false;
      if ((localRedPacketData != null) && (localRedPacketData.isGotRedPacket()))
      {
        this.currentPacket = localRedPacketData;
      }
      else if (this.pendingPackets.size() > 0)
      {
        this.currentPacket = ((RedPacketData)this.pendingPackets.get(this.pendingPackets.size() - 1));
        this.pendingPackets.remove(this.pendingPackets.size() - 1);
      }
      onOpenLottery(i, this.currentPacket);
      return;
    }
    // A reply that arrives when no open is pending, for example after the timeout already showed a
    // card, is kept if it won so the next result can use it.
    if ((localRedPacketData != null) && (localRedPacketData.isGotRedPacket())) {
      this.pendingPackets.add(localRedPacketData);
    }
  }
  
  /**
   * Does nothing for an empty URL or a finished activity; otherwise opens QQBrowserActivity with
   * the URL and the launch time as extras.
   */
  public void startBrowser(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    if (isActivityFinished())
    {
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "[startBrowser] activity finished");
      }
      return;
    }
    Intent localIntent = new Intent(this.activity, QQBrowserActivity.class);
    localIntent.putExtra("url", paramString);
    localIntent.putExtra("startOpenPageTime", System.currentTimeMillis());
    this.activity.startActivity(localIntent);
  }
  
  public boolean isActivityFinished()
  {
    boolean bool;
    if (this.activity == null) {
      bool = true;
    } else {
      bool = this.activity.isFinishing();
    }
    if ((bool) && (QLog.isColorLevel())) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "isFinished");
    }
    return bool;
  }
  
  public AnimationSet createScaleAnimSet()
  {
    new AnimationSet(false);
    AnimationSet localAnimationSet = new AnimationSet(false);
    ScaleAnimation localScaleAnimation1 = new ScaleAnimation(1.0F, 2.5F, 1.0F, 2.5F, 1, 0.5F, 1, 0.5F);
    localScaleAnimation1.setInterpolator(new LinearInterpolator());
    localScaleAnimation1.setDuration(100L);
    localAnimationSet.addAnimation(localScaleAnimation1);
    ScaleAnimation localScaleAnimation2 = new ScaleAnimation(1.0F, 0.4F, 1.0F, 0.4F, 1, 0.5F, 1, 0.5F);
    localScaleAnimation2.setInterpolator(new DecelerateInterpolator());
    localScaleAnimation2.setDuration(300L);
    localAnimationSet.addAnimation(localScaleAnimation2);
    return localAnimationSet;
  }
  
  public void fadeOutLayout()
  {
    if (this.fadeLayout.getVisibility() != View.VISIBLE) {
      return;
    }
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    localAlphaAnimation.setDuration(500L);
    localAlphaAnimation.setFillAfter(true);
    localAlphaAnimation.setAnimationListener(new NewYearFadeOutListener(this));
    this.fadeLayout.startAnimation(localAlphaAnimation);
  }
  
  public void fadeInLayout()
  {
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    localAlphaAnimation.setDuration(500L);
    localAlphaAnimation.setAnimationListener(new NewYearFadeInListener(this));
    this.fadeLayout.startAnimation(localAlphaAnimation);
  }
  
  public void slideInBanner()
  {
    int i = DisplayUtil.dip2px(getContext(), 420.0F);
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, -i, 0.0F);
    localTranslateAnimation.setDuration(1000L);
    localTranslateAnimation.setAnimationListener(new NewYearSlideInListener(this));
    this.slideLayout.startAnimation(localTranslateAnimation);
  }
  
  public void initUiAfterTitleAnimation()
  {
    this.titleAnimEnd = true;
    this.lotteryLayout.setVisibility(View.VISIBLE);
    View localView = findViewById(R.id.new_year_close);
    localView.setClickable(true);
    localView.setOnTouchListener(this.touchListener);
    localView.setOnClickListener(this.clickListener);
    localView = findViewById(R.id.new_year_rank);
    localView.setClickable(true);
    localView.setOnTouchListener(this.touchListener);
    localView.setOnClickListener(this.clickListener);
    localView = findViewById(R.id.new_year_lottery);
    localView.setClickable(true);
    localView.setOnClickListener(this.clickListener);
    localView = findViewById(R.id.new_year_lottery_more);
    localView.setClickable(true);
    localView.setOnClickListener(this.clickListener);
    findViewById(R.id.new_year_lottery_shown).setVisibility(View.VISIBLE);
    findViewById(R.id.new_year_card_slot).setVisibility(View.INVISIBLE);
    this.moreTipsView.setVisibility(View.VISIBLE);
    this.cardView.setVisibility(View.INVISIBLE);
    // Card geometry is computed here, once slideLayout has its size, and again from onSizeChanged
    // after this point.
    relayoutCards();
    this.sanHuaView.setClickable(false);
    // The confetti origin is the horizontal centre at the banner's bottom edge: on a 1080 px
    // screen that is (540, 187).
    this.sanHuaView.setPrimPoint((int)(DeviceInfoUtil.getScreenWidth() >> 1), (int)(DeviceInfoUtil.getScreenWidth() * 130L / 750L));
    if (this.activity == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "[initUiAfterTitleAnimation] activity == null");
      }
      return;
    }
    if (this.activeState != 2)
    {
      this.moreTipsView.setCantGotState();
      updateStateUi(this.activeState);
    }
    // With the answer already in, steps are shown now; otherwise state 2 gets empty tips until the
    // answer calls onQuerySteps.
    if (this.qualificationQueried)
    {
      onQuerySteps();
      return;
    }
    if (this.activeState == 2) {
      setTips(null, false, null, null);
    }
  }
  
  protected void relayoutCards()
  {
    int k = this.slideLayout.getWidth();
    int m = this.slideLayout.getHeight();
    int i = (int)(k * 368.0F / 750.0F);
    int j = (int)(i * 100.0F / 368.0F);
    int n = (int)(j * 130.0F / 100.0F);
    int i1 = k * 470 / 750;
    int i2 = i1 * 630 / 470;
    int i3 = (int)(0.2F * m + (0.8F * m - i2) / 2.0F);
    int i4 = AIOUtils.dp2px(5.0F, getContext().getResources());
    int i5 = AIOUtils.dp2px(100.0F, getContext().getResources());
    int i6 = AIOUtils.dp2px(47.0F, getContext().getResources());
    // When the gap above the card is under 100 dp or below it under 47 dp, the card takes the
    // height left over minus 6 px, keeps its 470:630 ratio and sits 3 px below the 100 dp gap.
    if ((i3 - j - n < i5) || (m - i2 - i3 < i6))
    {
      i2 = m - j - n - i5 - i6 - 6;
      i1 = i2 * 470 / 630;
      i3 = j + n + i5 + 3;
    }
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.moreTipsView.getLayoutParams();
    localLayoutParams.width = i;
    localLayoutParams.height = j;
    localLayoutParams.topMargin = n;
    this.moreTipsView.setLayoutParams(localLayoutParams);
    this.hintView.setVisibility(View.INVISIBLE);
    localLayoutParams = (RelativeLayout.LayoutParams)this.hintView.getLayoutParams();
    localLayoutParams.width = i;
    localLayoutParams.height = j;
    localLayoutParams.topMargin = n;
    this.hintView.setLayoutParams(localLayoutParams);
    localLayoutParams = (RelativeLayout.LayoutParams)this.cardView.getLayoutParams();
    localLayoutParams.width = i1;
    localLayoutParams.height = i2;
    localLayoutParams.topMargin = i3;
    // Distance from the stack's bottom to the card's bottom, 906 + 699 - 143 - 185 = 1277 for the
    // example above, used for the card's movement.
    int i7 = localLayoutParams.height + localLayoutParams.topMargin - j - n;
    this.cardView.setLayoutParams(localLayoutParams);
    View localView = findViewById(R.id.new_year_card_slot);
    // The slot is 355 by 50 dp scaled by 0.96, with a negative half-height top margin so half of
    // it sits above its anchor.
    int i8 = (int)(AIOUtils.dp2px(355.0F, getContext().getResources()) * 0.96F);
    int i9 = (int)(AIOUtils.dp2px(50.0F, getContext().getResources()) * 0.96F);
    localLayoutParams = (RelativeLayout.LayoutParams)localView.getLayoutParams();
    localLayoutParams.width = i8;
    localLayoutParams.height = i9;
    localLayoutParams.topMargin = (i9 / -2);
    localView.setLayoutParams(localLayoutParams);
    // The scale ratio maps card width minus 5 dp to stack width: at 3 px per dp, 529 / (676 - 15)
    // is about 0.80.
    this.cardView.setAnimationData(i7, localView, i * 1.0F / (i1 - i4));
    localView = findViewById(R.id.new_year_fade_layout);
    localLayoutParams = (RelativeLayout.LayoutParams)localView.getLayoutParams();
    // Centres the fade layout in the gap between the stack and the card minus 100 dp: (699 - 185 -
    // 143 - 300) / 2 = 35 at 3 px per dp.
    localLayoutParams.topMargin = ((i3 - n - j - i5) / 2);
    localView.setLayoutParams(localLayoutParams);
  }
  
  protected void onQuerySteps()
  {
    int i = 5;
    boolean bool1 = false;
    // The dialog flag is kept per account and active id, so each account sees it once per
    // activity.
    String str = "newyear_dailog_tips_" + this.accountId + this.activeId;
    int j = this.bonusTimes;
    int k = this.extraTimes + j;
    boolean bool2;
    // The gift dialog needs state 2, a gift of bonus plus extra above 0, enough remainTimes to
    // cover it, and no flag stored yet.
    if ((this.activeState == 2) && (k > 0) && (this.remainTimes >= this.bonusTimes + this.extraTimes) && (this.redPacketPrefs != null) && (!this.redPacketPrefs.getBoolean(str, false))) {
      bool2 = true;
    } else {
      bool2 = false;
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "onQuerySteps mActiveState:" + this.activeState + " presentTimes:" + k + " mRemainingTimes:" + this.remainTimes + " isNeedShowTips:" + bool2 + " mIsOutOfTimes:" + this.outOfTimes + " ");
    }
    if (this.activeState == 2)
    {
      if (this.outOfTimes)
      {
        setTips(getTipText(14), false, getTipText(12), null);
        this.openHintText.setVisibility(View.GONE);
      }
      else if (this.remainTimes <= 0)
      {
        setTips(getTipText(7), false, getTipText(8), null);
        this.openHintText.setVisibility(View.GONE);
      }
      else
      {
        updateStateUi(this.activeState);
      }
      if (this.remainTimes > 0)
      {
        this.moreTipsView.setVisibility(View.VISIBLE);
        // The card stack count is set for 1 to 4 chances; with 5 or more it is left as it was.
        if ((this.remainTimes < 5) && (this.remainTimes >= 1)) {
          this.moreTipsView.setCardCount(this.remainTimes);
        }
        this.moreTipsView.startEnterAnimation();
        this.uiHandler.sendEmptyMessageDelayed(2, 1000L);
      }
      else
      {
        this.moreTipsView.setVisibility(View.INVISIBLE);
        this.hintView.setVisibility(View.INVISIBLE);
      }
    }
    else
    {
      updateStateUi(this.activeState);
      this.moreTipsView.setVisibility(View.VISIBLE);
      this.moreTipsView.setCantGotState();
      // Outside state 2 the stack shows chances bought by steps minus bonus: 350 steps with 1
      // bonus give 3 - 1 = 2 cards, and the count is capped at 5.
      int m = this.remainSteps / 100 - this.bonusTimes;
      if (m <= 0)
      {
        this.moreTipsView.setVisibility(View.INVISIBLE);
        this.hintView.setVisibility(View.INVISIBLE);
      }
      else
      {
        this.moreTipsView.setCardCount(m < 5 ? m : i);
        this.uiHandler.sendEmptyMessageDelayed(2, 1000L);
      }
    }
    // While the dialog is pending, or outside state 2, the gift is taken off the shown counts: 3
    // chances and 350 steps with 1 bonus show 2 and 250.
    if ((bool2) || (this.activeState != 2))
    {
      this.remainTimes -= this.bonusTimes + this.extraTimes;
      this.remainSteps -= (this.bonusTimes + this.extraTimes) * 100;
      if (this.remainTimes < 0) {
        this.remainTimes = 0;
      }
      if (this.remainSteps < 0) {
        this.remainSteps = 0;
      }
    }
    int n;
    if (this.activeState == 2)
    {
      fadeInLayout();
      n = 1;
    }
    else
    {
      n = 0;
    }
    // The count's scale animation plays outside state 2; in state 2 the fade-in runs instead.
    updateCountAndSteps(this.remainTimes, this.remainSteps, n == 0);
    if (bool2)
    {
      NewYearTipsDialogCallback localNewYearTipsDialogCallback = new NewYearTipsDialogCallback(this);
      // The dialog gets true when dialogType is 0 or below and false otherwise; the flag is stored
      // with commit so it is written before the method returns.
      NewYearTipsDialog.showBanner(this.activity, this.dialogType <= 0 ? true : bool1, localNewYearTipsDialogCallback);
      if (this.redPacketPrefs != null) {
        this.redPacketPrefs.edit().putBoolean(str, true).commit();
      }
    }
  }
  
  protected void updateStateUi(int paramInt)
  {
    if (paramInt == 2)
    {
      String str = "newyear_had_enter_" + this.accountId;
      if ((this.redPacketPrefs != null) && (!this.redPacketPrefs.getBoolean(str, false)))
      {
        this.redPacketPrefs.edit().putBoolean(str, true).commit();
        this.openHintText.setVisibility(View.VISIBLE);
        this.lotteryLayout.setVisibility(View.GONE);
        this.cardView.setVisibility(View.INVISIBLE);
        setTips(getTipText(4), false, getTipText(5), null);
        return;
      }
      this.openHintText.setVisibility(View.GONE);
      this.cardView.setVisibility(View.INVISIBLE);
      setTips(getTipText(10), true, null, null);
      return;
    }
    if (paramInt == 3) {
      setTips(getTipText(13), false, getTipText(12), null);
    } else {
      setTips(getTipText(4), false, getTipText(5), getTipText(6));
    }
    this.openHintText.setVisibility(View.GONE);
    this.cardView.setVisibility(View.INVISIBLE);
  }
  
  protected void setTips(String paramString1, boolean paramBoolean, String paramString2, String paramString3)
  {
    this.mainTipText.setVisibility(TextUtils.isEmpty(paramString1) ? 8 : 0);
    this.extraTipText.setVisibility(View.GONE);
    this.subTipText.setVisibility(TextUtils.isEmpty(paramString2) ? 8 : 0);
    this.bottomTipText.setVisibility(!TextUtils.isEmpty(paramString3) ? 0 : 8);
    this.mainTipText.setText(paramString1 == null ? "" : paramString1);
    this.subTipText.setText(paramString2 == null ? "" : paramString2);
    this.bottomTipText.setText(paramString3 == null ? "" : paramString3);
    if (paramBoolean)
    {
      this.extraTipText.setVisibility(View.VISIBLE);
      return;
    }
    this.mainTipText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
  }
  
  protected void hideTips()
  {
    // INVISIBLE keeps the lines' space, unlike the GONE that setTips uses, so the layout does not
    // shift while a card opens.
    this.mainTipText.setVisibility(View.INVISIBLE);
    this.extraTipText.setVisibility(View.INVISIBLE);
    this.subTipText.setVisibility(View.INVISIBLE);
    this.bottomTipText.setVisibility(View.INVISIBLE);
  }
  
  public void updateCountAndSteps(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    // The scale set is built once and reused for every count update.
    if (this.scaleAnimSet == null) {
      this.scaleAnimSet = createScaleAnimSet();
    }
    updateCountText(paramInt1);
    if (paramBoolean) {
      this.countText.startAnimation(this.scaleAnimSet);
    }
    setSteps(paramInt2 < 0 ? 0 : paramInt2);
  }
  
  public void openLottery()
  {
    if (QLog.isColorLevel()) {
      QLog.i("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "openLottery IsTitleEnd:" + this.titleAnimEnd + " activeState:" + this.activeState + " opening:" + this.isOpening + " outof:" + this.outOfTimes + " remainTimes:" + this.remainTimes + " remainSteps:" + this.remainSteps + " isFinish:" + isActivityFinished() + " cardVisible:" + this.cardView.getVisibility() + " cardState:" + this.cardView.getDrawState() + " cardOpen:" + this.cardView.isOpened() + " net:" + NetworkUtil.isNetworkAvailable(BaseApplicationImpl.getContext()));
    }
    if ((!this.titleAnimEnd) || (this.isOpening)) {
      return;
    }
    if (this.cardView.getVisibility() == View.VISIBLE)
    {
      // While the card is in draw state 2 taps are ignored; a shown but unopened card is opened
      // instead of starting a new grab.
      if (this.cardView.getDrawState() == 2) {
        return;
      }
      if (!this.cardView.isOpened())
      {
        this.cardView.openCard();
        return;
      }
    }
    // Opening needs state 2, chances left and at least 100 steps; otherwise a visible card is
    // swapped for state tips.
    if ((this.activeState != 2) || (this.outOfTimes) || (this.remainTimes <= 0) || (this.remainSteps < 100))
    {
      if (this.cardView.getVisibility() == View.VISIBLE) {
        refreshTipsByState();
      }
      return;
    }
    if (isActivityFinished()) {
      return;
    }
    if (!NetworkUtil.isNetworkAvailable(BaseApplicationImpl.getContext()))
    {
      QQToast.makeText(BaseApplicationImpl.getContext(), getTipText(1), 0).show();
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.i("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "openLottery success");
    }
    this.openHintText.setVisibility(View.GONE);
    this.lotteryLayout.setVisibility(View.VISIBLE);
    this.currentPacket = null;
    this.isOpening = true;
    // Debits locally before the reply: 3 chances and 350 steps become 2 and 250, and openedCount
    // grows by one for the request.
    this.remainTimes -= 1;
    this.openedCount += 1;
    this.remainSteps -= 100;
    if (this.remainTimes <= 0)
    {
      this.moreTipsView.setVisibility(View.INVISIBLE);
      this.hintView.setVisibility(View.INVISIBLE);
    }
    else if ((this.remainTimes < 5) && (this.remainTimes >= 1))
    {
      this.moreTipsView.setCardCount(this.remainTimes);
    }
    updateCountAndSteps(this.remainTimes, this.remainSteps, true);
    hideTips();
    this.cardView.enterAnimation();
    // Taken before the request so the 1000 ms minimum in onGrabNewYearPack counts from the start
    // of the animation.
    this.grabStartTime = NetConnInfoCenter.getServerTimeMillis();
    // Drops a delayed show left from an earlier grab so it cannot settle this one.
    this.uiHandler.removeMessages(5);
    this.sanHuaView.emit(25);
    this.sanHuaView.start();
    ((QQSportRedPacketHandler)this.activity.app.getBusinessHandler(122)).grabNewYearPack(this.activeId, this.openedCount, this.stepCount);
    this.uiHandler.removeMessages(3);
    // The timeout shows a result through message 3 if no reply comes within 2500 ms.
    this.uiHandler.sendEmptyMessageDelayed(3, 2500L);
    this.grabCount += 1;
    playOrStopSound(true, 3);
  }
  
  protected void onOpenLottery(int paramInt, RedPacketData paramRedPacketData)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, "onOpenLottery retCode:" + paramInt + " data:" + paramRedPacketData);
    }
    if (isActivityFinished()) {
      return;
    }
    this.uiHandler.removeMessages(1);
    if ((paramInt == 2) || (paramInt == 4) || (paramInt == 8))
    {
      QQToast.makeText(BaseApplicationImpl.getContext(), "当前不在活动时间，稍后再试", 0).show();
      refreshTipsByState();
      return;
    }
    if ((paramRedPacketData != null) && (paramRedPacketData.type == 2)) {
      this.lastAwardId = paramRedPacketData.awardId;
    }
    RedPacketData localRedPacketData = paramRedPacketData;
    // A missing packet becomes a blank type 0 card, so the card view is handed a non-null packet.
    if (paramRedPacketData == null)
    {
      localRedPacketData = new RedPacketData();
      localRedPacketData.type = 0;
    }
    this.cardView.setRedPacketData(this.activity.app, localRedPacketData);
    // Types 1 and 2 play sound 0 and stay on screen; other types play sound 1 and schedule a tip
    // refresh in 120 s.
    if ((localRedPacketData.type == 1) || (localRedPacketData.type == 2))
    {
      playOrStopSound(true, 0);
      return;
    }
    playOrStopSound(true, 1);
    this.uiHandler.sendEmptyMessageDelayed(1, 120000L);
  }
  
  protected String getTipText(int paramInt)
  {
    if (this.activity == null) {
      return "";
    }
    String str = ((QQSportRedPacketManager)this.activity.app.getManager(263)).getWording(this.activeId, paramInt);
    if ((paramInt == 1) && (TextUtils.isEmpty(str))) {
      str = "请检测你的网络连接";
    }
    if (str == null) {
      str = "";
    }
    return str;
  }
  
  public void sendRedPacketRequest(int paramInt1, int paramInt2, String paramString)
  {
    if (this.activity != null) {
      QQSportRedPacketHandler.reportAction(this.activity.app, paramInt1, paramInt2, paramString);
    }
  }
  
  protected void playOrStopSound(boolean paramBoolean, int paramInt)
  {
    if (this.activity == null) {
      return;
    }
    QQSportRedPacketManager localQQSportRedPacketManager = (QQSportRedPacketManager)this.activity.app.getManager(263);
    if (paramBoolean) {
      localQQSportRedPacketManager.playSound(paramInt);
    } else {
      localQQSportRedPacketManager.stopSound(paramInt);
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 2, new Object[] { "playOrStopSound play:", Boolean.valueOf(paramBoolean), " type:", Integer.valueOf(paramInt) });
    }
  }
  
  public void refreshTipsByState()
  {
    this.cardView.setVisibility(View.INVISIBLE);
    if (this.activeState == 2)
    {
      if ((!this.outOfTimes) && (this.remainTimes > 0) && (this.remainSteps >= 100))
      {
        setTips(getTipText(10), true, null, null);
        return;
      }
      if (this.outOfTimes)
      {
        setTips(getTipText(14), false, getTipText(12), null);
        return;
      }
      if ((this.remainTimes > 0) && (this.remainSteps >= 100)) {
        return;
      }
      setTips(getTipText(7), false, getTipText(8), null);
      return;
    }
    if (this.activeState == 3)
    {
      setTips(getTipText(13), false, getTipText(12), null);
      return;
    }
    setTips(getTipText(4), false, getTipText(5), getTipText(6));
  }
  
  public void onCardDismissed(RedPacketData paramRedPacketData)
  {
    if (isActivityFinished()) {
      return;
    }
    refreshTipsByState();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return this.gestureDetector.onTouchEvent(paramMotionEvent);
  }
  
  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.titleAnimEnd) {
      relayoutCards();
    }
  }
  
  public static String appendUrlParam(String paramString1, String paramString2, String paramString3)
  {
    if ((TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2))) {
      return paramString1;
    }
    int j = paramString1.indexOf('#');
    int i = paramString1.indexOf('?');
    if (i == -1)
    {
      if (j == -1) {
        paramString1 = paramString1 + "?" + paramString2 + "=" + paramString3;
      } else {
        paramString1 = paramString1.substring(0, j) + "?" + paramString2 + "=" + paramString3 + paramString1.substring(j);
      }
    }
    else if (j == -1) {
      paramString1 = paramString1 + "&" + paramString2 + "=" + paramString3;
    } else {
      paramString1 = paramString1.substring(0, j) + "&" + paramString2 + "=" + paramString3 + paramString1.substring(j);
    }
    return paramString1;
  }
  
  public static boolean isTimeout(long paramLong1, long paramLong2)
  {
    return Math.abs(paramLong2 - paramLong1) > 1000L;
  }
  
  public static void preloadDrawables(Context paramContext)
  {
    if (paramContext == null) {
      return;
    }
    try
    {
      paramContext.getResources().getDrawable(R.drawable.qqsport_redpacket_066f);
      paramContext.getResources().getDrawable(R.drawable.qqsport_redpacket_0664);
      paramContext.getResources().getDrawable(R.drawable.qqsport_redpacket_0671);
      paramContext.getResources().getDrawable(R.drawable.qqsport_redpacket_0672);
      paramContext.getResources().getDrawable(R.drawable.qqsport_redpacket_064e);
      paramContext.getResources().getDrawable(R.drawable.qqsport_redpacket_0682);
      paramContext.getResources().getDrawable(R.drawable.qqsport_redpacket_0670);
      paramContext.getResources().getDrawable(R.drawable.qqsport_redpacket_0668);
      return;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, localOutOfMemoryError, new Object[0]);
      return;
    }
    catch (Throwable localThrowable)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketActivityNewYearContainer", 1, localThrowable, new Object[0]);
    }
  }
}
