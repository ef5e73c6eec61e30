package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;

/**
 * Pull-to-refresh of the cloud file browser: the header tells the user to pull or to let go, and
 * letting go with the header wholly shown reloads the first page (the header stays until
 * finishRefresh hides it).
 */
public class OverScrollListener implements OverScrollViewListener {
	private final CloudFileBrowserActivity activity;

	public OverScrollListener(CloudFileBrowserActivity activity) {
		this.activity = activity;
	}

	private CloudFileBrowserActivity.OverScrollViewTag tag() {
		Object tag = activity.refreshHeader == null ? null : activity.refreshHeader.getTag();
		return tag instanceof CloudFileBrowserActivity.OverScrollViewTag ? (CloudFileBrowserActivity.OverScrollViewTag) tag : null;
	}

	@Override
	public void onViewCompleteVisable(int position, View view, ListView list) {
		CloudFileBrowserActivity.OverScrollViewTag tag = tag();
		if (tag != null && !tag.isRefreshing) {
			activity.refreshHeader.showReleaseHint(activity.lastRefreshTime);
		}
	}

	@Override
	public boolean onViewCompleteVisableAndReleased(int position, View view, ListView list) {
		CloudFileBrowserActivity.OverScrollViewTag tag = tag();
		if (tag == null) {
			return false;
		}
		if (!tag.isRefreshing) {
			tag.isRefreshing = true;
			activity.refreshHeader.showLoading(activity.lastRefreshTime);
			activity.setupTopBar();
		}
		return true;
	}

	@Override
	public void onNotCompleteVisable(int position, View view, ListView list) {
		CloudFileBrowserActivity.OverScrollViewTag tag = tag();
		if (tag != null && !tag.isRefreshing) {
			activity.refreshHeader.resetToIdle(activity.lastRefreshTime);
		}
	}

	@Override
	public void onViewNotCompleteVisableAndReleased(int position, View view, ListView list) {
	}
}
