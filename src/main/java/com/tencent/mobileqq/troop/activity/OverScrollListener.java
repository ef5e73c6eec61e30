package com.tencent.mobileqq.troop.activity;

import android.view.View;

import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;

/**
 * Pull-to-refresh of the troop file list: the header tells the user to pull or to let go, and
 * letting go with the header wholly shown reloads the files under the filter now chosen (the
 * header stays until setHeaderState ends the refresh).
 */
public class OverScrollListener implements OverScrollViewListener {
	final TroopFileBroswerActivity activity;

	public OverScrollListener(TroopFileBroswerActivity activity) {
		this.activity = activity;
	}

	private TroopFileBroswerActivity$OverScrollViewTag tag() {
		Object tag = this.activity.overScrollHeader == null ? null : this.activity.overScrollHeader.getTag();
		return tag instanceof TroopFileBroswerActivity$OverScrollViewTag ? (TroopFileBroswerActivity$OverScrollViewTag) tag : null;
	}

	@Override
	public void onViewCompleteVisable(int position, View view, ListView list) {
		TroopFileBroswerActivity$OverScrollViewTag tag = tag();
		if (tag != null && !tag.loading) {
			this.activity.overScrollHeader.showReleaseHint(this.activity.lastRefreshTime);
		}
	}

	@Override
	public boolean onViewCompleteVisableAndReleased(int position, View view, ListView list) {
		TroopFileBroswerActivity$OverScrollViewTag tag = tag();
		if (tag == null) {
			return false;
		}
		if (!tag.loading) {
			tag.loading = true;
			this.activity.overScrollHeader.showLoading(this.activity.lastRefreshTime);
			if (this.activity.listAdapter != null) {
				this.activity.listAdapter.loadFiles(this.activity.listAdapter.filterType, TroopFileBroswerActivity.REFRESH_NOW, 0);
			}
		}
		return true;
	}

	@Override
	public void onNotCompleteVisable(int position, View view, ListView list) {
		TroopFileBroswerActivity$OverScrollViewTag tag = tag();
		if (tag != null && !tag.loading) {
			this.activity.overScrollHeader.resetToIdle(this.activity.lastRefreshTime);
		}
	}

	@Override
	public void onViewNotCompleteVisableAndReleased(int position, View view, ListView list) {
	}
}
