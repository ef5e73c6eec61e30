/*
 * Keeps the group manager list up to date by calling refreshGroupList after friend-list events
 * that can change groups: add, delete and rename responses, friend deletion, friend-list updates
 * and moves between groups. Each callback refreshes only when its success flag is true, or, for a
 * move, when the friend id is not null; otherwise the list is left as it is.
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

    protected void onAddGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp) {
        if (paramBoolean)
            this.activity.refreshGroupList();
    }

    protected void onDeleteGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp) {
        if (paramBoolean)
            this.activity.refreshGroupList();
    }

    protected void onRenameGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp) {
        if (paramBoolean)
            this.activity.refreshGroupList();
    }

    protected void onUpdateDelFriend(boolean paramBoolean, Object paramObject) {
        if (paramBoolean)
            this.activity.refreshGroupList();
    }

    protected void onUpdateFriendList(boolean paramBoolean1, boolean paramBoolean2) {
        // Only the first flag decides; the second flag has no effect here.
        if (paramBoolean1)
            this.activity.refreshGroupList();
    }

    protected void onUpdateMoveGroup(String paramString, byte paramByte1, byte paramByte2) {
        // A move has no success flag, so a non-null id is the only condition.
        if (paramString != null)
            this.activity.refreshGroupList();
    }
}
