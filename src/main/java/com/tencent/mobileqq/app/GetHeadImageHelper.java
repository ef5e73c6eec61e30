package com.tencent.mobileqq.app;

import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.HeadImageDownloadHandler;

/**
 * Fetches the head images of the friends a friend list shows. When the list comes to rest, the
 * uins of its visible rows go to pendingUins and HeadImageDownloadHandler sends those not yet
 * requested (requestedUins) in batches to downloadHeadImages. Head images come from the image
 * server, which is not rebuilt: the request fails, no image is written and the rows keep their
 * default heads; a uin is not asked for twice.
 */
public class GetHeadImageHelper implements AbsListView.OnScrollListener {
	private static final String TAG = "GetHeadImageHelper";

	/** The uins seen on screen, waiting for a download. */
	public final Set<String> pendingUins = new LinkedHashSet<String>();
	/** The uins asked for already. */
	public final Set<String> requestedUins = new LinkedHashSet<String>();
	/** Download even where a head image file exists. */
	public boolean forceDownload;

	private final AppInterface app;
	private final ExpandableListAdapter adapter;
	private final HeadImageDownloadHandler handler = new HeadImageDownloadHandler(this);

	public GetHeadImageHelper(AppInterface app, ExpandableListAdapter adapter) {
		this.app = app;
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || !(view instanceof ExpandableListView) || adapter == null) {
			return;
		}
		ExpandableListView list = (ExpandableListView) view;
		int first = list.getFirstVisiblePosition();
		int last = list.getLastVisiblePosition();
		for (int pos = first; pos <= last; pos++) {
			long packed = list.getExpandableListPosition(pos);
			if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
				continue;
			}
			String uin = uinOf(adapter.getChild(ExpandableListView.getPackedPositionGroup(packed),
					ExpandableListView.getPackedPositionChild(packed)));
			if (uin != null && uin.length() > 0) {
				pendingUins.add(uin);
			}
		}
		if (!pendingUins.isEmpty()) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private static String uinOf(Object child) {
		if (child instanceof Friends) {
			return ((Friends) child).uin;
		}
		if (child instanceof Cursor) {
			Cursor c = (Cursor) child;
			int col = c.getColumnIndex("uin");
			return col < 0 || c.isClosed() ? null : c.getString(col);
		}
		return null;
	}

	/** Asks the image server for the head images of uins. */
	public void downloadHeadImages(ArrayList uins) {
		pendingUins.removeAll(uins);
		ToServiceMsg req = new ToServiceMsg("mobileqq.service", app == null ? null : app.getCurrentAccountUin(),
				"friendlist.getHeadImages");
		req.extraData.putStringArrayList("uins", new ArrayList<String>(uins));
		FromServiceMsg res = MsfServiceSdk.get().answer(req);
		if (res == null || !res.isSuccess()) {
			QLog.w(TAG, QLog.CLR, "head images not fetched for " + uins.size() + " uins");
		}
	}
}
