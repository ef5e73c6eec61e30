/*
 * Handles the delete-group action sheet: it closes the sheet on every button and, for button 0
 * only, records delete as the current operation and asks the app to delete the group being edited.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GroupEditActivity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

public class GroupEditDeleteGroupListener implements ActionSheet.OnButtonClickListener {
    final GroupEditActivity activity;

    public GroupEditDeleteGroupListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    public void OnClick(View paramView, int paramInt) {
        this.activity.dismissActionSheet();
        // Any other button index only closes the sheet.
        if (paramInt == 0) {
            // operation type 2 = delete
            this.activity.operationType = 2;
            // The group id is cast to a byte, so only ids within byte range keep their value; for
            // example, 300 would become 44.
            boolean bool = this.activity.app.deleteFriendGroup((byte) this.activity.groupId);
            if (QLog.isColorLevel())
                QLog.d(this.activity.TAG, 2, "DeleteFriendGroup :" + this.activity.groupId + ", " + bool);
            // The progress dialog appears only when deleteFriendGroup returns true;
            // GroupEditGroupObserver dismisses it when the response arrives.
            if (bool)
                this.activity.showProgressDialog(R.string.group_edit_deleting);
        }
    }
}
