/*
 * Turns group add, delete and rename results into feedback on the group edit screen. Each handler
 * first closes the progress dialog. On failure it shows a toast with the response message. On
 * success it shows a success toast and clicks one of the activity's buttons, reached through
 * _access$ methods. A successful add also returns the new group id and the typed name. The general
 * failure callback picks its text from the activity's operationType.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GroupEditActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.GroupActionResp;
import com.tencent.qphone.base.util.QLog;

public class GroupEditGroupObserver extends FriendListObserver {
    final GroupEditActivity activity;

    public GroupEditGroupObserver(GroupEditActivity activity) {
        this.activity = activity;
    }

    protected void onAddGroupResp(boolean isSuccess, GroupActionResp resp) {
        if (QLog.isColorLevel())
            QLog.d(this.activity.TAG, 2, "OnAddGroupResp :" + isSuccess);
        this.activity.dismissProgressDialog();
        String actionName = this.activity.getString(R.string.group_edit_add);
        if (!isSuccess) {
            this.activity.showFailToast(actionName, resp.message);
        } else {
            Intent intent = new Intent();
            byte result = -1;
            // Inside this branch isSuccess is already true, so result always takes resp.resultCode
            // narrowed to a byte; a resultCode of 0 gives result 0.
            if (isSuccess)
                result = (byte) resp.resultCode;
            this.activity.showSuccessToast(actionName);
            // cGroupId is stored as an int extra next to the name read from the edit field.
            intent.putExtra("_group_id", (int) resp.addGroupResp.cGroupId);
            intent.putExtra("_group_name", this.activity.nameEditText.getText().toString());
            // The result is set before the button click, so it is already in place if that click
            // ends the activity.
            this.activity.setResult(result, intent);
            GroupEditActivity._access$200(this.activity).performClick();
        }
    }

    protected void onDeleteGroupResp(boolean isSuccess, GroupActionResp resp) {
        if (QLog.isColorLevel())
            QLog.d(this.activity.TAG, 2, "OnDeleteGroupResp :" + isSuccess);
        this.activity.dismissProgressDialog();
        String actionName = this.activity.getString(R.string.group_edit_delete);
        if (!isSuccess) {
            this.activity.showFailToast(actionName, resp.message);
        } else {
            this.activity.showSuccessToast(actionName);
            GroupEditActivity._access$300(this.activity).performClick();
        }
    }

    protected void onRenameGroupResp(boolean isSuccess, GroupActionResp resp) {
        if (QLog.isColorLevel())
            QLog.d(this.activity.TAG, 2, "OnRenameGroupResp :" + isSuccess);
        this.activity.dismissProgressDialog();
        String actionName = this.activity.getString(R.string.group_edit_rename);
        if (!isSuccess) {
            this.activity.showFailToast(actionName, resp.message);
        } else {
            this.activity.showSuccessToast(actionName);
            GroupEditActivity._access$100(this.activity).performClick();
        }
    }

    protected void onSetGroupFailResp() {
        if (QLog.isColorLevel())
            QLog.d(this.activity.TAG, 2, "OnSetGroupFailResp :" + this.activity.operationType);
        // operation type: 0 = add, 1 = rename, otherwise delete
        if (this.activity.operationType == 0)
            this.activity.showFailToast(this.activity.getString(R.string.group_edit_add), null);
        else if (1 == this.activity.operationType)
            this.activity.showFailToast(this.activity.getString(R.string.group_edit_rename), null);
        else
            this.activity.showFailToast(this.activity.getString(R.string.group_edit_delete), null);
        // This handler closes the progress dialog after the toast, not before as the other
        // handlers do.
        this.activity.dismissProgressDialog();
    }
}
