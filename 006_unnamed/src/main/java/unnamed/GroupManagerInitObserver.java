/*
 * Reloads the group manager list once app initialization reports success; a failed initialization
 * leaves the list unchanged.
 */
package unnamed;

import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.app.QQInitObserver;

public class GroupManagerInitObserver extends QQInitObserver {
    final GroupManagerActivity activity;

    public GroupManagerInitObserver(GroupManagerActivity activity) {
        this.activity = activity;
    }

    public void onInitResult(boolean paramBoolean) {
        if (paramBoolean)
            this.activity.refreshGroupList();
    }
}
