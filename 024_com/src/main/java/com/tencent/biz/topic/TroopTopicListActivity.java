/*
 * Shows a group's topic list for the group ID passed in the intent, pages it in from TroopTopicMgr
 * and lets the user open, sync, delete or create topics. doOnCreate reads the extras, builds the
 * views, fills the list from a SharedPreferences cache of topic IDs, then asks for the first page
 * if the network is up. loadTopics sets loading, which stops scroll-triggered requests. hasMore
 * gates each request and pageOffset positions it. Server replies go to the observer and handler
 * fields built at construction, and list rows report clicks back through onClick using their
 * position tag.
 */
package com.tencent.biz.topic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tencent.biz.anonymous.AnonymousChatHelper;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.biz.topic.common.data.TopicInfo;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.AbsListView;
import com.tencent.widget.SwipListView;

import java.util.ArrayList;
import java.util.List;

import mqq.observer.BusinessObserver;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.TopicActionObserver;
import unnamed.TopicCountObserver;
import unnamed.TopicListHandler;
import unnamed.TopicListObserver;
import unnamed.TopicPageObserver;

public class TroopTopicListActivity extends IphoneTitleBarActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Used three ways: the page size of each request, the most IDs kept in the cache, and the
	 * scroll distance from the end that triggers the next page.
	 */
	public static final int PAGE_SIZE = 10;
	/**
	 * Joined with "_" and troopUin to give one cache entry per group in the "topic_data"
	 * preferences.
	 */
	public static final String CACHE_KEY_PREFIX = "topic_list_cache";

	public static final int TOAST_TYPE_WARNING = 1;
	public static final int TOAST_TYPE_INFO = 2;
	
	/**
	 * Used when the intent has no "from" extra, and passed as the source to the topic dialogs.
	 */
	public static final int DEFAULT_FROM = 3;
	/**
	 * Request code for openTopicChat; its result may carry "topicId" and "delCount".
	 */
	public static final int REQUEST_TOPIC_DETAIL = 110083;

	public static final int MSG_LOAD_START = 1001;
	public static final int MSG_LOAD_SUCCESS = 1002;
	public static final int MSG_LOAD_FAILED = 1003;
	public static final int MSG_REFRESH = 1004;
	public static final int MSG_EMPTY = 1005;

	public int from = DEFAULT_FROM;
	public TroopInfo troopInfo;
	public String troopUin;
	/**
	 * While true, onScrollStateChanged sends no further page request.
	 */
	public boolean loading = false;
	public QQProgressDialog progressDialog;

	public SwipListView listView = null;
	public TopicListAdapter adapter = null;
	public TroopTopicMgr topicManager;
	public View emptyView;
	public Button loadMoreButton;
	/**
	 * Offset of the next page request. doOnActivityResult adds one when a newly created topic is
	 * put at the head of the list.
	 */
	public int pageOffset = 0;
	/**
	 * When false, loadTopics returns without a request.
	 */
	public boolean hasMore = true;

	public TroopTopicListActivity() {
		boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		boolean result = false;
		super.doOnCreate(savedInstanceState);
		// The do/while(false) lets a break jump to the return with result still false after the
		// activity has been finished.
		do {
			// Initialize;
			if (!parseIntentExtras()) {
				super.finish();
				break;
			}

			super.setContentView(R.layout.troop_topic_list);
			this.initTitleBar();
			this.initViews();
			// Runs before the network request, so cached topics can show at once; the cache fills
			// the adapter only while it is empty.
			this.loadCachedTopics();

			// With no network only a warning is shown, and the list keeps whatever the cache gave.
			if (!NetworkUtil.isNetworkAvailable(super.app.getApplication()
					.getApplicationContext())) {
				QQToast.makeText(this, TOAST_TYPE_WARNING, R.string.network_not_available, 0).show(super.getTitleBarHeight());
			} else {
				this.progressDialog.show();
				this.loadTopics(this.pageOffset);
			}
			result = true;
		} while (false);
		return result;
	}

	@Override
	protected void doOnDestroy() {
		if (this.adapter != null) {
			// Frees the adapter's icon builder; adapter is null if doOnCreate stopped before
			// initViews.
			this.adapter.iconBuilder.release();
		}

		super.doOnDestroy();
	}

	private void initTitleBar() {
		// Title
		super.setTitle(R.string.troop_topic_list_title);
		super.setRightHighlightButton(R.string.troop_topic_create, this);
		super.enableRightHighlight(true);
	}

	/**
	 * Returns true only when the intent has a non-empty troopUin. from is read before that check.
	 * topicManager is set here because loadCachedTopics and onClick use it.
	 */
	private boolean parseIntentExtras() {
		boolean result = false;
		do {
			Intent intent = this.getIntent();
			if (intent == null) {
				break;
			}

			this.troopUin = intent.getStringExtra("troopUin");
			this.from = intent.getIntExtra("from", DEFAULT_FROM);
			if (TextUtils.isEmpty(this.troopUin)) {
				break;
			}

			this.topicManager = (TroopTopicMgr) this.app.getManager(97);

			TroopTopicUtils.reportGroupTopic(
				this.app,
				"Topic_list",
				"exp",
				this.troopUin,
				"" + this.from);

			result = true;
		} while (false);

		return result;
	}

	private void initViews() {
		this.listView = ((SwipListView) super.findViewById(R.id.topic_list));

		// Adapter;
		this.adapter = new TopicListAdapter(this.handler, this, this.app, this.troopUin);
		this.listView.setAdapter(this.adapter);

		this.listView.setOnScrollListener(this);
		this.listView.setDragEnable(true);
		this.emptyView = super.findViewById(R.id.topic_list_empty);
		// The load-more button sits inside the empty view and is handled in onClick just like the
		// title-bar button.
		this.loadMoreButton = ((Button) this.emptyView.findViewById(R.id.topic_list_empty_load_more));
		this.loadMoreButton.setOnClickListener(this);
		this.emptyView.setVisibility(View.GONE);

		this.progressDialog = new QQProgressDialog(this, super.getTitleBarHeight());
	}

	@Override
	public void onClick(View v) {
		// Either button starts topic creation. In an anonymous chat a topic dialog is shown. If
		// the group already has a topic, a conflict dialog is shown. Otherwise the create screen
		// opens. Only the title-bar click is reported.
		if (v == rightViewText || v == loadMoreButton) {
			TroopTopicMgr tm = (TroopTopicMgr) this.app.getManager(97);

			if (AnonymousChatHelper.getInstance().isAnonymousChat(this.troopUin)) {
				TroopTopicUtils.showTroopTopicDialog(this.app, null, this, this.troopUin, topicListObserver, DEFAULT_FROM, progressDialog);
			} else if (tm.hasTopic(this.troopUin)) {
				TroopTopicUtils.showTopicConflictDialog(this.app, this, this.troopUin, topicListObserver, DEFAULT_FROM, this.progressDialog);
			} else {
				TroopTopicCreateActivity.launchCreate(this, this.troopUin, 4);
			}

			if (v == rightViewText) {
				TroopTopicUtils.reportGroupTopic(
					this.app,
					"Topic_list",
					"Clk_pub",
					this.troopUin,
					"");
			}
		}

		// Row controls carry their list position as an Integer tag; positions outside the
		// adapter's list are ignored.
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			int index = (Integer) tag;
			if (index < 0 || index >= this.adapter.topicList.size()) {
				return;
			}

			TopicInfo topic = this.adapter.topicList.get(index);
			switch (v.getId()) {
			case R.id.troop_topic_history:
				if (topic == null) {
					break;
				}

				// A tap on the group's current topic opens the topic screen; any other topic opens
				// its chat as history.
				String currentTopicId = this.topicManager.getTopicId(this.troopUin);
				if (currentTopicId != null && currentTopicId.equals(topic.mTopicId)) {
					TroopTopicUtils.startTroopTopicActivity(this.app, this, this.troopUin);
					TroopTopicUtils.reportGroupTopic(this.app, "Topic_list", "Clk_item", this.troopUin, "");
				} else {
					this.openTopicChat(topic.mTopicId);
					TroopTopicUtils.reportGroupTopic(this.app, "Topic_list", "Clk_history", this.troopUin, "");
				}
				break;
			case R.id.troop_topic_sync:
				if (!NetworkUtil.isNetworkAvailable(super.app.getApplication()
						.getApplicationContext())) {
					QQToast.makeText(this, TOAST_TYPE_WARNING, R.string.network_not_available, 0).show(super.getTitleBarHeight());
				} else {
					this.progressDialog.show();
					// Sends a theme state of 1 for this topic; the reply goes to
					// topicCountObserver.
					this.topicManager.setThemeState(this.troopUin, topic.mTopicId, 1, this.topicCountObserver);
				}
				break;
			case R.id.troop_topic_delete:
				if (!NetworkUtil.isNetworkAvailable(super.app.getApplication()
						.getApplicationContext())) {
					QQToast.makeText(this, TOAST_TYPE_WARNING, R.string.network_not_available, 0).show(super.getTitleBarHeight());
				} else {
					this.progressDialog.show();
					this.topicManager.deleteFeeds(
						this.troopUin,
						topic.mTopicId,
						this.topicActionObserver);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Stores only the IDs of the first PAGE_SIZE topics as a JSON array; 15 topics store the first
	 * 10 IDs. An empty list returns early and leaves the old cache unchanged.
	 */
	public void saveTopicCache(List<TopicInfo> topics) {
		if (topics.size() > PAGE_SIZE) {
			topics = topics.subList(0, PAGE_SIZE);
		}

		JSONArray array = new JSONArray();
		for (TopicInfo topic : topics) {
			array.put(topic.mTopicId);
		}
		if (array.length() == 0) {
			return;
		}
		SharedPreferences pref = this.getSharedPreferences("topic_data", Context.MODE_PRIVATE);
		pref.edit().putString(CACHE_KEY_PREFIX + "_" + this.troopUin, array.toString()).commit();
	}

	/**
	 * Maps each cached ID back through topicManager and drops IDs it cannot resolve. The result is
	 * applied only if the adapter is still empty, so it never replaces loaded data. Bad JSON is
	 * printed and ignored.
	 */
	private void loadCachedTopics() {
		SharedPreferences pref = this.getSharedPreferences("topic_data", Context.MODE_PRIVATE);
		String data = pref.getString(CACHE_KEY_PREFIX + "_" + this.troopUin, "");
		if (TextUtils.isEmpty(data)) {
			return;
		}
		try {
			JSONArray array = new JSONArray(data);
			List<TopicInfo> topics = new ArrayList<TopicInfo>();
			for (int i = 0; i < array.length(); ++i) {
				String topicId = array.getString(i);
				TopicInfo topic = this.topicManager.getTopicInfo(topicId);
				if (topic != null) {
					TroopTopicUtils.fillTopicInfo(topic);
					topics.add(topic);
				}
			}
			if (topics.size() != 0 && this.adapter.topicList.size() == 0) {
				this.adapter.setTopics(topics, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; cancelled or failed results change nothing.
		if (resultCode != -1) {
			return;
		}

		switch (requestCode) {
		// A created topic comes back under "id" and is put first. A count of 1 means the list was
		// empty before, so MSG_EMPTY is sent to the handler.
		case 11005:
			if (data != null) {
				String topicId = data.getStringExtra("id");
				TopicInfo topic = this.topicManager.getTopicInfo(topicId);
				if (topic != null) {
					TroopTopicUtils.fillTopicInfo(topic);
					this.adapter.topicList.add(0, topic);
					++ this.pageOffset;
					this.adapter.notifyDataSetChanged();
					if (this.adapter.getCount() == 1) {
						this.handler.sendEmptyMessage(MSG_EMPTY);
					}
				}
			}
			break;
		case REQUEST_TOPIC_DETAIL:
			if (data != null) {
				String topicId = data.getStringExtra("topicId");
				TopicInfo topic = this.adapter.findTopicById(topicId);
				if (topic != null) {
					// The detail screen reports deleted comments; 12 comments with delCount 3 show
					// as 9.
					int delCount = data.getIntExtra("delCount", 0);
					if (delCount != 0) {
						topic.mTopicCommentNum -= delCount;
						this.adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	protected boolean isWrapContent() {
		return false;
	}
	
	/**
	 * Removes in place each topic already equal to one in the adapter's list. The loop runs
	 * backward so removals do not shift unvisited indexes. The cost is the product of the two list
	 * sizes.
	 */
	public void filterNewTopics(List<TopicInfo> topics) {
		List<TopicInfo> topics2 = this.adapter.topicList;
		
		for (int loop = topics.size() - 1; loop >= 0; --loop) {
			TopicInfo topic = topics.get(loop);
			for (TopicInfo topic2 : topics2) {
				if (topic2.equals(topic)) {
					topics.remove(topic);
					break;
				}
			}
		}
	}

	/**
	 * Asks for PAGE_SIZE topics from offset through getFeedsByTop; the reply goes to pageObserver.
	 */
	public void loadTopics(int offset) {
		if (!this.hasMore) {
			return;
		}
		TroopTopicMgr tm = (TroopTopicMgr) this.app.getManager(97);
		tm.getFeedsByTop(this.troopUin, offset, PAGE_SIZE, this.pageObserver);
		this.loading = true;
	}

	/**
	 * Starts the list for a group, with from passed as the source extra.
	 */
	public static final void start(Context context, String troopUin, int from) {
		Intent intent = new Intent(context, TroopTopicListActivity.class);
		intent.putExtra("troopUin", troopUin);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.loading) {
			return;
		}

		// Threshold is count minus PAGE_SIZE. With 25 items it is 15, so a scroll that ends with
		// the last visible index above 15 loads the next page.
		int lastVisibleIndex = view.getLastVisiblePosition();
		int firstVisibleIndex = view.getCount() - PAGE_SIZE;
		if (lastVisibleIndex > firstVisibleIndex && this.hasMore) {
			this.loadTopics(this.pageOffset);
		}
	}

	private void openTopicChat(String topicId) {
		Intent intent = new Intent(this, TopicChatActivity.class);
		// Copies cSpecialFlag from this activity's own extras and opens the chat as uintype 9 with
		// a fixed display name.
		intent.putExtra("cSpecialFlag", this.getIntent().getExtras().getInt("cSpecialFlag"));
		intent.putExtra("uin", this.troopUin);
		intent.putExtra("uintype", 9);
		intent.putExtra("uinname", "话题详情");
		intent.putExtra("topicId", topicId);

		super.startActivityForResult(intent, REQUEST_TOPIC_DETAIL);
	}

	/**
	 * Field initializers run during construction, so handler and these observers exist before
	 * doOnCreate passes handler to the adapter.
	 */
	private BusinessObserver topicListObserver = new TopicListObserver(this);

	public Handler handler = new TopicListHandler(this);
	private TroopTopicMgr.Observer0x8f9 pageObserver = new TopicPageObserver(this);
	private BusinessObserver topicActionObserver = new TopicActionObserver(this);
	private BusinessObserver topicCountObserver = new TopicCountObserver(this);
}
