/*
 * Drives the pull-to-refresh header of the cloud file list. Each header state shows a tip stamped
 * with the time from _access$100, or the current time when that value is 0. Releasing the header
 * once it is fully visible starts activity.refresh() and marks the header's tag as refreshing.
 * Releasing it early only logs.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;

public class CloudFileOverScrollListener implements OverScrollViewListener
{
 final CloudFileBrowserActivity activity;

 public CloudFileOverScrollListener(CloudFileBrowserActivity cloudfilebrowseractivity)
 {
  activity = cloudfilebrowseractivity;
 }

 /**
  * Shown while the header is only partly pulled out. Every callback here casts the header, so it
  * must be a PullRefreshHeader.
  */
 public void onNotCompleteVisable(int top, View overScrollHeader, ListView listView)
 {
  long l = CloudFileBrowserActivity._access$100(activity) == 0L ? System.currentTimeMillis() : CloudFileBrowserActivity._access$100(activity);
  ((PullRefreshHeader)overScrollHeader).showPullTip(l);
 }

 public boolean onViewCompleteVisableAndReleased(int top, View overScrollHeader, ListView listView)
 {
    QLog.d(CloudFileBrowserActivity.TAG, "onViewCompleteVisableAndReleased");
    long l = CloudFileBrowserActivity._access$100(activity) == 0L ? System.currentTimeMillis() : CloudFileBrowserActivity._access$100(activity);
    ((PullRefreshHeader)overScrollHeader).showRefreshing(l);
    // refresh() is started before the tag's isRefreshing flag is set, and the tag must be an
    // OverScrollViewTag or the cast throws.
    activity.refresh();
    ((CloudFileBrowserActivity.OverScrollViewTag)overScrollHeader.getTag()).isRefreshing = true;
    return true;
 }

 public void onViewCompleteVisable(int paramInt, View overScrollHeader, ListView listView)
 {
  QLog.d(CloudFileBrowserActivity.TAG, "onViewCompleteVisable");
  ((PullRefreshHeader)overScrollHeader).showReleaseTip(CloudFileBrowserActivity._access$100(activity) == 0L ? System.currentTimeMillis() : CloudFileBrowserActivity._access$100(activity));
 }

 public void onViewNotCompleteVisableAndReleased(int paramInt, View paramView, ListView paramListView)
 {
  QLog.d(CloudFileBrowserActivity.TAG, "onViewNotCompleteVisableAndReleased");
 }
}
