/*
 * Shows the logged-in user's albums so one can be picked, and returns the chosen album, or a newly
 * created one, to the caller. loadAlbums rebuilds albumList in place from the album service's
 * cache and tells the adapter to redraw. doRefresh and doLoadMore ask the service for data with
 * this activity's handler. The replies reach handleMessage, which calls handleAlbumListResult only
 * when the message matches requestType; that method reloads from the cache and sets the footer.
 * Both a tapped album and one made in QZoneNewAlbumActivity end in returnAlbum, which wraps the
 * album in the result intent and finishes.
 */
package com.syteria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.component.util.QZLog;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.app.common.ParcelableWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumListRefreshListener;
import unnamed.AlbumListItemClickListener;
import unnamed.AlbumListScrollListener;
import unnamed.AlbumListClickListener;
import unnamed.AlbumListAdapter2;

public class QZoneNetAlbumListActivity extends CustomListViewActivity {
	public static final String TAG_ALBUMLIST_ALBUMINFO = "albumlist.albuminfo";
	private static final int REQUEST_CODE_NEWALBUM = 0;
	/**
	 * The same list object is given to the adapter and refilled by loadAlbums, which clears it
	 * rather than replacing it.
	 */
	private List<BusinessAlbumInfo> albumList;

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first because it creates albumList and the list view that loadAlbums
		// uses.
		initViews();
		loadAlbums();
		pullToRefreshListView.setRefreshing(false);
		resetPullState();
	}

	/** {@inheritDoc} */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	private void initViews() {
		// set view
		setContentView(R.layout.qz_activity_net_album_list);
		setTitle(R.string.qz_net_album_list_title);
		leftView.setText(R.string.cancel);

		// set views
		pullToRefreshListView = (QZonePullToRefreshListView) findViewById(R.id.UI_LISTVIEW_mylist);
		pullToRefreshListView.setOnRefreshListener(new AlbumListRefreshListener(this));
		pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AlbumListItemClickListener(this));
		pullToRefreshListView.setOnScrollListener(new AlbumListScrollListener(this));
		albumList = new ArrayList<BusinessAlbumInfo>();
		listAdapter = new AlbumListAdapter2(this, this, albumList);
		pullToRefreshListView.getRefreshableView().setAdapter(listAdapter);
		pullToRefreshListView.onRefreshComplete();
		initFooterView();

		// set loading view
		initFooter();
	}

	/**
	 * The footer text view works as the "new album" entry: its height is capped from a dimension
	 * resource and a click opens album creation through AlbumListClickListener.
	 */
	private void initFooterView() {
		TextView footer = (TextView) findViewById(R.id.footerTextView);
		int height = (int) getResources().getDimension(R.dimen.qz_net_album_list_footer_height);
		footer.setMaxHeight(height);
		footer.setText(R.string.qz_net_album_list_new_album);
		footer.setVisibility(View.VISIBLE);
		footer.setOnClickListener(new AlbumListClickListener(this));
		setLayerType(footer);
	}

	/**
	 * 打开新建相册的界面
	 */
	public final void openNewAlbum() {
		Intent intent = new Intent(this, QZoneNewAlbumActivity.class);
		startActivityForResult(intent, REQUEST_CODE_NEWALBUM);
	}

	/**
	 * 返回选择相册结果
	 *
	 * @param album 选择的相册
	 */
	public void returnAlbum(BusinessAlbumInfo album) {
		Bundle bundle = new Bundle();
		// The album is stored through ParcelableWrapper under TAG_ALBUMLIST_ALBUMINFO, and
		// onActivityResult reads it back with the same key.
		ParcelableWrapper.putDataToBundle(bundle, TAG_ALBUMLIST_ALBUMINFO, album);
		Intent data = new Intent();
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	private void loadAlbums() {
		QZoneAlbumService service = QZoneBusinessService.getInstance().getAlbumService();
		albumList.clear();
		// Every index from 0 to count-1 is read, and null entries are skipped, so the list can be
		// shorter than count. For example, with count 3 and index 1 null, two albums are shown. A
		// count of 0 or less leaves the list empty.
		int count = service.getAlbumCount(LoginData.getInstance().getUin());
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				AlbumCacheData albumRaw = service.getAlbum(LoginData.getInstance().getUin(), i);
				if (albumRaw != null) {
					BusinessAlbumInfo album = BusinessAlbumInfo.createFrom(albumRaw);
					albumList.add(album);
				}
			}
		}
		pullToRefreshListView.onRefreshComplete();
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void doRefresh() {
		super.doRefresh();
		QZoneBusinessService.getInstance().getAlbumService().getAlbumList(LoginData.getInstance().getUin(),
				getHandler());
	}

	@Override
	public void doLoadMore() {
		super.doLoadMore();
		QZoneBusinessService.getInstance().getAlbumService().loadMoreAlbums(LoginData.getInstance().getUin(),
				getHandler());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new album created with RESULT_OK is passed straight back to this screen's caller. Null
		// data returns without setting a result, and super is not called for this case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_NEWALBUM:
				if (data != null) {
					returnAlbum((BusinessAlbumInfo) ParcelableWrapper.getDataFromBudle(data.getExtras(), TAG_ALBUMLIST_ALBUMINFO));
				}
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleAlbumListResult(QZoneResult result) {
		// A null result returns without resetting the pull state.
		if (result == null) {
			QZLog.d("QZLog", logTag + "\t result is null");
			return;
		}
		// The list is reloaded from the cache before checking success, so the cached albums are
		// shown even when the request failed.
		loadAlbums();
		QZLog.d("QZLog", logTag + "\t " + result.isSuccess());
		if (result.isSuccess()) {
			pullToRefreshListView.completeRefreshWithEmptyMessage(getString(R.string.qz_refresh_success));
			if (result.hasMore())
				setFooterState(5);
			else
				setFooterState(4);
		} else {
			QZLog.d("QZLog", logTag + "\t footerPreState: " + footerState);
			pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qz_refresh_fail), result.getMessage());
			// On failure the footer keeps its current state.
			setFooterState(footerState);
		}
		resetPullState();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		QZLog.d("QZLog", logTag + "\t " + msg.what);
		// The result is unpacked before the switch. Message 999914 is handled only while
		// requestType is 1, and 999916 only while it is 2.
		QZoneResult result = QZoneResult.unpack(msg);
		switch (msg.what) {
		case 999914:
			if (requestType == 1) {
				handleAlbumListResult(result);
			}
			break;

		case 999916:
			if (requestType == 2) {
				handleAlbumListResult(result);
			}
			break;
		}
	}
}
