/*
 * Opens the add-group screen for a result with request code 9527. It passes the seqid of the last
 * group in the list, or 1 when the list is empty.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.GroupEditActivity;
import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.data.Groups;

public class GroupManagerAddGroupClickListener implements View.OnClickListener {
    final GroupManagerActivity activity;

    public GroupManagerAddGroupClickListener(GroupManagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        if (this.activity.groupList.size() > 0) {
            // The last entry is at index size minus 1; for example, with 4 groups the entry at
            // index 3 is read.
            Groups localGroups = (Groups) this.activity.groupList.get(-1 + this.activity.groupList.size());
            GroupEditActivity.startAddGroupForResult(this.activity, 9527, localGroups.seqid);
        } else {
            GroupEditActivity.startAddGroupForResult(this.activity, 9527, 1);
        }
    }

}
