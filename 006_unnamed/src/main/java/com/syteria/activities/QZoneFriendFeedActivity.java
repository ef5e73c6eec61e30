/*
 * Runs the friend feed screen: a pull-to-refresh list whose header holds a cover image, cover
 * widget, avatar and unread panel, plus a lazily inflated publish toolbar and an inline comment
 * editor. doRefresh and doLoadMore ask the feed service to fetch with the activity's handler, and
 * the results return to handleMessage, which accepts them only while requestType still matches the
 * request in flight. Feed and location events arrive through onNotify, which posts them to that
 * same handler. The comment flow shares replyPosition: handleFeedAction sets it, setReplyTarget
 * reads it to key the draft cache, and onDone hands it to sendComment. Observers are registered
 * while the adapter is built and are unregistered in onDestroy.
 */
package com.syteria.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.activities.base.IntentFactory;
import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.app.BaseConfig;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.tencent.mobileqq.R;
import com.syteria.business.datamodel.AllCommentData;
import com.syteria.business.datamodel.CellCommentInfo;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.WidgetWeatherData;
import com.syteria.business.lbs.QZoneLbsCache;
import com.syteria.business.lbs.QzoneLocationManager;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.business.service.QZoneCoverService;
import com.syteria.business.service.QZoneFeedService;
import com.syteria.business.service.QzoneWidgetService;
import com.syteria.business.image.ImageLoader;
import com.syteria.component.network.report.ClickReport;
import com.syteria.component.util.QZLog;
import com.syteria.statistics.AccManager;
import com.syteria.ui.cover.CoverContainer;
import com.syteria.ui.cover.CoverImageView;
import com.syteria.ui.cover.QZoneCoverWidget;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.ui.guide.GuideDialog;
import com.syteria.util.NickUtil;
import com.syteria.util.TimeCostTrace;
import com.syteria.util.bag.ReferBag;
import com.syteria.util.broadcast.BroadcastManager;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.view.AvatarImageView;
import com.syteria.view.EditPositionBag;
import com.syteria.view.EmoEditPanel;
import com.syteria.view.EmoEditPanel$OnAtClickCallback;
import com.syteria.view.EmoEditPanel$OnCacelCallback;
import com.syteria.view.EmoEditPanel$OnDoneCallback;
import com.syteria.view.EmoEditPanel$OnTextChangeCallback;
import com.syteria.view.feed.FriendFeedView;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ReplyData;
import com.syteria.widget.PullToRefreshBase$Mode;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.QZonePullToRefreshListView$OnDownListener;
import com.tencent.mobileqq.utils.PerformanceReportUtils;
import com.tencent.widget.ActionSheet;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.SyncFeedReceiver;
import unnamed.TopBannerClickListener;
import unnamed.PrefetchThread;
import unnamed.HeaderScrollChangedListener;
import unnamed.ToolBarClickListener;
import unnamed.ToolBarTouchListener;
import unnamed.ToolBarMoodClickListener;
import unnamed.ToolBarPhotoClickListener;
import unnamed.ToolBarAlbumClickListener;
import unnamed.ToolBarSyncClickListener;
import unnamed.StartupTaskRunnable;
import unnamed.ToolBarAnimationListener;
import unnamed.CoverTouchListener;
import unnamed.CoverPanelClickListener;
import unnamed.AvatarClickListener;
import unnamed.LoadingClickListener;
import unnamed.CoverContainerClickListener;
import unnamed.CoverLoadRunnable;
import unnamed.FeedGestureListener;
import unnamed.FeedElementClickListener;
import unnamed.PullDownListener;
import unnamed.UnreadTextRunnable;
import unnamed.FeedItemClickListener;
import unnamed.FeedRefreshListener;
import unnamed.FeedScrollListener;
import unnamed.ClearUnreadRunnable;
import unnamed.EditPanelClickListener;
import unnamed.NotifyEventRunnable;
import unnamed.HtmlImageGetter;
import unnamed.FeedListAdapter;

/**
 * Implements the edit panel's done, cancel, text-change and @-click callbacks, so that panel
 * reports user input back to this activity.
 */
public class QZoneFriendFeedActivity extends QzoneBaseFeedActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Observer, EmoEditPanel$OnAtClickCallback, EmoEditPanel$OnCacelCallback, EmoEditPanel$OnDoneCallback, EmoEditPanel$OnTextChangeCallback
{

  /**
   * Handler code 1: handleMessage stops the refresh indicator and finishes loading;
   * scheduleRefresh posts it with a delay.
   */
  private static final int WHAT_REFRESH_FEED = 1;
  /**
   * Handler code 2: handleMessage reads a cover URL from obj and background and type values from
   * arg1 and arg2.
   */
  private static final int WHAT_SET_COVER = 2;
  /**
   * Action that syncReceiver is registered for in onCreate; the receiver is unregistered in
   * onDestroy.
   */
  public static final String BROADCAST_SYNC_MY_FEED_MESSAGE = "com.tencent.qq.syncMyFeedMessage";
  public static final String QZONE_START = "qzone.start";
  private LinearLayout toolBarLayout;
  private Animation toolBarShowAnim;
  private Animation toolBarHideAnim;
  public RelativeLayout toolBarContainer;
  RotateAnimation arrowExpandAnim;
  RotateAnimation arrowCollapseAnim;
  private TranslateAnimation slideAnim;
  private ReferBag referBag;
  private QzoneLocationManager locationManager;
  /**
   * Widget type last read by refreshCoverWidget; while it is 0, message 20130703 never requests
   * widget data from the network.
   */
  private int widgetType = 0;
  /**
   * True until the first 20130703 message has been handled; it is passed to the widget service as
   * the first-load flag.
   */
  private boolean firstWidgetLoad = true;
  private AvatarImageView avatarView;
  private AvatarImageView avatarRoundView;
  private ImageView hintImage;
  public LinearLayout panelLayout;
  public View slideView;
  /**
   * Mirrors the visibility that setCoverEditVisible last gave the cover edit container.
   */
  public boolean coverEditVisible = false;

  private View loadingView;
  public TextView unreadText;
  public TextView headerNameText;
  public TextView loadingText;
  private RelativeLayout editPanelContainer;
  public EmoEditPanel emoEditPanel;
  private View headerBottomView;
  /**
   * Pixel offsets from dimension resources, read in initViews and used by updateEditPanelPosition
   * to line the edit panel up with the header.
   */
  private int topOffsetPx = 0;
  private int bottomOffsetPx = 0;
  /**
   * Launch timestamp from the intent; onResume reports the switch cost once, then zeroes it so
   * later resumes don't report again.
   */
  private long launchTime;
  private boolean isListening;
  private int savedFeedCount = 0;
  private boolean pendingFeedRefresh = false;
  /**
   * List position, header rows included, of the feed being commented on; -1 once the editor is
   * cancelled.
   */
  private int replyPosition = -1;
  /**
   * First visible position and its top offset, captured when comments are expanded so collapsing
   * the same feed can return to that scroll spot.
   */
  private int savedFirstVisible = -1;
  private int savedTopOffset = 0;
  public CoverCacheData coverData;
  public QZoneFeedService feedService;
  public CoverContainer coverContainer;
  private FrameLayout coverFrame;
  public QZoneCoverWidget coverWidget;
  private View coverWidgetView;
  private long refreshStartTime;
  private long refreshEndTime;
  private EditPositionBag editPositionBag;
  public ActionSheet actionSheet;
  private PublishBoxForTitle publishBox;
  /**
   * Five slots read from the unread preferences: slot 1 is the count shown on the badge and slot 4
   * is the uin whose portrait the unread avatar shows.
   */
  public long[] unreadCounts = new long[5];
  /**
   * True once a non-empty feed list has been bound; while it is false, showLoadingText shows
   * status text in the header.
   */
  private boolean feedListNonEmpty = false;
  /**
   * Set by onUserLeaveHint and consumed by the next onResume, which then runs reportLbsPreload.
   */
  private boolean pendingLbsReport = false;
  /**
   * Each listener below is created with the activity and keeps a reference to it.
   */
  private BroadcastReceiver syncReceiver = new SyncFeedReceiver(this);
  private Html.ImageGetter imageGetter = new HtmlImageGetter(this);
  Animation.AnimationListener animationListener = new ToolBarAnimationListener(this);
  GestureDetector.SimpleOnGestureListener gestureListener = new FeedGestureListener(this);
  public OnFeedElementClickListener onFeedElementClickListener = new FeedElementClickListener(this);
  private QZonePullToRefreshListView$OnDownListener pullDownListener = new PullDownListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new FeedItemClickListener(this);
  private PullToRefreshBase$OnRefreshListener refreshListener = new FeedRefreshListener(this);
  private AbsListView.OnScrollListener scrollListener = new FeedScrollListener(this);

  public SharedPreferences unreadPrefs;

