/*
 * Once the dialog closes, drops the group edit activity's progressDialog reference, so null checks
 * on that field see that no dialog is showing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.GroupEditActivity;

public class GroupEditClearNameDialogListener implements DialogInterface.OnDismissListener {
    final GroupEditActivity activity;

    public GroupEditClearNameDialogListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface paramDialogInterface) {
        this.activity.progressDialog = null;
    }
}
