/*
 * Dialog button handler that opens the add-friend flow for the stored uin and title. It marks the
 * intent with the _FROM_QLINK_ extra, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.qlink.activity.QlinkDefaultActivity;

public class AddFriendClickListener implements DialogInterface.OnClickListener {
    final QlinkDefaultActivity activity;
    final String uin;
    final String title;

    public AddFriendClickListener(QlinkDefaultActivity activity, String uin, String title) {
        this.activity = activity;
        this.uin = uin;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is built from the application context reached through the app interface, but
        // started from the activity. The numbers 1, 3002 and 13 and the label "返回" are passed
        // through unchanged.
        Intent intent = AddFriendLogicActivity.getAddFriendIntent(QlinkDefaultActivity.getAppInterface(activity)
                        .getApp()
                        .getApplicationContext(), 1, uin,
                null, 3002, 13,
                title, null, null, "返回", null);
        intent.putExtra("_FROM_QLINK_", true);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