  public GestureDetector gestureDetector;

  public boolean newFlag;

  ImageView arrowImage;


  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Step 102 times the whole of onCreate; step 103 inside initViews times setContentView, and
    // onResume adds step 104 before it reports and removes this trace.
    TimeCostTrace.getTrace("qzone_launch").recordStart(102);

    super.onCreate(savedInstanceState);

    // Must run before any doRefresh, because doRefresh reads the refer bag built here.
    readLaunchIntent();

    // Order matters: initViews sets the content view and pullToRefreshListView; initHeaderView
    // adds a header to that list and creates unreadText and avatarRoundView, which
    // refreshUnreadBadges uses; the adapter is set only after the header is added.
    initViews();
    initHeaderView();
    refreshUnreadBadges();
    initFeedAdapter();

    String mTitlePublishHintText  = getString(R.string.qz_friend_feed_publish_hint);
    publishBox = new PublishBoxForTitle(this, mTitlePublishHintText);

    showSignGuide();

    // Registered here and unregistered in onDestroy, so each activity instance holds exactly one
    // registration.
    IntentFilter intentFilter = new IntentFilter(BROADCAST_SYNC_MY_FEED_MESSAGE);
    registerReceiver(syncReceiver, intentFilter);

    startPrefetch();

    TimeCostTrace.getTrace("qzone_launch").recordEnd(102);
  }

  private void showSignGuide()
  {
    GuideDialog.showGuide(this, "QZONE_SIGN", R.layout.qz_friend_feed_sign_guide, false);
  }



  @Override
  protected void onStart() {
    super.onStart();

    // Posted to the background task thread on every start, not only the first.
    CommonTaskThread.post(new StartupTaskRunnable(this));
  }

  public final void refreshUnreadBadges()
  {
    // Becomes 1 when the unread badge text is already visible, which selects between updating it
    // in place and posting a runnable to show or clear it.
    int rsdvis = 0;
    // Mode 4 is Context.MODE_MULTI_PROCESS and is requested only above API 10; older versions use
    // mode 0.
    unreadPrefs = getSharedPreferences("QZONE_UNREAD", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? 4 : 0);

    // Each key is the uin's digits followed by the slot index, e.g. uin 12345 and slot 1 give
    // "123451"; with no logged-in uin the slots keep their previous values.
    for (int i = 0; i < this.unreadCounts.length; i++)
    {
      long uin = LoginData.getInstance().getUin();
      if (uin > 0L) {
        this.unreadCounts[i] = this.unreadPrefs.getLong("" + uin + i, 0L);
      }
    }
    if (this.unreadText.getVisibility() == View.VISIBLE) {
      rsdvis = 1;
    }

    // A positive count with a hidden badge posts UnreadTextRunnable; with a visible badge it only
    // updates the text; a zero count with a visible badge posts ClearUnreadRunnable.
    if (this.unreadCounts[1] > 0L) {
      if (rsdvis == 0)
        getHandler().post(new UnreadTextRunnable(this));
      else
        this.unreadText.setText("" + this.unreadCounts[1]);
    }
    else if (rsdvis != 0) {
      getHandler().post(new ClearUnreadRunnable(this));
    }

    // 25 dp in pixels, e.g. density 2.0 gives a 50 px radius.
    this.avatarRoundView.setRoundCornerRadius((int)(25.0F * this.density));
    // The default avatar is used unless both a uin in slot 4 and a positive count in slot 1 are
    // present.
    if ((this.unreadCounts[4] == 0L) || (this.unreadCounts[1] <= 0L))
    {
      this.avatarRoundView.setImageResource(R.drawable.qz_avatar_default);
    }
    else
    {
      this.avatarRoundView.setPortraitUin(this.unreadCounts[4]);
    }
  }

  public final void slideInPanel()
  {
    // Slides the panel in from 57 dp to the right, e.g. from 114 px at density 2.0, easing to a
    // stop over 300 ms.
    TranslateAnimation anim = new TranslateAnimation(57.0F * this.density, 0.0F, 0.0F, 0.0F);

    anim.setDuration(300L);
    anim.setInterpolator(new DecelerateInterpolator());
    this.slideView.startAnimation(anim);
  }

  public final void slideOutPanel() {
    // Moves the panel right by its width minus 57 dp, leaving a 57 dp strip on screen; e.g. a 600
    // px panel at density 2.0 moves 486 px.
    TranslateAnimation anim = new TranslateAnimation(0.0F, this.slideView.getWidth() - 57.0F * this.density, 0.0F, 0.0F);
    anim.setDuration(300L);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.setAnimationListener(new SlideOutEndListener(this));
    this.slideView.startAnimation(anim);
  }

  @Override
  public void onResume()
  {
    // The widget and the cover are refreshed before super.onResume, so their data is requested as
    // soon as the screen returns.
    if (this.coverWidget != null) {
      this.coverWidget.onRefresh();
    }

    loadCoverFromCache();
    TimeCostTrace.getTrace("qzone_launch").recordStart(104);

    super.onResume();

    this.publishBox.resume();

    if (this.emoEditPanel != null) {
      this.emoEditPanel.requestInputFocus();
    }

    notifyAdapterChanged(this.listAdapter);

    TimeCostTrace.getTrace("qzone_launch").recordEnd(104);
    // The launch trace is reported only when it measured a positive time; the second argument is
    // true when the total is below 30000.
    int startTime = TimeCostTrace.getTrace("qzone_launch").elapsedTime();
    String msg = TimeCostTrace.getTrace("qzone_launch").summary();
    if (startTime > 0) {
      AccManager.reportTimeWithStep(msg, startTime < 30000);
    }
    QZLog.d("qzone_launch", msg);
    TimeCostTrace.removeTrace("qzone_launch");

    // Reported at most once per launch because launchTime is reset before the report.
    if (this.launchTime > 0L) {
      long now = System.currentTimeMillis();
      long cost = now - this.launchTime;
      this.launchTime = 0L;
      if (cost > 0L)
        PerformanceReportUtils.reportUISwitch(getApplicationContext(), LoginData.getInstance().getUinString(), 3, cost);
    }
    if (this.pendingLbsReport)
    {
      this.pendingLbsReport = false;
      reportLbsPreload();
    }
  }

  @Override
  public void onPause()
  {
    if (this.coverWidget != null) {
      this.coverWidget.cancelRefresh();
    }
    // Image loading is switched on when the screen pauses.
    ImageLoader.canLoad = true;
    this.publishBox.pause();

    // An open comment editor saves its draft so the text survives the pause.
    if ((this.emoEditPanel != null) && (this.emoEditPanel.isPanelVisible())) {
      this.emoEditPanel.saveDraft(2);
    }
    AudioFeedBubble.stopAll();
    super.onPause();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public void onDestroy()
  {
    // The list position and the first child's top are kept in QZoneFeedService statics; the next
    // type 26 feed event restores them unless newFlag is set.
    if ((this.pullToRefreshListView.getRefreshableView() != null) && (this.pullToRefreshListView.getRefreshableView().getChildAt(0) != null)) {
      QZoneFeedService.friendFeedLastFromTop = this.pullToRefreshListView.getRefreshableView().getChildAt(0).getTop();
      QZoneFeedService.friendFeedLastIndex = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
    }

    if (this.locationManager != null) {
      this.locationManager.release();
      this.locationManager = null;
    }
    // Unregisters the feed and location observers that showPhotoSizeAdvise registered while the
    // adapter was built.
    showPhotoSizeDialog();
    UiElementFixedCache.getInstance(this).clearCache();

    if (this.listAdapter != null) {
      ((FeedListAdapter)this.listAdapter).clear();
    }
    // Pairs with the registerReceiver call in onCreate and runs before super.onDestroy.
    unregisterReceiver(this.syncReceiver);

    super.onDestroy();
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);

    // May be null; each case that reads the result checks it first.
    QZoneResult result = QZoneResult.unpack(message);
    switch (message.what) {
    case 999902:
      // Refresh results count only while requestType is 1; a response that arrives after the
      // request type has changed is dropped here.
      if (this.requestType != 1) {
        return;
      }
      this.refreshEndTime = System.currentTimeMillis();

      TimeCostTrace.getTrace("qzone_refresh").recordEnd(100);
      AccManager.reportTimeWithRefresh(TimeCostTrace.getTrace("qzone_refresh").summary(), true);

      // Stores the current time as the last refresh time, which getDefaultUpdateTime reads back
      // for this uin.
      onRefreshBegin();

      if (result == null) {
        showLoadingText(R.string.qz_friend_feed_load_failed);
        QZLog.i("QZLog", "friend refresh end, result is null");
      }
      else {
        if (result.isSuccess()) {
          QZLog.d("QZLog", "friend refresh end success, cost:" + (this.refreshEndTime - this.refreshStartTime));

          // Number of new feeds: 0 shows the empty text and the no-new title, while e.g. 3 formats
          // the new-count string with 3.
          long hasNew = result.getLongValue();
          if (hasNew == 0L) {
            showLoadingText(R.string.qz_friend_feed_empty);
          }

          String mTitleCount = null;
          if (hasNew == 0L)
            mTitleCount = getString(R.string.qz_friend_feed_no_new);
          else {
            mTitleCount = String.format(getString(R.string.qz_friend_feed_new_count), new Object[] { Long.valueOf(hasNew) });
          }

          this.pullToRefreshListView.completeRefreshWithEmptyMessage(mTitleCount);
          BroadcastManager.get().sendCleanUnreadCount(0);
          boolean hasMore = false;
          // hasMore is true only when the data is a Boolean true; a missing or non-Boolean value
          // counts as no more pages.
          if ((result.getData() == null) || (!(result.getData() instanceof Boolean))) {
            hasMore = false;
          }
          else {
            hasMore = ((Boolean)result.getData()).booleanValue();
          }

          onRefreshFinish(hasMore);

          // The result can ask for an immediate load-more, e.g. when the first page is short.
          if (result.needAutoLoad()) {
            QZLog.i("QZLog", this.logTag + " 自动加载一次");
            loadMoreIfNeeded();
          }
          loadCoverFromCache();
        } else {
          String resMsg = result.getMessage();

          // On failure the footer is reset to its current state and the header shows the failure
          // text if the list is empty.
          this.pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qzone_detail_refresh_failed), resMsg);

          setFooterState(this.footerState);
          showLoadingText(R.string.qz_friend_feed_load_failed);

          QZLog.i("QZLog", "friend refresh end fail:" + resMsg + ", cost:" + (this.refreshEndTime - this.refreshStartTime));
        }

        // The pending flag is set in doRefresh. It is consumed here only when a non-null
        // result arrives, so a null result leaves it set for the next refresh.
        if (this.pendingFeedRefresh) {
          this.pendingFeedRefresh = false;
          updateSavedFeedCount();
        }
      }
      // Runs after every accepted refresh response, success or not, so requestType 0 lets the next
      // request through.
      resetPullState();
      setRequestType(0);
      break;
    case 999903:
      // Load-more responses are accepted only while requestType is 2, mirroring the refresh
      // branch.
      if (this.requestType != 2) {
        return;
      }
      TimeCostTrace.getTrace("qzone_refresh_more").recordEnd(101);
      AccManager.reportTimeWithRefreshMore(TimeCostTrace.getTrace("qzone_refresh_more").summary(), true);

      if (result == null) {
        QZLog.i("QZLog", "friend getMoreFeed end, result is null");
      }
      else {
        if (result.isSuccess()) {
          QZLog.d("QZLog", "friend getMoreFeed end success");
          boolean hasMore = false;
          if ((result.getData() == null) || (!(result.getData() instanceof Boolean)))
            hasMore = false;
          else {
            hasMore = ((Boolean)result.getData()).booleanValue();
          }
          onRefreshFinish(hasMore);
          if (result.needAutoLoad()) {
            QZLog.i("QZLog", this.logTag + " 自动加载一次");
            loadMoreIfNeeded();
          }
        } else {
          setFooterState(this.footerState);

          QZLog.i("QZLog", "friend getMoreFeed end fail");
        }
      }
      resetPullState();
      setRequestType(0);
      break;
    case 1000019:
      // Hides the cover edit panel when it is showing.
      if (this.coverEditVisible)
        setCoverEditVisible(false);
      break;
    case 1000020:
      // Reloads the cover from cache only when the edit panel is hidden and the cover guide is
      // due.
      if ((!this.coverEditVisible) && (QZoneCoverService.getShowCoverGuide(this))) {
        loadCoverFromCache();
      }
      break;
    case 20130703: {
      // Reads cached widget data first, so the widget shows something before any network request.
      Object data = QZoneBusinessService.getInstance().getWidgetService().getWidgetData(this.widgetType, true, this.firstWidgetLoad, 0L);
      if ((data != null) && (this.coverWidget != null)) {
        this.coverWidget.bindData(data);
      }
      // Data goes to the network only when it is missing or stale, the device is online and a
      // widget type is set; offline, the cover shows the no-network text instead.
      if ((data == null) || (QzoneWidgetService.needUpdateWidget(this.widgetType, (WidgetWeatherData)data, this.firstWidgetLoad)))
      {
        if (isNetworkConnected()) {
          if (this.widgetType != 0)
          {
            QZoneBusinessService.getInstance().getWidgetService().requestWidgetData(getHandler(), this.widgetType);
          }
        }
        else {
          showCoverMessage(getResources().getString(R.string.qzone_detail_no_network));
        }
      }
      // Later 20130703 messages are no longer treated as the first load.
      this.firstWidgetLoad = false;

      break;
    }
    case 1000015:
      // A null, failed or empty result shows an error on the cover, with a null message when there
      // is no result at all.
      if ((result == null) || (!result.isSuccess()) || (result.getData() == null)) {
        showCoverMessage(result != null ? result.getMessage() : null);
      }
      else if ((this.coverWidget != null) && (this.coverWidget.getPriority() != 0)) {
        Object data = result.getData();
        this.coverWidget.bindData(data);
      }
      break;
    case 66303:
      notifyAdapterChanged(this.listAdapter);
      break;
    case 999927:
      if (result == null)
        return;
      if (result.getData() == null) {
        notifyAdapterChanged(this.listAdapter);
      }
      else {
        // Adapter positions are converted to list positions by adding the header count, e.g.
        // position 3 with one header gives 4; the adapter is notified only when 4 lies within the
        // visible range.
        int pos = ((Integer)result.getData()).intValue();
        int index = pos + this.pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        int first = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
        int last = this.pullToRefreshListView.getRefreshableView().getLastVisiblePosition();

        if ((index >= first) && (index <= last)) {
          notifyAdapterChanged(this.listAdapter);
        }
      }
      break;
    case 999978:
      if (result == null)
        return;
      if (!result.isSuccess())
      {
        toast(result.getMessage());
      }
      break;
    case 999906:
      if (result == null)
        return;
      if (!result.isSuccess())
      {
        toast(result.getMessage());
      }
      break;
    case 999905:
    case 999907:
      if (result == null)
        return;
      if (!result.isSuccess()) {
        toast(result.getMessage());
      }
      break;
    // Ends the pull-to-refresh animation once any result arrives.
    case 999975:
      if (result == null)
        return;
      this.pullToRefreshListView.onRefreshComplete();
      break;
    case 2:
      // A cover message without a String URL in obj is ignored.
      if ((message.obj == null) || (!(message.obj instanceof String))) {
        return;
      }
      int coverBg = message.arg1;
      int coverType = message.arg2;
      String coverUrl = (String)message.obj;

      this.coverContainer.setCover(coverUrl, coverBg, CoverContainer.EMPTY_URLS);

      // Type 1 opens the cover edit panel and type 0 closes it; a state that already matches is
      // left alone.
      if ((!this.coverEditVisible) && (coverType == 1)) {
        setCoverEditVisible(true);
      }
      else if ((this.coverEditVisible) && (coverType == 0)) {
        setCoverEditVisible(false);
      }
      break;
    case 1:
      this.pullToRefreshListView.setRefreshing(false);
      onLoadFinished();
      break;
    default:
      break;
    }
  }

  /**
   * Hiding always goes ahead, but showing is skipped while the network tip is visible; the
   * ViewStub is inflated only on first use because a stub can be inflated only once.
   */
  private void setCoverEditVisible(boolean visible)
  {
    if ((!visible) || (this.networkTipView == null) || (this.networkTipView.getVisibility() != View.VISIBLE)) {
      if (this.editPanelContainer == null) {
        this.editPanelContainer = ((RelativeLayout)((ViewStub)findViewById(R.id.qz_friend_feed_cover_edit_stub)).inflate());
        this.editPanelContainer.setOnClickListener(new EditPanelClickListener(this));
      }

      if (visible)
        this.editPanelContainer.setVisibility(View.VISIBLE);
      else {
        this.editPanelContainer.setVisibility(View.INVISIBLE);
      }
      this.coverEditVisible = visible;
    }
  }

  /**
   * Status text is only shown while the list has no feeds; otherwise feeds fill the screen and the
   * text stays hidden.
   */
  private void showLoadingText(int resId)
  {
    if (!this.feedListNonEmpty) {
      if (this.loadingView.getVisibility() != View.VISIBLE) {
        this.loadingView.setVisibility(View.VISIBLE);
      }
      this.loadingText.setText(getResources().getString(resId));
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Cancelled results are ignored; result 464646 finishes the activity whatever the request
    // code.
    if (resultCode != RESULT_CANCELED)
    {
      if (resultCode == 464646) {
        finish();
      } else {
        switch (requestCode) {

        case 90330:
          loadCoverFromCache();
          break;
        case 90333:
          refreshCoverWidget(true);
          break;
        case 10011:
          // The result code is forwarded as a handler message so the handler performs the
          // follow-up.
          if (resultCode == 903) {
            getHandler().sendEmptyMessage(903);
          }
          break;
        case 605:
          // Opens the mood publisher with the picked image and NEXT_CMD 313; that screen's result
          // returns under request code 100.
          Uri selectedImage = data.getData();

          Intent intent = new Intent(this, QZonePublishMoodActivity.class);
          intent.putExtra("IsBack", true);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

          Bundle bundle = new Bundle();
          bundle.putParcelable("IMAGE_URI", selectedImage);
          bundle.putInt("NEXT_CMD", 313);
          intent.putExtras(bundle);
          copySelfInfoToIntent(intent);

          startActivityForResult(intent, 100);
          break;
        case 606:
          Message msg = Message.obtain();
          msg.what = 601;
          getHandler().sendMessage(msg);
          break;
        case 100:
          if (resultCode == 1001) {
            getHandler().sendEmptyMessage(1001);
          }
          break;
        case 737373:
          Bundle bundleSelectFriend = data.getExtras();
          // A uin of 0 means no friend was chosen and nothing is sent.
          long uin = bundleSelectFriend.getLong("uin");
          if (uin != 0L) {
            Bundle uinBundle = new Bundle();
            uinBundle.putLong("qqid", uin);
            uinBundle.putBoolean("isbackmenu", true);
            Message msgSelectFriend = Message.obtain();
            msgSelectFriend.what = 543434;
            msgSelectFriend.setData(uinBundle);
            getHandler().sendMessage(msgSelectFriend);
          }
          break;
        case 707070:
          // Only 727272 sends the user's own uin on; 717171 and any other code end without action.
          if (resultCode == 717171)
            return;
          if (resultCode == 727272) {
            Bundle bd = new Bundle();
            bd.putLong("qqid", LoginData.getInstance().getUin());
            Message msg2 = Message.obtain();
            msg2.what = 543434;
            msg2.setData(bd);
            getHandler().sendMessage(msg2);
          } else {
            return;
          }
          break;
        case 20110905:
          if (this.emoEditPanel != null) {
            // Adds the friend chosen in the picker opened by killPictureProcess as an @ mention in
            // the editor.
            this.emoEditPanel.addAtFromIntent(data);
          }
          break;
        case 20121204:
          notifyAdapterChanged(this.listAdapter);
          break;
        default:
          break;
        }
      }
    }
  }

  @Override
  public void onRefreshBegin()
  {
    super.onRefreshBegin();
    // Stored per uin, so each account keeps its own last-refresh time.
    LocalConfig.putLong4Uin("key_active_feed_refresh_last_timestamp", System.currentTimeMillis(), LoginData.getInstance().getUin());
  }

  @Override
  public long getDefaultUpdateTime()
  {
    // The base value is discarded; the time stored by onRefreshBegin is returned, or 0 before the
    // first refresh.
    super.getDefaultUpdateTime();
    return LocalConfig.getLong4Uin("key_active_feed_refresh_last_timestamp", 0L, LoginData.getInstance().getUin());
  }

  // Only a three-character string is inspected; any other input counts as valid.
  private boolean isThreeDigits(String num)
  {
    if ((num != null) && (num.length() == 3)) {
      for (int i = 0; i < 3; i++) {
        char c = num.charAt(i);
        if ((c < '0') || (c > '9')) {
          return false;
        }
      }
    }
    return true;
  }

  protected void dismissEditPanel()
  {
    if (this.emoEditPanel != null)
      this.emoEditPanel.refreshEmoGrid();
  }

  @Override
  protected boolean onUserNavigateAway()
  {
    // Back first closes an open comment editor, then an open toolbar, and only then falls through
    // to the base behaviour.
    boolean result = isPhotoLocked();
    if ((this.toolBarContainer != null) && (this.toolBarContainer.getVisibility() == View.VISIBLE) && (!result))
    {
      hideToolBar();
      result = true;
    } else if (!result) {
      result = super.onUserNavigateAway();
    }
    return result;
  }

  @Override
  protected boolean onExit()
  {
    if (this.emoEditPanel != null) {
      this.emoEditPanel.dismiss(false);
    }
    return super.onExit();
  }

  @Override
  public void onNotify(Object sender, int msg, Object[] args)
  {
    QZLog.i("QZLog", this.logTag + " onNotify(), eventId: " + msg);
    // Events are handled on the activity's handler rather than on the thread that raised them.
    getHandler().post(new NotifyEventRunnable(this, sender, msg, args));
  }

  @Override
  protected void onPhotoModeChanged()
  {
    notifyAdapterChanged(this.listAdapter);
  }



  public void refreshPhotoMode()
  {
    // Toggles the toolbar; it is inflated on first use.
    ensureToolBar();
    if (this.toolBarContainer.getVisibility() != View.VISIBLE) {
      showToolBar();

      int value = QZoneLbsCache.getLbsPreloadEnableConfig();

      // Bit 0x1 of the config enables a location preload when the toolbar opens; reportLbsPreload
      // checks bit 0x2.
      if ((value & 0x1) > 0)
        QZoneBusinessService.getInstance().getLbsService().preloadLbs(100102);
    }
    else {
      hideToolBar();
    }
  }

  private void setupPublishEntry()
  {
    // Makes the top banner visible and tappable, with an arrow that rotates as the toolbar opens
    // and closes.
    View topBanner = findViewById(R.id.qz_friend_feed_top_banner);

    topBanner.setVisibility(View.VISIBLE);

    this.arrowImage = ((ImageView)findViewById(R.id.qz_friend_feed_arrow));
    this.arrowImage.setImageResource(R.drawable.qz_friend_feed_arrow);
    this.arrowImage.setMaxHeight((int)getResources().getDimension(R.dimen.qz_friend_feed_arrow_max_height));
    this.arrowImage.setVisibility(View.VISIBLE);

    topBanner.setOnClickListener(new TopBannerClickListener(this));
    setLayerType(topBanner);
  }

  public final void openPublishMood()
  {
    if (this.emoEditPanel != null) {
      this.emoEditPanel.dismiss(false);
    }
    Intent intent = new Intent(this, QZonePublishMoodActivity.class);
    intent.putExtra("IsBack", true);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  public void openPublisher(int type) {
    // Nothing starts if the storage check fails; that method handles the dialog.
    if (!QZoneCameraService.checkSDCardAndShowDialog(this)) {
      return;
    }
    Intent intent = null;

    // Types 2 and 3 open the mood publisher, with 3 adding the topic flag; type 1 opens photo
    // upload; any other type starts nothing and stores no type.
    if ((type == 2) || (type == 3)) {
      intent = new Intent(this, QZonePublishMoodActivity.class);
      if (type == 3)
        intent.putExtra("NeedZebraTopic", true);
    }
    else if (type == 1) {
      intent = IntentFactory.getQZoneUploadPhotoActivityIntent(this, 0, null, null);

      intent.putExtra("IsBack", true);
    }

    if (intent != null) {
      LocalConfig.putInt("photoactivity_key_type", type);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);

      // Only the photo screen uses a cross-fade transition.
      if (type == 1)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
  }

  private void readLaunchIntent()
  {
    // The refer from the launch intent is kept until doRefresh consumes it.
    this.referBag = ReferBag.create(getIntent());

    Intent intent = getIntent();
    if (intent != null) {
      // Missing extras default to 0 and false, which skip the launch report and allow scroll
      // restore.
      this.launchTime = intent.getLongExtra("launch_time", 0L);
      this.newFlag = intent.getBooleanExtra("newflag", false);
    }
  }

  private void initFeedAdapter() {
    // Observers are registered before the adapter exists so feed events during the first load are
    // not missed.
    showPhotoSizeAdvise();
    UiElementFixedCache.getInstance(getApplicationContext()).preloadDrawables();

    // Feed service 3 is the same service the observers were registered on, so onFeedEvent can
    // match events to it by identity.
    this.feedService = QZoneBusinessService.getInstance().getFeedService(3);
    this.listAdapter = new FeedListAdapter(this, this);
    this.pullToRefreshListView.getRefreshableView().setAdapter(this.listAdapter);

    refreshCoverWidget(false);
  }

  private void startPrefetch() {
    new PrefetchThread(this).start();
  }

  @Override
  public void doRefresh()
  {
    super.doRefresh();

    // Marks a refresh in flight; pendingFeedRefresh is cleared once handleMessage gets a non-null
    // refresh result.
    saveFeedCount();
    this.pendingFeedRefresh = true;
    this.refreshStartTime = System.currentTimeMillis();

    TimeCostTrace.getTrace("qzone_refresh").reset();
    TimeCostTrace.getTrace("qzone_refresh").recordStart(100);
    QZLog.d("QZLog", "friend refresh begin");

    // When the bag has a refer, the fetch starts from consumeRefer; otherwise it is a plain fetch.
    if ((this.referBag == null) || (TextUtils.isEmpty(this.referBag.getRefer())))
      this.feedService.fetchFeeds(getHandler());
    else {
      this.feedService.fetchFeedsFrom(getHandler(), this.referBag.consumeRefer());
    }
    if (this.coverWidget != null) {
      this.coverWidget.scheduleRefresh();
    }
    // The loading text switches to the in-progress string only when the header's loading view is
    // visible.
    if (this.loadingView.getVisibility() == View.VISIBLE)
      this.loadingText.setText(getResources().getString(R.string.qz_friend_feed_loading));
  }

  @Override
  public void doLoadMore()
  {
    super.doLoadMore();
    // The previous load state is finished before the next page is requested.
    onLoadFinished();

    TimeCostTrace.getTrace("qzone_refresh_more").reset();
    TimeCostTrace.getTrace("qzone_refresh_more").recordStart(101);
    QZLog.d("QZLog", "friend getmore begin");
    this.feedService.fetchMoreFeeds(getHandler());
  }

  private void onRefreshFinish(boolean hasMore) {
    QZLog.i("QZLog", this.logTag + " onRefreshFinish:" + hasMore);

    // Footer state 5 means more pages and 4 means none; with no feeds the footer is left as it
    // was.
    int feedCount = this.feedService.getFeedCount();

    onLoadFinished();

    if (feedCount > 0) {
      if (hasMore)
        setFooterState(5);
      else {
        setFooterState(4);
      }
    }
    QZLog.d("QZLog", this.logTag + " getState():" + this.footerState);
  }

  private void expandArrow()
  {
    if (this.arrowExpandAnim == null) {
      // Rotates about the view's centre from 0 to -45 degrees; fillAfter keeps the arrow at the
      // end angle, and the animation is built once and reused.
      this.arrowExpandAnim = new RotateAnimation(0.0F, -45.0F, 1, 0.5F, 1, 0.5F);
      this.arrowExpandAnim.setFillAfter(true);
      this.arrowExpandAnim.setDuration(400L);
    }

    this.arrowImage.startAnimation(this.arrowExpandAnim);
  }

  private void collapseArrow() {
    if (this.arrowCollapseAnim == null) {
      // The reverse rotation, from -45 back to 0 degrees, about the same centre.
      this.arrowCollapseAnim = new RotateAnimation(-45.0F, 0.0F, 1, 0.5F, 1, 0.5F);
      this.arrowCollapseAnim.setFillAfter(true);
      this.arrowCollapseAnim.setDuration(400L);
    }

    this.arrowImage.startAnimation(this.arrowCollapseAnim);
  }

  private void showToolBar()
  {
    expandArrow();

    this.toolBarContainer.setVisibility(View.VISIBLE);
    // The menu and its mask animate in together.
    this.toolBarLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.conversation_popup_menu_in));
    findViewById(R.id.qz_friend_feed_toolbar_mask).startAnimation(AnimationUtils.loadAnimation(this, R.anim.conversation_popup_mask_in));

    ClickReport.report(311, "toolBar", new int[] { 309, 1, 0 });
  }

  public final void hideToolBar() {
    collapseArrow();

    // Despite their names, toolBarShowAnim holds the menu-out animation and toolBarHideAnim the
    // mask-out; both report to animationListener.
    this.toolBarLayout.startAnimation(this.toolBarShowAnim);
    findViewById(R.id.qz_friend_feed_toolbar_mask).startAnimation(this.toolBarHideAnim);
  }

  private void initViews() {
    TimeCostTrace.getTrace("qzone_launch").recordStart(103);
    setContentView(R.layout.qz_friend_feed_activity);
    TimeCostTrace.getTrace("qzone_launch").recordEnd(103);

    // Title set before the publish entry and list are wired.
    updateTitle();
    setTitle(R.string.qz_friend_feed_title);

    setupPublishEntry();

    // Must be assigned before initHeaderView, which adds the header to this list.
    this.pullToRefreshListView = ((QZonePullToRefreshListView)findViewById(R.id.qz_friend_feed_list));

    this.pullToRefreshListView.setOnScrollListener(this.scrollListener);
    this.pullToRefreshListView.setOnScrollChangedListener(new HeaderScrollChangedListener(this));
    this.pullToRefreshListView.setOnRefreshListener(this.refreshListener);
    this.pullToRefreshListView.getRefreshableView().setOnItemClickListener(this.itemClickListener);
    this.pullToRefreshListView.setOnDownListener(this.pullDownListener);
    // Enables pulling at both ends: refresh at the top, load more at the bottom.
    this.pullToRefreshListView.setMode(PullToRefreshBase$Mode.BOTH);

    setupPullListener();

    this.panelLayout = ((LinearLayout)findViewById(R.id.qz_friend_feed_edit_panel));
    this.topOffsetPx = getResources().getDimensionPixelSize(R.dimen.qz_friend_feed_edit_top_offset);
    this.bottomOffsetPx = getResources().getDimensionPixelSize(R.dimen.qz_friend_feed_edit_bottom_offset);

    try
    {
      // On API 11 and above, the list's layer type is set to none; any exception here is printed
      // and ignored.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        this.pullToRefreshListView.setLayerType(View.LAYER_TYPE_NONE, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void ensureToolBar() {
    if (this.toolBarContainer == null) {
      // Inflated once; later calls see a non-null container and skip all of this setup.
      this.toolBarContainer = ((RelativeLayout)((ViewStub)findViewById(R.id.qz_friend_feed_toolbar_stub)).inflate());

      this.toolBarLayout = ((LinearLayout)findViewById(R.id.qz_friend_feed_toolbar));
      this.toolBarShowAnim = AnimationUtils.loadAnimation(this, R.anim.conversation_popup_menu_out);
      this.toolBarShowAnim.setAnimationListener(this.animationListener);
      this.toolBarHideAnim = AnimationUtils.loadAnimation(this, R.anim.conversation_popup_mask_out);
      this.toolBarHideAnim.setAnimationListener(this.animationListener);

      this.toolBarLayout.setOnClickListener(new ToolBarClickListener(this));
      findViewById(R.id.qz_friend_feed_toolbar_mask).setOnTouchListener(new ToolBarTouchListener(this));
      findViewById(R.id.qz_friend_feed_toolbar_mood).setOnClickListener(new ToolBarMoodClickListener(this));
      findViewById(R.id.qz_friend_feed_toolbar_photo).setOnClickListener(new ToolBarPhotoClickListener(this));
      findViewById(R.id.qz_friend_feed_toolbar_album).setOnClickListener(new ToolBarAlbumClickListener(this));
      findViewById(R.id.qz_friend_feed_toolbar_sync).setOnClickListener(new ToolBarSyncClickListener(this));
    }
  }

  private void initHeaderView() {
    // Inflated with no parent; the list adds it as a header, so every adapter position is offset
    // by the header count.
    View headerView = LayoutInflater.from(this).inflate(R.layout.qz_friend_feed_header, null);
    this.slideView = headerView.findViewById(R.id.qz_friend_feed_unread_panel);
    this.gestureDetector = new GestureDetector(this, this.gestureListener);
    this.slideView.setOnTouchListener(new CoverTouchListener(this));
    this.slideView.setOnClickListener(new CoverPanelClickListener(this));
    this.avatarRoundView = ((AvatarImageView)headerView.findViewById(R.id.qz_friend_feed_unread_avatar));
    this.avatarRoundView.setRoundCornerRadius((int)(25.0F * this.density));

    this.avatarView = ((AvatarImageView)headerView.findViewById(R.id.friend_feed_avatar));
    // Density is floored at 1.5, e.g. density 1.0 gives a radius of 48 px, and density 3.0 gives
    // 97 px.
    float radiusDensity = this.density < 1.5F ? 1.5F : this.density;
    this.avatarView.setRoundCornerRadius((int)(32.5F * radiusDensity));
    this.avatarView.setPortraitUin(LoginData.getInstance().getUin());
    this.avatarView.setOnClickListener(new AvatarClickListener(this));

    this.headerNameText = ((TextView)headerView.findViewById(R.id.qz_friend_feed_header_name));

    this.unreadText = ((TextView)headerView.findViewById(R.id.qz_friend_feed_unread_count));

    this.pullToRefreshListView.getRefreshableView().addHeaderView(headerView);
    this.loadingView = headerView.findViewById(R.id.qz_friend_feed_loading);
    this.hintImage = ((ImageView)headerView.findViewById(R.id.qz_friend_feed_loading_hint));
    this.loadingText = ((TextView)headerView.findViewById(R.id.qz_friend_feed_loading_text));

    // The hint image is hidden on screens under 480 px wide or exactly 640 by 960.
    if ((BaseConfig.screenWidth < 480) || ((BaseConfig.screenWidth == 640) && (BaseConfig.screenHeight == 960))) {
      this.hintImage.setVisibility(View.GONE);
    }

    this.loadingView.setOnClickListener(new LoadingClickListener(this));
    this.headerBottomView = headerView.findViewById(R.id.qz_friend_feed_header_bottom);

    this.coverContainer = ((CoverContainer)headerView.findViewById(R.id.qz_friend_feed_cover));

    CoverImageView coverImage = (CoverImageView)headerView.findViewById(R.id.qz_friend_feed_cover_image);
    this.coverContainer.setCoverImage(coverImage);
    // The cover's visible padding starts at the list's header height.
    this.coverContainer.setVisiblePadding(this.pullToRefreshListView.getHeaderHeight(), 0);
    this.coverContainer.setOnClickListener(new CoverContainerClickListener(this));
    loadCoverFromCache();

    this.coverFrame = ((FrameLayout)headerView.findViewById(R.id.qz_friend_feed_cover_frame));
  }

  private void loadCoverFromCache()
  {
    // Cover data is cached per uin; with nothing cached, coverData keeps its old value and no load
    // is posted.
    CoverCacheData data = QZoneBusinessService.getInstance().getCoverService().getCoverCache(LoginData.getInstance().getUin());
    if (data != null)
    {
      this.coverData = data;
      CommonTaskThread.post(new CoverLoadRunnable(this, data));
    }
  }

  // Keeps the cover edit panel aligned with the header while the list scrolls.
  public final void updateEditPanelPosition()
  {
    // Skipped until the panel is visible and laid out, because a height of 0 means layout has not
    // happened yet.
    if ((!this.coverEditVisible) || (this.coverContainer == null) || (this.panelLayout == null) || (this.panelLayout.getHeight() == 0))
    {
      return;
    }
    if (!this.coverContainer.isShown())
      this.panelLayout.setVisibility(View.GONE);
    else {
      this.panelLayout.setVisibility(View.VISIBLE);
      int delta = -this.editPanelContainer.getTop();
      // When the header bottom minus the top offset leaves less room than the container needs, the
      // panel is pushed by the gap, e.g. bottom 300, top offset 20, height 400, bottom offset 50
      // gives 400-50-300+20 = 70.
      if (this.headerBottomView.getBottom() - this.topOffsetPx < this.editPanelContainer.getHeight() - this.bottomOffsetPx)
        delta = this.editPanelContainer.getHeight() - this.bottomOffsetPx - this.headerBottomView.getBottom() + this.topOffsetPx;
      else if (this.editPanelContainer.getTop() != 0) {
        delta = 0;
      }

      // A shift larger than the container hides the panel, though it is still scrolled.
      if (Math.abs(delta) > this.editPanelContainer.getHeight()) {
        this.panelLayout.setVisibility(View.GONE);
      }
      this.panelLayout.scrollTo(0, delta);
    }
  }

  public final boolean isEditPanelVisible() {
    return (this.panelLayout != null) && (this.panelLayout.getVisibility() == View.VISIBLE);
  }

  public final boolean isBelowOffsetThreshold(int top)
  {
    // True when top is less than the bottom offset dimension, e.g. with a 40 px offset, top 30
    // gives true.
    return top - getResources().getDimensionPixelSize(R.dimen.qz_friend_feed_edit_bottom_offset) < 0;
  }

  private void refreshCoverWidget(boolean forceRefresh) {
    // A widget is shown only when the widget service allows it for this uin; otherwise an existing
    // one is dismissed.
    if (QzoneWidgetService.shouldShowWidget(this, LoginData.getInstance().getUin())) {
      this.widgetType = QzoneWidgetService.getWidgetType(this, LoginData.getInstance().getUin());
      // A new widget is built when none exists or its priority no longer equals the current type;
      // the old view is removed only if it is still a child of coverFrame.
      if ((this.coverWidget == null) || (this.coverWidget.getPriority() != this.widgetType)) {
        if (this.coverWidget != null)
        {
          this.coverWidget.dismiss();

          if ((this.coverWidgetView != null) && (this.coverFrame != null) && (this.coverWidgetView.getParent() == this.coverFrame))
          {
            this.coverFrame.removeView(this.coverWidgetView);
          }
        }
        this.coverWidget = QZoneCoverWidget.buildCoverWidget(this, getHandler(), this.widgetType);

        if (this.coverWidget != null) {
          this.coverWidget.setLoading(forceRefresh);
          this.coverWidgetView = this.coverWidget.createView();
          if ((this.coverWidgetView != null) && (this.coverFrame != null)) {
            this.coverFrame.addView(this.coverWidgetView);
          }
        }

        // A forced build schedules a refresh and shows the icon; an unforced build schedules one
        // only when offline.
        if ((forceRefresh) && (this.coverWidget != null)) {
          this.coverWidget.scheduleRefresh();
          this.coverWidget.showIcon();
        } else if ((!forceRefresh) && (this.coverWidget != null) && (!isNetworkConnected())) {
          this.coverWidget.scheduleRefresh();
        }
      }
      else {
        // The same type keeps the existing widget and only updates its loading state and enables
        // it.
        this.coverWidget.setLoading(forceRefresh);
        this.coverWidget.enable();
      }
    } else if (this.coverWidget != null)
      this.coverWidget.dismiss();
  }

  @Override
  protected void onVisibilityChanged(boolean shown)
  {
    super.onVisibilityChanged(shown);
    // The avatar is reloaded whenever the screen is shown again.
    if (shown)
      refreshAvatar();
  }

  private void refreshAvatar()
  {
    if (this.avatarView != null)
      this.avatarView.setPortraitUin(LoginData.getInstance().getUin());
  }

  private void ensureEditPanel() {
    // An existing editor is reopened; otherwise the position bag and editor are created once and
    // the editor is wired to this activity's callbacks.
    if (this.emoEditPanel != null) {
      this.emoEditPanel.reopen();
    } else {
      this.editPositionBag = EditPositionBag.create();
      this.editPositionBag.handler = getHandler();
      this.editPositionBag.listView = this.pullToRefreshListView.getRefreshableView();
      this.editPositionBag.viewType = 0;
      // The bag gets the header height so it can offset scroll positions by it.
      this.editPositionBag.headerOffset = this.pullToRefreshListView.getHeaderHeight();
      EmoEditPanel panel = (EmoEditPanel)((ViewStub)findViewById(R.id.qz_friend_feed_emo_stub)).inflate();
      panel.initUI();
      panel.setOnDoneCallback(this);
      panel.setOnCacelCallback(this);
      panel.setOnContentChangeCallback(this);
      panel.setAtClickProcessor(this);
      panel.setStateChangeCallback(this.editPositionBag);
      this.emoEditPanel = panel;
    }
  }

  private void saveFeedCount() {
    this.savedFeedCount = getSavedFeedCount();
  }

  private void updateSavedFeedCount() {
    int newCount = getSavedFeedCount();
    if (this.savedFeedCount < newCount)
      this.savedFeedCount = newCount;
  }

  private int getSavedFeedCount()
  {
    return this.savedFeedCount;
  }

  // Returns the list item at the position, optionally checking the count of the adapter without headers.
  private Object getFeedItem(int position, boolean removeHeader)
  {
    Adapter adapter = null;
    if (this.pullToRefreshListView != null)
      adapter = this.pullToRefreshListView.getRefreshableView().getAdapter();
    if (adapter != null) {
      if ((removeHeader) && ((adapter instanceof HeaderViewListAdapter))) {
        adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
      }
      if (adapter.getCount() > position) {
        return this.pullToRefreshListView.getRefreshableView().getItemAtPosition(position);
      }
    }
    return null;
  }

  public final void toggleLike(int position)
  {
    // Position is a list position; fake and pending feeds are ignored, and the request sends the
    // opposite of the current liked state.
    BusinessFeedData feed = (BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(position);

    if (feed == null) {
      return;
    }

    if (feed.getLocalInfo().isFake()) {
      return;
    }

    if (!feed.getLocalInfo().isPending()) {
      boolean isLiked = feed.getLikeInfo().isLiked;

      QZoneBusinessService.getInstance().getWriteOperationService().likeFeed(getHandler(), 0, feed.getFeedCommInfo().encryptedUgcKey, feed.getFeedCommInfo().feedsKey, feed.getFeedCommInfo().curLikeKey, feed.getFeedCommInfo().orgLikeKey, !isLiked, feed.getFeedCommInfo().appId, feed.getOperationInfo().busiParam);
    }
  }

  private void setReplyTarget(Object data)
  {
    // Reads the feed at replyPosition, so callers set replyPosition first.
    BusinessFeedData feed = (BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(this.replyPosition);
    if (feed == null) {
      return;
    }
    // The cache key is the encrypted UGC key, or the feeds key when that is empty, followed by "_"
    // and the comment id and reply id when present, e.g. K_c1_r2.
    String target = feed.getFeedCommInfo().encryptedUgcKey;
    if (TextUtils.isEmpty(target)) {
      target = feed.getFeedCommInfo().feedsKey;
    }

    if ((data != null) && ((data instanceof ReplyData))) {
      ReplyData replyData = (ReplyData)data;
      if (!TextUtils.isEmpty(replyData.commentId)) {
        target = target + "_" + replyData.commentId;
      }
      if (!TextUtils.isEmpty(replyData.replyId)) {
        target = target + "_" + replyData.replyId;
      }
    }
    // The draft cache is keyed per target, so each comment or reply keeps its own draft.
    ensureEditPanel();
    if (this.emoEditPanel != null)
      this.emoEditPanel.getCacheHelper().setCacheKey(target);
  }

  private int computeTopOffset(View view)
  {
    int top = 0;
    if (view != null) {
      top = view.getTop();
      while (!(view.getParent() instanceof FriendFeedView)) {
        View parent = (View)view.getParent();
        top += parent.getTop();
        view = parent;
      }
    }
    return top;
  }

  /**
   * Climbs the parent chain to the enclosing FriendFeedView; it stops with null at the list view
   * or at a parent that is not a View.
   */
  private FriendFeedView findFeedView(View view) {
    if (view == null) {
      return null;
    }
    View v = view;
    while (!(v instanceof QZonePullToRefreshListView)) {
      if ((v instanceof FriendFeedView)) {
        return (FriendFeedView)v;
      }
      if ((v.getParent() != null) && ((v.getParent() instanceof View))) {
        v = (View)v.getParent();
      }
      else return null;

    }

    return null;
  }

  /**
   * The tag selects the action: a ReplyData replies to a comment, a null tag writes a new comment,
   * and an Integer expands or collapses the comment list.
   */
  public void handleFeedAction(int position, View view) {
    String text = "";
    String statKey = "";
    int offset = 0;
    int offsetHeight = 0;
    Object tag = view.getTag();

    if ((tag != null) && ((tag instanceof ReplyData))) {
      ReplyData mReply = (ReplyData)tag;
      // Tapping one's own comment opens the reply menu instead of the editor.
      if (mReply.targetUser.uin == LoginData.getInstance().getUin()) {
        showReplyMenu(mReply, position, false);
        return;
      }
      ensureEditPanel();
      // The send button carries the reply data, which onDone reads back.
      this.emoEditPanel.getSendButton().setTag(tag);
      text = "回复" + ((ReplyData)tag).targetUser.nickname + ":";
    }
    else if (tag == null)
    {
      ensureEditPanel();
      this.emoEditPanel.getSendButton().setTag(null);
      // Offset 1 and offsetHeight go to the position bag when the editor opens.
      offset = 1;
      // Offset height is the view's height plus its vertical margins, e.g. 40 px tall with margins
      // 8 and 4 gives 52.
      if (view.getId() == 2131298450) {
        text = "我也说一句...";
        statKey = "getActiveFeeds_tmp_Guide";

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
        int height = view.getHeight();
        int topMargin = params != null ? params.topMargin : 0;
        int bottomMargin = params != null ? params.bottomMargin : 0;
        offsetHeight = height + (topMargin + bottomMargin);
      } else if (view.getId() == R.id.bt_comment_v5) {
        statKey = "getActiveFeeds";

        // For the comment button, the feed's title view is measured the same way when it is
        // visible and has a height.
        FriendFeedView friendFeedView = findFeedView(view);
        if ((friendFeedView != null) && (friendFeedView.getTitleView() != null)) {
          View headerView = friendFeedView.getTitleView();
          if ((headerView != null) && (headerView.getVisibility() == View.VISIBLE) && (headerView.getHeight() > 0)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)headerView.getLayoutParams();
            int height = headerView.getHeight();
            int topMargin = params != null ? params.topMargin : 0;
            int bottomMargin = params != null ? params.bottomMargin : 0;
            offsetHeight = (height + (topMargin + bottomMargin));
          }
        }
      }
    }
    else if ((tag instanceof Integer)) {
      switch (((Integer)tag).intValue()) {
      case 5:
        BusinessFeedData currentFeed1 = (BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(position);
        // Collapses the comments; when this is the feed last expanded, the list returns to the
        // scroll spot saved on expanding.
        currentFeed1.getAllCommentData().commentState = AllCommentData.STATE_COLLAPSE;

        notifyAdapterChanged(this.listAdapter);
        if (this.replyPosition == position)
          this.pullToRefreshListView.getRefreshableView().setSelectionFromTop(this.savedFirstVisible, this.savedTopOffset);
        else {
          this.pullToRefreshListView.getRefreshableView().setSelection(position);
        }
        break;
      case 3:
      case 7:
        BusinessFeedData currentFeed2 = (BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(position);

        // Expands the comments and saves the scroll spot taken after the list changes.
        loadComments(currentFeed2, position);

        this.savedTopOffset = this.pullToRefreshListView.getRefreshableView().getChildAt(0).getTop();
        this.savedFirstVisible = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();

        notifyAdapterChanged(this.listAdapter);
        break;
      default:
        break;
      }

      // Records the feed for a later collapse and returns without opening the editor.
      this.replyPosition = position;
      return;
    }

    // An empty hint falls back to the default input hint string.
    if (TextUtils.isEmpty(text)) text = getResources().getString(R.string.qzone_emo_input_hint);

    // Set before setReplyTarget, which reads it to build the draft key.
    this.replyPosition = position;

    setReplyTarget(tag);
    ensureEditPanel();
    this.emoEditPanel.restoreCachedContent();
    // The position bag stores where to scroll so the feed stays in view above the editor.
    this.editPositionBag.saveScrollPositionWithOffset(position, view, offset, offsetHeight);

    showEditPanel(text, statKey);
  }

  private void loadComments(BusinessFeedData feed, int position) { AllCommentData allComment = feed.getAllCommentData();
    CellCommentInfo commentInfo = feed.getCommentInfo();
    // Marks all comments as shown; more are requested only when the feed reports more than are
    // loaded, e.g. 12 comments with 3 loaded requests up to 20 using attachInfo.
    allComment.commentState = AllCommentData.STATE_SHOWALL;
    if ((commentInfo.commentNum > 0) && ((commentInfo.comments == null) || (commentInfo.comments.size() < commentInfo.commentNum)))
      if (isNetworkConnected()) {
        this.feedService.requestFeedDetail(feed.getUser().uin, feed.getFeedCommInfo().appId, feed.getFeedCommInfo().encryptedUgcKey, feed.getIdInfo().cellId, allComment.attachInfo, 20, feed.getOperationInfo().busiParam, position, feed, getHandler());
      }
      else
        allComment.commentState = AllCommentData.STATE_FAIL;
  }

  private void showEditPanel(String hint, String statKey)
  {
    ensureEditPanel();

    this.emoEditPanel.showInput(hint, statKey);
  }

  @Override
  protected boolean isPhotoLocked()
  {
    // Dismisses an open editor and reports true so the caller treats the back press as handled.
    if ((this.emoEditPanel != null) && (this.emoEditPanel.isPanelVisible())) {
      this.emoEditPanel.dismiss(false);
      return true;
    }
    return false;
  }

  private void sendComment(String content, int position, ReplyData replyData, String statKey)
  {
    BusinessFeedData feed = null;
    // Any error reading the item is ignored, and a missing feed means nothing is sent.
    try {
      feed = (BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(position);
    } catch (Exception e) {
    }
    if (feed == null)
      return;
    Map cellMap = feed.getOperationInfo().busiParam;

    boolean at = false;
    // App ids 4 and 334 turn on the @-mention handling below.
    if (feed.getFeedCommInfo().appId == 4)
      at = true;
    if (feed.getFeedCommInfo().appId == 334)
      at = true;
    ensureEditPanel();
    if (replyData != null) {
      // A reply with no comment id can't be addressed, so a toast is shown and nothing is sent.
      if (TextUtils.isEmpty(replyData.commentId)) {
        toast("服务器繁忙，请稍后重试");
        return;
      }
      User replyUser = replyData.targetUser;
      // A reply is sent as a reply when mentions are off, the feed is the user's own, or the
      // target is the user; otherwise it is sent as a new comment that mentions the target.
      if ((!at) || (feed.getUser().uin == LoginData.getInstance().getUin()) || (replyUser.uin == LoginData.getInstance().getUin()))
      {
        // Each send uses a fresh random UUID.
        QZoneBusinessService.getInstance().getWriteOperationService().addReply(getHandler(), 2, feed.getFeedCommInfo().encryptedUgcKey, feed.getFeedCommInfo().feedsKey, UUID.randomUUID().toString(), feed.getFeedCommInfo().appId, feed.getUser().uin, replyData.userId, replyData.targetUser, feed.getIdInfo().cellId, replyData.commentId, NickUtil.buildAtString(replyUser.uin, replyUser.nickname) + content, content, this.emoEditPanel.serializeFriends(), 0, cellMap, statKey);
      }
      else
      {
        QZoneBusinessService.getInstance().getWriteOperationService().addComment(getHandler(), 0, feed.getFeedCommInfo().encryptedUgcKey, feed.getFeedCommInfo().feedsKey, UUID.randomUUID().toString(), feed.getFeedCommInfo().appId, feed.getUser().uin, feed.getIdInfo().cellId, NickUtil.buildAtString(replyUser.uin, replyUser.nickname) + content, this.emoEditPanel.serializeFriends(), 0, cellMap, statKey);
      }
    }
    else
    {
      QZoneBusinessService.getInstance().getWriteOperationService().addComment(getHandler(), 0, feed.getFeedCommInfo().encryptedUgcKey, feed.getFeedCommInfo().feedsKey, UUID.randomUUID().toString(), feed.getFeedCommInfo().appId, feed.getUser().uin, feed.getIdInfo().cellId, content, this.emoEditPanel.serializeFriends(), 0, cellMap, statKey);
    }

    // Refreshes the list so the new comment shows at once.
    notifyAdapterChanged(this.listAdapter);
  }

  protected void showPhotoSizeAdvise() {
    // Registers this activity on feed service 3 and the location service for the listed event ids;
    // showPhotoSizeDialog removes both registrations.
    QZoneBusinessService.getInstance().getFeedService(3).register(this, new int[] { 26, 1, 9, 11, 7, 14, 25, 36, 43 });
    QZoneBusinessService.getInstance().getLbsService().register(this, new int[] { 41, 42 });
  }

  protected void showPhotoSizeDialog() {
    QZoneBusinessService.getInstance().getFeedService(3).unregisterAll(this);
    QZoneBusinessService.getInstance().getLbsService().unregisterAll(this);
  }

  public final void onFeedEvent(Object sender, int type, Object[] args)
  {
    // Events are told apart by sender identity: the feed service's events first, then the location
    // service's.
    if (sender == this.feedService)
      switch (type) {
      case 26:
        int rtype = ((Integer)args[1]).intValue();
        // Ignore results that belong to a different kind of request than the one in progress.
        if (((rtype == 1) && (this.requestType != 1)) || ((rtype == 2) && (this.requestType != 2))) {
          QZLog.i("QZLog", this.logTag + " onLogicEventUI() failed, type: " + rtype + "\t reqType:" + this.requestType);
          return;
        }
        // An empty list shows the loading view if the list had feeds before or the device is
        // offline, then clears the non-empty flag; either way the adapter gets the list.
        List data = (List)args[0];
        if ((data == null) || (data.size() <= 0))
        {
          if ((this.feedListNonEmpty) || (!isNetworkConnected()))
          {
            boolean visible = this.loadingView.getVisibility() == View.VISIBLE;
            if (!visible)
              this.loadingView.setVisibility(View.VISIBLE);
          }
          if (this.feedListNonEmpty) {
            this.feedListNonEmpty = false;
          }
        }
        else if (!this.feedListNonEmpty) {
          // The first non-empty list turns off the empty view and hides the loading view.
          if (this.pullToRefreshListView != null)
            this.pullToRefreshListView.setEmptyEnabled(false);
          this.feedListNonEmpty = true;
          boolean isVisiable = this.loadingView.getVisibility() == View.GONE;
          if (!isVisiable)
            this.loadingView.setVisibility(View.GONE);
        }
        ((FeedListAdapter)this.listAdapter).setFeedData(data);
        // A saved scroll position is restored once and the statics are zeroed; a new launch or a
        // saved index of 0 skips the restore.
        if ((QZoneFeedService.friendFeedLastIndex == 0) || (this.newFlag)) {
          QZoneFeedService.friendFeedLastIndex = 0;
          QZoneFeedService.friendFeedLastFromTop = 0;
          this.newFlag = false;
        }
        else {
          this.pullToRefreshListView.getRefreshableView().setSelectionFromTop(QZoneFeedService.friendFeedLastIndex, QZoneFeedService.friendFeedLastFromTop);
          QZoneFeedService.friendFeedLastIndex = 0;
          QZoneFeedService.friendFeedLastFromTop = 0;
          this.newFlag = false;
        }
        break;
      case 43:
        if (this.coverEditVisible)
          setCoverEditVisible(false);
        break;
      case 1:
      case 9:
      case 11:
      case 14:
      case 36:
        // These event types scroll the list back to the top.
        this.pullToRefreshListView.getRefreshableView().setSelection(0);
        break;
      case 25:
        // Same header-offset check as message 999927: only a visible change redraws the list.
        int pos = ((Integer)args[0]).intValue();
        int index = pos + this.pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        int first = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
        int last = this.pullToRefreshListView.getRefreshableView().getLastVisiblePosition();
        if ((index >= first) && (index <= last))
          notifyAdapterChanged(this.listAdapter);
        break;
      }
    else if (sender == QZoneBusinessService.getInstance().getLbsService()) {
      switch (type) {
      case 42:
        String message = null;
        if ((args != null) && (args.length > 0)) {
          message = (String)args[0];
        }
        // Location errors and weather data go only to an enabled widget with priority 0.
        if ((this.coverWidget != null) && (this.coverWidget.isEnabled()) && (this.coverWidget.getPriority() == 0))
          this.coverWidget.showError(message);
        break;
      case 41:
        if ((args != null) && (args.length > 0)) {
          WidgetWeatherData data = (WidgetWeatherData)args[0];
          if ((data != null) && (this.coverWidget != null) && (this.coverWidget.isEnabled()) && (this.coverWidget.getPriority() == 0))
            this.coverWidget.bindData(data);
        }
        break;
      default:
        break;
      }
    }
  }

  public void onFeedTapped(BusinessFeedData feed)
  {
    // A tap first closes an open editor; otherwise it sets the reply target, except for fake
    // feeds.
    if (feed != null) {
      if ((this.emoEditPanel != null) && (this.emoEditPanel.isPanelVisible()))
        this.emoEditPanel.dismiss(false);
      else if (!feed.getLocalInfo().isFake())
        setReplyTarget(feed);
    }
  }

  @Override
  public void onUserLeaveHint()
  {
    super.onUserLeaveHint();
    // Leaving via Home or a similar action schedules the location report for the next onResume.
    this.pendingLbsReport = true;
  }

  private void reportLbsPreload() {
    // Bit 0x2 of the preload config enables this report.
    if ((QZoneLbsCache.getLbsPreloadEnableConfig() & 0x2) > 0)
      QZoneBusinessService.getInstance().getLbsService().preloadLbs(100209);
  }

  private boolean isShareFeed(BusinessFeedData feed)
  {
    if (feed != null) {
      int type = feed.getFeedCommInfo().feedsType;
      if ((type == 11) || (type == 7)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onCancel(String sessionKey)
  {
    // Cancelling clears the target so later actions don't reuse it.
    this.replyPosition = -1;
  }

  @Override
  public void onDone(View sendButton, String reply, String statKey)
  {
    if (sendButton != null) {
      // Smooth scrolling is turned off and the pending view centred before the bag is cleared and
      // the comment is sent.
      this.editPositionBag.smoothDisabled = true;
      this.editPositionBag.centerPendingView();
      this.editPositionBag.clear();

      Object tag = sendButton.getTag();
      // The reply data comes from the send button tag set in handleFeedAction; a null tag sends a
      // plain comment.
      ReplyData replyData = (tag != null) && (tag instanceof ReplyData) ? (ReplyData)sendButton.getTag() : null;
      sendComment(reply, this.replyPosition, replyData, statKey);
    }
  }

  @Override
  public void beforeTextChanged(String sessionKey, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(String sessionKey, int start, int before, int count)
  {
  }

  @Override
  public void afterTextChanged(String sessionKey)
  {
  }

  @Override
  public void killPictureProcess()
  {
    // Opens the friend picker; its result comes back under 20110905 and adds an @ mention to the
    // editor.
    Intent intent = new Intent(this, QZoneSelectFriendActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivityForResult(intent, 20110905);
  }

  public void scheduleRefresh(long delay) {
    // Earlier pending code 1 messages are removed, so only the latest delay counts, e.g. calls
    // with 500 and then 1000 ms fire once, 1000 ms after the second call.
    getHandler().removeMessages(1);
    getHandler().sendEmptyMessageDelayed(1, delay);
  }

  private void showCoverMessage(String errMsg) {
    // Errors go to the cover widget only when one exists.
    if (this.coverWidget != null)
      this.coverWidget.showError(errMsg);
  }
}
