/*
 * Lets the user pick a place for a mood post and hands the chosen place back to the caller as the
 * activity result. The places passed in the intent fill the list first. Refreshes, keyword
 * searches and next-page loads are sent to the LBS service with this activity's handler, and the
 * replies come back through handleMessage, which checks requestType before handlePoiListResult
 * puts the items in the adapter and sets the footer. attachInfo carries the paging token from one
 * reply to the next load. searchKeyword and lastSearchTime control whether a search is sent at
 * once or put off on a Timer.
 */
package com.syteria.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syteria.R;
import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.result.QZoneResult;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.syteria.component.util.QZLog;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.MoodLocationCloseListener;
import unnamed.MoodLocationSearchWatcher;
import unnamed.MoodLocationClearListener;
import unnamed.MoodLocationScrollListener;
import unnamed.MoodLocationRefreshListener;
import unnamed.MoodLocationItemClickListener;
import unnamed.MoodLocationSearchTask;
import unnamed.MoodLocationToastRunnable;
import unnamed.PoiListAdapter;

/**
 * 选择地点
 *
 */
public class QZoneMoodSelectLocation extends CustomListViewActivity {
	public static final String KEY_CURRENT_POI_INFO = "key_current_poi_info";
	public static final String KEY_CURRENT_CELL_INFO = "key_current_cell_info";
	public static final String KEY_CURRENT_WIFI_INFO = "key_current_wifi_info";
	public static final String KEY_CURRENT_GPS_INFO = "key_current_gps_info";
	public static final String KEY_CURRENT_DEVICE_INFO = "key_current_device_info";
	public static final String ITEM_SELECT_POI = "key_select_poi";
	public static final String KEY_MODAL = "k_modal";
	public static final String KEY_HIDE_QZONE_ICON = "k_hide_qzone_icon";

	public EditText searchEditText;
	public LbsData.QzonePoiInfo currentPoi;
	/**
	 * Paging token taken from the last successful reply; doLoadMore and the keyword-less refresh
	 * send it back.
	 */
	private String attachInfo;
	/**
	 * Only the first doRefresh sends notify=false to requestPoiList; every later one sends true.
	 */
	private boolean firstLoad = true;
	private ArrayList<LbsData.QzonePoiInfo> poiList;
	public String searchKeyword = "";
	private Timer searchTimer;
	private TimerTask searchTask;
	/**
	 * Time of the previous searchPoi call in milliseconds, used to throttle searches.
	 */
	private long lastSearchTime = 0;
	private boolean modal;
	public boolean hideQzoneIcon;

	protected InputMethodManager inputManager;

	protected static final int TYPE_LOAD_BY_KEY = 10;

	/**
	 * Gap in milliseconds below which searchPoi puts a search off, and the delay used by
	 * scheduleSearch.
	 */
	public static final int SEARCH_DELAY_TIME = 700;

	@Override
	public void onDestroy() {
		// Cancelling the timer drops any pending search task so it cannot run after the activity
		// is gone.
		if (searchTimer != null)
			searchTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Refresh replies (999989 and 1000007) are applied only while requestType is 1 or
		// TYPE_LOAD_BY_KEY, and get-more replies (999990) only while it is 2, so a reply for
		// another kind of request is ignored.
		switch (msg.what) {
		case 999989:
			QZLog.d("QZLog", logTag + "\t MSG_GET_POI_LIST_FINISH_REFRESH");
			switch (requestType) {
			case 1:
			case TYPE_LOAD_BY_KEY:
				handlePoiListResult(msg);
				break;
			}
			break;
		case 999990:
			QZLog.d("QZLog", logTag + "\t MSG_GET_POI_LIST_FINISH_GETMORE");
			if (requestType == 2) {
				handlePoiListResult(msg);
			}
			break;
		case 1000007:
			switch (requestType) {
			case 1:
			case TYPE_LOAD_BY_KEY:
				handlePoiListResult(msg);
				break;
			}
			break;
		}
	}

