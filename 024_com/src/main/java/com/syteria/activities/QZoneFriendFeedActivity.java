/*
 * Runs a feed screen built on a pull-to-refresh list, with a header avatar, an indicator for the
 * publish queue, an inline emoji panel for comments and replies, like toggling, and opening of
 * pictures, videos and links. onCreate builds the views, then either starts an InitDataThread when
 * no session is logged in or calls initFeedData. initFeedData registers this activity as an
 * observer of feed service 3, attaches its handler to the write-operation service and fills the
 * adapter. Refresh and load-more requests pass this activity's handler to the feed service, and
 * their replies are handled in onHandleMessage. Feed-service events are re-posted through the
 * handler to handleFeedEvent, and selectedPosition carries the target feed from a comment click
 * through to onDone and sendComment.
 */
package com.syteria.activities;

import NS_MOBILE_FEEDS.cell_operation;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.taf.jce.JceInputStream;
import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.activities.base.SyncManager;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.business.service.QZoneFeedService;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneLikeRequest;
import com.syteria.statistics.AccManager;
import com.syteria.util.JumpDetailUtil;
import com.syteria.util.NickUtil;
import com.syteria.util.TimeCostTrace;
import com.syteria.util.broadcast.BroadcastManager;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.util.observers.SimpleObservable;
import com.syteria.view.AvatarImageView;
import com.syteria.view.EmoEditPanel;
import com.syteria.view.FeedImageView;
import com.syteria.view.component.feed.FeedComment;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ClickedPicture;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.compound.image.ImageLoader;
import com.syteria.component.util.QZLog;
import com.tencent.component.widget.ExtendGridView;
import com.tencent.preview.PictureViewerFactory;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ActionSheetButtonListener;
import unnamed.AvatarClickListener;
import unnamed.FeedDownListener;
import unnamed.FeedEventRunnable;
import unnamed.FeedImageGetter;
import unnamed.FeedItemClickListener;
import unnamed.FeedRefreshListener;
import unnamed.FeedScrollListener;
import unnamed.FriendFeedAdapter;
import unnamed.FriendFeedElementClickListener;
import unnamed.HeaderButtonClickListener;
import unnamed.InitDataThread;
import unnamed.PublishBoxClickListener;
import unnamed.TitleButtonClickListener;

/**
 * Registers itself in ensureEmoPanel for the emoji panel's done, cancel, content-change and @
 * callbacks. Because that panel is inflated lazily, code must null-check emoEditPanel or call
 * ensureEmoPanel before touching it.
 */
public class QZoneFriendFeedActivity extends QzoneBaseFeedActivity implements Observer, EmoEditPanel.OnAtClickCallback, EmoEditPanel.OnCacelCallback, EmoEditPanel.OnDoneCallback, EmoEditPanel.OnTextChangeCallback
{
  private static final int WRITE_BLOG = 0;
  private static final int WRITE_MOOD = 1;
  /**
   * Each constant from here on is one more than the previous, so TAKE_PHOTE is 2, UPLOAD_PHOTE 3
   * and, counting on, OPEN_WEBVIEW 10. REQUEST_CODE_COMMENT stands apart with the value 1.
   */
  private static final int TAKE_PHOTE = WRITE_MOOD + 1;
  private static final int UPLOAD_PHOTE = TAKE_PHOTE + 1;
  private static final int REQUEST_CODE_COMMENT = 1;
  private static final int TAKE_VIDEO = UPLOAD_PHOTE + 1;
  private static final int SHOW_GIFT = TAKE_VIDEO + 1;
  private static final int SING_IN = SHOW_GIFT + 1;
  private static final int SHARE_MYPOSTION = SING_IN + 1;
  private static final int RECORD_GIFT = SHARE_MYPOSTION + 1;
  private static final int QZONE_OPENCER = RECORD_GIFT + 1;
  private static final int OPEN_WEBVIEW = QZONE_OPENCER + 1;
  /**
   * Handler message codes. The literal 1 sent at the end of initFeedData matches
   * WHAT_REFRESH_FEED, and case 5 in onHandleMessage, which calls initFeedData, matches
   * WHAT_INIT_DATA.
   */
  private static final int WHAT_REFRESH_FEED = 1;
  private static final int WHAT_GET_SPECIAL_FRIEND_LIST = 3;
  private static final int WHAT_RESUME_PUBLISH_QUEQUE = 4;
  private static final int WHAT_INIT_DATA = 5;
  /**
   * Feed service number 3, fetched in onCreate. handleFeedEvent drops any event whose source is
   * not this exact instance.
   */
  public QZoneFeedService feedService;
  /**
   * Null until initFeedData runs. onResume and onPause test it before editing its handlers list.
   * updatePublishBox reads it without a check, so it must only run after this field is set.
   */
  private QZoneWriteOperationService writeOperationService;
  /**
   * Fetched on demand while the publish queue is uploading, and set back to null after stop. The
   * next upload therefore starts from a freshly fetched drawable.
   */
  private AnimationDrawable publishAnimation;
  /**
   * Both publish views are inflated from view stubs once, in initPublishBox, and stay non-null
   * from then on.
   */
  private ImageView publishBoxImage;
  private TextView publishCountView;
  private int pageSize = 3;
  private int feedCount = 0;
  /**
   * Set when a pull refresh begins. Cleared in the 999902 reply branch only when that reply
   * carries a non-null result.
   */
  private boolean refreshPending = false;
  /**
   * Wall-clock start and end of the current pull refresh. Their difference is logged and judged
   * against 30000 ms when the refresh time is reported.
   */
  private long refreshStartTime;
  private long refreshEndTime;
  /**
   * The sheet last shown by killPictureProcess, kept so that a repeat call while it is still
   * showing opens nothing new.
   */
  private ActionSheet actionSheet;
  public EmoEditPanel emoEditPanel;
  private String cachedTitle;
  private String cachedSubtitle;
  private int unusedCounter = 0;
  private AvatarImageView avatarView;
  /**
   * Adapter position of the feed the comment panel is aimed at, or -1 when none is.
   * handleCommentClick sets it, onDone and refreshReplyHint read it, and updatePhotoModeAndRefresh
   * resets it.
   */
  public int selectedPosition = -1;
  /**
   * Scroll position captured when comments are loaded through tag 3 or 7. Tag 5 on the same feed
   * restores it with setSelectionFromTop.
   */
  public int savedFirstVisible = -1;
  public int savedTopOffset = 0;
  private boolean unusedFlag;
  /**
   * Each helper listener is created once per activity with a reference back to it. onCreate
   * attaches the scroll, refresh, item-click and down listeners to the pull list.
   */
  private Html.ImageGetter imageGetter = new FeedImageGetter(this);
  public OnFeedElementClickListener feedElementClickListener = new FriendFeedElementClickListener(this);
  private QZonePullToRefreshListView.OnDownListener downListener = new FeedDownListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new FeedItemClickListener(this);
  private PullToRefreshBase.OnRefreshListener refreshListener = new FeedRefreshListener(this);
  private AbsListView.OnScrollListener scrollListener = new FeedScrollListener(this);

  /**
   * Static forwarder to the private handleFeedEvent, callable from outside this class.
   */
  public static void access$000(QZoneFriendFeedActivity activity, Object o, int i, Object[] os)
  {
    activity.handleFeedEvent(o, i, os);
  }

  /**
   * Static forwarder to getItemAt; z chooses whether header rows are stripped first.
   */
  public static Object access$1000(QZoneFriendFeedActivity activity, int i, boolean z)
  {
    return activity.getItemAt(i, z);
  }

  public static void access$200(QZoneFriendFeedActivity activity)
  {
    activity.openPublishMood();
  }

