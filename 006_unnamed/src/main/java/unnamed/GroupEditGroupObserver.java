package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GroupEditActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.GroupActionResp;
import com.tencent.qphone.base.util.QLog;

/**
 * Handles replies for adding, deleting and renaming a friend group. Each reply hides the progress
 * dialog first.
 */
public class GroupEditGroupObserver extends FriendListObserver {
    final GroupEditActivity activity;

    public GroupEditGroupObserver(GroupEditActivity activity) {
        this.activity = activity;
    }

    protected void onAddGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp) {
        if (QLog.isColorLevel())
            QLog.d(this.activity.TAG, 2, "OnAddGroupResp :" + paramBoolean);
        this.activity.dismissProgressDialog();
        String str = this.activity.getString(R.string.group_edit_add);
        if (!paramBoolean) {
            // The reply object is read even on failure, so it must not be null.
            this.activity.showFailToast(str, paramGroupActionResp.message);
        } else {
            Intent localIntent = new Intent();
            byte i = -1;
            // The reply's result, cast to a byte, becomes the result code. The new group's id and
            // typed name go back with it.
            if (paramBoolean)
                i = (byte) paramGroupActionResp.resultCode;
            this.activity.showSuccessToast(str);
            localIntent.putExtra("_group_id", (int) paramGroupActionResp.addGroupResp.cGroupId);
            localIntent.putExtra("_group_name", this.activity.nameEditText.getText().toString());
            this.activity.setResult(i, localIntent);
            // Ends the flow by simulating a click on the view from _access$200.
            GroupEditActivity._access$200(this.activity).performClick();
        }
    }

    protected void onDeleteGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp) {
        if (QLog.isColorLevel())
            QLog.d(this.activity.TAG, 2, "OnDeleteGroupResp :" + paramBoolean);
        this.activity.dismissProgressDialog();
        String str = this.activity.getString(R.string.group_edit_delete);
        if (!paramBoolean) {
            this.activity.showFailToast(str, paramGroupActionResp.message);
        } else {
            this.activity.showSuccessToast(str);
            // Ends the flow by simulating a click on the view from _access$300.
            GroupEditActivity._access$300(this.activity).performClick();
        }
    }

    protected void onRenameGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp) {
        if (QLog.isColorLevel())
            QLog.d(this.activity.TAG, 2, "OnRenameGroupResp :" + paramBoolean);
        this.activity.dismissProgressDialog();
        String str = this.activity.getString(R.string.group_edit_rename);
        if (!paramBoolean) {
            this.activity.showFailToast(str, paramGroupActionResp.message);
        } else {
            this.activity.showSuccessToast(str);
            // Ends the flow by simulating a click on the view from _access$100.
            GroupEditActivity._access$100(this.activity).performClick();
        }
    }

    /**
     * Has no reply object, so each toast gets a null error detail.
     */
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
        // Unlike the reply handlers, progress is hidden after the toast.
        this.activity.dismissProgressDialog();
    }
}
