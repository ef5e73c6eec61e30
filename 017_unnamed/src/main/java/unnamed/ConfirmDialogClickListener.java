/*
 * Confirm button of a quit dialog in ChatOptionActivity. With a network, it asks the troop handler
 * to quit the session's troop, using the class-troop call when isClassTroop is set, and shows a
 * progress dialog with the matching message. Without a network, it shows a failure toast. In both
 * cases the confirm dialog is cancelled if it is still showing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
		final ChatOptionActivity activity;
        final QQCustomDialog dialog;
        public ConfirmDialogClickListener(ChatOptionActivity activity, QQCustomDialog dialog){this.activity=activity;this.dialog=dialog;}
        public void onClick(DialogInterface dlg, int i) {
            if (NetworkUtil.isNetSupport(activity)) {
                if (activity.isClassTroop) {
                    activity.troopHandler.quitClassTroop(activity.sessionUin);
                } else {
                    activity.troopHandler.quitTroop(activity.sessionUin);
                }
                // The message is chosen by the same isClassTroop flag as the quit call above, so
                // the call and the text always match.
                activity.setProgressMessage(activity.isClassTroop ? activity.getString(R.string.quit_class_info) : activity.getString(R.string.quit_discussion));
                activity.progressDialog.show();
            } else {
                activity.showToast(R.drawable.common_toast_icon_fail_normal, activity.getString(R.string.net_exception_tip));
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }
