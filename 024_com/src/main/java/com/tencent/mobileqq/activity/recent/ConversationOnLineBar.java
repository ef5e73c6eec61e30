/*
 * Runs an optional horizontal strip of online friends inside the pull-down header of the
 * conversation list. The constructor registers a card observer and posts mLoadTask to a background
 * thread. setOpenFeature inflates the header and queues a fetch. Every later step runs on the main
 * looper through handleMessage: message 1 requests online friends, 2 or 7 apply the results, 3
 * attaches the header, and 4 and 5 slide it open or shut. mState, the list view's mForOnline flag
 * and its featureId 4 are kept in step, so that the pull gestures, drawer touches and the scroll
 * callbacks all agree on whether the bar is shown.
 */
package com.tencent.mobileqq.activity.recent;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.armap.ConversationARMap;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.fpsreport.FPSSwipListView;
import com.tencent.mobileqq.portal.ConversationHongBao;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.OnlineCloseLayout;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.widget.ARMapHongBaoListView;
import com.tencent.widget.AbsListView;
import com.tencent.widget.HorizontalListView;

import java.util.List;

import unnamed.LoadFriendsTask;
import unnamed.OnlineFriendListObserver;
import unnamed.OnlineCardObserver;
import unnamed.CloseButtonClickListener;
import unnamed.CloseDialogPositiveListener;
import unnamed.CloseDialogNegativeListener;

public class ConversationOnLineBar
  implements Handler.Callback, AdapterView.OnItemClickListener, Conversation.ActivityListener, DrawerFrame.OLFrisTouchEventInterceptor, OnlineCloseLayout.ClosebtnClick, ARMapHongBaoListView.OnLineListViewListener, HorizontalListView.OnScrollStateChangedListener
{
  /**
   * logInfo writes only when both this flag and QLog's color level are on.
   */
  public static boolean sDebugLogEnabled = false;
  /**
   * Shared by every instance, and set back to null in onAccountChanged.
   */
  public static byte[] sCachedBytes;
  public static int sOnlineBarFlag = 0;
  /**
   * Holds 11 dp converted to pixels in the constructor, and is applied to the horizontal list as
   * its divider width when the feature opens.
   */
  private static int sDividerWidth;
  /**
   * ARMapHongBaoListView.onLineTriggerDistance is static and converted in place, so this flag
   * keeps the dp to px step to once per process. A second conversion would scale it again: 50 at
   * density 3 becomes 150, then 450.
   */
  private static boolean sTriggerDistanceInPx;
  private BaseActivity mActivity;
  private HorizonListOnlineAdapter mAdapter;
  private QQAppInterface mAppInterface;
  private OnlineCloseLayout mCloseLayout;
  private CardObserver mCardObserver = new OnlineCardObserver(this);
  private FriendListObserver mFriendListObserver = new OnlineFriendListObserver(this);
  /**
   * An item click sets this to false so that the next onPause skips the auto hide.
   * sendAutoHideMessage always sets it back to true.
   */
  public boolean mAutoHide = true;
  /**
   * Set only in the constructor and cleared by the first sendRequestMessage, so only that first
   * request waits the 5000 ms.
   */
  private boolean mIsFirstRequest;
  /**
   * Blocks a second requestOnlineFriends while one is outstanding.
   */
  private boolean mIsLoadingData;
  /**
   * True from openOnLineFriendsFeature until closeOnLineUIFeature. While it is false,
   * closeFeatureImmediately does nothing; while it is true, setOpenFeature does not open the
   * feature again.
   */
  private boolean mIsOpenOnline = false;
  /**
   * Bound to the main looper with this object as its callback, so every queued message is handled
   * on the UI thread in handleMessage.
   */
  public WeakReferenceHandler mHandler;
  private Runnable mLoadTask = new LoadFriendsTask(this);
  private HorizonListOnlineView mOnlineHeaderView;
  private HorizontalListView mOnlineListView;
  /**
   * Set to minus 10 dp in pixels by the constructor.
   */
  int mOverscrollOffset = 0;
  private PullRefreshHeader mPullRefreshHeader;
  private ARMapHongBaoListView mListView;
  private DrawerFrame mDrawerFrame;
  
  // 0: feature closed, 1: header added but hidden, 2: header shown
  private int mState;
  
  /**
   * The FPSSwipListView is cast to ARMapHongBaoListView, so a list of any other type throws
   * ClassCastException. The hong bao and AR map helpers get a back reference only when they are
   * non-null.
   */
  public ConversationOnLineBar(Conversation paramConversation, FPSSwipListView paramFPSSwipListView, PullRefreshHeader paramPullRefreshHeader, DrawerFrame paramDrawerFrame, ConversationHongBao paramConversationHongBao, ConversationARMap paramConversationARMap)
  {
    this.mIsFirstRequest = true;
    this.mHandler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    this.mActivity = paramConversation.getActivity();
    this.mAppInterface = ((QQAppInterface)this.mActivity.getAppRuntime());
    this.mPullRefreshHeader = paramPullRefreshHeader;
    this.mListView = ((ARMapHongBaoListView)paramFPSSwipListView);
    this.mDrawerFrame = paramDrawerFrame;
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "mDrawerFrame  " + this.mDrawerFrame);
    }
    if (paramConversationHongBao != null) {
      paramConversationHongBao.setOnLineBar(this);
    }
    if (paramConversationARMap != null) {
      paramConversationARMap.setOnLineBar(this);
    }
    // Recomputed on every construction from the current activity's resources.
    sDividerWidth = AIOUtils.dp2px(11.0F, this.mActivity.getResources());
    this.mAppInterface.addObserver(this.mCardObserver, false);
    this.mOverscrollOffset = (AIOUtils.dp2px(10.0F, this.mActivity.getResources()) * -1);
    if (!sTriggerDistanceInPx)
    {
      ARMapHongBaoListView.onLineTriggerDistance = AIOUtils.dp2px(ARMapHongBaoListView.onLineTriggerDistance, this.mActivity.getResources());
      sTriggerDistanceInPx = true;
    }
    // Starts the first background load as soon as the bar exists.
    scheduleLoad(0);
  }
  
  /**
   * Debug logging behind a second, static switch, used by interceptDrawerTouch.
   */
  public static void logInfo(String paramString)
  {
    if ((QLog.isColorLevel()) && (sDebugLogEnabled)) {
      QLog.i("ConversationOnLineBar", 2, paramString);
    }
  }
  
  /**
   * When another activity takes over the list header, the bar is torn down with false, which
   * leaves featureId at whatever value the other activity set.
   */
  @Override
  public void onActivityBegin(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, " activityBegin  " + paramInt);
    }
    closeFeatureImmediately(false);
  }
  
  /**
   * Queues the background load again, so the bar can come back once the other activity ends.
   */
  @Override
  public void onActivityEnd(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, " activityend  " + paramInt);
    }
    scheduleLoad(0);
  }
  
  /**
   * A positive featureId other than 4 means another feature owns the overscroll header. -1 or 0
   * means the header is free, and 4 is the id that showOnlineHeader claims for this bar.
   */
  private boolean hasOtherActivity()
  {
    return (this.mListView.featureId > 0) && (this.mListView.featureId != 4);
  }
  
  /**
   * Called when the drawer is created after this object. It connects drawer touch interception to
   * interceptDrawerTouch.
   */
  public void initDrawerFrame(DrawerFrame paramDrawerFrame)
  {
    if (QLog.isColorLevel()) {
      QLog.i("ConversationOnLineBar", 2, paramDrawerFrame + " initLater " + this.mListView.featureId);
    }
    this.mDrawerFrame = paramDrawerFrame;
    if (this.mDrawerFrame != null) {
      this.mDrawerFrame.setOLFrisTouchEventInterceptor(this);
    }
  }
  
  /**
   * Posts mLoadTask to the shared sub-thread handler with no delay, whatever the argument is.
   */
  private void scheduleLoad(int paramInt)
  {
    ThreadManager.getSubThreadHandler().post(this.mLoadTask);
  }
  
  /**
   * Clicks count only while the bar is fully shown. The item comes from a tag on the clicked view.
   */
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.mState != 2) {
      return;
    }
    HorizonListOnlineAdapter.OnlineFriendItem localOnlineFriendItem = (HorizonListOnlineAdapter.OnlineFriendItem)paramView.getTag(2131362325);
    if (QLog.isColorLevel()) {
      QLog.e("ConversationOnLineBar", 2, "onItemClick  " + localOnlineFriendItem);
    }
    // A person who is not a friend gets a toast placed at a pixel offset taken from a dimension
    // resource, and no chat opens.
    if (!((FriendsManager)this.mAppInterface.getManager(50)).isFriend(localOnlineFriendItem.uin))
    {
      paramInt = this.mActivity.getResources().getDimensionPixelSize(2131558446);
      QQToast.makeText(this.mAppInterface.getApp(), 2131439110, 0).show(paramInt);
      return;
    }
    // Opens a one-to-one chat, uintype 0, through SplashActivity with entrance 8 and the item's
    // uin and name.
    Intent localIntent = AIOUtils.setOpenAIOIntent(new Intent(paramView.getContext(), SplashActivity.class), null);
    localIntent.putExtra("open_chatfragment_withanim", true);
    localIntent.putExtra("uin", localOnlineFriendItem.uin);
    localIntent.putExtra("uintype", 0);
    localIntent.putExtra("uinname", localOnlineFriendItem.name);
    localIntent.putExtra("entrance", 8);
    RecentUtil.startChatActivity(paramView.getContext(), localIntent);
    // Opening the chat pauses the conversation screen, and this keeps that pause from hiding the
    // bar.
    this.mAutoHide = false;
    paramInt = localOnlineFriendItem.reportValue;
    ReportController.reportClickEvent(this.mAppInterface, "dc00898", "", "", "0X8007B06", "0X8007B06", paramInt, 0, "", "", "", "");
  }
  
  // The first parameter goes to arg2 and the second to arg1; the very first request is delayed.
  private void sendRequestMessage(int paramInt1, int paramInt2)
  {
    // Example: sendRequestMessage(2, 1) gives arg1 = 1 and arg2 = 2, so case 1 of handleMessage
    // calls requestOnlineFriends(1, 2).
    Message localMessage = this.mHandler.obtainMessage(1);
    localMessage.arg1 = paramInt2;
    localMessage.arg2 = paramInt1;
    if (this.mIsFirstRequest)
    {
      this.mHandler.sendMessageDelayed(localMessage, 5000L);
      this.mIsFirstRequest = false;
      return;
    }
    this.mHandler.sendMessage(localMessage);
  }
  
  /**
   * Removes the card observer, then tears the feature down with featureId reset to -1. The friend
   * list observer is removed in closeOnLineUIFeature, which runs only while the feature is open.
   */
  public void release()
  {
    this.mAppInterface.removeObserver(this.mCardObserver);
    closeFeatureImmediately(true);
  }
  
  /**
   * Clears the loading flag before the null check, so that a new fetch can start even when the
   * adapter is already gone.
   */
  public void handleUpdateData(Message paramMessage)
  {
    this.mIsLoadingData = false;
    if (this.mAdapter == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "updateBeforeAnim: mAdapt == null");
      }
      return;
    }
    // A first visible position of -1 means nothing is on screen to fade, so the data is applied at
    // once.
    if (this.mOnlineListView.getFirstVisiblePosition() == -1)
    {
      List localList = (List)paramMessage.obj;
      this.mAdapter.setData(localList);
      // The header is attached only when the profile switch, the stored switch and the close
      // period all allow it, and no other feature owns the header.
      if ((isOnlineBarEnabled()) && (!hasOtherActivity()))
      {
        Message localMessage = this.mHandler.obtainMessage(3);
        localMessage.arg1 = paramMessage.arg1;
        this.mHandler.sendMessage(localMessage);
      }
      return;
    }
    // Fade out the current list first; the data is applied after the animation
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.4F);
    localAlphaAnimation.setDuration(500L);
    localAlphaAnimation.setFillEnabled(true);
    // Fill-after holds the list at 0.4 alpha until fadeInList, run by message 7, starts the
    // reverse animation.
    localAlphaAnimation.setFillAfter(true);
    this.mOnlineListView.startAnimation(localAlphaAnimation);
    Message localMessage = this.mHandler.obtainMessage(7);
    localMessage.obj = paramMessage.obj;
    localMessage.arg1 = paramMessage.arg1;
    this.mHandler.sendMessageDelayed(localMessage, 500L);
  }
  
  /**
   * Reverses the 500 ms fade from 0.4 back to full alpha. The null check covers a feature that was
   * closed during the fade.
   */
  public void fadeInList()
  {
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.4F, 1.0F);
    localAlphaAnimation.setDuration(500L);
    if (this.mOnlineListView != null) {
      this.mOnlineListView.startAnimation(localAlphaAnimation);
    }
  }
  
  /**
   * Every path returns false. While another feature owns the header, all messages are dropped and
   * none are retried.
   */
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "handleMessage  " + paramMessage.what + " requestType =" + paramMessage.arg1 + " autoShow =" + paramMessage.arg2 + " hasOtherActivity " + hasOtherActivity());
    }
    if (hasOtherActivity()) {
      return false;
    }
    // 1: fetch online friends, 2: update data, 3: add header, 4: auto show, 5: auto hide, 7: update data after fade out
    switch (paramMessage.what)
    {
    case 1:
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "isLoadIngData:" + this.mIsLoadingData);
      }
      if (!this.mIsLoadingData)
      {
        // This guard stops a second fetch while one is outstanding. It is reset when the result
        // arrives in handleUpdateData and on account change.
        this.mIsLoadingData = true;
        ((FriendListHandler)this.mAppInterface.getBusinessHandler(1)).requestOnlineFriends(paramMessage.arg1, paramMessage.arg2);
      }
      break;
    case 2:
      handleUpdateData(paramMessage);
      break;
    case 3:
      showOnlineHeader(paramMessage.arg1);
      break;
    case 4:
      doAutoShow();
      break;
    case 5:
      autoHideOnlineUI();
      break;
    case 7:
    {
      // The adapter may have been destroyed during the 500 ms between the fade-out and this
      // message.
      if (this.mAdapter == null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("ConversationOnLineBar", 2, "7 ONLINE_FEATURE_UPDATE_DATA return reason: mAdapt == null");
        }
        break;
      }
      List localList = (List)paramMessage.obj;
      this.mAdapter.setData(localList);
      fadeInList();
      // Passes arg1 on to message 3, where showOnlineHeader treats 1 as a request to open the bar
      // automatically.
      if ((isOnlineBarEnabled()) && (!hasOtherActivity()))
      {
        Message localMessage = this.mHandler.obtainMessage(3);
        localMessage.arg1 = paramMessage.arg1;
        this.mHandler.sendMessage(localMessage);
      }
      break;
    }
    default:
      break;
    }
    return false;
  }
  
  /**
   * A pull released with the header fully visible opens the hidden bar, fetches fresh data with
   * arg1 1 and arg2 2, marks the list and reports the pull (value 2).
   */
  @Override
  public void onViewCompleteVisableAndReleased(ARMapHongBaoListView paramARMapHongBaoListView)
  {
    if (this.mState == 1)
    {
      this.mState = 2;
      updateFeatureUi();
      sendRequestMessage(2, 1);
      this.mListView.mForOnline = true;
      ReportController.reportClickEvent(this.mAppInterface, "dc00898", "", "", "0X8007B04", "0X8007B04", 2, 0, "", "", "", "");
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "onViewCompleteVisableAndReleased  state " + this.mState + " mForOnline " + this.mListView.mForOnline);
    }
  }
  
  /**
   * Returns the scroll offset at which the list settles after release: 0 to hide the bar, or minus
   * onLineBarHeight to keep it open. The bar height is measured lazily from the header container
   * on the first call where it is still 0 or less.
   */
  @Override
  public int onViewNotCompleteVisableAndReleased(ARMapHongBaoListView paramARMapHongBaoListView, int paramInt)
  {
    if (ARMapHongBaoListView.onLineBarHeight <= 0)
    {
      ARMapHongBaoListView.onLineBarHeight = this.mListView.mOverscrollHeaderViewContainer.findViewById(2131364824).getHeight();
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "onViewNotCompleteVisableAndReleased OnLineBarHeight = " + ARMapHongBaoListView.onLineBarHeight);
      }
    }
    int i = 0;
    if (this.mState == 1)
    {
      // Example: with a trigger distance of 150 px, a release at -100 leaves the bar hidden, and a
      // release at -200 opens it.
      if (Math.abs(paramInt) < ARMapHongBaoListView.onLineTriggerDistance)
      {
        ReportController.reportClickEvent(this.mAppInterface, "dc00898", "", "", "0X8007B09", "0X8007B09", 0, 0, "", "", "", "");
        i = 0;
      }
      else
      {
        this.mState = 2;
        updateFeatureUi();
        sendRequestMessage(2, 1);
        this.mListView.mForOnline = true;
        i = -ARMapHongBaoListView.onLineBarHeight;
        ReportController.reportClickEvent(this.mAppInterface, "dc00898", "", "", "0X8007B04", "0X8007B04", 2, 0, "", "", "", "");
      }
    }
    else if (this.mState == 2)
    {
      // Example: with a height of 300 and a trigger of 150, the bar closes when 300 - |offset| >
      // 75, that is, when |offset| < 225. A release at -200 closes it; one at -250 snaps back to
      // -300.
      if (ARMapHongBaoListView.onLineBarHeight - Math.abs(paramInt) > ARMapHongBaoListView.onLineTriggerDistance / 2)
      {
        this.mState = 1;
        updateFeatureUi();
        this.mListView.mForOnline = false;
        resetAdapter();
        ReportController.reportClickEvent(this.mAppInterface, "dc00898", "", "", "0X8007B09", "0X8007B09", 0, 0, "", "", "", "");
        i = 0;
      }
      else
      {
        i = -ARMapHongBaoListView.onLineBarHeight;
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "onViewNotCompleteVisableAndReleased offset = " + i + "state=" + this.mState + " mForOnline " + this.mListView.mForOnline);
    }
    return i;
  }
  
  /**
   * After a pull-to-refresh finishes, the list snaps to a resting place, but only if it is still
   * scrolled and the finger is up. From state 1 it springs to 0; otherwise it springs to minus the
   * bar height and the state becomes 2.
   */
  @Override
  public void onViewCompleteAfterRefresh(ARMapHongBaoListView paramARMapHongBaoListView)
  {
    if (ARMapHongBaoListView.onLineBarHeight <= 0)
    {
      ARMapHongBaoListView.onLineBarHeight = this.mListView.mOverscrollHeaderViewContainer.findViewById(2131364824).getHeight();
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "onViewCompleteAfterRefresh OnLineBarHeight = " + ARMapHongBaoListView.onLineBarHeight);
      }
    }
    int i = 0;
    if (this.mState == 1) {
      i = 1;
    }
    if ((this.mListView.getScrollY() != 0) && (!this.mListView.isTouchHolding))
    {
      if (i != 0)
      {
        springBackAndSetPosition();
        this.mListView.mForOnline = false;
        this.mState = 1;
      }
      else
      {
        this.mListView.springBackTo(-ARMapHongBaoListView.onLineBarHeight);
        this.mState = 2;
        this.mListView.mForOnline = true;
      }
      updateFeatureUi();
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "onViewCompleteAfterRefresh mForOnline = " + this.mListView.mForOnline + "getScrollY() " + this.mListView.getScrollY() + this.mListView.isTouchHolding);
    }
  }
  
  /**
   * paramInt is the arg1 carried by message 2 or 7. A value of 1 asks for the bar to slide open by
   * itself.
   */
  private void showOnlineHeader(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "needAutoShow " + this.mListView.featureId + " state " + this.mState + " ListViewScrollY " + this.mListView.getListViewScrollY());
    }
    // The header exists only after openOnLineFriendsFeature, so this returns while the feature is
    // closed.
    if ((this.mOnlineHeaderView == null) || (this.mPullRefreshHeader == null))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "error mOnlineHeaderView " + this.mOnlineHeaderView);
      }
      return;
    }
    // The child check attaches the header only once. Adding a view that already has a parent
    // throws IllegalStateException.
    if (this.mPullRefreshHeader.indexOfChild(this.mOnlineHeaderView) < 0)
    {
      if (this.mDrawerFrame != null) {
        this.mDrawerFrame.setOLFrisTouchEventInterceptor(this);
      }
      // Full width and wrapped height. Rule 3 is RelativeLayout.BELOW, which places the strip
      // under another view in the refresh header.
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
      localLayoutParams.addRule(3, 2131363843);
      this.mPullRefreshHeader.addView(this.mOnlineHeaderView, localLayoutParams);
      this.mListView.setOnLineListViewListener(this);
      this.mCloseLayout = ((OnlineCloseLayout)this.mOnlineHeaderView.findViewById(2131364827));
      this.mCloseLayout.setmClosebtnClick(this, this.mAppInterface);
      this.mCloseLayout.setOnClickListener(new CloseButtonClickListener(this));
      if (AppSetting.enableTalkBack) {
        this.mCloseLayout.setContentDescription("关闭在线好友模块");
      }
      this.mState = 1;
      updateFeatureUi();
      // Claiming id 4 keeps hasOtherActivity false for this bar while it still blocks other
      // features.
      this.mListView.featureId = 4;
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "mChatTopReflesh added mOnlineHeaderView");
      }
    }
    else if (QLog.isColorLevel())
    {
      QLog.d("ConversationOnLineBar", 2, "mChatTopReflesh already added mOnlineHeaderView " + this.mOnlineHeaderView);
    }
    // The auto show goes through the queue, and doAutoShow checks the state and scroll again when
    // the message runs.
    if ((this.mState == 1) && (this.mListView.getListViewScrollY() == 0) && (paramInt == 1))
    {
      this.mHandler.sendEmptyMessageDelayed(4, 0L);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "doAutoShow false");
    }
  }
  
  /**
   * Opens the bar only if it is still hidden and the list is at the top. It reports value 1, which
   * marks an automatic open, against 2 for a pull.
   */
  private void doAutoShow()
  {
    if ((this.mState == 1) && (this.mListView.getListViewScrollY() == 0))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "doAutoShow true");
      }
      if (ARMapHongBaoListView.onLineBarHeight <= 0)
      {
        ARMapHongBaoListView.onLineBarHeight = this.mListView.mOverscrollHeaderViewContainer.findViewById(2131364824).getHeight();
        if (QLog.isColorLevel()) {
          QLog.d("ConversationOnLineBar", 2, "doAutoShow OnLineBarHeight = " + ARMapHongBaoListView.onLineBarHeight);
        }
      }
      this.mListView.springBackTo(-ARMapHongBaoListView.onLineBarHeight);
      this.mListView.mForOnline = true;
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "doAutoShow mForOnline" + this.mListView.mForOnline);
      }
      this.mState = 2;
      updateFeatureUi();
      ReportController.reportClickEvent(this.mAppInterface, "dc00898", "", "", "0X8007B04", "0X8007B04", 1, 0, "", "", "", "");
    }
  }
  
  /**
   * Hides only when this bar owns the header, is shown, and the list content is scrolled to its
   * top.
   */
  private void autoHideOnlineUI()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "autoHiddenOnLineFriendsUI " + this.mListView.featureId + " state:" + this.mState + " ListViewScrollY:" + this.mListView.getListViewScrollY() + " mForOnline:" + this.mListView.mForOnline);
    }
    if ((this.mListView.featureId != 4) || (this.mState != 2) || (this.mListView.getListViewScrollY() != 0)) {
      return;
    }
    springBackAndSetPosition();
    this.mState = 1;
    updateFeatureUi();
    this.mListView.mForOnline = false;
  }
  
  /**
   * Scrolls the header out of view, then sets the same adapter on the horizontal list again.
   */
  public void springBackAndSetPosition()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "springbackAndSetPostion ");
    }
    this.mListView.springBackTo(0);
    resetAdapter();
  }
  
  /**
   * The header is inflated with attachToRoot false; showOnlineHeader adds it later with its own
   * layout params. The friend list observer registered here is removed in closeOnLineUIFeature.
   */
  private void openOnLineFriendsFeature()
  {
    this.mOnlineHeaderView = ((HorizonListOnlineView)this.mActivity.getLayoutInflater().inflate(2130969090, this.mPullRefreshHeader, false));
    IphoneTitleBarActivity.setLayerType(this.mOnlineHeaderView);
    this.mOnlineListView = ((HorizontalListView)this.mOnlineHeaderView.findViewById(2131364826));
    this.mOnlineListView.setDividerWidth(sDividerWidth);
    this.mAdapter = new HorizonListOnlineAdapter(this.mActivity, this.mAppInterface);
    this.mOnlineListView.setOnItemClickListener(this);
    this.mOnlineListView.setAdapter(this.mAdapter);
    this.mOnlineListView.setOnScrollStateChangedListener(this);
    this.mAppInterface.addObserver(this.mFriendListObserver, true);
    this.mIsOpenOnline = true;
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "openOnLineFriendsFeature isOpenOnline true");
    }
  }
  
  /**
   * Undoes openOnLineFriendsFeature and showOnlineHeader. featureId is reset to -1 only when
   * paramBoolean is true; onActivityBegin passes false so that the other feature's id is kept.
   */
  private void closeOnLineUIFeature(boolean paramBoolean)
  {
    if (this.mAdapter != null)
    {
      this.mAdapter.destroy();
      this.mAdapter = null;
    }
    this.mListView.setOnLineListViewListener(null);
    if (this.mDrawerFrame != null) {
      this.mDrawerFrame.setOLFrisTouchEventInterceptor(null);
    }
    this.mAppInterface.removeObserver(this.mFriendListObserver);
    this.mPullRefreshHeader.removeView(this.mOnlineHeaderView);
    this.mOnlineHeaderView = null;
    if (paramBoolean) {
      this.mListView.featureId = -1;
    }
    this.mState = 0;
    updateFeatureUi();
    this.mIsOpenOnline = false;
    this.mListView.mForOnline = false;
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "closeOnLineUIFeature " + paramBoolean);
    }
  }
  
  /**
   * Reads the switch from the current account's own friend card. Without a card it returns false.
   */
  public boolean getSettingShowOnline()
  {
    boolean bool = false;
    Card localCard = ((FriendsManager)this.mAppInterface.getManager(50)).findFriendCardByUin(this.mAppInterface.getCurrentAccountUin());
    if (localCard != null) {
      bool = localCard.showOnlineFriends;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "getSettingShowOnline card.showOnlineFriends=" + bool);
    }
    return bool;
  }
  
  /**
   * Per-account stored switch, false when the key is absent.
   */
  public boolean getConfigShowOnline(String paramString)
  {
    boolean bool = PreferenceManager.getDefaultSharedPreferences(this.mAppInterface.getApp()).getBoolean("online_friends_switch_" + paramString, false);
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "getConfigShowOnline  config switch=" + bool);
    }
    return bool;
  }
  
  /**
   * Number of days the bar stays hidden after it is closed, 20 when the key is absent.
   */
  public int getConfigShowDays(String paramString)
  {
    int i = PreferenceManager.getDefaultSharedPreferences(this.mAppInterface.getApp()).getInt("online_friends_show_days_" + paramString, 20);
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "getConfigShowDays  showDays=" + i);
    }
    return i;
  }
  
  // After the user closed the bar, it stays hidden for the configured number of days
  public boolean canShowAfterClose()
  {
    boolean bool = true;
    // A close time of -1 means the bar was never closed, so it may show.
    long l2 = PreferenceManager.getDefaultSharedPreferences(this.mAppInterface.getApp()).getLong("online_friends_close_time_" + this.mAppInterface.getCurrentAccountUin(), -1L);
    if (l2 != -1L)
    {
      long l3 = System.currentTimeMillis();
      int j = getConfigShowDays(this.mAppInterface.getCurrentAccountUin());
      // Example: closed 10 days ago with 20 days configured, 864000 s elapsed <= 1728000 s, so it
      // stays hidden. An elapsed time exactly equal to the limit also counts as hidden.
      long l1 = (l3 - l2) / 1000L;
      int i = j * 24 * 60 * 60;
      if (l1 <= i) {
        bool = false;
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "canShowAfterClose  needShow=" + bool + "colseTime=" + l2);
    }
    return bool;
  }
  
  /**
   * All three checks are evaluated, and each is logged, before their AND is returned.
   */
  public boolean isOnlineBarEnabled()
  {
    boolean bool1 = getSettingShowOnline();
    boolean bool2 = getConfigShowOnline(this.mAppInterface.getCurrentAccountUin());
    boolean bool3 = canShowAfterClose();
    boolean bool4 = (bool1) && (bool2) && (bool3);
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "getOnlineBarEnable  settingSwitch=" + bool1 + "configSwitch=" + bool2 + "canShowAfterClose=" + bool3);
    }
    return bool4;
  }
  
  /**
   * Reads the per-account auto-show timestamp, 0 when the key is absent.
   */
  public long getLastLoginTime()
  {
    long l = PreferenceManager.getDefaultSharedPreferences(this.mAppInterface.getApp()).getLong("online_friends_last_login_auto_showtime_" + this.mAppInterface.getCurrentAccountUin(), 0L);
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "getLastLoginTime  lastLoginAutoSHowTime=" + l);
    }
    return l;
  }
  
  /**
   * Tears down with featureId reset when the bar is not wanted, another feature holds the header,
   * or the close period is still running.
   */
  public void setOpenFeature(boolean paramBoolean, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "setOpenFeature needOpen = " + paramBoolean + "isOpenOnline=" + this.mIsOpenOnline + " hasOtherActivity " + hasOtherActivity());
    }
    if ((!paramBoolean) || (hasOtherActivity()) || (!canShowAfterClose()))
    {
      closeFeatureImmediately(true);
      return;
    }
    if (!this.mIsOpenOnline)
    {
      openOnLineFriendsFeature();
      // arg1 becomes 0 and arg2 becomes paramInt, so this calls requestOnlineFriends(0, paramInt).
      // If this is the first request, it waits 5 s.
      sendRequestMessage(paramInt, 0);
    }
  }
  
  /**
   * Passes drawer touches to the header only while the bar is shown and the list is scrolled to
   * reveal it, so that the horizontal strip can scroll instead of the drawer.
   */
  @Override
  public boolean interceptDrawerTouch(View paramView, MotionEvent paramMotionEvent)
  {
    boolean bool;
    if ((this.mState == 2) && (this.mOnlineHeaderView != null) && (this.mListView != null) && (this.mListView.getScrollY() != 0))
    {
      bool = this.mOnlineHeaderView.handleDrawerTouch(paramView, this.mOnlineHeaderView, paramMotionEvent);
    }
    else
    {
      logInfo("interceptDrawer false  state " + this.mState);
      bool = false;
    }
    return bool;
  }
  
  public void onPause()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "onPause");
    }
    // Leaving the screen hides an open bar 400 ms later, unless a friend was just opened from it.
    sendAutoHideMessage();
  }
  
  public void onResume() {}
  
  // Skips one auto hide after a friend was opened from the bar
  private void sendAutoHideMessage()
  {
    // Removing any pending message 5 first means that repeated pauses result in a single hide.
    if (this.mHandler != null)
    {
      if (this.mHandler.hasMessages(5)) {
        this.mHandler.removeMessages(5);
      }
      if (this.mAutoHide) {
        this.mHandler.sendEmptyMessageDelayed(5, 400L);
      }
      this.mAutoHide = true;
    }
  }
  
  /**
   * Refreshes the header colour from resources, for example after a theme change.
   */
  public void applyBackground()
  {
    if (this.mOnlineHeaderView != null) {
      this.mOnlineHeaderView.setBackgroundColor(this.mActivity.getResources().getColor(2131494139));
    }
  }
  
  public void onBeforeAccountChanged()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "onBeforeAccountChanged state " + this.mState + " featureID " + this.mListView.featureId);
    }
    // Tears down with featureId reset before the account changes. The card observer stays
    // registered.
    closeFeatureImmediately(true);
  }
  
  /**
   * Springs the list back to 0 before the header view is removed, so the list is not left scrolled
   * by the height of a header that is gone.
   */
  private void closeFeatureImmediately(boolean paramBoolean)
  {
    if (this.mIsOpenOnline)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "closeOnLineFeatureImmediatedly resetFeatureId" + paramBoolean);
      }
      springBackAndSetPosition();
      closeOnLineUIFeature(paramBoolean);
    }
  }
  
  public void onAccountChanged()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOnLineBar", 2, "onAccountChanged state " + this.mState + " featureID " + this.mListView.featureId);
    }
    // Clearing the flag lets the next message 1 send a request for the new account.
    this.mIsLoadingData = false;
    sCachedBytes = null;
    // The app runtime is fetched again and the card observer is added to it.
    this.mAppInterface = ((QQAppInterface)this.mActivity.getAppRuntime());
    this.mAppInterface.addObserver(this.mCardObserver, false);
  }
  
  /**
   * 4097 tells the adapter it is scrolling and reports the swipe. 4098 also marks scrolling and
   * cancels any running fade on the strip. Any other value marks the adapter idle.
   */
  @Override
  public void onScrollStateChanged(int paramInt)
  {
    if (this.mAdapter == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ConversationOnLineBar", 2, "onScrollStateChanged: mAdapt == null");
      }
      return;
    }
    if (paramInt == 4097)
    {
      this.mAdapter.onScrolling();
      ReportController.reportClickEvent(this.mAppInterface, "dc00898", "", "", "0X8007B05", "0X8007B05", 2, 0, "", "", "", "");
      return;
    }
    if (paramInt == 4098)
    {
      this.mAdapter.onScrolling();
      if (this.mOnlineListView != null)
      {
        this.mOnlineListView.clearAnimation();
        return;
      }
    }
    else
    {
      this.mAdapter.onScrollIdle();
    }
  }
  
  /**
   * When the conversation list reaches state 0 with scrollY 0 while the bar is shown, the header
   * has been scrolled out of view, so the state drops to 1 to match.
   */
  public void onListScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if ((paramAbsListView instanceof ARMapHongBaoListView))
    {
      ARMapHongBaoListView localListView = (ARMapHongBaoListView)paramAbsListView;
      if ((this.mState == 2) && (paramInt == 0) && (localListView.getScrollY() == 0))
      {
        this.mState = 1;
        updateFeatureUi();
        localListView.mForOnline = false;
        resetAdapter();
        if (QLog.isColorLevel()) {
          QLog.d("ConversationOnLineBar", 2, "onScrollStateChanged state " + this.mState + " mForOnline " + this.mListView.mForOnline);
        }
      }
    }
  }
  
  private void updateFeatureUi() {}
  
  /**
   * Sets the same adapter again. It does nothing until the feature is open and the list view has
   * been inflated.
   */
  public void resetAdapter()
  {
    if ((this.mOnlineListView != null) && (this.mAdapter != null)) {
      this.mOnlineListView.setAdapter(this.mAdapter);
    }
  }
  
  /**
   * Opens a confirm dialog whose two buttons are handled by the positive and negative listeners,
   * and reports the tap. A null app interface does nothing.
   */
  @Override
  public void onCloseButtonClick(final QQAppInterface paramQQAppInterface)
  {
    if (paramQQAppInterface != null)
    {
      DialogUtil.createCustomDialog(this.mActivity, 230, this.mActivity.getString(2131439108), this.mActivity.getString(2131439109), 2131439112, 2131439111, new CloseDialogPositiveListener(this, paramQQAppInterface), new CloseDialogNegativeListener(this, paramQQAppInterface)).show();
      ReportController.reportClickEvent(paramQQAppInterface, "dc00898", "", "", "0X8007B0B", "0X8007B0B", 0, 0, "", "", "", "");
    }
  }
}