  /**
   * Opens the media behind a tapped item: a picture viewer, then a video screen, then a browser.
   * Each branch checks and sets isJumping, so a second tap is ignored while that flag is still
   * set.
   */
  public static void access$400(QZoneFriendFeedActivity activity, ClickedPicture picture, BusinessFeedData data, View view)
  {
    int index = picture.index;
    int appid = data.getCommonArea().appid;
    Map map = null;
    // Decodes the serialized operation block with JceInputStream in UTF-8 to read its business
    // parameter map. The map goes only to the picture viewer and stays null when there is no
    // operation data.
    if (data.getOperationData() != null)
    {
      cell_operation operation = new cell_operation();
      JceInputStream stream = new JceInputStream(data.getOperationData());
      stream.setServerEncoding("utf8");
      operation.readFrom(stream);
      map = operation.busi_param;
    }
    long ownerUin = data.getTitleArea().user.getUid();
    long loginUin = LoginData.getInstance().getUin();
    String cellId = data.getCommonArea().cellId;
    String subId = data.getCommonArea().subId;
    // Pictures win whenever either area has one. Video is tried only when both picture fields are
    // null, and a link only when both video fields are null as well.
    if ((data.getMediaArea().picture == null) && (data.getOriginalArea().picture == null))
    {
      if ((data.getMediaArea().video == null) && (data.getOriginalArea().video == null))
      {
        if ((data.getOriginalArea().linkInfo != null) || (data.getMediaArea().linkInfo != null))
        {
          String url = null;
          // isOriginal selects which area supplies the link. If the chosen area has none, url
          // stays null and nothing opens, even when the other area has a link.
          if (picture.isOriginal)
          {
            if (data.getOriginalArea().linkInfo != null)
              url = data.getOriginalArea().linkInfo.jumpUrl;
          }
          else if (data.getMediaArea().linkInfo != null)
            url = data.getMediaArea().linkInfo.jumpUrl;
          if ((!TextUtils.isEmpty(url)) && (!activity.isJumping))
          {
            activity.isJumping = true;
            JumpDetailUtil.toBrowser(url, activity);
          }
        }
      }
      else
      {
        String url = null;
        if (picture.isOriginal)
        {
          if ((data.getOriginalArea().video != null) && (!TextUtils.isEmpty(data.getOriginalArea().video.url)))
            url = data.getOriginalArea().video.url;
        }
        else if ((data.getMediaArea().video != null) && (!TextUtils.isEmpty(data.getMediaArea().video.url)))
          url = data.getMediaArea().video.url;
        // Falls back to the feed's uniKey as the address when the chosen area gives no non-empty
        // video url. If both are empty, nothing opens.
        if ((TextUtils.isEmpty(url)) && (!TextUtils.isEmpty(data.getCommonArea().uniKey)))
          url = data.getCommonArea().uniKey;
        if ((!TextUtils.isEmpty(url)) && (!activity.isJumping))
        {
          activity.isJumping = true;
          Intent intent = new Intent(activity, QzoneAdaptVideoActivity.class);
          intent.putExtra("videoUrl", url);
          activity.startActivity(intent);
        }
      }
    }
    else
    {
      PictureInfo pictureInfo;
      // Unlike the video and link branches, this one ignores isOriginal: the media area's picture
      // is used whenever it is present.
      if (data.getMediaArea().picture != null)
        pictureInfo = data.getMediaArea().picture;
      else
        pictureInfo = data.getOriginalArea().picture;
      ArrayList list = new ArrayList<>();
      // Collects cut info from every FeedImageView sibling in the same grid, in child order, so
      // the viewer receives the whole set. A view outside a grid sends an empty list.
      if ((view.getParent() instanceof ExtendGridView))
      {
        ExtendGridView parent = (ExtendGridView)view.getParent();
        for (int i = 0; i < parent.getChildCount(); i++)
        {
          if ((parent.getChildAt(i) instanceof FeedImageView))
          {
            PictureCutInfo info = activity.getPictureCutInfo(parent.getChildAt(i));
            if (info != null)
              list.add(info);
          }
        }
      }
      if (!activity.isJumping)
      {
        activity.isJumping = true;
        // The same 20121204 value is a case in onActivityResult, which redraws the list when a
        // result with that request code comes back.
        PictureViewerFactory.showPictureViewerAlbum(activity, pictureInfo, index, ownerUin, pictureInfo.albumId, data.getTitleArea().user.getNickName(), data.getCommonArea().feedId, 20121204, list, cellId, subId, appid, loginUin, map);
      }
    }
  }

  public static void access$500(QZoneFriendFeedActivity activity, int i)
  {
    activity.toggleLike(i);
  }

  public static void access$600(QZoneFriendFeedActivity activity, int position, View view)
  {
    activity.handleCommentClick(position, view);
  }

  public static void access$800(QZoneFriendFeedActivity activity, BusinessFeedData data)
  {
    activity.onFeedTapped(data);
  }

