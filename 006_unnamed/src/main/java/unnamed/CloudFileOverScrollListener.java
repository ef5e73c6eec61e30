/*
 * Drives the pull-to-refresh header of the cloud file lists. As the header becomes partly visible,
 * fully visible and then released, it switches the header's display state, always passing a time.
 * A full release starts a refresh; a partial release only logs.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;

public class CloudFileOverScrollListener implements OverScrollViewListener {

    final CloudFileBrowserActivity activity;

    public CloudFileOverScrollListener(CloudFileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotCompleteVisable(int i, View view, ListView listView) {
        ((PullRefreshHeader) view).showPullToRefresh(activity.lastRefreshTime == 0 ? System.currentTimeMillis() : activity.lastRefreshTime);
    }

    @Override
    public void onViewCompleteVisable(int i, View view, ListView listView) {
        if (QLog.isColorLevel()) {
            QLog.d(CloudFileBrowserActivity.TAG, 2, "onViewCompleteVisable");
        }
        ((PullRefreshHeader) view).showReleaseToRefresh(activity.lastRefreshTime == 0 ? System.currentTimeMillis() : activity.lastRefreshTime);
    }

    @Override
    public boolean onViewCompleteVisableAndReleased(int i, View view, ListView listView) {
        if (QLog.isColorLevel()) {
            QLog.d(CloudFileBrowserActivity.TAG, 2, "onViewCompleteVisableAndReleased");
        }
        ((PullRefreshHeader) view).showRefreshing(activity.lastRefreshTime == 0 ? System.currentTimeMillis() : activity.lastRefreshTime);
        activity.startRefresh();
        ((CloudFileBrowserActivity.OverScrollViewTag) view.getTag()).refreshing = true;
        return true;
    }

    @Override
    public void onViewNotCompleteVisableAndReleased(int i, View view, ListView listView) {
        if (QLog.isColorLevel()) {
            QLog.d(CloudFileBrowserActivity.TAG, 2, "onViewNotCompleteVisableAndReleased");
        }
    }
}
