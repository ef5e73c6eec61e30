/*
 * Cancels the given dialog on click; Dialog.cancel also runs any cancel listener set on the dialog
 * before it dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class CancelDialogClickListener implements View.OnClickListener {
    final DiscussionMemberActivity activity;
    final Dialog dialog;

    public CancelDialogClickListener(DiscussionMemberActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
