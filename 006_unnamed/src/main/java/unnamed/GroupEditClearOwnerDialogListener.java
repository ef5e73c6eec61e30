/*
 * Clears the group edit activity's actionSheet field when the dialog closes, so the activity does
 * not keep a reference to the closed sheet.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.GroupEditActivity;

public class GroupEditClearOwnerDialogListener implements DialogInterface.OnDismissListener {
    final GroupEditActivity activity;

    public GroupEditClearOwnerDialogListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface paramDialogInterface) {
        this.activity.actionSheet = null;
    }
}
