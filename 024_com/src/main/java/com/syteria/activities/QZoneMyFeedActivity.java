/*
 * Runs a pull-to-refresh list of feed items supplied by the business service's passive feed
 * service, with refresh, load-more, media opening and a comment panel for commenting, replying and
 * forwarding. Feeds reach MyFeedAdapter two ways: from the service's cache when the adapter is
 * built, and from observer events that replace the list. Service calls receive the UI handler, and
 * their outcomes come back as messages to handleMessage. The emoji edit panel is inflated lazily
 * by ensureCommentPanel, which must run before commentPanel is touched. selectedFeedIndex is
 * shared state: a comment click sets it, and onDone and updateCommentHint use it to pick the
 * target feed and its draft key.
 */
package com.syteria.activities;

import NS_MOBILE_FEEDS.cell_operation;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.taf.jce.JceInputStream;
import com.syteria.R;
import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.activities.base.SyncManager;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.statistics.AccManager;
import com.syteria.util.JumpDetailUtil;
import com.syteria.util.NickUtil;
import com.syteria.util.TimeCostTrace;
import com.syteria.util.broadcast.BroadcastManager;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.util.observers.SimpleObservable;
import com.syteria.view.EmoEditPanel;
import com.syteria.view.FeedImageView;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ClickedPicture;
import com.syteria.view.model.ProfileModel;
import com.syteria.view.myfeed.BaseCommentHelper;
import com.syteria.view.myfeed.MyFeedView;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.compound.image.ImageLoader;
import com.syteria.component.util.QZLog;
import com.tencent.component.widget.ExtendGridView;
import com.tencent.preview.PictureViewerFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.MyFeedAdapter;
import unnamed.MyFeedDownListener;
import unnamed.MyFeedElementClickListener;
import unnamed.MyFeedItemClickListener;
import unnamed.MyFeedLoginThread;
import unnamed.MyFeedObserverRunnable;
import unnamed.MyFeedRefreshListener;
import unnamed.MyFeedRightViewClickListener;
import unnamed.MyFeedScrollListener;

/**
 * 空间动态
 * 
 */
@SuppressLint("NewApi")
public class QZoneMyFeedActivity extends QzoneBaseFeedActivity implements
		Observer, EmoEditPanel.OnAtClickCallback, EmoEditPanel.OnCacelCallback,
		EmoEditPanel.OnDoneCallback, EmoEditPanel.OnTextChangeCallback {

	public static final int UPLOAD_PREVIEWPHOTO_REQUEST = 800;

	/**
	 * Codes for messages this activity sends to its own UI handler; handleMessage dispatches them
	 * in the same switch as the result codes that service calls deliver to that handler.
	 */
	private static final int WHAT_REFRESH_FEED = 1;
	private static final int WHAT_INIT_DATA = 2;
	/**
	 * Static and raw-typed, so one map is shared by every instance of this activity and outlives
	 * each of them.
	 */
	public static Map albumPasswordMap = new HashMap();
	/** 评论输入面板 */
	public EmoEditPanel commentPanel;
	/**
	 * Guard set just before any picture, video or link screen is launched; while it is true, later
	 * taps in onPictureClick return at once, and onResume clears it when this screen is back in
	 * front.
	 */
	public boolean jumpInProgress;
	private int savedScrollIndex = 0;
	/**
	 * Data index, not list position, of the feed whose comment control was last clicked; -1 means
	 * none and is restored by onCancel.
	 */
	public int selectedFeedIndex = -1;
	/**
	 * Scroll position captured when all comments are loaded (states 3 and 7 in handleCommentClick)
	 * and restored by state 5 when the same feed is clicked again.
	 */
	public int savedFirstVisiblePosition = -1;
	public int savedTopOffset = 0;
	/**
	 * Listeners are built during field initialisation with this activity passed in;
	 * initContentView attaches them to the list, so they exist before any view does.
	 */
	private PullToRefreshBase.OnRefreshListener refreshListener = new MyFeedRefreshListener(this);

	public OnFeedElementClickListener feedElementClickListener = new MyFeedElementClickListener(this);
	public MyFeedView.OnDownListener downListener = new MyFeedDownListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new MyFeedItemClickListener(this);

	// 供外部监听器类调用的入口
	public static void dispatchObserverEvent(QZoneMyFeedActivity activity, Object target, int type, Object[] args) {
		activity.handleObserverEvent(target, type, args);
	}

	public static void dispatchFeedDataSelected(QZoneMyFeedActivity activity, BusinessFeedData feedData) {
		activity.onFeedDataSelected(feedData);
	}

	/**
	 * Passing withHeader as true unwraps a HeaderViewListAdapter, so position then counts data
	 * rows only; see getFeedItem.
	 */
	public static Object feedItemAt(QZoneMyFeedActivity activity, int position, boolean withHeader) {
		return activity.getFeedItem(position, withHeader);
	}

	public static void dispatchCommentClick(QZoneMyFeedActivity activity, int index, View view) {
		activity.handleCommentClick(index, view);
	}

	public static void dispatchNicknameClick(QZoneMyFeedActivity activity, Integer feedIndex) {
		activity.showProfileNickname(feedIndex);
	}

	public static void dispatchPictureClick(QZoneMyFeedActivity activity, ClickedPicture clickedPicture, View view) {
		activity.onPictureClick(clickedPicture, view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the intent is synced first, then the layout is built so refreshListView
		// exists before initFeedAdapter sets an adapter on it.
		super.onCreate(savedInstanceState);
		SyncManager.syncFromIntent(getIntent());
		initContentView();

		// When nobody is logged in, the adapter is not built here; the login thread receives this
		// activity and the list stays without an adapter until initFeedAdapter runs.
		if (!QZoneBusinessService.getInstance().isLoggedIn()) {
			// 需要登录后再初始化界面
			(new MyFeedLoginThread(this)).start();
		} else {
			initFeedAdapter();
		}

		((NotificationManager) getSystemService("notification")).cancel(120);
	}

	/**
	 * Same login-or-build choice as onCreate, for callers that need it again after the view
	 * already exists.
	 */
	private void initDataOrLogin() {
		if (!QZoneBusinessService.getInstance().isLoggedIn()) {
			(new MyFeedLoginThread(this)).start();
		} else {
			initFeedAdapter();
		}
	}

	private void initFeedAdapter() {
		// Registers for observer event type 2, the case that handleObserverEvent answers by
		// replacing the adapter's list; onDestroy unregisters it.
		QZoneBusinessService
				.getInstance()
				.getPassiveFeedService()
				.register(this, new int[] { 2 });
		UiElementFixedCache.getInstance(
				QZoneMyFeedActivity.this.getApplicationContext())
				.preloadDrawables();
		// The adapter is filled from the service's cached feeds right away, so items show before
		// any network refresh; the WHAT_REFRESH_FEED message that follows only stops the pull
		// indicator and hides the loading view.
		feedAdapter = new MyFeedAdapter(QZoneMyFeedActivity.this);
		((ListView) refreshListView.getRefreshableView()).setAdapter(feedAdapter);
		((MyFeedAdapter) feedAdapter)
				.setData(QZoneBusinessService.getInstance().getPassiveFeedService()
						.getCachedFeeds());
		QZoneMyFeedActivity.this.getUiHandler().sendEmptyMessage(
				WHAT_REFRESH_FEED);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The flag is accepted in two forms. getStringExtra returns null when the extra was stored
		// as a boolean, so the else branch covers that case; a string "true" in any letter case
		// also matches. Either form posts WHAT_REFRESH_FEED.
		String isFromQq = intent.getStringExtra("isFromQQ");
		if (!TextUtils.isEmpty(isFromQq) && isFromQq.equalsIgnoreCase("true")) {

			getUiHandler().sendEmptyMessage(WHAT_REFRESH_FEED);
		}
		else if (intent.getBooleanExtra("isFromQQ", false)) {
			getUiHandler().sendEmptyMessage(WHAT_REFRESH_FEED);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每个页面启动前都重置
		jumpInProgress = false;

		// Recomputes the draft key for the selected feed, so the comment panel restores the right
		// draft after returning from another screen.
		updateCommentHint(feedAdapter);

		if (commentPanel != null) {
			// Only takes effect if the panel is currently shown; a hidden panel keeps focus where
			// it is.
			commentPanel.focusEditTextIfShown();
		}
	}

	@Override
	protected void onPause() {
		ImageLoader.canLoad = true;
		if (refreshListView != null) {
			// The first visible list position is stored under a fixed key; onDestroy removes that
			// key, so it only lasts while this activity exists.
			LocalConfig.putInt("MyFeed_Pause_Pos", ((ListView) refreshListView
					.getRefreshableView()).getFirstVisiblePosition());
		}
		if (commentPanel != null
				&& commentPanel.panelView.getVisibility() == View.VISIBLE) {
			// A draft is saved only while the panel is visible, with the same slot argument 2 that
			// onTextChanged uses.
			commentPanel.saveDraft(2);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		((SimpleObservable) QZoneBusinessService
				.getInstance()
				.getPassiveFeedService()).observers.unregister(this);
		// The shared drawable cache preloaded in initFeedAdapter is cleared here.
		UiElementFixedCache.getInstance(this).clearCache();
		LocalConfig.remove("MyFeed_Pause_Pos");
		// The adapter's list is emptied and the list notified before the view helper is released;
		// the adapter may still be null when the login path never built it.
		if (this.feedAdapter != null) {
			MyFeedAdapter adapter = (MyFeedAdapter) this.feedAdapter;
			if (adapter.dataList != null) {
				adapter.dataList.clear();
				adapter.notifyDataSetChanged();
			}
			if (adapter.viewHelper != null) {
				adapter.viewHelper.release();
			}
		}
		QZoneBusinessService.getInstance().getEmojiService().release();
		super.onDestroy();
	}

	@Override
	public final void jumpToPhotoDetail(BusinessFeedData feedData) {
		// 礼物反馈
		BusinessFeedData.GiftAreaData giftArea = feedData.getGiftArea();
		// giftJumpType becomes 0 when this feed's own gift area has a non-empty reply. When the
		// gift area is missing or its reply is null, the forward area's gift is checked and a
		// non-empty reply gives 1. A gift area whose reply is the empty string leaves the field
		// unchanged.
		if (giftArea != null && giftArea.giftReply != null) {
			if (!TextUtils.isEmpty(giftArea.giftReply)) {
				feedData.getCommonArea().giftJumpType = 0;
			}
		} else {
			BusinessFeedData.GiftAreaData forwardGift = feedData.getForwardArea().giftArea;
			if (!TextUtils.isEmpty(forwardGift != null ? forwardGift.giftReply : null)) {
				feedData.getCommonArea().giftJumpType = 1;
			}
		}
		JumpDetailUtil.JumpPhotoDetail(QZoneMyFeedActivity.this, feedData,
				getPhotoDetailParam(), 1);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// unpack may yield null, so each branch that reads the result checks for null first.
		QZoneResult result = QZoneResult.unpack(msg);
		switch (msg.what) {
			// Stops the pull-to-refresh spinner and hides the loading view; scheduleRefresh and
			// initFeedAdapter send this code.
			case WHAT_REFRESH_FEED:
				refreshListView.setRefreshing(false);
				hideLoadingIndicator();
				break;
			case WHAT_INIT_DATA:
				initFeedAdapter();
				break;
			case 602:
				LocalConfig.putInt("photo_status", 2);
				break;
			case 30530:
				feedAdapter.notifyDataSetChanged();
				break;
			case 66303:
				feedAdapter.notifyDataSetChanged();
				break;
			case 999902:
				// Closes the "qzone_refresh" trace opened with the same code 100 in
				// onRefreshBegin; the elapsed time is reported before the result is inspected, so
				// it is recorded even on failure.
				TimeCostTrace.getTrace("qzone_refresh").recordEnd(100);
				AccManager.reportTimeWithRefresh(TimeCostTrace
						.getTrace("qzone_refresh").summary(), true);
				super.saveRefreshTime();
				// 最后被动动态刷新时间
				LocalConfig.putLong4Uin("key_passive_feed_refresh_last_timestamp",
						System.currentTimeMillis(), LoginData.getInstance().getUin());

				// A null result only logs. onLoadComplete still runs after the if-else, so the
				// list always leaves its loading state.
				if (result == null) {
					QZLog.i("QZLog", "my refresh end, result is null");
				} else {
					if (result.isSucceed()) {
						QZLog.d("QZLog", "my refresh end success");
						long tipsCount = result.getTipsCount();
						// With 0 tips the "not refreshed" string is shown; with 7 the other format
						// string gets 7 inserted.
						String passiveHeaderTitle = (tipsCount == 0L) ? getString(R.string.feeds_refreshed_tips_not)
								: String.format(getString(R.string.feeds_refreshed_tips_has), Long.valueOf(tipsCount));
						refreshListView.setRefreshComplete(passiveHeaderTitle);
						BroadcastManager.get(QZoneMyFeedActivity.this.getApplicationContext()).sendBroadcast(1);
						// More data is assumed only when the result data is a Boolean true; any
						// other payload, including null, counts as no more.
						boolean hasMore = ((result.getData() != null) && (result.getData() instanceof Boolean)) ? ((Boolean) result.getData())
								.booleanValue() : false;
						QZoneMyFeedActivity.this.onRefreshFinished(hasMore);

					} else {
						String errorMsg = result.getFailMessage();
						QZLog.i("QZLog", "my refresh end fail:" + errorMsg);
						refreshListView.setRefreshFailed(getString(R.string.app_tip_network_reconnecting), errorMsg);
						// On failure the hasMoreData flag of the base class is passed back
						// unchanged, so the footer keeps its previous more-or-not choice.
						QZoneMyFeedActivity.this.onRefreshFinished(hasMoreData);
					}
				}
				QZoneMyFeedActivity.this.onLoadComplete();
				break;
			case 999903:
				// Pairs with onLoadMoreBegin, which opened the "qzone_refresh_more" trace with
				// code 101.
				TimeCostTrace.getTrace("qzone_refresh_more").recordEnd(101);
				AccManager.reportTimeWithRefreshMore(TimeCostTrace
						.getTrace("qzone_refresh_more").summary(), true);
				if (result == null) {
					QZLog.i("QZLog", "my getMoreFeed end, result is null");
				} else {
					if (result.isSucceed()) {
						QZLog.d("QZLog", "my getMoreFeed end success");
						boolean hasMore = ((result.getData() != null) && (result.getData() instanceof Boolean)) ? ((Boolean) result.getData())
								.booleanValue() : false;
						QZoneMyFeedActivity.this.onRefreshFinished(hasMore);
					} else {
						QZoneMyFeedActivity.this.onRefreshFinished(hasMoreData);
						QZLog.i("QZLog", "my getMoreFeed end fail");
					}
				}
				QZoneMyFeedActivity.this.onLoadComplete();
				break;
			// Both codes only show the failure message; a successful result or a null result does
			// nothing here.
			case 999905:
			case 999907:
				if (result != null && !result.isSucceed())
					QZoneMyFeedActivity.this.toast(result.getFailMessage());
				break;
			case 999927:
				// The result data is taken as a data index. The header count is added to turn it
				// into a list position, e.g. index 3 with one header gives 4, and with rows 2 to 6
				// visible the hint is refreshed. Off-screen feeds are skipped.
				if (result != null) {
					Object extraObj = result.getData();
					if (extraObj != null) {
						int index = ((Integer) extraObj).intValue();
						// 加上header的数量
						index += ((ListView) refreshListView.getRefreshableView()).getHeaderViewsCount();
						int first = ((ListView) refreshListView.getRefreshableView()).getFirstVisiblePosition();
						int last = ((ListView) refreshListView.getRefreshableView()).getLastVisiblePosition();
						if (index >= first && index <= last) {
							QZoneMyFeedActivity.this
									.updateCommentHint(feedAdapter);
						}
					}
				}
				break;
			// The header is reset only when a result object is present.
			case 999975:
				if (result != null)
					this.refreshListView.resetHeader();
				break;
			default:
				break;
		}
	}

	@Override
	protected final void saveRefreshTime() {
		// The base time is saved and the same timestamp is also stored per logged-in uin, the key
		// that loadRefreshTime reads.
		super.saveRefreshTime();
		LocalConfig.putLong4Uin("key_passive_feed_refresh_last_timestamp",
				System.currentTimeMillis(), LoginData.getInstance().getUin());
	}

	@Override
	protected final long loadRefreshTime() {
		// The base class value is computed but discarded; the result is the per-uin timestamp, or
		// 0 when none was ever stored.
		super.loadRefreshTime();
		return LocalConfig.getLong4Uin("key_passive_feed_refresh_last_timestamp",
				0L, LoginData.getInstance().getUin());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is Activity.RESULT_CANCELED, so cancelled child screens change nothing; result code
		// 464646 closes this activity as well.
		if (resultCode == 0) {
			return;
		}

		if (resultCode == 464646) {
			finish();
			return;
		}
		switch (requestCode) {
			// The request code started by onAtClick; the panel may not exist yet, so it is created
			// before the friend selection is loaded from the returned intent.
			case 20110905:
				ensureCommentPanel();
				if (commentPanel != null)
					commentPanel.loadFromIntent(data);
				break;
			default:
				break;
		}
	}

	@SuppressLint("UseSparseArrays")
	private void forwardFeed(String paramString, int paramInt) {
		// -1 means no feed is selected. The panel is ensured because its cache helper supplies the
		// extra data sent with the comment.
		if (paramInt != -1) {
			ensureCommentPanel();
			final BusinessFeedData localBusinessFeedData = (BusinessFeedData) QZoneMyFeedActivity.this.feedAdapter
					.getItem(paramInt);
			Map localMap = new HashMap();
			BusinessFeedData.ForwardAreaData localForwardAreaData = localBusinessFeedData
					.getForwardArea();
			// Only a forward area with a user and at least one picture is sent; its first picture
			// supplies the caption under key 2 and the name under key 1, and the forward user's
			// uid is the target.
			if ((localForwardAreaData.user != null)
					&& (localForwardAreaData.pictureInfo != null)
					&& (localForwardAreaData.pictureInfo.items != null)
					&& (localForwardAreaData.pictureInfo.items.length > 0)) {
				long l = localForwardAreaData.user.getUid();
				PictureItem localPictureItem = localForwardAreaData.pictureInfo.items[0];
				localMap.put(Integer.valueOf(2), localPictureItem.caption);
				localMap.put(Integer.valueOf(1), localPictureItem.name);
				String reportSource;
				// reportSource is set only when the forward area's appId is 4 and stays null
				// otherwise.
				if (localBusinessFeedData.getForwardArea().appId == 4) {
					reportSource = "getPassiveFeeds";
				} else {
					reportSource = null;
				}
				QZoneBusinessService
						.getInstance()
						.getWriteOperationService()
						.addComment(getUiHandler(),
								localBusinessFeedData.getCommonArea().feedKey,
								UUID.randomUUID().toString(),
								localBusinessFeedData.getCommonArea().feedType, l,
								localForwardAreaData.pictureInfo.picUrl, paramString,
								commentPanel.getCacheDataHelper().extraData,
								localMap,
								localBusinessFeedData.getOperationArea().canForward,
								reportSource);
			}
		}
	}

	private void sendComment(String content, int index, BaseCommentHelper.ReplyData replyData) {
		// Same rule as elsewhere: -1 means no target feed, and a missing item gives a toast
		// instead of a request.
		if (index != -1) {
			ensureCommentPanel();

			BusinessFeedData localBusinessFeedData = (BusinessFeedData) QZoneMyFeedActivity.this.feedAdapter.getItem(index);
			if (localBusinessFeedData == null) {
				QZoneMyFeedActivity.this.toast("服务器繁忙，请稍后重试");
				return;
			}
			Map localMap = null;
			// The raw operation bytes are decoded as a JCE cell_operation with utf8 strings, and
			// its busi_param map goes out with the request; without operation data the map stays
			// null.
			if (localBusinessFeedData.getOperationData() != null) {
				cell_operation cellOp = new cell_operation();
				JceInputStream ois = new JceInputStream(localBusinessFeedData.getOperationData());
				ois.setServerEncoding("utf8");
				cellOp.readFrom(ois);
				localMap = cellOp.busi_param;
			}

			long commentUin = 0L;
			String commentTitle = "";
			User commentUser = null;
			// An unselected quoted comment turns the send into a reply to that comment's author,
			// with the feed's title user as the default addressee; otherwise commentUin stays 0
			// and a plain comment is tried.
			Comment comment = localBusinessFeedData.getForwardArea().quoteArea.comment;
			if ((comment != null) && (!comment.isSelected)) {
				commentUser = localBusinessFeedData.getTitleArea().user;
				commentUin = comment.user.getUid();
				commentTitle = comment.content;
			}
			String reportSource = "";
			if (localBusinessFeedData.getForwardArea().appId == 4) {
				reportSource = "getPassiveFeeds";
			}
			// A ReplyData, when given, names the user and the text being answered. The sent text
			// is then an @-string for that user followed by the content, and the plain content is
			// passed as well.
			if (commentUin != 0L) {
				if (replyData != null) {
					User replyToUser = replyData.user;
					QZoneBusinessService
							.getInstance()
							.getWriteOperationService()
							.addReply(getUiHandler(),
									localBusinessFeedData.getCommonArea().feedKey,
									localBusinessFeedData.getCommonArea().feedType,
									localBusinessFeedData.getForwardArea().user.getUid(),
									commentUin, replyToUser,
									localBusinessFeedData.getForwardArea().albumId,
									replyData.text,
									NickUtil.buildAtString(replyToUser.getUid(),
											replyToUser.getNickname()) + content, content,
									commentPanel.getCacheDataHelper().extraData,
									localMap, reportSource);
				} else {
					QZoneBusinessService
							.getInstance()
							.getWriteOperationService()
							.addReply(getUiHandler(),
									localBusinessFeedData.getCommonArea().feedKey,
									localBusinessFeedData.getCommonArea().feedType,
									localBusinessFeedData.getForwardArea().user.getUid(),
									commentUin, commentUser,
									localBusinessFeedData.getForwardArea().albumId,
									commentTitle,
									NickUtil.buildAtString(
											commentUser.getUid(),
											commentUser.getNickname()) + content,
									content, commentPanel.getCacheDataHelper().extraData,
									localMap, reportSource);
				}
			} else if ((localBusinessFeedData.getOperationArea().canForward)
					|| (localBusinessFeedData.getOperationArea().canComment)) {
				// The owner uid is the title user's, except for feedType 334 with a forward user
				// present, where the forward user's uid is used. With neither forwarding nor
				// commenting allowed, nothing is sent.
				long ownerUin = localBusinessFeedData.getTitleArea().user
						.getUid();
				if (localBusinessFeedData.getCommonArea().feedType != 334) {
					ownerUin = localBusinessFeedData.getTitleArea().user
							.getUid();
				} else if (localBusinessFeedData.getForwardArea().user != null) {
					ownerUin = localBusinessFeedData.getForwardArea().user
							.getUid();
				}

				QZoneBusinessService
						.getInstance()
						.getWriteOperationService()
						.addComment(getUiHandler(),
								localBusinessFeedData.getCommonArea().feedKey,
								UUID.randomUUID().toString(),
								localBusinessFeedData.getCommonArea().feedType, ownerUin,
								localBusinessFeedData.getCommonArea().cellId,
								content, commentPanel.getCacheDataHelper().extraData,
								localMap,
								localBusinessFeedData.getOperationArea().canForward,
								reportSource);
			}
		}
	}

	/**
	 * 加载UI元素
	 */
	private void initContentView() {

		// The layout must be set first, since every findViewById below reads from it.
		setContentView(R.layout.qz_activity_myfeeds);

		View ts = findViewById(R.id.title_layout);
		// When the title bar sits in a FrameLayout, that parent's foreground drawable is removed.
		if (ts != null && ts.getParent() != null && ts.getParent() instanceof FrameLayout) {
			FrameLayout parent = (FrameLayout) ts.getParent();
			parent.setForeground(null);
		}

		initBaseViews();
		setTitle(R.string.app_name);

		// The list's refresh, item-click and scroll listeners and its pull header are wired before
		// any adapter is set; initFeedAdapter adds the adapter later.
		refreshListView = (QZonePullToRefreshListView) findViewById(R.id.feeds_list);
		refreshListView.setOnRefreshListener(refreshListener);
		((ListView) refreshListView.getRefreshableView())
				.setOnItemClickListener(itemClickListener);
		refreshListView.setOnScrollListener(new MyFeedScrollListener(this));
		refreshListView.setupPullHeader();
		refreshListView.setSupportPullUp(true);
		initListListeners();

		// 通过反射调用 setLayerType(LAYER_TYPE_NONE, null)
		try {
			// setLayerType is looked up by reflection, so a platform without the method throws
			// NoSuchMethodException. The catch logs it and the screen still opens.
			Method m = View.class.getMethod("setLayerType", int.class, Paint.class);
			m.invoke(refreshListView, 0, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The event is wrapped with this activity in a MyFeedObserverRunnable and posted to the UI
	 * handler, so the handling runs on the UI thread whatever thread the service calls from.
	 */
	@Override
	public final void onObserverEvent(final Object target, final int type, final Object... args) {
		// 所有这里的回调都在UI线程
		getUiHandler().post(new MyFeedObserverRunnable(this, target, type, args));
	}

	@Override
	protected final void refreshPhotos() {
		// Only the draft key is refreshed here; nothing happens before the adapter exists.
		if (feedAdapter != null) {
			updateCommentHint(feedAdapter);
		}
	}

	@Override
	protected final View initRightView() {
		// The right title view is built by the base class, hidden, given its label and a click
		// listener, then returned as the view the base class asked for.
		super.initRightView();
		TextView rightView2 = this.rightView;
		this.rightView.setVisibility(View.GONE);
		rightView2.setText(R.string.com_friend_main);
		rightView2.setOnClickListener(new MyFeedRightViewClickListener(this));
		return this.rightView;
	}

	private void sendBundleMessage(Bundle bundle) {
		if (null != bundle) {
			// The bundle travels as the obj of a message with what 0 and both arguments 0; a null
			// bundle sends nothing.
			Message msg = getUiHandler().obtainMessage(0, 0, 0, bundle);
			getUiHandler().sendMessage(msg);
		}
	}

	private static boolean showTab() {
		return true;
	}

	/**
	 * Positions are list positions including headers; a negative value or one at or past getCount
	 * is ignored, as is a call before the list exists.
	 */
	private void scrollToPosition(int position) {
		if ((refreshListView != null) && (position >= 0)
				&& (position < ((ListView) refreshListView.getRefreshableView()).getCount())) {
			((ListView) refreshListView.getRefreshableView()).setSelectionFromTop(position, 0);
		}
	}

	private void initRefreshList() {
		// Repeats the list wiring from initContentView, including the reflective setLayerType
		// call, for a list found again by id.
		refreshListView = (QZonePullToRefreshListView) findViewById(R.id.feeds_list);
		refreshListView.setOnRefreshListener(refreshListener);
		((ListView) refreshListView.getRefreshableView())
				.setOnItemClickListener(itemClickListener);
		refreshListView.setOnScrollListener(new MyFeedScrollListener(this));
		refreshListView.setupPullHeader();
		refreshListView.setSupportPullUp(true);
		initListListeners();

		// 通过反射调用 setLayerType(LAYER_TYPE_NONE, null)
		try {
			Method m = View.class.getMethod("setLayerType", int.class, Paint.class);
			m.invoke(refreshListView, 0, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void ensureCommentPanel() {
		// A ViewStub can be inflated only once, because it leaves the hierarchy afterwards; the
		// null check makes later calls reuse the first panel.
		if (commentPanel == null) {
			EmoEditPanel panel = (EmoEditPanel) ((ViewStub) findViewById(R.id.comment_panel_stub))
					.inflate();
			// initUI2 runs before the callbacks are attached. handleCommentClick throws if the
			// panel's UI was not initialised.
			panel.initUI2();
			panel.setOnDoneCallback(QZoneMyFeedActivity.this);
			panel.setOnCacelCallback(QZoneMyFeedActivity.this);
			panel.setOnContentChangeCallback(QZoneMyFeedActivity.this);
			panel.setAtClickProcessor(QZoneMyFeedActivity.this);
			commentPanel = panel;
		}
	}

	private void scheduleRefresh(long delay) {
		// Any pending refresh message is removed first, so repeated calls within the delay (in
		// milliseconds) end up as one message.
		getUiHandler().removeMessages(WHAT_REFRESH_FEED);
		getUiHandler().sendEmptyMessageDelayed(WHAT_REFRESH_FEED, delay);
	}

	@Override
	protected final void onRefreshBegin() {
		super.onRefreshBegin();
		// The trace is reset before starting, so an earlier unfinished refresh does not skew the
		// time; the service gets the UI handler, and the 999902 branch of handleMessage closes
		// this trace.
		TimeCostTrace.getTrace("qzone_refresh").reset();
		TimeCostTrace.getTrace("qzone_refresh").recordStart(100);
		QZLog.d("QZLog", "my refresh begin");
		QZoneBusinessService.getInstance().getPassiveFeedService()
				.refreshFeeds(getUiHandler());
	}

	@Override
	protected final void onLoadMoreBegin() {
		super.onLoadMoreBegin();
		// The loading view is hidden because the list footer shows progress for load-more; the
		// 999903 branch closes this trace.
		hideLoadingIndicator();
		TimeCostTrace.getTrace("qzone_refresh_more").reset();
		TimeCostTrace.getTrace("qzone_refresh_more").recordStart(101);
		QZLog.d("QZLog", "my getmore begin");
		QZoneBusinessService.getInstance().getPassiveFeedService()
				.loadMoreFeeds(getUiHandler());
	}

	private void showProfileNickname(Integer paramInt) {
		// The Integer is unboxed for getItem; the nickname lookup answers through the UI handler.
		long uin = ((BusinessFeedData) QZoneMyFeedActivity.this.feedAdapter
				.getItem(paramInt)).getTitleArea().user.getUid();
		ProfileModel.getNickname(getUiHandler(), uin);
	}

	private static PictureInfo getPictureInfoFromGift(
			BusinessFeedData feedData) {
		PictureInfo pictureInfo = new PictureInfo();
		// Without a gift image the returned PictureInfo has no items. Otherwise it holds one item:
		// the middle url is the thumb, or the full image when there is no thumb, and the hd url is
		// always the full image.
		if (!TextUtils.isEmpty(feedData.getGiftArea().imageUrl)) {
			PictureItem pictureItem = new PictureItem();
			pictureItem.middleUrl = new PictureUrl();
			pictureItem.middleUrl.url = feedData.getGiftArea().thumbUrl;
			if (TextUtils.isEmpty(pictureItem.middleUrl.url))
				pictureItem.middleUrl.url = feedData.getGiftArea().imageUrl;
			pictureItem.hdUrl = new PictureUrl();
			pictureItem.hdUrl.url = feedData.getGiftArea().imageUrl;
			pictureInfo.items = new PictureItem[] { pictureItem };
		}
		return pictureInfo;
	}

	private void onPictureClick(ClickedPicture clickedPicture,
								View clickedView) {
		// feedIndex is a data index into the adapter, not a list position.
		int feedIndex = clickedPicture.feedIndex;
		BusinessFeedData feedData = (BusinessFeedData) QZoneMyFeedActivity.this.feedAdapter
				.getItem(feedIndex);
		int feedType = feedData.getCommonArea().feedType;
		Map busiParam = null;
		// The operation bytes are decoded the same way as for comments; busiParam stays null
		// without them and is handed to the picture viewer.
		if (feedData.getOperationData() != null) {
			cell_operation cellOp = new cell_operation();
			JceInputStream ois = new JceInputStream(feedData.getOperationData());
			ois.setServerEncoding("utf8");
			cellOp.readFrom(ois);
			busiParam = cellOp.busi_param;
		}
		// Feeds with feedType 333, or whose forward area carries a gift, skip every media branch
		// and open the photo detail instead.
		long ownerUin = feedData.getTitleArea().user.getUid();
		long uin = LoginData.getInstance().getUin();

		// 被动视频或礼物直接跳转详情
		if ((feedData.getCommonArea().feedType == 333)
				|| (feedData.getForwardArea().giftArea != null)) {
			jumpToPhotoDetail(feedData);
		} else {
			boolean handled = false;
			int currentPictureIndex = clickedPicture.pictureIndex;
			LoginData.getInstance().getUin();
			String forwardAlbumId = feedData.getForwardArea().albumId;
			String forwardLloc = feedData.getForwardArea().lloc;
			User forwardAlbum = new User();
			if (feedData.getForwardArea().user != null) {
				forwardAlbum.setUidAndNickname(
						feedData.getForwardArea().user.getUid(),
						feedData.getForwardArea().user.getNickname());
			}

			// 图片
			if ((feedData.getContentArea().pictureInfo != null)
					|| ((feedData.getForwardArea().pictureInfo != null))
					|| (!TextUtils.isEmpty(feedData.getGiftArea().imageUrl))) { // 礼物图片
				// Source order is content pictures, then forward pictures, then a one-item list
				// built from the gift image.
				PictureInfo saveInfo;
				if (feedData.getContentArea().pictureInfo != null) {
					saveInfo = feedData.getContentArea().pictureInfo;
				} else if (feedData.getForwardArea().pictureInfo != null) {
					saveInfo = feedData.getForwardArea().pictureInfo;
					// A fileSize of at least 10001 that differs from the forward user's uid
					// replaces the album owner. Its nickname comes from the title user when that
					// uid matches, otherwise it is the number as text, e.g. 20000 becomes "20000".
					if ((saveInfo != null) && (saveInfo.fileSize >= 10001L)
							&& (saveInfo.fileSize != forwardAlbum.getUid())) {
						String nickname = "";
						if ((feedData.getTitleArea() != null)
								&& (feedData.getTitleArea().user != null)
								&& (feedData.getTitleArea().user.getUid() == saveInfo.fileSize)) {
							nickname = feedData.getTitleArea().user.getNickname();
						}
						if (TextUtils.isEmpty(nickname))
							nickname = "" + saveInfo.fileSize;
						forwardAlbum.setUidAndNickname(saveInfo.fileSize,
								nickname);
					}
				} else {
					saveInfo = getPictureInfoFromGift(feedData);
				}
				ArrayList saveList = new ArrayList();
				// When the tapped image sits in an ExtendGridView, cut info from every
				// FeedImageView sibling is gathered in child order, and non-null results are
				// passed to the viewer with the clicked index.
				if (clickedView.getParent() instanceof ExtendGridView) {
					ExtendGridView grid = (ExtendGridView) clickedView.getParent();
					for (int i = 0; i < grid.getChildCount(); ++i) {
						View child = grid.getChildAt(i);
						if (child instanceof FeedImageView) {
							PictureCutInfo info = getPictureCutInfo(grid
									.getChildAt(i));
							if (info != null) {
								saveList.add(info);
							}
						}
					}
				}

				// The guard is checked just before launching; a repeated tap returns here without
				// starting a second viewer.
				if (jumpInProgress) {
					return;
				}
				jumpInProgress = true;
				PictureViewerFactory.showPictureViewerAlbum(this,
						saveInfo,
						currentPictureIndex,
						ownerUin,
						forwardAlbum.getUid(),
						forwardAlbum.getNickname(),
						feedData.getCommonArea().feedKey,
						20121204,
						saveList,
						forwardAlbumId,
						forwardLloc,
						feedType,
						uin,
						busiParam);
				handled = true;
			}

			// 视频
			else if ((feedData.getContentArea().videoInfo != null)
					|| (feedData.getForwardArea().videoInfo != null)) {
				String quickUrl = null;

				// The play url comes from the side that was tapped, forward or content, and falls
				// back to the common video url when that side has none. With no url at all,
				// handled stays false and the jumpUrl fallback below may run.
				if (clickedPicture.isForward) {
					if ((feedData.getForwardArea().videoInfo != null)
							&& (!TextUtils.isEmpty(feedData.getForwardArea().videoInfo.playUrl))) {
						quickUrl = feedData.getForwardArea().videoInfo.playUrl;
					}
				} else if ((feedData.getContentArea().videoInfo != null)
						&& (!TextUtils
						.isEmpty(feedData.getContentArea().videoInfo.playUrl))) {
					quickUrl = feedData.getContentArea().videoInfo.playUrl;
				}
				if ((TextUtils.isEmpty(quickUrl))
						&& (!TextUtils
						.isEmpty(feedData.getCommonArea().videoUrl))) {
					quickUrl = feedData.getCommonArea().videoUrl;
				}

				if (!TextUtils.isEmpty(quickUrl)) {
					if (jumpInProgress) {
						return;
					}
					jumpInProgress = true;
					Intent intent = new Intent(this,
							QzoneAdaptVideoActivity.class);
					intent.putExtra("videoUrl", quickUrl);
					startActivity(intent);
					handled = true;
				}
			}

			// 链接
			else if ((feedData.getForwardArea().linkInfo != null)
					|| (feedData.getContentArea().linkInfo != null)) {
				// The link url is taken from the side that was tapped; an empty url leaves handled
				// false.
				String linkUrl;
				if (clickedPicture.isForward) {
					linkUrl = feedData.getForwardArea().linkInfo != null ? feedData
							.getForwardArea().linkInfo.url : null;
				} else {
					linkUrl = feedData.getContentArea().linkInfo != null ? feedData
							.getContentArea().linkInfo.url : null;
				}
				if (!TextUtils.isEmpty(linkUrl)) {
					if (jumpInProgress) {
						return;
					}
					jumpInProgress = true;
					JumpDetailUtil.toBrowser(linkUrl, QZoneMyFeedActivity.this);
					handled = true;
				}
			}

			// Used only when no media branch launched anything. A jump already in progress makes
			// any branch return early, which also skips this fallback.
			if (!handled && !TextUtils.isEmpty(clickedPicture.jumpUrl)) {
				if (jumpInProgress) {
					return;
				}
				jumpInProgress = true;
				JumpDetailUtil.toBrowser(clickedPicture.jumpUrl,
						QZoneMyFeedActivity.this);
			}
		}
	}

	private boolean tryForwardFeed(String forwardText,
								   BusinessFeedData feedData, int index) {
		BusinessFeedData.ForwardAreaData forwardData = feedData
				.getForwardArea();
		User feedOwner = feedData.getTitleArea().user;
		// Forwarding again is needed only when the forward user, the feed owner and the logged-in
		// uin are three different users, e.g. 1, 2 and 3 gives true, while 1, 2 and 2 gives false.
		boolean first = forwardData.user.getUid() == LoginData.getInstance()
				.getUin();
		boolean second = feedOwner.getUid() == LoginData.getInstance().getUin();
		boolean third = forwardData.user.getUid() == feedOwner.getUid();
		boolean needForwardAgain = !(((first) || (second) || (third)));

		if (needForwardAgain) {
			if (index != -1) {
				ensureCommentPanel();
				final BusinessFeedData localBusinessFeedData = (BusinessFeedData) QZoneMyFeedActivity.this.feedAdapter
						.getItem(index);
				Map localMap = new HashMap();
				BusinessFeedData.ForwardAreaData localForwardAreaData = localBusinessFeedData
						.getForwardArea();
				if ((localForwardAreaData.user != null)
						&& (localForwardAreaData.pictureInfo != null)
						&& (localForwardAreaData.pictureInfo.items != null)
						&& (localForwardAreaData.pictureInfo.items.length > 0)) {
					long l = localForwardAreaData.user.getUid();
					PictureItem localPictureItem = localForwardAreaData.pictureInfo.items[0];
					localMap.put(Integer.valueOf(2), localPictureItem.caption);
					localMap.put(Integer.valueOf(1), localPictureItem.name);
					String reportSource;
					if (localBusinessFeedData.getForwardArea().appId == 4) {
						reportSource = "getPassiveFeeds";
					} else {
						reportSource = null;
					}
					QZoneBusinessService
							.getInstance()
							.getWriteOperationService()
							.addComment(getUiHandler(),
									localBusinessFeedData.getCommonArea().feedKey,
									UUID.randomUUID().toString(),
									localBusinessFeedData.getCommonArea().feedType,
									l, localForwardAreaData.pictureInfo.picUrl,
									forwardText,
									commentPanel.getCacheDataHelper().extraData,
									localMap,
									localBusinessFeedData.getOperationArea().canForward,
									reportSource);
				}
			}
			// Returns true whenever forwarding again applies, even if nothing was sent because the
			// index was -1 or the forward area had no picture.
			return true;
		}
		return false;
	}

	private void sendReply(String content, int index, BaseCommentHelper.ReplyData replyData) {
		if (index != -1) {
			ensureCommentPanel();

			// Same steps as sendComment: a reply to an unselected quoted comment takes priority,
			// otherwise a plain comment when forwarding or commenting is allowed.
			BusinessFeedData localBusinessFeedData = (BusinessFeedData) QZoneMyFeedActivity.this.feedAdapter.getItem(index);
			if (localBusinessFeedData == null) {
				QZoneMyFeedActivity.this.toast("服务器繁忙，请稍后重试");
				return;
			}
			Map localMap = null;
			if (localBusinessFeedData.getOperationData() != null) {
				cell_operation cellOp = new cell_operation();
				JceInputStream ois = new JceInputStream(localBusinessFeedData.getOperationData());
				ois.setServerEncoding("utf8");
				cellOp.readFrom(ois);
				localMap = cellOp.busi_param;
			}

			long commentUin = 0L;
			String commentTitle = "";
			User commentUser = null;
			Comment comment = localBusinessFeedData.getForwardArea().quoteArea.comment;
			if ((comment != null) && (!comment.isSelected)) {
				commentUser = localBusinessFeedData.getTitleArea().user;
				commentUin = comment.user.getUid();
				commentTitle = comment.content;
			}
			String reportSource = "";
			if (localBusinessFeedData.getForwardArea().appId == 4) {
				reportSource = "getPassiveFeeds";
			}

			if (commentUin != 0L) {
				if (replyData != null) {
					User replyToUser = replyData.user;
					QZoneBusinessService
							.getInstance()
							.getWriteOperationService()
							.addReply(getUiHandler(),
									localBusinessFeedData.getCommonArea().feedKey,
									localBusinessFeedData.getCommonArea().feedType,
									localBusinessFeedData.getForwardArea().user
											.getUid(), commentUin, replyToUser,
									localBusinessFeedData.getForwardArea().albumId,
									replyData.text,
									NickUtil.buildAtString(replyToUser.getUid(),
											replyToUser.getNickname())
											+ content, content,
									commentPanel.getCacheDataHelper().extraData,
									localMap, reportSource);
				} else {
					QZoneBusinessService
							.getInstance()
							.getWriteOperationService()
							.addReply(getUiHandler(),
									localBusinessFeedData.getCommonArea().feedKey,
									localBusinessFeedData.getCommonArea().feedType,
									localBusinessFeedData.getForwardArea().user
											.getUid(), commentUin, commentUser,
									localBusinessFeedData.getForwardArea().albumId,
									commentTitle,
									NickUtil.buildAtString(
											commentUser.getUid(),
											commentUser.getNickname()) + content,
									content, commentPanel.getCacheDataHelper().extraData,
									localMap, reportSource);
				}
			} else if ((localBusinessFeedData.getOperationArea().canForward)
					|| (localBusinessFeedData.getOperationArea().canComment)) {
				// Owner rule as in sendComment: the title user, or the forward user for feedType
				// 334 when one is present.
				long ownerUin = localBusinessFeedData.getTitleArea().user
						.getUid();
				if (localBusinessFeedData.getCommonArea().feedType != 334) {
					ownerUin = localBusinessFeedData.getTitleArea().user
							.getUid();
				} else if (localBusinessFeedData.getForwardArea().user != null) {
					ownerUin = localBusinessFeedData.getForwardArea().user
							.getUid();
				}

				QZoneBusinessService
						.getInstance()
						.getWriteOperationService()
						.addComment(getUiHandler(),
								localBusinessFeedData.getCommonArea().feedKey,
								UUID.randomUUID().toString(),
								localBusinessFeedData.getCommonArea().feedType,
								ownerUin, localBusinessFeedData.getCommonArea().cellId,
								content, commentPanel.getCacheDataHelper().extraData,
								localMap,
								localBusinessFeedData.getOperationArea().canForward,
								reportSource);
			}
		}
	}

	/**
	 * 加载结束处理：设置footer状态
	 */
	private void onRefreshFinished(boolean hasMore) {
		QZLog.i("QZLog", logTag + " onRefreshFinish:" + hasMore);

		// The footer state changes only when the unread count is positive, e.g. 3 unread with more
		// data gives state 5 and without gives 4. With 0 unread the current state is left as it
		// was.
		int passiveTipsCount = QZoneBusinessService.getInstance()
				.getPassiveFeedService().getUnreadCount();
		hideLoadingIndicator();

		if (passiveTipsCount > 0) {
			if (hasMore) {
				setLoadState(5);
			} else {
				setLoadState(4);
			}
		}
		QZLog.i("QZLog", logTag + " getState():" + refreshStatus.state);
	}

	private void registerObserver() {
		QZoneBusinessService
				.getInstance()
				.getPassiveFeedService()
				.register(this, new int[] { 2 });
	}

	/**
	 * The service is cast to SimpleObservable to reach its observer list; the cast assumes the
	 * service is one.
	 */
	private void unregisterObserver() {
		((SimpleObservable) QZoneBusinessService
				.getInstance()
				.getPassiveFeedService()).observers.unregister(this);
	}

	private void handleObserverEvent(final Object target, final int type, final Object[] args) {
		// Events from any other source are ignored.
		if (target == QZoneBusinessService.getInstance().getPassiveFeedService()) {
			switch (type) {
				case 2: // 被动动态列表，args[0]为feeds
					((MyFeedAdapter) feedAdapter).setData((List) args[0]);
					break;
				case 8:
					// args[0] is a data index; adding the header count gives the list position,
					// and the hint is refreshed only if that row is on screen, as in the 999927
					// message branch.
					int index = ((Integer) args[0]);
					index += ((ListView) refreshListView.getRefreshableView()).getHeaderViewsCount();
					int first = ((ListView) refreshListView.getRefreshableView()).getFirstVisiblePosition();
					int last = ((ListView) refreshListView.getRefreshableView()).getLastVisiblePosition();
					if (index >= first && index <= last) {
						QZoneMyFeedActivity.this.updateCommentHint(feedAdapter);
					}
					break;
				default:
					break;
			}
		}
	}

	private void updateCommentHint(Object obj) {
		// The selected feed is read with headers stripped, so selectedFeedIndex is a data index;
		// an index past the end gives null and the key is left unchanged.
		BusinessFeedData feedData = (BusinessFeedData) getFeedItem(
				selectedFeedIndex, true);
		if (feedData != null) {
			// Draft cache key: cacheKey if set, otherwise feedKey. Reply text, reply subText,
			// quote content and uid are then appended, each joined with "_", so every reply target
			// keeps its own draft. When obj is not a ReplyData (e.g. the adapter), the reply target
			// held by the panel's send button tag is used instead, matching the click handler.
			if (!(obj instanceof BaseCommentHelper.ReplyData)) {
				// The send button's tag is the reply target that handleCommentClick stored there,
				// so creating the panel is needed before reading it.
				ensureCommentPanel();
				obj = commentPanel.sendButton.getTag();
			}
			String commentHint = feedData.getCommonArea().cacheKey;
			if (TextUtils.isEmpty(commentHint))
				commentHint = feedData.getCommonArea().feedKey;
			// Worked example with ReplyData: feedKey "k", text "t" and subText "s" give "k_t_s";
			// an empty part is skipped.
			if ((obj != null) && (obj instanceof BaseCommentHelper.ReplyData)) {
				BaseCommentHelper.ReplyData replyData = (BaseCommentHelper.ReplyData) obj;
				if (!TextUtils.isEmpty(replyData.text)) {
					commentHint = commentHint + "_" + replyData.text;
				}
				if (!TextUtils.isEmpty(replyData.subText))
					commentHint = commentHint + "_" + replyData.subText;
			} else if ((obj == null)
					&& (feedData.getForwardArea() != null)
					&& (feedData.getForwardArea().quoteArea != null)
					&& (feedData.getForwardArea().quoteArea.comment != null)
					&& (!TextUtils.isEmpty(feedData.getForwardArea().quoteArea.comment.content))) {
				commentHint = commentHint + "_"
						+ feedData.getForwardArea().quoteArea.comment.content;

				// The empty if keeps the key unchanged; the title uid is appended only when it
				// exists, is at least 10001 and differs from the quoted author's, e.g. "k_hi"
				// becomes "k_hi_20001".
				if ((feedData.getTitleArea() == null)
						|| (feedData.getTitleArea().user == null)
						|| (feedData.getTitleArea().user.getUid() < 10001L)
						|| (feedData.getForwardArea().quoteArea.comment.user == null)
						|| (feedData.getTitleArea().user.getUid() == feedData
						.getForwardArea().quoteArea.comment.user.getUid()))
					;
				else {
					commentHint = commentHint + "_"
							+ feedData.getTitleArea().user.getUid();
				}
			}

			// The key is set on the panel's cache helper, so later saveDraft and
			// restoreCachedDraft calls use this feed's slot.
			ensureCommentPanel();
			if (commentPanel != null) {
				commentPanel.getCacheDataHelper().setCacheKey(commentHint);
			}
		}
	}

	private void handleCommentClick(int index, View view) {
		// The clicked view's tag decides the action: null is a new comment, ReplyData is a reply,
		// and an Integer is a comment-list state.
		Object tag = view.getTag();
		String str2 = "";

		// 确保评论框存在
		ensureCommentPanel();
		// Clearing the send button's tag makes onDone and updateCommentHint treat the next send as
		// a plain comment.
		if (tag == null) {
			EmoEditPanel panel = this.commentPanel;
			if (!panel.uiInitialized) {
				throw new IllegalStateException("please call initUI() first");
			}
			panel.sendButton.setTag(null);
		} else if (tag instanceof BaseCommentHelper.ReplyData) {
			// 回复某人某条评论，一些参数上发生变化
			EmoEditPanel panel = this.commentPanel;
			if (!panel.uiInitialized) {
				throw new IllegalStateException("please call initUI() first");
			}
			// The reply target is kept on the send button, where onDone reads it back, and the
			// panel title is built from the replied user's nickname.
			panel.sendButton.setTag(tag);
			BaseCommentHelper.ReplyData localReplyData = (BaseCommentHelper.ReplyData) tag;
			str2 = "回复" + localReplyData.user.getNickname() + ":";
		} else if (tag instanceof Integer) {
			int currentState = ((Integer) tag);
			// States 3 and 7 both load all comments and save the list's first visible position and
			// the top of its first child, so state 5 can return to this spot.
			if (currentState == 3) { // 点击进行全部评论的加载
				loadAllComments(
						(BusinessFeedData) feedAdapter.getItem(index), index);
				savedTopOffset = ((ListView) refreshListView.getRefreshableView())
						.getChildAt(0).getTop();
				savedFirstVisiblePosition = ((ListView) refreshListView
						.getRefreshableView()).getFirstVisiblePosition();
				updateCommentHint(feedAdapter);
			} else if (currentState == 5) {
				// State 5 sets the feed's loadState to 2. It restores the saved scroll when the
				// same feed was selected last, otherwise it jumps to the feed's row, index plus
				// header count.
				BusinessFeedData feedData = (BusinessFeedData) feedAdapter
						.getItem(index);
				feedData.getAllComment().loadState = 2;
				this.updateCommentHint(this.feedAdapter);

				if (this.selectedFeedIndex == index) {
					((ListView) refreshListView.getRefreshableView())
							.setSelectionFromTop(savedFirstVisiblePosition, savedTopOffset);
				} else {
					((ListView) refreshListView.getRefreshableView())
							.setSelection(index
									+ ((ListView) refreshListView.getRefreshableView())
									.getHeaderViewsCount());
				}
			} else if (currentState == 7) { // 点击进行全部评论的加载
				this.loadAllComments(
						(BusinessFeedData) feedAdapter.getItem(index), index);
				savedTopOffset = ((ListView) refreshListView.getRefreshableView())
						.getChildAt(0).getTop();
				savedFirstVisiblePosition = ((ListView) refreshListView
						.getRefreshableView()).getFirstVisiblePosition();
				updateCommentHint(feedAdapter);
			}

			// 记录上次点击的button所参照的feed索引
			this.selectedFeedIndex = index;
			// Integer states only change the list and never open the panel, but still record the
			// feed as selected.
			return;
		}
		// The title is the reply prefix when one was built, otherwise the default comment title.
		String str1 = TextUtils.isEmpty(str2) ? QZoneMyFeedActivity.this
				.getResources().getString(R.string.feed_type_comment_title)
				: str2;
		this.selectedFeedIndex = index;
		BusinessFeedData feedData = (BusinessFeedData) getFeedItem(
				this.selectedFeedIndex, true);
		if (feedData != null) {
			// The key is built by the same rules as updateCommentHint, but from the clicked tag
			// rather than the send button's tag, which was just set to match it.
			String commentHint = feedData.getCommonArea().cacheKey;
			if (TextUtils.isEmpty(commentHint))
				commentHint = feedData.getCommonArea().feedKey;
			if ((tag != null) && (tag instanceof BaseCommentHelper.ReplyData)) {
				BaseCommentHelper.ReplyData localReplyData = (BaseCommentHelper.ReplyData) tag;
				if (!TextUtils.isEmpty(localReplyData.text))
					commentHint = commentHint + "_" + localReplyData.text;
				if (!TextUtils.isEmpty(localReplyData.subText))
					commentHint = commentHint + "_" + localReplyData.subText;
			} else if ((tag == null)
					&& (feedData.getForwardArea() != null)
					&& (feedData.getForwardArea().quoteArea != null)
					&& (feedData.getForwardArea().quoteArea.comment != null)
					&& (!TextUtils.isEmpty(feedData.getForwardArea().quoteArea.comment.content))) {
				commentHint = commentHint + "_"
						+ feedData.getForwardArea().quoteArea.comment.content;

				if ((feedData.getTitleArea() == null)
						|| (feedData.getTitleArea().user == null)
						|| (feedData.getTitleArea().user.getUid() < 10001L)
						|| (feedData.getForwardArea().quoteArea.comment.user == null)
						|| (feedData.getTitleArea().user.getUid() == feedData
						.getForwardArea().quoteArea.comment.user.getUid()))
					;
				else {
					commentHint = commentHint + "_"
							+ feedData.getTitleArea().user.getUid();
				}
			}

			ensureCommentPanel();
			if (commentPanel != null) {
				commentPanel.getCacheDataHelper().setCacheKey(commentHint);
			}
		}
		// The cache key must already be set, so the draft restored is the one for this feed and
		// reply target.
		commentPanel.restoreCachedDraft();
		commentPanel.showPanel(str1);
	}

	private void loadAllComments(BusinessFeedData paramBusinessFeedData,
								 int paramInt) {
		BusinessFeedData.AllCommentData localAllCommentData = paramBusinessFeedData.getAllComment();
		// loadState becomes 1 before any check, even when no request follows because there are no
		// comments or all are already loaded.
		localAllCommentData.loadState = 1;
		if ((localAllCommentData.commentCount > 0) && (!localAllCommentData.allLoaded)) {
			if (isNetworkAvailable()) {
				QZoneBusinessService
						.getInstance()
						.getPassiveFeedService()
						.getAllComments(paramBusinessFeedData.getForwardArea().user
										.getUid(), paramBusinessFeedData
										.getForwardArea().appId,
								paramBusinessFeedData.getForwardArea().albumId,
								paramBusinessFeedData.getForwardArea().lloc,
								paramBusinessFeedData.getAllComment().attachInfo,
								paramBusinessFeedData.getBusiParam(),
								paramInt, paramBusinessFeedData,
								getUiHandler());
			} else {
				// Offline, loadState 3 is set and the hint refreshed instead of a request.
				localAllCommentData.loadState = 3;
				updateCommentHint(feedAdapter);
			}
		}
	}

	@Override
	protected final boolean onBackKey() {
		boolean keyProcessed = false;
		// Back first closes a visible comment panel and is consumed; only otherwise does the base
		// class handle it.
		if (commentPanel != null
				&& commentPanel.panelView.getVisibility() == View.VISIBLE) {
			commentPanel.dismiss(false);
			keyProcessed = true;
		}
		return keyProcessed ? true : super.onBackKey();
	}

	@Override
	protected final boolean onHomeClick() {
		// Home closes the panel whether or not it is shown, then defers to the base class.
		if (commentPanel != null) {
			commentPanel.dismiss(false);
		}
		return super.onHomeClick();
	}

	@Override
	protected final boolean isCustomBackEnabled() {
		boolean keyProcessed = false;
		// Same check as onBackKey, but it returns false when no panel was open instead of asking
		// the base class.
		if (commentPanel != null
				&& commentPanel.panelView.getVisibility() == View.VISIBLE) {
			commentPanel.dismiss(false);
			keyProcessed = true;
		}
		return keyProcessed;
	}

	private Object getFeedItem(int position, boolean withHeader) {
		// Reads through the ListView's own adapter, so with withHeader false the position counts
		// header rows as well.
		Adapter adapter = (refreshListView == null) ? null : ((ListView) refreshListView
				.getRefreshableView()).getAdapter();
		if (adapter != null) {
			if (withHeader && adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			// An index at or past the count gives null instead of an exception, e.g. 5 with 5
			// items; there is no adapter before the list exists.
			if (adapter.getCount() <= position) {
				return null;
			}
			return adapter.getItem(position);
		}
		return null;
	}

	private void onReplyTo(String paramString, final int paramInt, BaseCommentHelper.ReplyData paramReplyData) {
		final BusinessFeedData feedData = (BusinessFeedData) getFeedItem(
				paramInt, true);
		// Offline, the method returns before sending and before refreshing the hint.
		if (!isNetworkAvailable()) {
			return;
		}
		boolean handled = false;
		if (feedData != null) {
			BusinessFeedData.ForwardAreaData forwardData = feedData
					.getForwardArea();
			// Only feedType 4 with a forward user can forward again, by the same three-user rule
			// as tryForwardFeed; every other case falls through to sendReply.
			if ((feedData.getCommonArea() != null)
					&& (feedData.getCommonArea().feedType == 4)
					&& (forwardData != null)
					&& (forwardData.user != null)) {
				forwardData = feedData.getForwardArea();
				User feedOwner = feedData.getTitleArea().user;

				// 非自己的feed，且不是自己原创的
				boolean first = forwardData.user.getUid() == LoginData
						.getInstance().getUin();
				boolean second = feedOwner.getUid() == LoginData.getInstance()
						.getUin();
				boolean third = forwardData.user.getUid() == feedOwner.getUid();

				boolean needForwardAgain = !(((first) || (second) || (third)));

				if (needForwardAgain) {
					if (paramInt != -1) {
						ensureCommentPanel();
						final BusinessFeedData localBusinessFeedData = (BusinessFeedData) QZoneMyFeedActivity.this.feedAdapter
								.getItem(paramInt);
						Map localMap = new HashMap();
						BusinessFeedData.ForwardAreaData localForwardAreaData = localBusinessFeedData
								.getForwardArea();
						if ((localForwardAreaData.user != null)
								&& (localForwardAreaData.pictureInfo != null)
								&& (localForwardAreaData.pictureInfo.items != null)
								&& (localForwardAreaData.pictureInfo.items.length > 0)) {
							long l = localForwardAreaData.user.getUid();
							PictureItem localPictureItem = localForwardAreaData.pictureInfo.items[0];
							localMap.put(Integer.valueOf(2), localPictureItem.caption);
							localMap.put(Integer.valueOf(1), localPictureItem.name);
							String reportSource;
							if (localBusinessFeedData.getForwardArea().appId == 4) {
								reportSource = "getPassiveFeeds";
							} else {
								reportSource = null;
							}
							QZoneBusinessService
									.getInstance()
									.getWriteOperationService()
									.addComment(getUiHandler(),
											localBusinessFeedData
													.getCommonArea().feedKey, UUID
													.randomUUID().toString(),
											localBusinessFeedData
													.getCommonArea().feedType, l,
											localForwardAreaData.pictureInfo.picUrl,
											paramString,
											commentPanel.getCacheDataHelper().extraData,
											localMap,
											localBusinessFeedData
													.getOperationArea().canForward,
											reportSource);
						}
					}
					handled = true;
				}
			}

			if (handled == false)
				sendReply(paramString, paramInt, paramReplyData);
		}

		// Runs even when feedData is null, so the draft key follows the current selection.
		updateCommentHint(feedAdapter);
	}

	@Override
	protected final void refreshEmoPanel() {
		if (commentPanel != null)
			commentPanel.populateEmoGrid();
	}

	private void onFeedDataSelected(BusinessFeedData paramBusinessFeedData) {
		if (paramBusinessFeedData != null) {
			// While the panel is open, tapping a feed only closes the panel and opens nothing.
			if ((this.commentPanel != null)
					&& (this.commentPanel.panelView.getVisibility() == View.VISIBLE)) {
				this.commentPanel.dismiss(false);
				return;
			}
			jumpToPhotoDetail(paramBusinessFeedData);
		}
	}

	@Override
	public final void onCancel() {
		// Cancelling the panel drops the selection, so a later send has no target feed.
		this.selectedFeedIndex = -1;
	}

	@Override
	public final void onDone(View paramView, String paramString) {
		if (paramView != null) {
			BaseCommentHelper.ReplyData localReplyData = null;
			// The send view's tag holds the reply target set by handleCommentClick; any other tag
			// counts as a plain comment.
			if ((paramView.getTag() != null) && (paramView.getTag() instanceof BaseCommentHelper.ReplyData))
				localReplyData = (BaseCommentHelper.ReplyData) paramView.getTag();
			// selectedFeedIndex was set by the comment click that opened the panel.
			int i = this.selectedFeedIndex;
			final BusinessFeedData localBusinessFeedData = (BusinessFeedData) getFeedItem(
					i, true);
			// Offline, the text stays in the panel and the draft key is not refreshed.
			if (!isNetworkAvailable())
				return;
			boolean bool = false;
			if (localBusinessFeedData != null) {
				BusinessFeedData.ForwardAreaData localForwardAreaData = localBusinessFeedData
						.getForwardArea();
				if ((localBusinessFeedData.getCommonArea() != null)
						&& (localBusinessFeedData.getCommonArea().feedType == 4)
						&& (localForwardAreaData != null)
						&& (localForwardAreaData.user != null)) {
					localForwardAreaData = localBusinessFeedData
							.getForwardArea();
					User feedOwner = localBusinessFeedData.getTitleArea().user;

					// 非自己的feed，且不是自己原创的
					boolean first = localForwardAreaData.user.getUid() == LoginData
							.getInstance().getUin();
					boolean second = feedOwner.getUid() == LoginData
							.getInstance().getUin();
					boolean third = localForwardAreaData.user.getUid() == feedOwner
							.getUid();

					// Forwarding again applies only to feedType 4 with a forward user when the
					// forward user, the owner and the logged-in uin all differ; otherwise the
					// reply or comment path below runs.
					bool = !(((first) || (second) || (third)));
				} else {
					bool = false;
				}
				if (bool) {
					if (i != -1) {
						ensureCommentPanel();
						final BusinessFeedData localBusinessFeedData2 = (BusinessFeedData) QZoneMyFeedActivity.this.feedAdapter
								.getItem(i);
						Map localMap = new HashMap();
						BusinessFeedData.ForwardAreaData localForwardAreaData2 = localBusinessFeedData2
								.getForwardArea();
						if ((localForwardAreaData2.user != null)
								&& (localForwardAreaData2.pictureInfo != null)
								&& (localForwardAreaData2.pictureInfo.items != null)
								&& (localForwardAreaData2.pictureInfo.items.length > 0)) {
							long l2 = localForwardAreaData2.user.getUid();
							PictureItem localPictureItem2 = localForwardAreaData2.pictureInfo.items[0];
							localMap.put(Integer.valueOf(2),
									localPictureItem2.caption);
							localMap.put(Integer.valueOf(1),
									localPictureItem2.name);
							String reportSource;
							if (localBusinessFeedData2.getForwardArea().appId == 4) {
								reportSource = "getPassiveFeeds";
							} else {
								reportSource = null;
							}
							QZoneBusinessService
									.getInstance()
									.getWriteOperationService()
									.addComment(getUiHandler(),
											localBusinessFeedData2
													.getCommonArea().feedKey,
											UUID.randomUUID().toString(),
											localBusinessFeedData2
													.getCommonArea().feedType, l2,
											localForwardAreaData2.pictureInfo.picUrl,
											paramString,
											commentPanel.getCacheDataHelper().extraData,
											localMap,
											localBusinessFeedData2
													.getOperationArea().canForward,
											reportSource);
						}
					}
				} else if (i != -1) {
					// Reply and comment rules as in sendReply, except that the reply target comes
					// from the send view's tag.
					ensureCommentPanel();
					final BusinessFeedData localBusinessFeedData3 = (BusinessFeedData) QZoneMyFeedActivity.this.feedAdapter
							.getItem(i);
					if (localBusinessFeedData3 == null) {
						QZoneMyFeedActivity.this.toast("服务器繁忙，请稍后重试");
					} else {
						Map localMap2 = null;
						if (localBusinessFeedData3.getOperationData() != null) {
							cell_operation localcell_operation = new cell_operation();
							JceInputStream localJceInputStream = new JceInputStream(
									localBusinessFeedData3.getOperationData());
							localJceInputStream.setServerEncoding("utf8");
							localcell_operation.readFrom(localJceInputStream);
							localMap2 = localcell_operation.busi_param;
						}
						long l1 = 0L;
						String str = "";
						User localUser = null;
						Comment localComment = localBusinessFeedData3
								.getForwardArea().quoteArea.comment;
						if ((localComment != null)
								&& (!localComment.isSelected)) {
							localUser = localBusinessFeedData3.getTitleArea().user;
							l1 = localComment.user.getUid();
							str = localComment.content;
						}
						// This path sends an empty reportSource when appId is not 4, while the
						// forward path above sends null.
						String reportSource;
						if (localBusinessFeedData3.getForwardArea().appId == 4) {
							reportSource = "getPassiveFeeds";
						} else {
							reportSource = "";
						}

						if (l1 != 0L) {
							if (localReplyData != null) {
								User localUser2 = localReplyData.user;
								QZoneBusinessService
										.getInstance()
										.getWriteOperationService()
										.addReply(getUiHandler(),
												localBusinessFeedData3
														.getCommonArea().feedKey,
												localBusinessFeedData3
														.getCommonArea().feedType,
												localBusinessFeedData3
														.getForwardArea().user
														.getUid(), l1,
												localUser2,
												localBusinessFeedData3
														.getForwardArea().albumId,
												localReplyData.text,
												NickUtil.buildAtString(
														localUser2.getUid(),
														localUser2.getNickname())
														+ paramString,
												paramString,
												commentPanel.getCacheDataHelper().extraData,
												localMap2, reportSource);
							} else {
								QZoneBusinessService
										.getInstance()
										.getWriteOperationService()
										.addReply(getUiHandler(),
												localBusinessFeedData3
														.getCommonArea().feedKey,
												localBusinessFeedData3
														.getCommonArea().feedType,
												localBusinessFeedData3
														.getForwardArea().user
														.getUid(), l1,
												localUser,
												localBusinessFeedData3
														.getForwardArea().albumId,
												str,
												NickUtil.buildAtString(
														localUser.getUid(),
														localUser.getNickname())
														+ paramString,
												paramString,
												commentPanel.getCacheDataHelper().extraData,
												localMap2, reportSource);
							}
						} else if ((localBusinessFeedData3.getOperationArea().canForward)
								|| (localBusinessFeedData3.getOperationArea().canComment)) {
							long l3 = localBusinessFeedData3.getTitleArea().user
									.getUid();
							if (localBusinessFeedData3.getCommonArea().feedType != 334)
								l3 = localBusinessFeedData3.getTitleArea().user
										.getUid();
							else if (localBusinessFeedData3.getForwardArea().user != null)
								l3 = localBusinessFeedData3.getForwardArea().user
										.getUid();
							QZoneBusinessService
									.getInstance()
									.getWriteOperationService()
									.addComment(getUiHandler(),
											localBusinessFeedData3.getCommonArea().feedKey,
											UUID.randomUUID().toString(),
											localBusinessFeedData3.getCommonArea().feedType,
											l3,
											localBusinessFeedData3.getCommonArea().cellId,
											paramString,
											commentPanel.getCacheDataHelper().extraData,
											localMap2,
											localBusinessFeedData3
													.getOperationArea().canForward,
											reportSource);
						}
					}
				}
			}
			// Refreshed after any send attempt, including one where the feed was not found.
			updateCommentHint(feedAdapter);
		}
	}

	@Override
	public final void onInputShown() {
	}

	@Override
	public final void onInputHidden() {
	}

	@Override
	public final void onTextChanged() {
		// Every text change saves the draft under the current cache key with slot 2, the same slot
		// as onPause.
		if (this.commentPanel != null) {
			this.commentPanel.saveDraft(2);
		}
	}

	@Override
	public final void onAtClick() {
		Intent localIntent = new Intent(QZoneMyFeedActivity.this,
				QZoneSelectFriendActivity.class);
		localIntent.addFlags(67108864);
		// The request code 20110905 is the one onActivityResult handles by loading the chosen
		// friends into the panel.
		startActivityForResult(localIntent, 20110905);
	}

}
