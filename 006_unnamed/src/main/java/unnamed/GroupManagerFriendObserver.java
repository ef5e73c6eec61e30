/*
 * Keeps the group manager list current by calling refreshGroupList after friend list events. These
 * are successful group adds, deletes and renames, a successful friend deletion and a successful
 * friend list update; failed events change nothing. A move between groups refreshes whenever the
 * uin is non-null, and both group ids are ignored.
 */
package unnamed;

import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.GroupActionResp;

public class GroupManagerFriendObserver extends FriendListObserver {
    final GroupManagerActivity activity;

    public GroupManagerFriendObserver(GroupManagerActivity activity) {
        this.activity = activity;
    }

    protected void onAddGroupResp(boolean isSuccess, GroupActionResp resp) {
        if (isSuccess)
            this.activity.refreshGroupList();
    }

    protected void onDeleteGroupResp(boolean isSuccess, GroupActionResp resp) {
        if (isSuccess)
            this.activity.refreshGroupList();
    }

    protected void onRenameGroupResp(boolean isSuccess, GroupActionResp resp) {
        if (isSuccess)
            this.activity.refreshGroupList();
    }

    protected void onUpdateDelFriend(boolean isSuccess, Object data) {
        if (isSuccess)
            this.activity.refreshGroupList();
    }

    protected void onUpdateFriendList(boolean isSuccess, boolean isComplete) {
        // Refreshes on every successful update, whether or not isComplete reports the list as
        // finished.
        if (isSuccess)
            this.activity.refreshGroupList();
    }

    protected void onUpdateMoveGroup(String uin, byte groupId, byte oldGroupId) {
        if (uin != null)
            this.activity.refreshGroupList();
    }
}
