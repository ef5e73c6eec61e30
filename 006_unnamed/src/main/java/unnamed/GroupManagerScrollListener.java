/*
 * Pages more groups into the group manager list when scrolling stops. Once the list comes to rest
 * and hasMore is set, it either turns paging off, if the last visible position has reached the
 * group count, or asks the activity to load more.
 */
package unnamed;

import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;

public class GroupManagerScrollListener implements AbsListView.OnScrollListener {

    final GroupManagerActivity activity;

    public GroupManagerScrollListener(GroupManagerActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // Only state 0 acts, so no paging happens while the list is still moving.
        if (paramInt == 0) {
            if (QLog.isColorLevel())
                QLog.d(this.activity.TAG, 2, "LastVisiableItem:" + paramAbsListView.getLastVisiblePosition() + ", All:" + this.activity.groupList.size());
            if (this.activity.hasMore) {
                // Example with 10 groups: a last visible position of 10 or more turns hasMore off,
                // while 9 calls loadMore.
                if (paramAbsListView.getLastVisiblePosition() >= this.activity.groupList.size())
                    this.activity.hasMore = false;
                else
                    this.activity.loadMore();
            }
        }
    }

    /**
     * Scroll position changes are ignored; only stops in scrolling matter.
     */
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

}