  /**
   * Launch sections 102 and 103 are timed on the shared launch trace. onResume later summarises,
   * reports and removes that trace.
   */
  @Override
  public void onCreate(Bundle paramBundle)
  {
    TimeCostTrace localTimeCostTrace2 = TimeCostTrace.getTrace("qzone_launch");
    localTimeCostTrace2.recordStart(102);
    super.onCreate(paramBundle);
    // Fetched before any view wiring, so the listeners and initFeedData can already rely on
    // feedService.
    this.feedService = QZoneBusinessService.getInstance().getFeedService(3);
    SyncManager.syncFromIntent(getIntent());
    TimeCostTrace localTimeCostTrace1 = TimeCostTrace.getTrace("qzone_launch");
    localTimeCostTrace1.recordStart(103);
    setContentView(2130903365);
    View localView = findViewById(2131625183);
    // Clears the foreground drawable of the FrameLayout that directly holds this view, but only
    // when the parent is of that type.
    if ((localView != null) && (localView.getParent() != null) && ((localView.getParent() instanceof FrameLayout)))
      ((FrameLayout)localView.getParent()).setForeground(null);
    localTimeCostTrace1.recordEnd(103);
    initActionBar();
    setTitle(2131428128);
    ImageView localImageView = (ImageView)findViewById(2131625103);
    localImageView.setMaxHeight((int)getResources().getDimension(2131361945));
    localImageView.setVisibility(View.VISIBLE);
    localImageView.setOnClickListener(new TitleButtonClickListener(this));
    setLayerType(localImageView);
    this.pullListView = ((QZonePullToRefreshListView)findViewById(2131625099));
    this.pullListView.setOnScrollListener(this.scrollListener);
    this.pullListView.setOnRefreshListener(this.refreshListener);
    ((ListView)this.pullListView.getRefreshableView()).setOnItemClickListener(this.itemClickListener);
    this.pullListView.setOnDownListener(this.downListener);
    this.pullListView.initViews();
    this.pullListView.setSupportPullUp(true);
    initPullToRefresh();
    try
    {
      // Calls View.setLayerType through reflection with LAYER_TYPE_NONE (0) and no paint. Any
      // failure, such as the method being absent on an older platform, is only logged.
      View.class.getMethod("setLayerType", int.class, Paint.class).invoke(this.pullListView, 0, null);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // The header layout is inflated without a parent. Its button and avatar get listeners, and
    // only the child found by id is added as the list header.
    View localView2 = LayoutInflater.from(this).inflate(2130903369, null);
    View localView1 = localView2.findViewById(2131625200);
    localView2.findViewById(2131624436).setOnClickListener(new HeaderButtonClickListener(this));
    this.avatarView = ((AvatarImageView)localView2.findViewById(2131625169));
    this.avatarView.setPortraitUin(LoginData.getInstance().getUin());
    this.avatarView.setOnClickListener(new AvatarClickListener(this));
    ((ListView)this.pullListView.getRefreshableView()).addHeaderView(localView1);
    // Without a logged-in session, data setup is handed to a background InitDataThread. Otherwise
    // initFeedData runs at once on the UI thread. Message 5 in onHandleMessage also calls
    // initFeedData.
    if (!QZoneBusinessService.getInstance().isLoggedIn())
    {
      new InitDataThread(this).start();
    }
    else
    {
      initFeedData();
    }
    localTimeCostTrace2.recordEnd(102);
  }

  /**
   * Re-attaches the handler to the write service, skipping it when already present, then updates
   * the publish box, redraws the list and reports the total launch time.
   */
  @Override
  protected void onResume()
  {
    TimeCostTrace localTimeCostTrace = TimeCostTrace.getTrace("qzone_launch");
    localTimeCostTrace.recordStart(104);
    super.onResume();
    if (this.writeOperationService != null)
    {
      QZoneWriteOperationService localService = this.writeOperationService;
      Handler localHandler = getHandler();
      if (!localService.handlers.contains(localHandler))
        localService.handlers.add(localHandler);
      updatePublishBox();
    }
    if (this.emoEditPanel != null)
      this.emoEditPanel.focusEditTextIfShown();
    refreshAdapter(this.feedAdapter);
    localTimeCostTrace.recordEnd(104);
    localTimeCostTrace = TimeCostTrace.getTrace("qzone_launch");
    // Elapsed launch time in ms since the trace started, or -1 when the trace has no costs or no
    // start time. Only a positive value is reported, flagged true when under 30000 ms; for
    // example, a start 1200 ms ago reports 1200 with true.
    int i = -1;
    if ((localTimeCostTrace.costs != null) && (localTimeCostTrace.startTime > 0L))
      i = (int)(TimeCostTrace.currentTime() - localTimeCostTrace.startTime);
    String str = TimeCostTrace.getTrace("qzone_launch").summary();
    if (i > 0)
    {
      boolean bool = false;
      if (i < 30000)
        bool = true;
      AccManager.reportTimeWithStep(str, bool);
    }
    TimeCostTrace.removeTrace("qzone_launch");
  }

  /**
   * Mirrors onResume by removing this activity's handler from the write service's list. A visible
   * emoji panel saves its draft through sendDraft(2).
   */
  @Override
  protected void onPause()
  {
    ImageLoader.canLoad = true;
    if (this.writeOperationService != null)
    {
      QZoneWriteOperationService localService = this.writeOperationService;
      Handler localHandler = getHandler();
      if (localService.handlers.contains(localHandler))
        localService.handlers.remove(localHandler);
    }
    if ((this.emoEditPanel != null) && (this.emoEditPanel.panelView.getVisibility() == View.VISIBLE))
      this.emoEditPanel.sendDraft(2);
    super.onPause();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  /**
   * Stops observing feed service 3, clears the UI element cache, empties and notifies the
   * adapter's list, releases its view cache, and finally releases the traffic service.
   */
  @Override
  public void onDestroy()
  {
    ((SimpleObservable)QZoneBusinessService.getInstance().getFeedService(3)).registry.removeObserver(this);
    UiElementFixedCache.getInstance(this).clearCache();
    if (this.feedAdapter != null)
    {
      FriendFeedAdapter localAdapter = (FriendFeedAdapter)this.feedAdapter;
      if (localAdapter.dataList != null)
      {
        localAdapter.dataList.clear();
        localAdapter.notifyDataSetChanged();
      }
      if (localAdapter.viewCache != null)
        localAdapter.viewCache.release();
    }
    QZoneBusinessService.getInstance().getTrafficService().release();
    super.onDestroy();
  }

  /**
   * Dispatches on message.what. The unpacked result may be null, and each branch that reads it
   * checks for null first.
   */
  @Override
  public final void onHandleMessage(Message paramMessage)
  {
    super.onHandleMessage(paramMessage);
    QZoneResult localResult = QZoneResult.unpack(paramMessage);
    switch (paramMessage.what)
    {
    // Message 1 arrives at the end of initFeedData and ends any refresh spinner and loading state.
    case 1:
      this.pullListView.setRefreshing(false);
      stopLoading();
      break;
    case 5:
      initFeedData();
      break;
    case 66303:
      refreshAdapter(this.feedAdapter);
      break;
    // Pull-refresh reply. It records the end time, reports the duration (under 30000 ms counts as
    // within bounds), stores the refresh timestamp for the account, and then shows a success or
    // failure banner.
    case 999902:
    {
      this.refreshEndTime = System.currentTimeMillis();
      long l = this.refreshEndTime - this.refreshStartTime;
      TimeCostTrace.getTrace("qzone_refresh").recordEnd(100);
      AccManager.reportTimeWithRefresh(TimeCostTrace.getTrace("qzone_refresh").summary(), l < 30000L);
      super.onRefreshSaveTime();
      LocalConfig.putLong4Uin("key_active_feed_refresh_last_timestamp", System.currentTimeMillis(), LoginData.getInstance().getUin());
      if (localResult != null)
      {
        if (localResult.isSuccess())
        {
          QZLog.d("QZLog", "friend refresh end success, cost:" + (this.refreshEndTime - this.refreshStartTime));
          long newCount = localResult.getNewFeedCount();
          // With no new feeds a fixed string resource is shown. Otherwise the format resource is
          // filled with the count: 5 new feeds gives that message with 5 inserted.
          String str = newCount == 0L ? getString(2131427504) : String.format(getString(2131427503), Long.valueOf(newCount));
          this.pullListView.showRefreshSuccess(str);
          BroadcastManager.get(getApplicationContext()).notifyChanged(0);
          // A Boolean in the result data is passed on as the has-more flag, the same slot the
          // failure branch fills with hasMoreData. Missing or non-Boolean data counts as false.
          onRefreshFinish(localResult.getData() != null && localResult.getData() instanceof Boolean ? ((Boolean)localResult.getData()).booleanValue() : false);
        }
        else
        {
          String str = localResult.getFailReason();
          this.pullListView.showRefreshFailure(getString(2131427534), str);
          // A failed refresh passes on the current hasMoreData, so paging state stays as it was.
          onRefreshFinish(this.hasMoreData);
          QZLog.i("QZLog", "friend refresh end fail:" + str + ", cost:" + (this.refreshEndTime - this.refreshStartTime));
        }
        // The pending flag is only consumed when a result arrived; a null result leaves it set.
        if (this.refreshPending)
        {
          this.refreshPending = false;
          syncFeedCount();
        }
      }
      else
      {
        QZLog.i("QZLog", "friend refresh end, result is null");
      }
      onFeedLoadFinished();
      break;
    }
    // Load-more reply. Its duration is always reported with a true flag, and its has-more handling
    // matches the refresh branch.
    case 999903:
      TimeCostTrace.getTrace("qzone_refresh_more").recordEnd(101);
      AccManager.reportTimeWithRefreshMore(TimeCostTrace.getTrace("qzone_refresh_more").summary(), true);
      if (localResult != null)
      {
        if (localResult.isSuccess())
        {
          QZLog.d("QZLog", "friend getMoreFeed end success");
          onRefreshFinish(localResult.getData() != null && localResult.getData() instanceof Boolean ? ((Boolean)localResult.getData()).booleanValue() : false);
        }
        else
        {
          onRefreshFinish(this.hasMoreData);
          QZLog.i("QZLog", "friend getMoreFeed end fail");
        }
      }
      else
      {
        QZLog.i("QZLog", "friend getMoreFeed end, result is null");
      }
      onFeedLoadFinished();
      break;
    // Shows a toast only on failure; success and a null result are silent.
    case 999905:
      if ((localResult != null) && (!localResult.isSuccess()))
        toast(localResult.getFailReason());
      break;
    // Like or unlike reply. Either way, only a failure produces a toast with its reason, since
    // toggleLike has already changed the feed locally.
    case 999906:
      if (localResult != null)
      {
        boolean success = localResult.isSuccess();
        Boolean isLike = (Boolean)localResult.getData();
        if (isLike != null)
        {
          if (isLike)
          {
            if (!success)
              toast(localResult.getFailReason());
            break;
          }
          if (!success)
            toast(localResult.getFailReason());
        }
      }
      break;
    // The result data is an adapter position, shifted by the header count to a list row. The list
    // is redrawn only if that row is on screen: position 2 with one header is row 3, redrawn while
    // rows 1 to 5 are visible. Missing data always redraws.
    case 999927:
      if (localResult != null)
      {
        Object localObject = localResult.getData();
        if (localObject != null)
        {
          int i = ((Integer)localObject).intValue() + ((ListView)this.pullListView.getRefreshableView()).getHeaderViewsCount();
          int j = ((ListView)this.pullListView.getRefreshableView()).getFirstVisiblePosition();
          int k = ((ListView)this.pullListView.getRefreshableView()).getLastVisiblePosition();
          if ((i >= j) && (i <= k))
            refreshAdapter(this.feedAdapter);
          break;
        }
        refreshAdapter(this.feedAdapter);
      }
      break;
    // The optional message text is shown as a toast, then the publish box is recomputed from the
    // queue.
    case 999933:
      if (paramMessage.obj != null)
        toast((String)paramMessage.obj);
      updatePublishBox();
      break;
    case 999975:
      if (localResult != null)
        this.pullListView.completeRefresh();
      break;
    default:
      break;
    }
  }

  /**
   * Result code 0, Activity.RESULT_CANCELED, is ignored, and 464646 closes this screen. Every
   * other result is routed by request code, mostly by posting a message to this activity's
   * handler.
   */
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (paramInt2 == 0)
      return;
    if (paramInt2 == 464646)
    {
      finish();
      return;
    }
    switch (paramInt1)
    {
    case 100:
      if (paramInt2 == 1001)
        getHandler().sendEmptyMessage(1001);
      break;
    // Passes the returned image URI to the mood publisher with next-command 313. It is started
    // with request code 100, so its result comes back through case 100.
    case 605:
    {
      Uri localUri = paramIntent.getData();
      Intent localIntent = new Intent(this, QZonePublishMoodActivity.class);
      localIntent.putExtra("IsBack", true);
      // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing instance of the
      // target in the task instead of stacking a new one.
      localIntent.addFlags(67108864);
      Bundle localBundle = new Bundle();
      localBundle.putParcelable("IMAGE_URI", localUri);
      localBundle.putInt("NEXT_CMD", 313);
      localIntent.putExtras(localBundle);
      prepareIntent(localIntent);
      startActivityForResult(localIntent, 100);
      break;
    }
    case 606:
    {
      Message localMessage = Message.obtain();
      localMessage.what = 601;
      getHandler().sendMessage(localMessage);
      break;
    }
    case 10011:
      if (paramInt2 == 903)
        getHandler().sendEmptyMessage(903);
      break;
    // Only result 727272 acts: it posts message 543434 with the signed-in uin under the key qqid.
    case 707070:
      if ((paramInt2 != 717171) && (paramInt2 == 727272))
      {
        Bundle localBundle2 = new Bundle();
        localBundle2.putLong("qqid", QZoneContant.getMyUin());
        Message localMessage1 = Message.obtain();
        localMessage1.what = 543434;
        localMessage1.setData(localBundle2);
        getHandler().sendMessage(localMessage1);
      }
      break;
    // Posts 543434 for the uin in the returned extras, with isbackmenu set; a uin of 0 is skipped.
    // The intent and its extras must be non-null here.
    case 737373:
    {
      long l1 = paramIntent.getExtras().getLong("uin");
      if (l1 != 0L)
      {
        Bundle localBundle1 = new Bundle();
        localBundle1.putLong("qqid", l1);
        localBundle1.putBoolean("isbackmenu", true);
        Message localMessage2 = Message.obtain();
        localMessage2.what = 543434;
        localMessage2.setData(localBundle1);
        getHandler().sendMessage(localMessage2);
      }
      break;
    }
    // Result of the friend picker started by onAtClick. The panel reads the selection from the
    // intent only if it already exists.
    case 20110905:
      if (this.emoEditPanel != null)
        this.emoEditPanel.loadFromIntent(paramIntent);
      break;
    case 20121204:
      refreshAdapter(this.feedAdapter);
      break;
    default:
      break;
    }
  }

  /**
   * Stores the refresh time for each account under the same key that getLastRefreshTime reads
   * back.
   */
  @Override
  protected final void onRefreshSaveTime()
  {
    super.onRefreshSaveTime();
    LocalConfig.putLong4Uin("key_active_feed_refresh_last_timestamp", System.currentTimeMillis(), LoginData.getInstance().getUin());
  }

  /**
   * Returns the stored time for the current account, or 0 when none is saved. The base class
   * result is computed and discarded.
   */
  @Override
  protected final long getLastRefreshTime()
  {
    super.getLastRefreshTime();
    return LocalConfig.getLong4Uin("key_active_feed_refresh_last_timestamp", 0L, LoginData.getInstance().getUin());
  }

  private static boolean isDigit(String paramString)
  {
    if ((paramString != null) && (paramString.length() == 3))
    {
      for (int i = 0; i < 3; i++)
      {
        char c = paramString.charAt(i);
        if ((c < '0') || (c > '9'))
          return false;
      }
    }
    return true;
  }

  /**
   * Only repopulates the emoji grid of a panel that already exists; it never creates one.
   */
  @Override
  protected final void hideEmoPanel()
  {
    if (this.emoEditPanel != null)
      this.emoEditPanel.populateEmoGrid();
  }

  /**
   * A visible emoji panel takes the back press by being dismissed. Otherwise the base class
   * decides.
   */
  @Override
  protected final boolean onBackPressedHandled()
  {
    boolean handled = false;
    if ((this.emoEditPanel != null) && (this.emoEditPanel.panelView.getVisibility() == View.VISIBLE))
    {
      this.emoEditPanel.dismiss(false);
      handled = true;
    }
    return handled ? true : super.onBackPressedHandled();
  }

  @Override
  protected final boolean onFinishCheck()
  {
    if (this.emoEditPanel != null)
      this.emoEditPanel.dismiss(false);
    return super.onFinishCheck();
  }

  /**
   * Posting to the handler defers the work to the handler's thread, so handleFeedEvent can touch
   * views whichever thread raised the event.
   */
  @Override
  public final void onFeedEvent(Object paramObject, int paramInt, Object... paramArrayOfObject)
  {
    getHandler().post(new FeedEventRunnable(this, paramObject, paramInt, paramArrayOfObject));
  }

  @Override
  protected final void refreshPhotos()
  {
    refreshAdapter(this.feedAdapter);
  }

  /**
   * Synchronized, and guarded by isShowing, so this method never stacks a second sheet over a
   * visible one. Both buttons are added with type 1 beside a cancel button, and clicks go to
   * ActionSheetButtonListener.
   */
  public final synchronized void killPictureProcess()
  {
    if ((this.actionSheet == null) || (!this.actionSheet.isShowing()))
    {
      ActionSheet localActionSheet = ActionSheet.create(this);
      localActionSheet.addButton(localActionSheet.context.getText(2131427633), 1);
      localActionSheet.addButton(localActionSheet.context.getText(2131427634), 1);
      localActionSheet.addCancelButton(localActionSheet.context.getText(2131427651));
      localActionSheet.onButtonClickListener = new ActionSheetButtonListener(this, localActionSheet);
      localActionSheet.show();
      this.actionSheet = localActionSheet;
    }
  }

  /**
   * Same title-button setup that onCreate performs inline.
   */
  private void initTopBar()
  {
    ImageView localImageView = (ImageView)findViewById(2131625103);
    localImageView.setMaxHeight((int)getResources().getDimension(2131361945));
    localImageView.setVisibility(View.VISIBLE);
    localImageView.setOnClickListener(new TitleButtonClickListener(this));
    setLayerType(localImageView);
  }

  /**
   * A ViewStub can be inflated only once, so the null checks keep repeat calls from inflating
   * again. Both views start INVISIBLE, and updatePublishBox decides when they are shown.
   */
  private void initPublishBox()
  {
    if (this.publishBoxImage == null)
    {
      this.publishBoxImage = ((ImageView)((ViewStub)findViewById(2131625104)).inflate());
      this.publishBoxImage.setMaxHeight((int)getResources().getDimension(2131361945));
      this.publishBoxImage.setImageResource(2130839307);
      this.publishBoxImage.setOnClickListener(new PublishBoxClickListener(this));
      setLayerType(this.publishBoxImage);
      this.publishBoxImage.setVisibility(View.INVISIBLE);
    }
    if (this.publishCountView == null)
    {
      this.publishCountView = ((TextView)((ViewStub)findViewById(2131625105)).inflate());
      this.publishCountView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Any open emoji panel is dismissed before the mood screen opens, using the clear-top flag.
   */
  private void openPublishMood()
  {
    if (this.emoEditPanel != null)
      this.emoEditPanel.dismiss(false);
    Intent localIntent = new Intent(this, QZonePublishMoodActivity.class);
    localIntent.putExtra("IsBack", true);
    localIntent.addFlags(67108864);
    startActivity(localIntent);
  }

  /**
   * Only type 2 (mood) and type 1 (photo upload) open a screen, and only after the storage check
   * passes. Other values do nothing and store nothing; the chosen type is saved under
   * photoactivity_key_type first.
   */
  public final void openPublish(int paramInt)
  {
    if (QZoneCameraService.checkSDCardAndShowDialog(this))
    {
      Intent localIntent = null;
      if (paramInt == 2)
      {
        localIntent = new Intent(this, QZonePublishMoodActivity.class);
      }
      else if (paramInt == 1)
      {
        localIntent = new Intent(this, QZoneUploadPhotoActivity.class);
        localIntent.putExtra("IsBack", true);
      }
      if (localIntent != null)
      {
        LocalConfig.putInt("photoactivity_key_type", paramInt);
        localIntent.addFlags(67108864);
        startActivity(localIntent);
      }
    }
  }

  /**
   * Same login-dependent choice that onCreate makes between a background InitDataThread and an
   * immediate initFeedData.
   */
  private void startInit()
  {
    if (!QZoneBusinessService.getInstance().isLoggedIn())
      new InitDataThread(this).start();
    else
      initFeedData();
  }

  /**
   * Registers for feed events 1, 4 to 8 and -1000, and attaches the handler to the write service
   * once. It then updates the publish box, builds the adapter on the current sorted feeds and
   * sends message 1 to end loading.
   */
  private void initFeedData()
  {
    QZoneBusinessService.getInstance().getFeedService(3).registerObserver(this, new int[] { 1, 4, 5, 6, -1000, 7, 8 });
    UiElementFixedCache.getInstance(getApplicationContext()).preloadDrawables();
    this.writeOperationService = QZoneBusinessService.getInstance().getWriteOperationService();
    QZoneWriteOperationService localService = this.writeOperationService;
    Handler localHandler = getHandler();
    if (!localService.handlers.contains(localHandler))
      localService.handlers.add(localHandler);
    updatePublishBox();
    this.feedAdapter = new FriendFeedAdapter(this);
    ((ListView)this.pullListView.getRefreshableView()).setAdapter(this.feedAdapter);
    ((FriendFeedAdapter)this.feedAdapter).setData(this.feedService.getSortedFeeds());
    QZLog.d("TinmeLimit", "QZoneFriendFeedActivity initData feedDatas :" + this.feedService.getSortedFeeds().size());
    getHandler().sendEmptyMessage(1);
  }

  /**
   * Resets the load-more trace and starts timing section 101. onHandleMessage ends the timing in
   * its 999903 branch.
   */
  @Override
  protected final void onLoadMoreBegin()
  {
    super.onLoadMoreBegin();
    stopLoading();
    TimeCostTrace localTimeCostTrace = TimeCostTrace.getTrace("qzone_refresh_more");
    localTimeCostTrace.reset();
    localTimeCostTrace.recordStart(101);
    QZLog.d("QZLog", "friend getmore begin");
    this.feedService.loadMoreFeeds(getHandler());
  }

  /**
   * Marks a refresh as pending, stamps its start time and restarts the refresh trace at section
   * 100. onHandleMessage ends the timing in its 999902 branch.
   */
  @Override
  protected final void onRefreshBegin()
  {
    super.onRefreshBegin();
    this.feedCount = this.feedCount;
    this.refreshPending = true;
    this.refreshStartTime = System.currentTimeMillis();
    TimeCostTrace localTimeCostTrace = TimeCostTrace.getTrace("qzone_refresh");
    localTimeCostTrace.reset();
    localTimeCostTrace.recordStart(100);
    QZLog.d("QZLog", "friend refresh begin");
    this.feedService.refreshFeeds(getHandler());
  }

  /**
   * With feeds present, the state becomes 5 when more remain and 4 otherwise. With zero feeds, the
   * state stopLoading left is kept.
   */
  private void onRefreshFinish(boolean paramBoolean)
  {
    QZLog.i("QZLog", this.logTag + " onRefreshFinish:" + paramBoolean);
    int i = this.feedService.getFeedCount();
    stopLoading();
    if (i > 0)
    {
      if (paramBoolean)
      {
        setLoadState(5);
        QZLog.d("QZLog", this.logTag + " getState():" + this.refreshState.state);
        return;
      }
      setLoadState(4);
    }
    QZLog.d("QZLog", this.logTag + " getState():" + this.refreshState.state);
  }

  /**
   * Same view and listener setup that onCreate performs inline, including the timed section 103.
   */
  private void initLeftInit()
  {
    TimeCostTrace.getTrace("qzone_launch").recordStart(103);
    setContentView(2130903365);
    View localView = findViewById(2131625183);
    if ((localView != null) && (localView.getParent() != null) && ((localView.getParent() instanceof FrameLayout)))
      ((FrameLayout)localView.getParent()).setForeground(null);
    TimeCostTrace.getTrace("qzone_launch").recordEnd(103);
    initActionBar();
    setTitle(2131428128);
    initTopBar();
    this.pullListView = ((QZonePullToRefreshListView)findViewById(2131625099));
    this.pullListView.setOnScrollListener(this.scrollListener);
    this.pullListView.setOnRefreshListener(this.refreshListener);
    ((ListView)this.pullListView.getRefreshableView()).setOnItemClickListener(this.itemClickListener);
    this.pullListView.setOnDownListener(this.downListener);
    this.pullListView.initViews();
    this.pullListView.setSupportPullUp(true);
    initPullToRefresh();
    try
    {
      View.class.getMethod("setLayerType", int.class, Paint.class).invoke(this.pullListView, 0, null);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Same header inflation that onCreate performs inline, adding the view found by id as the list
   * header.
   */
  private void initHeaderView()
  {
    View localView = LayoutInflater.from(this).inflate(2130903369, null);
    View localHeader = localView.findViewById(2131625200);
    localView.findViewById(2131624436).setOnClickListener(new HeaderButtonClickListener(this));
    this.avatarView = ((AvatarImageView)localView.findViewById(2131625169));
    this.avatarView.setPortraitUin(LoginData.getInstance().getUin());
    this.avatarView.setOnClickListener(new AvatarClickListener(this));
    ((ListView)this.pullListView.getRefreshableView()).addHeaderView(localHeader);
  }

  /**
   * Reloads the avatar only when the flag is true.
   */
  @Override
  protected final void onResumeRefresh(boolean paramBoolean)
  {
    super.onResumeRefresh(paramBoolean);
    if (paramBoolean)
      refreshAvatar();
  }

  /**
   * The avatar exists only after the header is built, hence the null check.
   */
  private void refreshAvatar()
  {
    if (this.avatarView != null)
      this.avatarView.setPortraitUin(LoginData.getInstance().getUin());
  }

  /**
   * Inflates the panel stub at most once, calls initUI2 and registers this activity for its
   * callbacks. Callers use emoEditPanel right after this without a null check.
   */
  public final void ensureEmoPanel()
  {
    if (this.emoEditPanel == null)
    {
      EmoEditPanel localEmoEditPanel = (EmoEditPanel)((ViewStub)findViewById(2131625113)).inflate();
      localEmoEditPanel.initUI2();
      localEmoEditPanel.setOnDoneCallback(this);
      localEmoEditPanel.setOnCacelCallback(this);
      localEmoEditPanel.setOnContentChangeCallback(this);
      localEmoEditPanel.setAtClickProcessor(this);
      this.emoEditPanel = localEmoEditPanel;
    }
  }

  private static void rememberFeedTimeBeforeUpdate()
  {
  }

  private void syncFeedCount()
  {
    if (this.feedCount < this.feedCount)
      this.feedCount = this.feedCount;
  }

  private int getFeedCount()
  {
    return this.feedCount;
  }

  /**
   * With unwrap true, a HeaderViewListAdapter is stripped so the index is an adapter position
   * rather than a list row. A missing list or adapter, or an index not below the count, yields
   * null.
   */
  private Object getItemAt(int paramInt, boolean paramBoolean)
  {
    Adapter localAdapter;
    if (this.pullListView == null)
      localAdapter = null;
    else
      localAdapter = ((ListView)this.pullListView.getRefreshableView()).getAdapter();
    if (localAdapter != null)
    {
      if ((paramBoolean) && ((localAdapter instanceof HeaderViewListAdapter)))
        localAdapter = ((HeaderViewListAdapter)localAdapter).getWrappedAdapter();
      if (localAdapter.getCount() > paramInt)
        return localAdapter.getItem(paramInt);
    }
    return null;
  }

  /**
   * Optimistic like toggle. It posts the request as a task on the business looper, then flips
   * isLiked, adjusts likeCount and the praise list, and saves the feed without waiting for a
   * reply. The request's third argument is 0 to like and 1 to unlike.
   */
  private void toggleLike(int paramInt)
  {
    if (canOperate())
    {
      BusinessFeedData localBusinessFeedData = (BusinessFeedData)this.feedAdapter.getItem(paramInt);
      if ((localBusinessFeedData != null) && (localBusinessFeedData.getOperationArea().canLike))
      {
        boolean wasLiked = localBusinessFeedData.getOperationArea().isLiked;
        QZoneWriteOperationService localQZoneWriteOperationService = QZoneBusinessService.getInstance().getWriteOperationService();
        Handler localHandler = getHandler();
        String str1 = localBusinessFeedData.getCommonArea().feedId;
        String str2 = localBusinessFeedData.getCommonArea().likeKey;
        String str3 = localBusinessFeedData.getCommonArea().uniKey;
        boolean isLike = !wasLiked;
        int i = localBusinessFeedData.getCommonArea().appid;
        QZoneLikeRequest localRequest = new QZoneLikeRequest(str2, str3, isLike ? 0 : 1, i);
        QZoneTask localQZoneTask = new QZoneTask(localRequest, localHandler, localQZoneWriteOperationService, 1);
        localQZoneTask.addParam("isLike", Boolean.valueOf(isLike));
        localQZoneTask.addParam("feedId", str1);
        localQZoneTask.addParam("uniKey", str3);
        QZoneBusinessService.getInstance().getBusinessLooper().postTask(localQZoneTask);
        localQZoneWriteOperationService.likePending = true;
        localBusinessFeedData.getOperationArea().isLiked = !wasLiked;
        // Unliking removes only the first praise entry that has the signed-in uin. likeCount still
        // drops by one whether or not such an entry was found.
        if (wasLiked)
        {
          for (int j = 0; j < localBusinessFeedData.getPraiseList().size(); j++)
          {
            if (((BusinessFeedData.PraiseData)localBusinessFeedData.getPraiseList().get(j)).uin == LoginData.getInstance().getUin())
            {
              localBusinessFeedData.getPraiseList().remove(j);
              break;
            }
          }
          localBusinessFeedData.getOperationArea().likeCount--;
        }
        else
        {
          // The new praise entry for the signed-in account goes to the front of the list, after
          // likeCount is raised by one.
          localBusinessFeedData.getOperationArea().likeCount++;
          BusinessFeedData.PraiseData localPraiseData = localBusinessFeedData.new PraiseData();
          localPraiseData.user = LoginData.getInstance().getAccountOrDefault("" + LoginData.getInstance().getUin());
          localPraiseData.uin = LoginData.getInstance().getUin();
          localBusinessFeedData.getPraiseList().add(0, localPraiseData);
        }
        QZoneBusinessService.getInstance().getFeedService(3).saveFeed(localBusinessFeedData);
      }
    }
  }

  /**
   * Builds the draft cache key for the selected feed: cacheKey, or feedId when that is empty, then
   * _commentId and _replyId when they are set. For example, feedId f1 replying to comment c2,
   * reply r3, gives f1_c2_r3.
   */
  private void refreshReplyHint(Object paramObject)
  {
    BusinessFeedData localBusinessFeedData = (BusinessFeedData)getItemAt(this.selectedPosition, true);
    if (localBusinessFeedData != null)
    {
      String str = localBusinessFeedData.getCommonArea().cacheKey;
      if (TextUtils.isEmpty(str))
        str = localBusinessFeedData.getCommonArea().feedId;
      if ((paramObject != null) && ((paramObject instanceof FeedComment.ReplyData)))
      {
        FeedComment.ReplyData localReplyData = (FeedComment.ReplyData)paramObject;
        if (!TextUtils.isEmpty(localReplyData.commentId))
          str = str + "_" + localReplyData.commentId;
        if (!TextUtils.isEmpty(localReplyData.replyId))
          str = str + "_" + localReplyData.replyId;
      }
      ensureEmoPanel();
      if (this.emoEditPanel != null)
        this.emoEditPanel.getCacheDataHelper().setCacheKey(str);
    }
  }

  /**
   * The clicked view's tag picks the action. Null starts a new comment and ReplyData starts a
   * reply. An Integer runs a list action (3 and 7 load comments and save the scroll, 5 sets
   * loadState 2) and returns without opening the panel.
   */
  private void handleCommentClick(int paramInt, View paramView)
  {
    Object localObject = paramView.getTag();
    String str = "";
    if (localObject == null)
    {
      ensureEmoPanel();
      EmoEditPanel localEmoEditPanel = this.emoEditPanel;
      if (!localEmoEditPanel.uiInitialized)
        throw new IllegalStateException("please call initUI() first");
      // A null tag on the send button makes onDone send a plain comment instead of a reply.
      localEmoEditPanel.sendButton.setTag(null);
    }
    else if ((localObject instanceof FeedComment.ReplyData))
    {
      ensureEmoPanel();
      EmoEditPanel localEmoEditPanel3 = this.emoEditPanel;
      if (!localEmoEditPanel3.uiInitialized)
        throw new IllegalStateException("please call initUI() first");
      // onDone reads this ReplyData back from the send button to send a reply.
      localEmoEditPanel3.sendButton.setTag(localObject);
      str = "回复" + ((FeedComment.ReplyData)localObject).user.getNickName() + ":";
    }
    else if ((localObject instanceof Integer))
    {
      switch ((Integer)localObject)
      {
      case 3:
      {
        BusinessFeedData localBusinessFeedData1 = (BusinessFeedData)this.feedAdapter.getItem(paramInt);
        loadComments(localBusinessFeedData1, paramInt);
        // getChildAt(0) needs at least one visible row. The saved offset and first position are
        // what tag 5 restores for the same feed.
        this.savedTopOffset = ((ListView)this.pullListView.getRefreshableView()).getChildAt(0).getTop();
        this.savedFirstVisible = ((ListView)this.pullListView.getRefreshableView()).getFirstVisiblePosition();
        refreshAdapter(this.feedAdapter);
        break;
      }
      case 5:
        ((BusinessFeedData)this.feedAdapter.getItem(paramInt)).getAllComment().loadState = 2;
        refreshAdapter(this.feedAdapter);
        // If this feed is the one last selected, the saved scroll is restored. Otherwise the list
        // jumps to the feed's row, with the header count added to the position.
        if (this.selectedPosition == paramInt)
          ((ListView)this.pullListView.getRefreshableView()).setSelectionFromTop(this.savedFirstVisible, this.savedTopOffset);
        else
          ((ListView)this.pullListView.getRefreshableView()).setSelection(((ListView)this.pullListView.getRefreshableView()).getHeaderViewsCount() + paramInt);
        break;
      case 7:
      {
        BusinessFeedData localBusinessFeedData2 = (BusinessFeedData)this.feedAdapter.getItem(paramInt);
        loadComments(localBusinessFeedData2, paramInt);
        this.savedTopOffset = ((ListView)this.pullListView.getRefreshableView()).getChildAt(0).getTop();
        this.savedFirstVisible = ((ListView)this.pullListView.getRefreshableView()).getFirstVisiblePosition();
        refreshAdapter(this.feedAdapter);
        break;
      }
      default:
        break;
      }
      // Updated even for Integer tags, so a later tag-5 click on the same feed finds a matching
      // selectedPosition.
      this.selectedPosition = paramInt;
      return;
    }
    // The hint is the reply prefix with the nickname when replying, otherwise a default string
    // resource.
    String hint = TextUtils.isEmpty(str) ? getResources().getString(2131427546) : str;
    this.selectedPosition = paramInt;
    refreshReplyHint(localObject);
    ensureEmoPanel();
    // refreshReplyHint has just set the cache key, so the draft restored here belongs to this
    // exact feed, comment or reply target.
    this.emoEditPanel.restoreCachedDraft();
    ensureEmoPanel();
    this.emoEditPanel.showPanel(hint);
  }

  /**
   * Sets loadState to 1. It asks for feed detail only when comments exist and are not yet loaded;
   * if operations are blocked, the state becomes 3 instead. An empty or already-loaded list stays
   * at 1 without a request.
   */
  private void loadComments(BusinessFeedData paramBusinessFeedData, int paramInt)
  {
    BusinessFeedData.AllCommentData localAllCommentData = paramBusinessFeedData.getAllComment();
    localAllCommentData.loadState = 1;
    if ((localAllCommentData.totalCount > 0) && (!localAllCommentData.isLoaded))
    {
      if (canOperate())
        this.feedService.requestFeedDetail(paramBusinessFeedData.getTitleArea().user.getUid(), paramBusinessFeedData.getCommonArea().appid, paramBusinessFeedData.getCommonArea().cellId, paramBusinessFeedData.getCommonArea().subId, paramBusinessFeedData.getAllComment().attachInfo, paramBusinessFeedData.getBusiParam(), paramInt, paramBusinessFeedData, getHandler());
      else
        localAllCommentData.loadState = 3;
    }
  }

  private void showEmoText(String paramString)
  {
    ensureEmoPanel();
    this.emoEditPanel.showPanel(paramString);
  }

  /**
   * Returns true only when it has just dismissed a visible panel.
   */
  @Override
  protected final boolean isCustomBackEnabled()
  {
    boolean bool = true;
    if ((this.emoEditPanel != null) && (this.emoEditPanel.panelView.getVisibility() == View.VISIBLE))
      this.emoEditPanel.dismiss(false);
    else
      bool = false;
    return bool;
  }

  /**
   * Chooses between addComment and addReply. On appid 4 or 334, a reply to someone who is neither
   * the feed owner nor the signed-in user goes out as a new comment starting with an @-mention;
   * every other reply uses addReply.
   */
  private void sendComment(String paramString, int paramInt, FeedComment.ReplyData paramReplyData)
  {
    BusinessFeedData localBusinessFeedData = (BusinessFeedData)getItemAt(paramInt, true);
    // Nothing is sent when operations are blocked or the position no longer maps to a feed.
    if ((!canOperate()) || (localBusinessFeedData == null))
      return;
    Map localMap = null;
    if (localBusinessFeedData.getOperationData() != null)
    {
      cell_operation localcell_operation = new cell_operation();
      JceInputStream localJceInputStream = new JceInputStream(localBusinessFeedData.getOperationData());
      localJceInputStream.setServerEncoding("utf8");
      localcell_operation.readFrom(localJceInputStream);
      localMap = localcell_operation.busi_param;
    }
    String str2 = "";
    int i = 0;
    // appid 4 also sets the extra last argument to getActiveFeeds; appid 334 only enables the
    // @-comment path.
    if (localBusinessFeedData.getCommonArea().appid == 4)
    {
      str2 = "getActiveFeeds";
      i = 1;
    }
    if (localBusinessFeedData.getCommonArea().appid == 334)
      i = 1;
    ensureEmoPanel();
    if (paramReplyData != null)
    {
      // A reply target without a commentId cannot be addressed, so a fixed busy message is shown
      // and nothing is sent.
      if (TextUtils.isEmpty(paramReplyData.commentId))
      {
        toast("服务器繁忙，请稍后重试");
        return;
      }
      User localUser = paramReplyData.user;
      if ((i != 0) && (localBusinessFeedData.getTitleArea().user.getUid() != LoginData.getInstance().getUin()) && (localUser.getUid() != LoginData.getInstance().getUin()))
      {
        // UUID.randomUUID gives each new comment its own client-side identifier.
        QZoneBusinessService.getInstance().getWriteOperationService().addComment(getHandler(), localBusinessFeedData.getCommonArea().feedId, UUID.randomUUID().toString(), localBusinessFeedData.getCommonArea().appid, localBusinessFeedData.getTitleArea().user.getUid(), localBusinessFeedData.getCommonArea().cellId, NickUtil.buildAtString(localUser.getUid(), localUser.getNickName()) + paramString, this.emoEditPanel.getCacheDataHelper().extraInfo, 0, localMap, str2);
      }
      else
      {
        QZoneBusinessService.getInstance().getWriteOperationService().addReply(getHandler(), localBusinessFeedData.getCommonArea().feedId, localBusinessFeedData.getCommonArea().appid, localBusinessFeedData.getTitleArea().user.getUid(), paramReplyData.uin, paramReplyData.user, localBusinessFeedData.getCommonArea().cellId, paramReplyData.commentId, NickUtil.buildAtString(localUser.getUid(), localUser.getNickName()) + paramString, paramString, this.emoEditPanel.getCacheDataHelper().extraInfo, localMap, str2);
      }
    }
    else
    {
      QZoneBusinessService.getInstance().getWriteOperationService().addComment(getHandler(), localBusinessFeedData.getCommonArea().feedId, UUID.randomUUID().toString(), localBusinessFeedData.getCommonArea().appid, localBusinessFeedData.getTitleArea().user.getUid(), localBusinessFeedData.getCommonArea().cellId, paramString, this.emoEditPanel.getCacheDataHelper().extraInfo, 0, localMap, str2);
    }
    refreshAdapter(this.feedAdapter);
  }

  private void registerObserver()
  {
    QZoneBusinessService.getInstance().getFeedService(3).registerObserver(this, new int[] { 1, 4, 5, 6, -1000, 7, 8 });
  }

  private void unregisterObserver()
  {
    ((SimpleObservable)QZoneBusinessService.getInstance().getFeedService(3)).registry.removeObserver(this);
  }

  /**
   * Ignores events from any source other than feedService. Event 1 replaces the adapter data with
   * the list in the first argument, events 4 to 7 scroll to the top, and event 8 redraws only when
   * the given position is on screen, as message 999927 does.
   */
  private void handleFeedEvent(Object paramObject, int paramInt, Object[] paramArrayOfObject)
  {
    if (paramObject != this.feedService)
      return;
    switch (paramInt)
    {
    case 1:
      ((FriendFeedAdapter)this.feedAdapter).setData((List)paramArrayOfObject[0]);
      break;
    case 4:
    case 5:
    case 6:
    case 7:
      ((ListView)this.pullListView.getRefreshableView()).setSelection(0);
      break;
    case 8:
    {
      int i = ((Integer)paramArrayOfObject[0]).intValue() + ((ListView)this.pullListView.getRefreshableView()).getHeaderViewsCount();
      int j = ((ListView)this.pullListView.getRefreshableView()).getFirstVisiblePosition();
      int k = ((ListView)this.pullListView.getRefreshableView()).getLastVisiblePosition();
      if ((i >= j) && (i <= k))
        refreshAdapter(this.feedAdapter);
      break;
    }
    default:
      break;
    }
  }

  /**
   * With tasks queued, the icon is shown and any waiting task is started. While uploading it is
   * animated with a count badge, using one background below 10 and another at 10 or more, so 12
   * tasks show 12 on the second. An idle queue gets a static icon and an empty badge, and an empty
   * queue hides both.
   */
  private void updatePublishBox()
  {
    initPublishBox();
    int i = this.writeOperationService.publishQueue.getTasks().size();
    this.writeOperationService.publishQueue.getTasks();
    QZLog.i("QZLog", "QzoneFriendFeedActivity.updatePublishBox size:" + i);
    if (i > 0)
    {
      QZoneWriteOperationService localService = this.writeOperationService;
      if (localService.publishQueue.getWaitingCount() > 0)
        localService.publishQueue.startNext();
      if (this.publishBoxImage.getVisibility() != View.VISIBLE)
        this.publishBoxImage.setVisibility(View.VISIBLE);
      if (this.writeOperationService.publishQueue.isUploading())
      {
        if (this.publishAnimation == null)
          this.publishAnimation = ((AnimationDrawable)getResources().getDrawable(2130839304));
        this.publishBoxImage.setImageDrawable(this.publishAnimation);
        this.publishAnimation.start();
        if (i < 10)
          this.publishCountView.setBackgroundResource(2130839313);
        else
          this.publishCountView.setBackgroundResource(2130839314);
        this.publishCountView.setText(String.valueOf(i));
      }
      else
      {
        if (this.publishAnimation != null)
        {
          this.publishAnimation.stop();
          this.publishAnimation = null;
        }
        this.publishBoxImage.setImageResource(2130839307);
        this.publishCountView.setBackgroundResource(2130839315);
        this.publishCountView.setText("");
      }
      if (this.publishCountView.getVisibility() != View.VISIBLE)
        this.publishCountView.setVisibility(View.VISIBLE);
    }
    else
    {
      if (this.publishBoxImage.getVisibility() == View.VISIBLE)
        this.publishBoxImage.setVisibility(View.INVISIBLE);
      if (this.publishCountView.getVisibility() == View.VISIBLE)
        this.publishCountView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Same animated state that updatePublishBox sets while uploading; publishBoxImage must already
   * be inflated.
   */
  private void startPublishAnimation()
  {
    if (this.publishAnimation == null)
      this.publishAnimation = ((AnimationDrawable)getResources().getDrawable(2130839304));
    this.publishBoxImage.setImageDrawable(this.publishAnimation);
    this.publishAnimation.start();
  }

  /**
   * Returns the icon to its static image and drops the drawable, so the next start fetches a fresh
   * one.
   */
  private void stopPublishAnimation()
  {
    if (this.publishAnimation != null)
    {
      this.publishAnimation.stop();
      this.publishAnimation = null;
    }
    this.publishBoxImage.setImageResource(2130839307);
  }

  /**
   * A tap first dismisses a visible panel. Only when no panel is showing does a feed with a
   * nonzero jumpType open through handleFeedClick.
   */
  private void onFeedTapped(BusinessFeedData paramBusinessFeedData)
  {
    if (paramBusinessFeedData != null)
    {
      if ((this.emoEditPanel != null) && (this.emoEditPanel.panelView.getVisibility() == View.VISIBLE))
        this.emoEditPanel.dismiss(false);
      else if (paramBusinessFeedData.getCommonArea().jumpType != 0)
        handleFeedClick(paramBusinessFeedData);
    }
  }

  /**
   * True only for feedType 11 or 7; null data gives false.
   */
  private static boolean isOpenFeeds(BusinessFeedData paramBusinessFeedData)
  {
    boolean bool = false;
    if (paramBusinessFeedData != null)
    {
      int i = paramBusinessFeedData.getCommonArea().feedType;
      if ((i == 11) || (i == 7))
        bool = true;
    }
    return bool;
  }

  /**
   * Clears the comment target, so a later onDone sends nothing until a feed is selected again.
   */
  @Override
  public final void updatePhotoModeAndRefresh()
  {
    this.selectedPosition = -1;
  }

  /**
   * Send-button callback. ReplyData in the button's tag makes this a reply and any other tag a
   * plain comment, both aimed at selectedPosition.
   */
  @Override
  public final void onDone(View paramView, String paramString)
  {
    if (paramView != null)
    {
      Object localObject = paramView.getTag();
      FeedComment.ReplyData localReplyData;
      if ((localObject != null) && ((localObject instanceof FeedComment.ReplyData)))
        localReplyData = (FeedComment.ReplyData)paramView.getTag();
      else
        localReplyData = null;
      sendComment(paramString, this.selectedPosition, localReplyData);
    }
  }

  @Override
  public final void refreshPhotoMode()
  {
  }

  @Override
  public final void showPhotoSizeDialog()
  {
  }

  /**
   * Saves the open panel's draft with sendDraft(2), the same call onPause makes.
   */
  @Override
  public final void ensureNetworkTipView()
  {
    if (this.emoEditPanel != null)
      this.emoEditPanel.sendDraft(2);
  }

  /**
   * Opens the friend picker with request code 20110905. onActivityResult passes its result back
   * into the emoji panel.
   */
  @Override
  public final void onAtClick()
  {
    Intent localIntent = new Intent(this, QZoneSelectFriendActivity.class);
    localIntent.addFlags(67108864);
    startActivityForResult(localIntent, 20110905);
  }
}