	/**
	 * A null result returns early and skips resetPullState. On success with data, the items go to
	 * the adapter and the footer is set to 5 if the reply has more, else 4. On failure the current
	 * footerState is set again.
	 */
	private void handlePoiListResult(Message msg) {
		QZoneResult result = QZoneResult.unpack(msg);
		if (result == null)
			return;
		if (result.isSuccess()) {
			pullToRefreshListView.completeRefreshWithEmptyMessage(getString(R.string.qz_refresh_success));
			LbsData.PoiList poiList = (LbsData.PoiList) result.getData();
			if (null != poiList && null != poiList.poiInfos) {
				// Kept so the next doLoadMore continues from this page.
				attachInfo = result.getBundle().getString("attachinfo");
				boolean living = result.hasMore();
				((PoiListAdapter) listAdapter).setItems(poiList.poiInfos);
				if (living)
					setFooterState(5);
				else
					setFooterState(4);
			}
		} else {
			pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qz_refresh_fail), result.getMessage());
			setFooterState(footerState);
		}
		resetPullState();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qz_activity_mood_select_location);
		// The list view and search box are set up before loadIntentData and the adapter, and
		// loadIntentData runs before setItems so the adapter starts with the places passed in.
		initListView();
		initSearchBox();
		initConfirmButton();
		initFooter();
		loadIntentData();
		// requestType starts at 0, which none of the cases in handleMessage act on.
		setRequestType(0);
		listAdapter = new PoiListAdapter(this, this);
		((PoiListAdapter) listAdapter).setItems(poiList);
		pullToRefreshListView.getRefreshableView().setAdapter(listAdapter);
		setTitle(getResources().getString(R.string.qz_mood_select_location_title));
		pullToRefreshListView.setRefreshing(false);
		pullToRefreshListView.onRefreshComplete();
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		resetPullState();
		modal = getIntent().getBooleanExtra(KEY_MODAL, false);
		// In modal mode the left view is hidden and the right button becomes a cancel button.
		if (modal) {
			leftView.setVisibility(View.GONE);
			setRightButton(R.string.cancel, new MoodLocationCloseListener(this));
		}

		// 隐藏QzoneIcon
		hideQzoneIcon = getIntent().getBooleanExtra(KEY_HIDE_QZONE_ICON, false);
		if (hideQzoneIcon) {
			pullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.qz_poi_list_plain_bg);
		}
	}
	
	private boolean hideKeyboard() {
		// Returns false only when both inputManager and searchEditText are null. Otherwise it
		// returns what hideSoftInputFromWindow reports.
		if (inputManager == null && searchEditText == null)
			return false;
		return inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}

	private void loadIntentData() {
		// The first place in the passed list becomes currentPoi, and buildSearchPoi copies from
		// it.
		poiList = getIntent().getParcelableArrayListExtra(KEY_CURRENT_POI_INFO);
		if (poiList != null && poiList.size() > 0)
			currentPoi = poiList.get(0);
	}

	private void initSearchBox() {
		searchEditText = (EditText) findViewById(R.id.UI_EDITTEXT_loc_search);
		searchEditText.addTextChangedListener(new MoodLocationSearchWatcher(this));
		searchEditText.setSelection(0);
		searchEditText.requestFocus();
	}

	private void initConfirmButton() {
		findViewById(R.id.UI_BUTTON_right).setOnClickListener(new MoodLocationClearListener(this));
	}

	private void initListView() {
		pullToRefreshListView = (QZonePullToRefreshListView) findViewById(R.id.UI_LISTVIEW_mylist);
		pullToRefreshListView.setOnScrollListener(new MoodLocationScrollListener(this));
		pullToRefreshListView.setOnRefreshListener(new MoodLocationRefreshListener(this));
		pullToRefreshListView.getRefreshableView().setOnItemClickListener(new MoodLocationItemClickListener(this));
	}

	@Override
	public boolean hasMoreData() {
		// Caps the list at 80 entries. With 79 items the decision goes to super.hasMoreData().
		// With 80 or more, count becomes -1, the footer is set to 4 and false is returned.
		int count = (listAdapter.getCount() < 80 ? listAdapter.getCount() : -1);
		if (count < 0) {
			setFooterState(4);
			return false;
		}
		return super.hasMoreData();
	}

	@Override
	public void doLoadMore() {
		super.doLoadMore();
		// Sends the current keyword and the saved attachInfo so the service returns the page after
		// the last one received.
		QZoneBusinessService.getInstance().getLbsService().requestPoiByQuery(getHandler(), searchKeyword, attachInfo,
				100203);
	}

	@Override
	public void doRefresh() {
		super.doRefresh();
		boolean notify = !firstLoad;
		firstLoad = false;

		// A non-empty keyword refreshes through searchPoi and its throttle. Otherwise the plain
		// place list is requested with an empty query.
		if (!TextUtils.isEmpty(searchKeyword))
			searchPoi(searchKeyword);
		else
			QZoneBusinessService.getInstance().getLbsService().requestPoiList(getHandler(), "", attachInfo,
					1000007, 100203, notify);
	}

	private void returnResult(LbsData.QzonePoiInfo poi) {
		Intent intent = new Intent();
		intent.putExtra(ITEM_SELECT_POI, poi);
		setResult(RESULT_OK, intent);
		finish();
	}

	// Reached by MoodLocationItemClickListener.
	public static void access$1600(QZoneMoodSelectLocation location, LbsData.QzonePoiInfo poi) {
		location.returnResult(poi);
	}

	@Override
	public void finish() {
		super.finish();
		// Modal and non-modal screens use different exit animations.
		if (modal)
			overridePendingTransition(R.anim.qz_comm_stack_push,
					R.anim.qz_comm_slide_in_from_top);
		else
			overridePendingTransition(R.anim.qz_comm_slide_out_to_left,
					R.anim.qz_comm_slide_out_to_right);
	}

	public final void searchPoi(String keywords) {
		if (!checkSearchNetwork())
			return;

		// clear is taken from the previous keyword, before it is overwritten, so the first search
		// after an empty keyword is always put off.
		boolean clear = TextUtils.isEmpty(searchKeyword);
		searchKeyword = keywords;
		long latestTime = System.currentTimeMillis();
		long preSearchTime = lastSearchTime;
		lastSearchTime = latestTime;
		// A search goes out at once only if at least 700 ms have passed since the last call, or
		// the clock went backwards (negative gap), and the previous keyword was non-empty. For
		// example, calls at 1000 and 1300 give a gap of 300, so the second one is scheduled
		// instead.
		if ((latestTime - preSearchTime < 0 || latestTime - preSearchTime >= SEARCH_DELAY_TIME)
				&& !clear) {
			QZLog.i("-------", "poi search:" + searchKeyword);
			requestType = TYPE_LOAD_BY_KEY;
			QZoneBusinessService.getInstance()
					.getLbsService()
					.requestPoiBySearch(getHandler(), keywords, 100203);
		} else
			scheduleSearch();
	}

	private void scheduleSearch() {
		// The timer is created lazily. Cancelling the pending task means only the latest call
		// inside the delay window leaves a task running, and purge removes cancelled tasks from
		// the timer queue.
		if (searchTimer == null)
			searchTimer = new Timer();
		if (searchTask != null)
			searchTask.cancel();
		searchTimer.purge();
		searchTask = new MoodLocationSearchTask(this);
		searchTimer.schedule(searchTask, SEARCH_DELAY_TIME);
	}

	private boolean checkSearchNetwork() {
		if (NetworkUtil.isNetworkAvailable(this))
			return true;
		else {
			// The toast is posted with runOnUiThread so it shows on the UI thread whatever thread
			// called this.
			runOnUiThread(new MoodLocationToastRunnable(this));
			return false;
		}
	}

	@Override
	protected boolean isPullEnabled() {
		return true;
	}

	public final LbsData.QzonePoiInfo buildSearchPoi(String source) {
		// Blank or whitespace-only input returns null. Otherwise the text is trimmed, so "  Cafe "
		// gives poiName "Cafe".
		String keyword = searchEditText.getText().toString();
		if (!TextUtils.isEmpty(keyword))
			keyword = keyword.trim();
		if (TextUtils.isEmpty(keyword))
			return null;
		LbsData.QzonePoiInfo poi;
		// With a currentPoi its fields are copied, then the name and source are replaced. Without
		// one a blank place is used.
		if (currentPoi != null) {
			poi = new LbsData.QzonePoiInfo();
			poi.poiId = currentPoi.poiId;
			poi.poiName = currentPoi.poiName;
			poi.poiType = currentPoi.poiType;
			poi.address = currentPoi.address;
			poi.source = currentPoi.source;
			poi.districtCode = currentPoi.districtCode;
			// The location is cloned so that editing the copy cannot change currentPoi; this
			// assumes currentPoi.gpsInfo is not null.
			poi.gpsInfo = currentPoi.gpsInfo.clone();
			poi.distance = currentPoi.distance;
			poi.defaultName = currentPoi.defaultName;
			poi.poiOrderType = currentPoi.poiOrderType;
			poi.phone = currentPoi.phone;
			poi.hotValue = currentPoi.hotValue;
		} else {
			poi = new LbsData.QzonePoiInfo();
		}
		poi.poiName = keyword;
		poi.source = source;
		return poi;
	}
}
