/*
 * Dialog button listener that keeps a reference to a FriendProfileCardActivity but takes no action
 * on any button press.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;

public class FriendCardDialogListener implements DialogInterface.OnClickListener {
    final FriendProfileCardActivity activity;

    public FriendCardDialogListener(FriendProfileCardActivity friendProfileCardActivity) {
        this.activity = friendProfileCardActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
