/*
 * Cancels the given dialog when the bound view is tapped. Unlike dismiss, cancel also runs the
 * dialog's cancel listener if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class TroopMemberListDialogCancelListener implements View.OnClickListener {
    final TroopMemberListActivity activity;
    final Dialog dialog;

    public TroopMemberListDialogCancelListener(
            TroopMemberListActivity yourActivity, Dialog yourDialog)
    {
        activity = yourActivity;
        dialog = yourDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
    }
}
