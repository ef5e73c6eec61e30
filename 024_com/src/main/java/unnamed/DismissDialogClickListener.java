/*
 * Dismisses the given dialog on click; unlike cancel, dismiss runs only a dismiss listener and
 * never a cancel listener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    final DiscussionMemberActivity activity;
    final Dialog dialog;

    public DismissDialogClickListener(DiscussionMemberActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
