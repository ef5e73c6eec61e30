/*
 * Lists the user's albums so one can be picked, or a new one created, and returned to the caller.
 * Rows come from the album service's cache, read by index for the logged-in user. Refresh and
 * load-more ask the service to update that cache and post a reply to this activity's handler. Each
 * accepted reply rebuilds the list from the cache, whatever the outcome. An album made in the
 * new-album screen is returned straight away as the selection.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumListRefreshListener;
import unnamed.AlbumItemClickListener;
import unnamed.AlbumListScrollListener;
import unnamed.NewAlbumClickListener;
import unnamed.AlbumListAdapter;

public class QZoneNetAlbumListActivity extends CustomListViewActivity {
	public static final String TAG_ALBUMLIST_ALBUMINFO = "albumlist.albuminfo";
	private static final int REQUEST_CODE_NEWALBUM = 0;
	/**
	 * Backing list shared with the adapter; loadAlbums refills it in place, so the adapter must
	 * keep this same instance.
	 */
	private List<BusinessAlbumInfo> albumList;

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadAlbums();
		listView.setRefreshing(false);
		onLoadComplete();
	}

	/** {@inheritDoc} */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(2130968587,
				2130968588);
	}

	private void initViews() {
		// set view
		setContentView(2130903630);
		setTitle(2131493580);
		leftView.setText(2131493501);

		// set views
		listView = (QZonePullToRefreshListView) findViewById(R.id.UI_LISTVIEW_mylist);
		listView.setOnRefreshListener(new AlbumListRefreshListener(this));
		listView.getListView().setOnItemClickListener(new AlbumItemClickListener(this));
		listView.setOnScrollListener(new AlbumListScrollListener(this));
		albumList = new ArrayList<BusinessAlbumInfo>();
		adapter = new AlbumListAdapter(this, this, albumList);
		listView.getListView().setAdapter(adapter);
		listView.onRefreshComplete();
		initFooterView();

		// set loading view
		initLoadingViews();
	}

	/**
	 * The footer is a fixed row that opens the new-album screen when tapped.
	 */
	private void initFooterView() {
		TextView footer = (TextView) findViewById(R.id.footerTextView);
		int height = (int) getResources().getDimension(2131427580);
		footer.setMaxHeight(height);
		footer.setText(2131493587);
		footer.setVisibility(View.VISIBLE);
		footer.setOnClickListener(new NewAlbumClickListener(this));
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
		// The album goes in a Bundle under TAG_ALBUMLIST_ALBUMINFO, which onActivityResult reads
		// back with getParcelableExtra on the same key.
		Bundle bundle = new Bundle();
		bundle.putParcelable(TAG_ALBUMLIST_ALBUMINFO, album);
		Intent data = new Intent();
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	private void loadAlbums() {
		QZoneAlbumService service = QZoneBusinessService.getInstance().getAlbumService();
		// Clears and rereads every cached index for the current user; indexes whose entry is null
		// are skipped. A count of zero leaves the list empty.
		albumList.clear();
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
		listView.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void refresh() {
		super.refresh();
		QZoneBusinessService.getInstance().getAlbumService().getAlbumList(LoginData.getInstance().getUin(),
				getHandler());
	}

	@Override
	protected void loadMore() {
		super.loadMore();
		QZoneBusinessService.getInstance().getAlbumService().loadMoreAlbums(LoginData.getInstance().getUin(),
				getHandler());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new album with RESULT_OK ends this screen by returning that album. That case returns
		// without calling super, even when data is null.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_NEWALBUM:
				if (data != null) {
					returnAlbum((BusinessAlbumInfo) data.getParcelableExtra(TAG_ALBUMLIST_ALBUMINFO));
				}
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleAlbumListResult(QZoneResult result) {
		if (result == null) {
			QZLog.d("QZLog", logTag + "\t result is null");
			return;
		}
		// The list is reloaded from the cache before the result is checked, so a failed request
		// still shows the cached albums.
		loadAlbums();
		QZLog.d("QZLog", logTag + "\t " + result.isSuccess());
		if (result.isSuccess()) {
			listView.setRefreshSuccess(getString(2131493524));
			// hasMore picks footer state 5 or 4; on failure the footer returns to its state before
			// loading.
			if (result.hasMore())
				setFooterState(5);
			else
				setFooterState(4);
		} else {
			QZLog.d("QZLog", logTag + "\t footerPreState: " + footerPreState);
			listView.setRefreshFail(getString(2131493525), result.getMessage());
			setFooterState(footerPreState);
		}
		onLoadComplete();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		QZLog.d("QZLog", logTag + "\t " + msg.what);
		QZoneResult result = QZoneResult.unpack(msg);
		switch (msg.what) {
		// Reply codes are matched to loadType (1 for refresh, 2 for load-more); a reply whose mode
		// no longer matches is ignored.
		case 999914:
			if (loadType == 1) {
				handleAlbumListResult(result);
			}
			break;

		case 999916:
			if (loadType == 2) {
				handleAlbumListResult(result);
			}
			break;
		}
	}
}
