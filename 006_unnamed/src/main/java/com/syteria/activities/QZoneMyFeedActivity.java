/*
 * Shows the signed-in user's own feed as a pull-to-refresh list and lets them comment on, reply to
 * and open the pictures, videos and links of its items. onCreate builds the screen in
 * refreshPhotoMode, then initContent registers this activity as an observer of the passive feed
 * service, installs a MyFeedAdapter and posts a first refresh. doRefresh and doLoadMore ask that
 * service for feeds with the activity's handler. Results come back as handler messages that are
 * accepted only while requestType matches, and list contents arrive through onNotify and
 * onLogicEvent. For writing, showCommentInput or showReplyInput records commentPosition and a
 * draft key and opens a lazily built EmoEditPanel. The panel's onDone then calls submitReply,
 * which picks sendCommentAt or sendReplyAt.
 */
package com.syteria.activities;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AllCommentData;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.image.ImageLoader;
import com.syteria.component.util.QZLog;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.statistics.AccManager;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.preview.model.PhotoParam;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.util.JumpDetailUtil;
import com.syteria.util.NickUtil;
import com.syteria.util.TimeCostTrace;
import com.syteria.util.bag.ReferBag;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.view.EditPositionBag;
import com.syteria.view.EmoEditPanel;
import com.syteria.view.EmoEditPanel$OnAtClickCallback;
import com.syteria.view.EmoEditPanel$OnCacelCallback;
import com.syteria.view.EmoEditPanel$OnDoneCallback;
import com.syteria.view.EmoEditPanel$OnTextChangeCallback;
import com.syteria.view.FeedImageView;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ClickedPicture;
import com.syteria.view.model.ReplyData;
import com.syteria.view.myfeed.MyFeedView;
import com.syteria.view.myfeed.MyFeedView$OnDownListener;
import com.syteria.widget.PullToRefreshBase$Mode;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.syteria.business.datamodel.CellLeftThumb;
import com.tencent.mobileqq.R;

import unnamed.MyFeedUnreadClearRunnable;
import unnamed.MyFeedRefreshRunnable;
import unnamed.MyFeedNotifyRunnable;
import unnamed.MyFeedPublishListener;
import unnamed.MyFeedTopClickListener;
import unnamed.MyFeedRefreshListener;
import unnamed.MyFeedElementClickListener;
import unnamed.MyFeedDownListener;
import unnamed.MyFeedItemClickListener;
import unnamed.MyFeedAdapter;
import unnamed.MyFeedScrollListener;

@SuppressLint({"NewApi"})
public class QZoneMyFeedActivity extends QzoneBaseFeedActivity
  implements Observer, EmoEditPanel$OnAtClickCallback, EmoEditPanel$OnCacelCallback, EmoEditPanel$OnDoneCallback, EmoEditPanel$OnTextChangeCallback
{
  // Value of the message that case 1 of handleMessage handles; scheduleRefresh and onNewIntent
  // send it as a literal 1, and handling it stops the refresh indicator and calls onLoadFinished.
  private static final int WHAT_REFRESH_FEED = 1;
  // List position of the feed whose comment or reply is being typed, or -1 for none.
  // showCommentInput and showReplyInput set it, onCancel resets it, and prepareComment and onDone
  // read it. sendCommentAt and sendReplyAt do nothing for -1.
  private int commentPosition = -1;
  private int lastPosition = -1;
  // Stays null until the first comment or reply input, when ensureEmoPanel inflates it from a
  // ViewStub; every other user checks it for null first.
  public EmoEditPanel emoPanel;
  // Built together with emoPanel and registered as its state-change callback. It keeps the scroll
  // position of the row being edited, and onDone commits it.
  private EditPositionBag editPositionBag;
  public OnFeedElementClickListener feedClickListener = new MyFeedElementClickListener(this);
  public MyFeedView$OnDownListener downListener = new MyFeedDownListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new MyFeedItemClickListener(this);
  private int loadCount = 0;
  // Set just before a browser, video or picture viewer is started from handlePictureClick, and
  // cleared again in onResume.
  private boolean pictureOpening;
  private PullToRefreshBase$OnRefreshListener refreshListener = new MyFeedRefreshListener(this);
  // Built from the launching intent only; onNewIntent does not rebuild it. doRefresh uses
  // fetchFeedsFrom with consumeRefer's value while getRefer is non-empty, and plain fetchFeeds
  // otherwise.
  private ReferBag referBag;

  // Static entry points for the listener and task classes outside this package
  public static void access$000(QZoneMyFeedActivity paramActivity, Object paramObject, int paramInt, Object[] paramArrayOfObject)
  {
    // onNotify hands these same three arguments to a MyFeedNotifyRunnable on the activity's
    // handler, so list updates are applied there and not in the notifying call.
    paramActivity.onLogicEvent(paramObject, paramInt, paramArrayOfObject);
  }

  public static void access$1100(QZoneMyFeedActivity paramActivity, int paramInt, View paramView)
  {
    paramActivity.showReplyInput(paramInt, paramView);
  }

  public static void access$1200(QZoneMyFeedActivity paramActivity, int paramInt, View paramView)
  {
    paramActivity.showCommentInput(paramInt, paramView);
  }

  public static void access$1300(QZoneMyFeedActivity paramActivity, Integer paramInteger)
  {
    paramActivity.openProfile(paramInteger);
  }

  public static void access$1400(QZoneMyFeedActivity paramActivity, ClickedPicture paramClickedPicture, View paramView)
  {
    paramActivity.handlePictureClick(paramClickedPicture, paramView);
  }

  public static void access$1600(QZoneMyFeedActivity paramActivity, BusinessFeedData paramBusinessFeedData)
  {
    paramActivity.toggleComment(paramBusinessFeedData);
  }

  public static void access$600(QZoneMyFeedActivity paramActivity, long paramLong)
  {
    // Goes through scheduleRefresh, so earlier pending refresh messages are dropped before the new
    // delay starts.
    paramActivity.scheduleRefresh(paramLong);
  }

  private void initContent()
  {
    // The observer is registered before the refresh is posted, so the feed-list event it raises
    // can reach onNotify. onLogicEvent casts listAdapter to MyFeedAdapter, which is why the
    // adapter must also be installed before the refresh.
    registerObserver();
    UiElementFixedCache.getInstance(getApplicationContext()).preloadDrawables();
    onLoadFinished();
    this.listAdapter = new MyFeedAdapter(this, this);
    this.pullToRefreshListView.getRefreshableView().setAdapter(this.listAdapter);
    // The first refresh is handed to CommonTaskThread and not run inline in onCreate.
    CommonTaskThread.post(new MyFeedRefreshRunnable(this));
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Order matters. refreshPhotoMode sets the content view and, through showPhotoSizeAdvise,
    // assigns pullToRefreshListView, which initContent then dereferences to install the adapter.
    // Notification 120 is cancelled last.
    initReferBag();
    refreshPhotoMode();
    initContent();
    ((NotificationManager)getSystemService("notification")).cancel(120);
  }

  @Override
  public void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // The isFromQQ extra counts when it is the string "true" in any case (for example "TRUE") or
    // the boolean true. Either one sends message 1 to stop the refresh indicator; a missing extra
    // or any other value does nothing.
    String str = paramIntent.getStringExtra("isFromQQ");
    if ((!TextUtils.isEmpty(str)) && (str.equalsIgnoreCase("true")))
      getHandler().sendEmptyMessage(1);
    else if (paramIntent.getBooleanExtra("isFromQQ", false))
      getHandler().sendEmptyMessage(1);
  }

  @Override
  public void onPause()
  {
    // Leaves the static ImageLoader.canLoad flag true on leaving the screen, whatever state it was
    // in before.
    ImageLoader.canLoad = true;
    // Saves the first visible row under MyFeed_Pause_Pos; onDestroy removes the key again.
    if (this.pullToRefreshListView != null)
      LocalConfig.putInt("MyFeed_Pause_Pos", this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition());
    // A draft is saved only while the panel is open, using mode 2; a closed panel has nothing to
    // keep.
    if ((this.emoPanel != null) && (this.emoPanel.isPanelVisible()))
      this.emoPanel.saveDraft(2);
    AudioFeedBubble.stopAll();
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Clearing the flag here allows the next picture tap to open a screen again after the user
    // comes back from one.
    this.pictureOpening = false;
    notifyAdapterChanged(this.listAdapter);
    if (this.emoPanel != null)
      this.emoPanel.requestInputFocus();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public void onDestroy()
  {
    // The observer is removed before the adapter is cleared, so no further onNotify work is posted
    // against a list that is being torn down.
    unregisterObserver();
    UiElementFixedCache.getInstance(this).clearCache();
    LocalConfig.remove("MyFeed_Pause_Pos");
    if (this.listAdapter != null)
      ((MyFeedAdapter)this.listAdapter).clear();
    super.onDestroy();
  }

  @Override
  public void onFeedClick(BusinessFeedData paramBusinessFeedData)
  {
    // actionType picks which feed the detail and picture screens use. If the feed's own summary is
    // null and the original feed's summary is non-empty it becomes 1. A non-empty own summary
    // makes it 0, and an empty own summary leaves it unchanged. For example, summary null with
    // original summary "hi" gives 1, so handlePictureClick later reads the original feed's ids.
    String text = paramBusinessFeedData.summary;
    if (text == null)
    {
      if (!TextUtils.isEmpty(paramBusinessFeedData.getOriginalFeed().summary))
        paramBusinessFeedData.getFeedCommInfo().actionType = 1;
    }
    else if (!TextUtils.isEmpty(text))
      paramBusinessFeedData.getFeedCommInfo().actionType = 0;
    JumpDetailUtil.JumpPhotoDetail(this, paramBusinessFeedData, getSkinName(), 1, 0L);
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    boolean bool = false;
    super.handleMessage(paramMessage);
    // The result is unpacked once for every message and may be null, which each case that uses it
    // checks.
    QZoneResult localQZoneResult = QZoneResult.unpack(paramMessage);
    switch (paramMessage.what)
    {
    case 1:
      this.pullToRefreshListView.setRefreshing(false);
      onLoadFinished();
      break;
    case 602:
      // Message 602 only stores 2 under photo_status.
      LocalConfig.putInt("photo_status", 2);
      break;
    case 30530:
      this.listAdapter.notifyDataSetChanged();
      break;
    case 66303:
      this.listAdapter.notifyDataSetChanged();
      break;
    // A refresh result is applied only while requestType is 1. The case ends with resetPullState
    // and setRequestType(0), so a second copy of the same result, or one arriving after the
    // request type changed, falls through untouched.
    case 999902:
      if (this.requestType == 1)
      {
        // Closes the qzone_refresh timing that doRefresh started with recordStart(100) and reports
        // the summary.
        TimeCostTrace.getTrace("qzone_refresh").recordEnd(100);
        AccManager.reportTimeWithRefresh(TimeCostTrace.getTrace("qzone_refresh").summary(), true);
        // The current time is stored as the last-update time when the result arrives, and
        // getDefaultUpdateTime later reads it back.
        onRefreshBegin();
        showProgressBar();
        setRefreshEnabled(true);
        if (localQZoneResult != null)
        {
          if (localQZoneResult.getSucceed())
          {
            QZLog.d("QZLog", "my refresh end success");
            long newCount = localQZoneResult.getNewFeedCount();
            // With no new feeds the progress bar is hidden and the empty tip shown. The pull
            // header then shows the no-new string, or the count string formatted with the number;
            // for example 3 new feeds give the count string with 3.
            if (newCount == 0L)
            {
              hideProgressBar();
              showTip(R.string.qz_my_feed_empty);
            }
            String hint = newCount == 0L ? getString(R.string.qz_friend_feed_no_new) : String.format(getString(R.string.qz_friend_feed_new_count), Long.valueOf(newCount));
            this.pullToRefreshListView.completeRefreshWithEmptyMessage(hint);
            ((NotificationManager)getSystemService("notification")).cancel(120);
            // Clearing unread state is handed to CommonTaskThread after a successful refresh.
            CommonTaskThread.post(new MyFeedUnreadClearRunnable(this));
            // The result's data chooses the footer state only when it is a Boolean; null or any
            // other type counts as false.
            onRefreshFinish((localQZoneResult.getData() != null) && (localQZoneResult.getData() instanceof Boolean) ? ((Boolean)localQZoneResult.getData()).booleanValue() : false);
            // When the service asks for it, a load-more is chained straight after the refresh.
            if (localQZoneResult.needAutoLoad())
            {
              QZLog.i("QZLog", this.logTag + " \u81ea\u52a8\u52a0\u8f7d\u4e00\u6b21");
              loadMoreIfNeeded();
            }
          }
          else
          {
            // On failure the header shows both a generic and the server's message, and the footer
            // is set again to its current footerState.
            String failMessage = localQZoneResult.getFailMessage();
            QZLog.i("QZLog", "my refresh end fail:" + failMessage);
            this.pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qzone_detail_refresh_failed), failMessage);
            hideProgressBar();
            showTip(R.string.qz_friend_feed_load_failed);
            setFooterState(this.footerState);
          }
        }
        else
        {
          hideProgressBar();
          showTip(R.string.qz_friend_feed_load_failed);
          QZLog.i("QZLog", "my refresh end, result is null");
        }
        resetPullState();
        setRequestType(0);
      }
      break;
    // Mirrors the refresh case for load-more results, gated on requestType 2. It closes the trace
    // started with recordStart(101) and does not touch the progress bar or tip. The local bool,
    // false, is the footer default.
    case 999903:
      if (this.requestType == 2)
      {
        TimeCostTrace.getTrace("qzone_refresh_more").recordEnd(101);
        AccManager.reportTimeWithRefreshMore(TimeCostTrace.getTrace("qzone_refresh_more").summary(), true);
        if (localQZoneResult != null)
        {
          if (localQZoneResult.getSucceed())
          {
            QZLog.d("QZLog", "my getMoreFeed end success");
            onRefreshFinish((localQZoneResult.getData() != null) && (localQZoneResult.getData() instanceof Boolean) ? ((Boolean)localQZoneResult.getData()).booleanValue() : bool);
            if (localQZoneResult.needAutoLoad())
            {
              QZLog.i("QZLog", this.logTag + " \u81ea\u52a8\u52a0\u8f7d\u4e00\u6b21");
              loadMoreIfNeeded();
            }
          }
          else
          {
            setFooterState(this.footerState);
            QZLog.i("QZLog", "my getMoreFeed end fail");
          }
        }
        else
        {
          QZLog.i("QZLog", "my getMoreFeed end, result is null");
        }
        resetPullState();
        setRequestType(0);
      }
      break;
    case 999905:
    // Both messages only toast the server's failure text; a success or a null result shows
    // nothing.
    case 999907:
      if ((localQZoneResult != null) && (!localQZoneResult.getSucceed()))
        toast(localQZoneResult.getFailMessage());
      break;
    case 999927:
      // The data is a feed index without headers, so the header count is added before comparing.
      // For example index 3 with 1 header is position 4: with rows 2..6 visible the list redraws,
      // with rows 5..9 visible nothing happens.
      if (localQZoneResult != null)
      {
        Object data = localQZoneResult.getData();
        if (data != null)
        {
          int i = ((Integer)data).intValue() + this.pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
          int k = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
          int m = this.pullToRefreshListView.getRefreshableView().getLastVisiblePosition();
          if ((i >= k) && (i <= m))
            notifyAdapterChanged(this.listAdapter);
        }
      }
      break;
    case 999975:
      // Updates the last-updated label only when the message carries a result.
      if (localQZoneResult != null)
        updateLastUpdatedLabel();
      break;
    case 999978:
      if ((localQZoneResult != null) && (!localQZoneResult.getSucceed()))
        toast(localQZoneResult.getFailMessage());
      break;
    default:
      break;
    }
  }

  @Override
  public void onRefreshBegin()
  {
    super.onRefreshBegin();
    // The timestamp is stored per signed-in uin, so each account keeps its own last-update time.
    LocalConfig.putLong4Uin("key_passive_feed_refresh_last_timestamp", System.currentTimeMillis(), LoginData.getInstance().getUin());
  }

  @Override
  public long getDefaultUpdateTime()
  {
    // The base value is discarded; the per-uin timestamp, or 0 if none was ever stored, is
    // returned instead.
    super.getDefaultUpdateTime();
    return LocalConfig.getLong4Uin("key_passive_feed_refresh_last_timestamp", 0L, LoginData.getInstance().getUin());
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Result code 0 (RESULT_CANCELED) is ignored. Result 464646 finishes this activity whatever
    // the request was. Request 20110905 is the friend picker that killPictureProcess starts, and
    // its chosen names are added to the panel.
    if (paramInt2 != 0)
    {
      if (paramInt2 == 464646)
        finish();
      else
        switch (paramInt1)
        {
        case 20110905:
          if (this.emoPanel != null)
            this.emoPanel.addAtFromIntent(paramIntent);
          break;
        default:
          break;
        }
    }
  }

  @SuppressLint({"UseSparseArrays"})
  private void sendCommentAt(String paramString, int paramInt)
  {
    // Sends a comment only when the original feed has a user and at least one picture. The first
    // picture's picUrlKey and picId are written under keys 2 and 1 of the feed's own busiParam map
    // when it exists, or a fresh map otherwise. The comment text is prefixed with an @ string for
    // the feed's user.
    if (paramInt != -1)
    {
      // The panel must exist before serializeFriends is called on it below.
      ensureEmoPanel();
      BusinessFeedData localFeed = (BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(paramInt);
      Map localMap = localFeed.getOperationInfo().busiParam;
      if (localMap == null)
        localMap = new HashMap<>();
      BusinessFeedData localBusinessFeedData = localFeed.getOriginalFeed();
      if ((localBusinessFeedData.getUser() != null) && (localBusinessFeedData.getPictureInfo() != null) && (localBusinessFeedData.getPictureInfo().pictures != null) && (localBusinessFeedData.getPictureInfo().pictures.size() > 0))
      {
        String str1 = localFeed.getFeedCommInfo().encryptedUgcKey;
        String str2 = localBusinessFeedData.getIdInfo().cellId;
        long l = localBusinessFeedData.getUser() != null ? localBusinessFeedData.getUser().uin : localFeed.getUser().uin;
        PictureItem localPictureItem = localBusinessFeedData.getPictureInfo().pictures.get(0);
        localMap.put(2, localPictureItem.picUrlKey);
        localMap.put(1, localPictureItem.picId);
        // Only app id 4 is tagged with the getPassiveFeeds source; every other app id sends null.
        String source = localFeed.getFeedCommInfo().appId == 4 ? "getPassiveFeeds" : null;
        // A fresh random UUID goes with each request, and the original feed's album id is passed
        // where other calls pass a cell id.
        QZoneBusinessService.getInstance().getWriteOperationService().addCommentForUser(getHandler(), localFeed.getFeedCommInfo().encryptedUgcKey, localFeed.getFeedCommInfo().clientKey, UUID.randomUUID().toString(), localFeed.getFeedCommInfo().appId, l, localBusinessFeedData.getPictureInfo().albumId, NickUtil.buildAtString(localFeed.getUser().uin, localFeed.getUser().nickname) + paramString, this.emoPanel.serializeFriends(), 0, localMap, localFeed.getFeedFlags().privateComment, source, localFeed.getUser());
      }
    }
  }

  // Chooses among three sends. If the original feed has a non-local main comment, it replies to
  // that comment. Otherwise, for a feed that is neither private nor reply-only, it comments only
  // when syncComment is set and sends nothing when it is not. A private or reply-only feed gets a
  // plain comment to its owner.
  private void sendReplyAt(String paramString, int paramInt, ReplyData paramReplyData)
  {
    if (paramInt != -1)
    {
      ensureEmoPanel();
      BusinessFeedData localFeed = (BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(paramInt);
      // A position that no longer maps to a feed shows a fixed toast and sends nothing.
      if (localFeed == null)
      {
        toast("服务器繁忙，请稍后重试");
        return;
      }
      Map<Integer, String> localMap = localFeed.getOperationInfo().busiParam;
      if (localMap == null)
        localMap = new HashMap<>();
      String cellId = localFeed.getIdInfo().cellId;
      long ownerUin = localFeed.getUser().uin;
      BusinessFeedData localBusinessFeedData = localFeed.getOriginalFeed();
      // actionType 1 means the item is shown through its original feed, so cell id and owner come
      // from there.
      if (localFeed.getFeedCommInfo().actionType == 1)
      {
        cellId = localBusinessFeedData.getIdInfo().cellId;
        ownerUin = localBusinessFeedData.getUser().uin;
      }
      long commentUin = 0L;
      String commentId = "";
      User localUser = null;
      Comment localComment = localBusinessFeedData.getCommentInfo().mainComment;
      // A non-zero commentUin is what selects the reply branch below; a local or missing main
      // comment leaves it 0.
      if ((localComment != null) && (!localComment.isLocal))
      {
        localUser = localFeed.getUser();
        commentUin = localComment.user.uin;
        commentId = localComment.commentKey;
      }
      else if (localFeed.getFeedCommInfo().appId == 333)
      {
        localUser = localFeed.getUser();
      }
      String source = "";
      if (localFeed.getFeedCommInfo().appId == 4)
        source = "getPassiveFeeds";
      if (commentUin != 0L)
      {
        // With ReplyData the reply targets its user and comment id, and the text gets that user's
        // @ prefix. Without it the reply goes to the main comment with the feed user's @ prefix.
        // Both calls also pass the bare text separately.
        if (paramReplyData != null)
        {
          User targetUser = paramReplyData.targetUser;
          QZoneBusinessService.getInstance().getWriteOperationService().addReply(getHandler(), 2, localFeed.getFeedCommInfo().encryptedUgcKey, localFeed.getFeedCommInfo().clientKey, UUID.randomUUID().toString(), localFeed.getFeedCommInfo().appId, ownerUin, commentUin, targetUser, cellId, paramReplyData.commentId, NickUtil.buildAtString(targetUser.uin, targetUser.nickname) + paramString, paramString, this.emoPanel.serializeFriends(), 0, localMap, source);
        }
        else
        {
          QZoneBusinessService.getInstance().getWriteOperationService().addReply(getHandler(), 2, localFeed.getFeedCommInfo().encryptedUgcKey, localFeed.getFeedCommInfo().clientKey, UUID.randomUUID().toString(), localFeed.getFeedCommInfo().appId, ownerUin, commentUin, localUser, cellId, commentId, NickUtil.buildAtString(localUser.uin, localUser.nickname) + paramString, paramString, this.emoPanel.serializeFriends(), 0, localMap, source);
        }
      }
      else if ((!localFeed.getFeedFlags().privateComment) && (!localFeed.getFeedFlags().replyOnly))
      {
        // For app id 334 the target is the original feed's user, falling back to ownerUin; other
        // app ids target the feed's user. Sub id 217 overrides the target with the original user
        // and makes sure an @ prefix is added.
        if (localFeed.getFeedFlags().syncComment)
        {
          int appid = localFeed.getFeedCommInfo().appId;
          int subId = localFeed.getFeedCommInfo().subId;
          long targetUin = appid != 334 ? localFeed.getUser().uin : localBusinessFeedData.getUser() != null ? localBusinessFeedData.getUser().uin : ownerUin;
          // An empty cell id falls back to the original feed's.
          String targetCellId = TextUtils.isEmpty(cellId) ? localBusinessFeedData.getIdInfo().cellId : cellId;
          if (subId == 217)
          {
            targetUin = localBusinessFeedData.getUser().uin;
            if (localUser == null)
              localUser = localFeed.getUser();
          }
          String content = localUser != null ? NickUtil.buildAtString(localUser.uin, localUser.nickname) + paramString : paramString;
          QZoneBusinessService.getInstance().getWriteOperationService().addCommentForUser(getHandler(), localFeed.getFeedCommInfo().encryptedUgcKey, localFeed.getFeedCommInfo().clientKey, UUID.randomUUID().toString(), localFeed.getFeedCommInfo().appId, targetUin, targetCellId, content, this.emoPanel.serializeFriends(), 0, localMap, localFeed.getFeedFlags().syncComment, source, localFeed.getUser());
        }
      }
      else
      {
        // App id 334 takes the owner from the original feed's user when there is one. An empty
        // cell id switches both cell and owner to the original feed. This branch sends the bare
        // text with no @ prefix.
        if (localFeed.getFeedCommInfo().appId != 334)
          ownerUin = localFeed.getUser().uin;
        else if (localBusinessFeedData.getUser() != null)
          ownerUin = localBusinessFeedData.getUser().uin;
        if (TextUtils.isEmpty(cellId))
        {
          cellId = localBusinessFeedData.getIdInfo().cellId;
          if (localBusinessFeedData.getUser() != null)
            ownerUin = localBusinessFeedData.getUser().uin;
        }
        QZoneBusinessService.getInstance().getWriteOperationService().addCommentForUser(getHandler(), localFeed.getFeedCommInfo().encryptedUgcKey, localFeed.getFeedCommInfo().clientKey, UUID.randomUUID().toString(), localFeed.getFeedCommInfo().appId, ownerUin, cellId, paramString, this.emoPanel.serializeFriends(), 0, localMap, localFeed.getFeedFlags().privateComment, source, localFeed.getUser());
      }
    }
  }

  private void initReferBag()
  {
    // Reads the refer information from the launching intent once; doRefresh consumes it.
    this.referBag = ReferBag.create(getIntent());
  }

  protected void refreshPhotoMode()
  {
    // The content view must be set here before showPhotoSizeAdvise looks up the list view in it.
    setContentView(R.layout.qz_my_feed_activity);
    updateTitle();
    setTitle(R.string.qz_my_feed_title);
    showPhotoSizeAdvise();
    try
    {
      // Layer type NONE is applied only on Honeycomb and later, where the method exists, and any
      // exception is printed and ignored.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        this.pullToRefreshListView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void onNotify(Object paramObject, int paramInt, Object... paramArrayOfObject)
  {
    QZLog.i("QZLog", this.logTag + " onNotify(), eventId: " + paramInt);
    // Work is deferred to the handler through MyFeedNotifyRunnable instead of touching the list
    // inside the notification call.
    getHandler().post(new MyFeedNotifyRunnable(this, paramObject, paramInt, paramArrayOfObject));
  }

  @Override
  protected void onPhotoModeChanged()
  {
    // Can run before initContent installs the adapter, hence the null check.
    if (this.listAdapter != null)
      notifyAdapterChanged(this.listAdapter);
  }

  @Override
  protected View createEmptyView()
  {
    // Reuses the base class's text view, hidden at first, with the publish hint; a tap on it goes
    // to MyFeedPublishListener.
    super.createEmptyView();
    TextView localTextView = this.emptyView;
    this.emptyView.setVisibility(View.GONE);
    localTextView.setText(R.string.qz_friend_feed_publish_hint);
    localTextView.setOnClickListener(new MyFeedPublishListener(this));
    return this.emptyView;
  }

  public void scrollToPosition(int paramInt)
  {
    // Positions count header rows and must lie in 0..count-1; for example with count 10, position
    // 10 is ignored.
    if ((this.pullToRefreshListView != null) && (paramInt >= 0) && (paramInt < this.pullToRefreshListView.getRefreshableView().getCount()))
      this.pullToRefreshListView.getRefreshableView().setSelectionFromTop(paramInt, 0);
  }

  void showPhotoSizeAdvise()
  {
    // Wires the list: refresh, item-click and scroll listeners, then an empty view whose tip and
    // progress bar become statusTextView and progressBar. showStatusText, showProgressBar and the
    // handler's tip calls act on those fields.
    this.pullToRefreshListView = ((QZonePullToRefreshListView)findViewById(R.id.qz_my_feed_list));
    this.pullToRefreshListView.setOnRefreshListener(this.refreshListener);
    this.pullToRefreshListView.getRefreshableView().setOnItemClickListener(this.itemClickListener);
    this.pullToRefreshListView.setOnScrollListener(new MyFeedScrollListener(this));
    View localView = LayoutInflater.from(this).inflate(R.layout.qzone_troopalbum_emptyview, null, false);
    if (localView != null)
    {
      TextView localTextView = (TextView)localView.findViewById(R.id.troopalbum_empty_tip);
      ProgressBar localProgressBar = (ProgressBar)localView.findViewById(R.id.troopalbum_empty_progress);
      if (localTextView != null)
      {
        localTextView.setText(R.string.qz_my_feed_empty);
        this.statusTextView = localTextView;
        showStatusText();
      }
      if (localProgressBar != null)
      {
        this.progressBar = localProgressBar;
        showProgressBar();
      }
      localView.setOnClickListener(new MyFeedTopClickListener(this));
      this.pullToRefreshListView.setEmptyView(localView);
      this.pullToRefreshListView.setEmptyEnabled(true);
    }
    // Mode BOTH enables both the pull-down refresh and the pull-up load-more gestures.
    this.pullToRefreshListView.setMode(PullToRefreshBase$Mode.BOTH);
    setupPullListener();
    try
    {
      // Calls setLayerType(0, null) by reflection, with any exception printed and ignored. 0 is
      // View.LAYER_TYPE_NONE, the value refreshPhotoMode later passes directly.
      View.class.getMethod("setLayerType", int.class, Paint.class).invoke(this.pullToRefreshListView, 0, null);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  private void ensureEmoPanel()
  {
    // A ViewStub can be inflated only once, so the emoPanel null check is what keeps later calls
    // from inflating again; they only call prepare.
    if (this.emoPanel != null)
    {
      this.emoPanel.prepare();
      return;
    }
    this.editPositionBag = EditPositionBag.create();
    this.editPositionBag.handler = getHandler();
    this.editPositionBag.listView = this.pullToRefreshListView.getRefreshableView();
    this.editPositionBag.viewType = 1;
    // The header height is captured once, when the panel is first built.
    this.editPositionBag.headerOffset = this.pullToRefreshListView.getHeaderHeight();
    EmoEditPanel localEmoEditPanel = (EmoEditPanel)((ViewStub)findViewById(R.id.qz_my_feed_emo_stub)).inflate();
    localEmoEditPanel.initUI();
    // This activity takes the panel's done, cancel, text-change and @ callbacks, while the bag
    // follows its state changes.
    localEmoEditPanel.setOnDoneCallback(this);
    localEmoEditPanel.setOnCacelCallback(this);
    localEmoEditPanel.setOnContentChangeCallback(this);
    localEmoEditPanel.setAtClickProcessor(this);
    localEmoEditPanel.setStateChangeCallback(this.editPositionBag);
    this.emoPanel = localEmoEditPanel;
  }

  private void scheduleRefresh(long paramLong)
  {
    // At most one refresh message stays pending, and each call pushes it later. For example calls
    // at t=0 and t=200, both with 500 ms, fire once at t=700.
    getHandler().removeMessages(1);
    getHandler().sendEmptyMessageDelayed(1, paramLong);
  }

  @Override
  public void doRefresh()
  {
    super.doRefresh();
    // Starts the qzone_refresh timing that case 999902 of handleMessage ends with recordEnd(100).
    TimeCostTrace.getTrace("qzone_refresh").reset();
    TimeCostTrace.getTrace("qzone_refresh").recordStart(100);
    QZLog.d("QZLog", "my refresh begin");
    if ((this.referBag != null) && (!TextUtils.isEmpty(this.referBag.getRefer())))
      QZoneBusinessService.getInstance().getPassiveFeedService().fetchFeedsFrom(getHandler(), this.referBag.consumeRefer());
    else
      QZoneBusinessService.getInstance().getPassiveFeedService().fetchFeeds(getHandler());
  }

  @Override
  public void doLoadMore()
  {
    super.doLoadMore();
    // onLoadFinished runs before the request, then the qzone_refresh_more trace is started for
    // case 999903.
    onLoadFinished();
    TimeCostTrace.getTrace("qzone_refresh_more").reset();
    TimeCostTrace.getTrace("qzone_refresh_more").recordStart(101);
    QZLog.d("QZLog", "my getmore begin");
    QZoneBusinessService.getInstance().getPassiveFeedService().fetchMoreFeeds(getHandler());
  }

  private void openProfile(Integer paramInteger)
  {
    // Opens the profile of the displayed feed's user, not the original feed's.
    long l = ((BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(paramInteger)).getUser().uin;
    JumpDetailUtil.JumpMainpage(this, l, getSkinName());
  }

  private CellPictureInfo buildCellPictureInfo(BusinessFeedData paramBusinessFeedData)
  {
    CellPictureInfo localCellPictureInfo = new CellPictureInfo();
    // With no left-thumb url the info is returned as constructed, with no picture list set.
    // Otherwise it holds one item whose big url falls back to the thumb url; for example thumb "a"
    // with no big url gives "a" for both.
    if (!TextUtils.isEmpty(cellImageUrl(paramBusinessFeedData, false)))
    {
      PictureItem localPictureItem = new PictureItem();
      localPictureItem.bigUrl = new PictureUrl();
      localPictureItem.bigUrl.url = cellImageUrl(paramBusinessFeedData, true);
      if (TextUtils.isEmpty(localPictureItem.bigUrl.url))
        localPictureItem.bigUrl.url = cellImageUrl(paramBusinessFeedData, false);
      localPictureItem.thumbUrl = new PictureUrl();
      localPictureItem.thumbUrl.url = cellImageUrl(paramBusinessFeedData, false);
      localCellPictureInfo.pictures = new ArrayList<>();
      localCellPictureInfo.pictures.add(localPictureItem);
    }
    return localCellPictureInfo;
  }

  // The cell's image is its left thumb's picture: the small or the big url.
  private static String cellImageUrl(BusinessFeedData paramBusinessFeedData, boolean big)
  {
    // A feed with no left thumb, picture or url gives null, which callers test with
    // TextUtils.isEmpty.
    CellLeftThumb thumb = paramBusinessFeedData.getLeftThumb();
    PictureItem picture = thumb == null ? null : thumb.picture;
    PictureUrl url = picture == null ? null : (big ? picture.bigUrl : picture.thumbUrl);
    return url == null ? null : url.url;
  }

  private void handlePictureClick(ClickedPicture paramClickedPicture, View paramView)
  {
    // Mutual exclusion for opening: pictureOpening blocks a second browser, video or viewer launch
    // until onResume clears it, which stops double taps from opening two screens.
    // The row's helpers build it as (row position, picture index), which the built class keeps in
    // index and count.
    int position = paramClickedPicture.index;
    // The row's feed and its original feed both take part below: ids, pictures, videos and thumbs
    // are looked up in either.
    BusinessFeedData localFeed = (BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(position);
    BusinessFeedData localBusinessFeedData = localFeed.getOriginalFeed();
    // App id 333 items open their detail page like a feed click instead of any picture screen.
    if (localFeed.getFeedCommInfo().appId == 333)
    {
      onFeedClick(localFeed);
      return;
    }
    Boolean localBoolean = false;
    int index = paramClickedPicture.count;
    User localUser = new User();
    if (localBusinessFeedData.getUser() != null)
      localUser.setIdentity(localBusinessFeedData.getUser().uin, localBusinessFeedData.getUser().nickname);
    // When neither feed has picture info or a left-thumb image, the tap opens a link or a video.
    // Otherwise it opens the picture viewer branch.
    if ((localFeed.getPictureInfo() == null) && (localBusinessFeedData.getPictureInfo() == null) && (TextUtils.isEmpty(cellImageUrl(localFeed, false))) && (TextUtils.isEmpty(cellImageUrl(localBusinessFeedData, false))))
    {
      if ((localFeed.getVideoInfo() == null) && (localBusinessFeedData.getVideoInfo() == null))
      {
        if ((localBusinessFeedData.getLeftThumb() != null) || (localFeed.getLeftThumb() != null))
        {
          String linkUrl;
          // isOriginal selects whose left-thumb jump url is used, the original feed's or the row's
          // own.
          if (paramClickedPicture.isOriginal)
          {
            if (localBusinessFeedData.getLeftThumb() != null)
              linkUrl = localBusinessFeedData.getLeftThumb().jumpUrl;
            else
              linkUrl = null;
          }
          else if (localFeed.getLeftThumb() != null)
            linkUrl = localFeed.getLeftThumb().jumpUrl;
          else
            linkUrl = null;
          if (!TextUtils.isEmpty(linkUrl))
          {
            if (this.pictureOpening)
              return;
            this.pictureOpening = true;
            JumpDetailUtil.toBrowser(linkUrl, this, null);
            localBoolean = true;
          }
        }
      }
      else
      {
        String videoUrl = null;
        if (paramClickedPicture.isOriginal)
        {
          if ((localBusinessFeedData.getVideoInfo() != null) && (!TextUtils.isEmpty(localBusinessFeedData.getVideoInfo().url)))
            videoUrl = localBusinessFeedData.getVideoInfo().url;
        }
        else if ((localFeed.getVideoInfo() != null) && (!TextUtils.isEmpty(localFeed.getVideoInfo().url)))
          videoUrl = localFeed.getVideoInfo().url;
        // A missing video url falls back to the feed's actionUrl.
        if ((TextUtils.isEmpty(videoUrl)) && (!TextUtils.isEmpty(localFeed.getFeedCommInfo().actionUrl)))
          videoUrl = localFeed.getFeedCommInfo().actionUrl;
        if (!TextUtils.isEmpty(videoUrl))
        {
          if (this.pictureOpening)
            return;
          this.pictureOpening = true;
          playVideo(videoUrl);
          localBoolean = true;
        }
      }
    }
    else
    {
      // The viewer branch bails out before any work when another screen is already opening.
      if (this.pictureOpening)
        return;
      CellPictureInfo localCellPictureInfo;
      // Picture source priority: the row's own info, then the original feed's, then one built from
      // the row's left thumb.
      if (localFeed.getPictureInfo() != null)
        localCellPictureInfo = localFeed.getPictureInfo();
      else if (localBusinessFeedData.getPictureInfo() != null)
        localCellPictureInfo = localBusinessFeedData.getPictureInfo();
      else
        localCellPictureInfo = buildCellPictureInfo(localFeed);
      ArrayList<PictureCutInfo> localArrayList = new ArrayList<>();
      // Cut info is gathered from every FeedImageView sibling only when the tapped view sits in an
      // ExtendGridView; other taps pass an empty list.
      if (paramView.getParent() instanceof ExtendGridView)
      {
        ExtendGridView localExtendGridView = (ExtendGridView)paramView.getParent();
        for (int n = 0; n < localExtendGridView.getChildCount(); n++)
          if (localExtendGridView.getChildAt(n) instanceof FeedImageView)
          {
            PictureCutInfo localPictureCutInfo = buildPictureCutInfo(localExtendGridView.getChildAt(n));
            if (localPictureCutInfo != null)
              localArrayList.add(localPictureCutInfo);
          }
      }
      PhotoParam localPhotoParam = new PhotoParam();
      localPhotoParam.albumId = localCellPictureInfo.albumId;
      localPhotoParam.albumName = localCellPictureInfo.albumName;
      localPhotoParam.albumType = localCellPictureInfo.albumType;
      localPhotoParam.ownerUin = localFeed.getUser().uin;
      localPhotoParam.isLiked = localFeed.getLikeInfo().isLiked;
      localPhotoParam.likeNum = localFeed.getLikeInfo().likeNum;
      localPhotoParam.commentNum = localFeed.getCommentInfo().commentNum;
      // Case 0 fills ids from the row's feed, and case 1 from the original feed without a ugc key.
      // Case 6 returns without opening anything. Cases 7, 8, 9 and 11 open the multi-picture
      // viewer without a PhotoParam, and 12 acts as a feed click. These returns skip both the
      // pictureOpening flag and the url fallback at the end.
      switch (localFeed.getFeedCommInfo().actionType)
      {
      case 0:
        localPhotoParam.feedUin = localFeed.getUser().uin;
        localPhotoParam.appId = localFeed.getFeedCommInfo().appId;
        localPhotoParam.ugcKey = localFeed.getFeedCommInfo().encryptedUgcKey;
        localPhotoParam.cellId = localFeed.getIdInfo().cellId;
        localPhotoParam.subCellId = localFeed.getIdInfo().subId;
        localPhotoParam.detailKey = localFeed.getFeedCommInfo().feedsKey;
        localPhotoParam.actionUrl = localFeed.getFeedCommInfo().actionUrl;
        break;
      case 1:
        if (localBusinessFeedData.getUser() != null)
          localPhotoParam.feedUin = localBusinessFeedData.getUser().uin;
        localPhotoParam.appId = localBusinessFeedData.getFeedCommInfo().appId;
        localPhotoParam.cellId = localBusinessFeedData.getIdInfo().cellId;
        localPhotoParam.subCellId = localBusinessFeedData.getIdInfo().subId;
        localPhotoParam.detailKey = localBusinessFeedData.getFeedCommInfo().feedsKey;
        localPhotoParam.actionUrl = localBusinessFeedData.getFeedCommInfo().actionUrl;
        break;
      case 6:
        return;
      case 7:
        PictureViewerFactory.showMultiPictureViewer(this, localCellPictureInfo, index, 20121204, localArrayList);
        return;
      case 8:
      case 9:
        PictureViewerFactory.showMultiPictureViewer(this, localCellPictureInfo, index, 20121204, localArrayList);
        return;
      case 11:
        PictureViewerFactory.showMultiPictureViewer(this, localCellPictureInfo, index, 20121204, localArrayList);
        return;
      case 12:
        onFeedClick(localFeed);
        return;
      default:
        break;
      }
      // busiParam entries override the defaults: keys 5 and 6 are strings, keys 23 and 22 are
      // counts stored as strings, and key 24 is a liked flag where non-zero means true. For
      // example {23:"12"} sets commentNum to 12, while {23:"x"} keeps the previous value.
      Map<Integer, String> localMap = localFeed.getOperationInfo().busiParam;
      if (localMap != null)
      {
        localPhotoParam.actionUrl = parseString(localMap.get(5), localPhotoParam.actionUrl);
        localPhotoParam.detailKey = parseString(localMap.get(6), localPhotoParam.detailKey);
        localPhotoParam.commentNum = parseInt(localMap.get(23), localPhotoParam.commentNum);
        localPhotoParam.likeNum = parseInt(localMap.get(22), localPhotoParam.likeNum);
        localPhotoParam.isLiked = parseInt(localMap.get(Integer.valueOf(24)), localPhotoParam.isLiked ? 1 : 0) != 0;
      }
      localPhotoParam.busiParam = localMap;
      if (localFeed.getPictureInfo() != null)
      {
        localFeed.getPictureInfo();
      }
      else if (localBusinessFeedData.getPictureInfo() != null)
      {
        CellPictureInfo localOriginalPictureInfo = localBusinessFeedData.getPictureInfo();
        // A picture owner uin of at least 10001 that differs from the original author replaces
        // localUser. The name comes from the feed's user when the uins match, otherwise the uin as
        // text; for example 12345 with no match gives "12345".
        if ((localOriginalPictureInfo != null) && (localOriginalPictureInfo.uin >= 10001L) && (localOriginalPictureInfo.uin != localUser.uin))
        {
          String nickname;
          if ((localFeed.getUser() != null) && (localFeed.getUser().uin == localOriginalPictureInfo.uin))
            nickname = localFeed.getUser().nickname;
          else
            nickname = "";
          String displayName = TextUtils.isEmpty(nickname) ? "" + localOriginalPictureInfo.uin : nickname;
          localUser.setIdentity(localOriginalPictureInfo.uin, displayName);
        }
      }
      else
      {
        buildCellPictureInfo(localFeed);
      }
      // The flag is set right before the viewer starts, so a second tap before onResume returns
      // early.
      this.pictureOpening = true;
      PictureViewerFactory.showFeedPictureViewer(this, localCellPictureInfo, index, localPhotoParam, 20121204, localArrayList);
      localBoolean = true;
    }
    // When nothing was launched, for example a link branch with no url, the clicked picture's own
    // url opens in the browser, unless a screen is already opening.
    if ((!localBoolean) && (!TextUtils.isEmpty(paramClickedPicture.url)) && (!this.pictureOpening))
    {
      this.pictureOpening = true;
      JumpDetailUtil.toBrowser(paramClickedPicture.url, this, null);
    }
  }

  private static String parseString(Object paramObject, String paramString)
  {
    // Returns the value when it is a String, otherwise the given default; null also gives the
    // default.
    if (paramObject != null)
    {
      try
      {
        paramString = (String)paramObject;
      }
      catch (ClassCastException localClassCastException)
      {
      }
    }
    return paramString;
  }

  private static int parseInt(Object paramObject, int paramInt)
  {
    // Parses a decimal String, for example "007" gives 7. A non-String value or text such as "1.5"
    // keeps the default.
    if (paramObject != null)
    {
      try
      {
        paramInt = Integer.valueOf((String)paramObject);
      }
      catch (ClassCastException | NumberFormatException localException)
      {
      }
    }
    return paramInt;
  }

  // Sends a picture comment when neither the viewer nor the feed owner is involved; returns false otherwise
  private boolean replyToFeed(String paramString, BusinessFeedData paramBusinessFeedData, int paramInt)
  {
    boolean bool = true;
    BusinessFeedData localBusinessFeedData = paramBusinessFeedData.getOriginalFeed();
    User localUser = paramBusinessFeedData.getUser();
    // True for viewer equals original author, viewer equals feed user, and original author equals
    // feed user. A comment goes out only when all three are false; otherwise false sends the
    // caller to sendFeedReply.
    int i = localBusinessFeedData.getUser().uin == LoginData.getInstance().getUin() ? 1 : 0;
    int j = localUser.uin == LoginData.getInstance().getUin() ? 1 : 0;
    int k = localBusinessFeedData.getUser().uin == localUser.uin ? 1 : 0;
    if ((i == 0) && (j == 0) && (k == 0))
      sendCommentAt(paramString, paramInt);
    else
      bool = false;
    return bool;
  }

  private void sendFeedReply(String paramString, BusinessFeedData paramBusinessFeedData, int paramInt, boolean paramBoolean, ReplyData paramReplyData)
  {
    // sendReplyAt reads the feed again from the list at the given position.
    sendReplyAt(paramString, paramInt, paramReplyData);
  }

  private void onRefreshFinish(boolean paramBoolean)
  {
    QZLog.i("QZLog", this.logTag + " onRefreshFinish:" + paramBoolean);
    // The footer changes only when the service holds at least one feed: state 5 for true and 4 for
    // false. With no feeds it keeps its current state.
    int i = QZoneBusinessService.getInstance().getPassiveFeedService().getFeedCount();
    onLoadFinished();
    if (i > 0)
    {
      if (paramBoolean)
        setFooterState(5);
      else
        setFooterState(4);
    }
    QZLog.i("QZLog", this.logTag + " getState():" + this.footerState);
  }

  private void registerObserver()
  {
    // Only event 27 is requested from the service.
    QZoneBusinessService.getInstance().getPassiveFeedService().register(this, new int[] { 27 });
  }

  private void unregisterObserver()
  {
    QZoneBusinessService.getInstance().getPassiveFeedService().unregisterAll(this);
  }

  private void onLogicEvent(Object paramObject, int paramInt, Object[] paramArrayOfObject)
  {
    // Events from any other source are ignored by identity comparison.
    if (paramObject == QZoneBusinessService.getInstance().getPassiveFeedService())
    {
      switch (paramInt)
      {
      case 25:
      {
        // Redraws only when the changed feed is on screen, the same test as message 999927.
        int i = ((Integer)paramArrayOfObject[0]).intValue() + this.pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        int k = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
        int m = this.pullToRefreshListView.getRefreshableView().getLastVisiblePosition();
        if ((i >= k) && (i <= m))
          notifyAdapterChanged(this.listAdapter);
        break;
      }
      case 27:
      {
        // Argument 1 is the request type and argument 0 the feed list. Type 1 is accepted only
        // while requestType is 1, and type 2 only while it is 2; any other type is accepted. For
        // example type 1 arriving with requestType 0 is logged and dropped.
        int type = (Integer)paramArrayOfObject[1];
        // Only accept results matching the request currently in flight
        boolean bool = !((type == 1) && (this.requestType != 1)) && !((type == 2) && (this.requestType != 2));
        if (bool)
        {
          ((MyFeedAdapter)this.listAdapter).setItems((List)paramArrayOfObject[0]);
          break;
        }
        QZLog.i("QZLog", this.logTag + " onLogicEventUI() failed, type: " + type + "\t reqType:" + this.requestType);
        break;
      }
      default:
        break;
      }
    }
  }

  private void prepareComment(Object paramObject)
  {
    // Reads commentPosition, so callers must set it before calling this.
    BusinessFeedData localBusinessFeedData = (BusinessFeedData)getItemAt(this.commentPosition, true);
    if (localBusinessFeedData != null)
    {
      // Builds the draft cache key from the ugc key, or the client key when that is empty.
      // ReplyData appends _commentId and _replyId when they are non-empty. A null argument appends
      // the original feed's main comment key and, when the feed user's uin is at least 10001 and
      // differs from that comment's author, that uin. For example "k", "c", 20000 and author 30000
      // give "k_c_20000".
      String str1 = localBusinessFeedData.getFeedCommInfo().encryptedUgcKey;
      if (TextUtils.isEmpty(str1))
        str1 = localBusinessFeedData.getFeedCommInfo().clientKey;
      if ((paramObject != null) && ((paramObject instanceof ReplyData)))
      {
        ReplyData localReplyData = (ReplyData)paramObject;
        if (!TextUtils.isEmpty(localReplyData.commentId))
          str1 = str1 + "_" + localReplyData.commentId;
        str1 = !TextUtils.isEmpty(localReplyData.replyId) ? str1 + "_" + localReplyData.replyId : str1;
      }
      else if (paramObject == null)
      {
        BusinessFeedData localBusinessFeedData2 = localBusinessFeedData.getOriginalFeed();
        if ((localBusinessFeedData2 != null) && (localBusinessFeedData2.getCommentInfo() != null) && (localBusinessFeedData2.getCommentInfo().mainComment != null) && (!TextUtils.isEmpty(localBusinessFeedData2.getCommentInfo().mainComment.commentKey)))
        {
          str1 = str1 + "_" + localBusinessFeedData2.getCommentInfo().mainComment.commentKey;
          if ((localBusinessFeedData.getUser() != null) && (localBusinessFeedData.getUser().uin >= 10001L) && (localBusinessFeedData2.getCommentInfo().mainComment.user != null) && (localBusinessFeedData.getUser().uin != localBusinessFeedData2.getCommentInfo().mainComment.user.uin))
            str1 = str1 + "_" + localBusinessFeedData.getUser().uin;
        }
      }
      ensureEmoPanel();
      if (this.emoPanel != null)
        this.emoPanel.getCacheHelper().setCacheKey(str1);
    }
  }

  private String buildReplyHint(BusinessFeedData paramBusinessFeedData)
  {
    String str = null;
    if (paramBusinessFeedData != null)
    {
      // A fixed prefix, the nickname and a colon; null when there is no nickname, and callers then
      // fall back to the generic comment hint.
      User localUser = paramBusinessFeedData.getUser();
      if ((localUser != null) && (!TextUtils.isEmpty(localUser.nickname)))
        str = "回复" + localUser.nickname + ":";
    }
    return str;
  }

  private void showCommentInput(int paramInt, View paramView)
  {
    String str1 = "";
    ensureEmoPanel();
    // A null send-button tag makes onDone pass no ReplyData, so the text goes out as a plain
    // comment.
    this.emoPanel.getSendButton().setTag(null);
    if (TextUtils.isEmpty(""))
      str1 = buildReplyHint((BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(paramInt));
    String str2 = TextUtils.isEmpty(str1) ? getResources().getString(R.string.qz_my_feed_comment_hint) : str1;
    // Scroll mode 0 is saved, and commentPosition is set before prepareComment reads it.
    this.editPositionBag.saveScrollPosition(paramInt, paramView, 0);
    this.commentPosition = paramInt;
    prepareComment(null);
    this.emoPanel.showPanel();
    this.emoPanel.showInput(str2, "");
  }

  private int computeViewOffset(View paramView)
  {
    // Adds getTop of the view and of each ancestor below the nearest MyFeedView, whose own top is
    // not added. For example a view at 10 inside a layout at 40 gives 50. The view must lie inside
    // a MyFeedView.
    int i;
    if (paramView == null)
    {
      i = 0;
    }
    else
    {
      i = paramView.getTop();
      View localView;
      for (; !(paramView.getParent() instanceof MyFeedView); paramView = localView)
      {
        localView = (View)paramView.getParent();
        i += localView.getTop();
      }
    }
    return i;
  }

  private View findFeedView(View paramView)
  {
    if (paramView != null)
    {
      // The search starts with the view itself and returns the nearest MyFeedView found on the way
      // up, or null.
      for (View localView = paramView; localView != null; localView = (View)localView.getParent())
      {
        if (localView instanceof MyFeedView)
          return localView;
      }
      return null;
    }
    return null;
  }

  private void showReplyInput(int paramInt, View paramView)
  {
    int scrollMode = 0;
    // The tapped view's tag decides the mode. Null means a plain comment with scroll mode 1.
    // ReplyData is stored on the send button for onDone and names the target in the hint. An
    // Integer toggles the comment area and returns.
    Object localObject = paramView.getTag();
    ensureEmoPanel();
    String str1;
    if (localObject == null)
    {
      this.emoPanel.getSendButton().setTag(null);
      scrollMode = 1;
      str1 = "";
    }
    else if (localObject instanceof ReplyData)
    {
      this.emoPanel.getSendButton().setTag(localObject);
      str1 = "回复" + ((ReplyData)localObject).targetUser.nickname + ":";
    }
    else
    {
      if (localObject instanceof Integer)
      {
        toggleComment((BusinessFeedData)getItemAt(paramInt, false));
        return;
      }
      str1 = "";
    }
    if (TextUtils.isEmpty(str1))
      str1 = buildReplyHint((BusinessFeedData)this.pullToRefreshListView.getRefreshableView().getItemAtPosition(paramInt));
    String str2 = TextUtils.isEmpty(str1) ? getResources().getString(R.string.qz_my_feed_comment_hint) : str1;
    // commentPosition must be set before prepareComment reads it, and the scroll position saved
    // before the panel opens.
    this.commentPosition = paramInt;
    prepareComment(localObject);
    this.editPositionBag.saveScrollPosition(paramInt, paramView, scrollMode);
    this.emoPanel.showPanel();
    this.emoPanel.showInput(str2, "");
  }

  private void loadMoreComments(BusinessFeedData paramBusinessFeedData, int paramInt)
  {
    AllCommentData localAllCommentData = paramBusinessFeedData.getAllCommentData();
    // Marks the feed's comment state 1. A detail request for up to 20 more comments, continuing
    // from attachInfo, is sent only when commentNum is positive and fewer comments are loaded. For
    // example 25 comments with 10 loaded sends a request. Offline sets state 3 and redraws.
    localAllCommentData.commentState = 1;
    List<Comment> loaded = paramBusinessFeedData.getCommentInfo().comments;
    if ((paramBusinessFeedData.getCommentInfo().commentNum > 0) && ((loaded == null) || (loaded.size() < paramBusinessFeedData.getCommentInfo().commentNum)))
    {
      BusinessFeedData localBusinessFeedData = paramBusinessFeedData.getOriginalFeed();
      if (isNetworkConnected())
      {
        QZoneBusinessService.getInstance().getPassiveFeedService().requestFeedDetail(localBusinessFeedData.getUser().uin, localBusinessFeedData.getFeedCommInfo().appId, localBusinessFeedData.getIdInfo().cellId, localBusinessFeedData.getIdInfo().subId, paramBusinessFeedData.getAllCommentData().attachInfo, 20, paramBusinessFeedData.getOperationInfo().busiParam, paramInt, paramBusinessFeedData, getHandler());
      }
      else
      {
        localAllCommentData.commentState = 3;
        notifyAdapterChanged(this.listAdapter);
      }
    }
  }

  @Override
  protected boolean onUserNavigateAway()
  {
    // An open panel absorbs the navigation: it is closed and true is returned; otherwise the base
    // class decides.
    boolean bool = isPhotoLocked();
    return !bool ? super.onUserNavigateAway() : bool;
  }

  @Override
  protected boolean onExit()
  {
    // The panel is closed without further action before the base exit logic runs.
    if (this.emoPanel != null)
      this.emoPanel.dismiss(false);
    return super.onExit();
  }

  @Override
  protected boolean isPhotoLocked()
  {
    boolean bool = false;
    // Checking has a side effect: an open panel is dismissed and true is returned.
    if ((this.emoPanel != null) && (this.emoPanel.isPanelVisible()))
    {
      this.emoPanel.dismiss(false);
      bool = true;
    }
    return bool;
  }

  public final Object getItemAt(int paramInt, boolean paramBoolean)
  {
    Adapter localAdapter;
    if (this.pullToRefreshListView == null)
      localAdapter = null;
    else
      localAdapter = this.pullToRefreshListView.getRefreshableView().getAdapter();
    if (localAdapter == null)
      return null;
    // With the flag set and a header-wrapping adapter, the bound is the inner adapter's count,
    // otherwise the list adapter's count. The lookup itself still uses the list position, and the
    // result is null when the list or adapter is missing or the position is not below the count.
    Adapter countedAdapter = (paramBoolean) && (localAdapter instanceof HeaderViewListAdapter) ? ((HeaderViewListAdapter)localAdapter).getWrappedAdapter() : localAdapter;
    return countedAdapter.getCount() > paramInt ? this.pullToRefreshListView.getRefreshableView().getItemAtPosition(paramInt) : null;
  }

  private void submitReply(String paramString, int paramInt, ReplyData paramReplyData)
  {
    BusinessFeedData localBusinessFeedData = (BusinessFeedData)getItemAt(paramInt, true);
    if (localBusinessFeedData != null)
    {
      BusinessFeedData localBusinessFeedData2 = localBusinessFeedData.getOriginalFeed();
      // App id 4 feeds whose original has a user first try replyToFeed. When it declines, and for
      // every other feed, the text goes through sendFeedReply. The list is redrawn either way.
      if ((localBusinessFeedData.getFeedCommInfo().appId != 4) || (localBusinessFeedData2.getUser() == null) || (!replyToFeed(paramString, localBusinessFeedData, paramInt)))
        sendFeedReply(paramString, localBusinessFeedData, paramInt, true, paramReplyData);
    }
    notifyAdapterChanged(this.listAdapter);
  }

  protected void resetEditor()
  {
    // Clears only the typed text; the panel keeps its state.
    if (this.emoPanel != null)
      this.emoPanel.clearInputText();
  }

  private void toggleComment(BusinessFeedData paramBusinessFeedData)
  {
    if (paramBusinessFeedData == null)
      return;
    // When the panel is open a tap only closes it; otherwise the feed's detail opens.
    if ((this.emoPanel != null) && (this.emoPanel.isPanelVisible()))
    {
      this.emoPanel.dismiss(false);
      return;
    }
    onFeedClick(paramBusinessFeedData);
  }

  @Override
  public void onCancel(String paramString)
  {
    // Later sends are skipped because -1 means no target row.
    this.commentPosition = -1;
  }

  @Override
  public void onDone(View paramView, String paramString1, String paramString2)
  {
    if (paramView == null)
      return;
    // The bag settles and commits the edited row's scroll position before submitReply redraws the
    // list.
    this.editPositionBag.smoothDisabled = true;
    this.editPositionBag.centerPendingView();
    this.editPositionBag.commit();
    Object localObject = paramView.getTag();
    // The ReplyData was stored on the send button by showReplyInput; any other tag counts as none.
    ReplyData localReplyData = (localObject != null) && (localObject instanceof ReplyData) ? (ReplyData)paramView.getTag() : null;
    submitReply(paramString1, this.commentPosition, localReplyData);
  }

  // The text-change callbacks need no handling here.
  @Override
  public void beforeTextChanged(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void afterTextChanged(String paramString)
  {
  }

  @Override
  public void killPictureProcess()
  {
    // Opens the friend picker with CLEAR_TOP under request 20110905; onActivityResult passes the
    // chosen friends to the panel as @ entries.
    Intent localIntent = new Intent(this, QZoneSelectFriendActivity.class);
    localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivityForResult(localIntent, 20110905);
  }
}
