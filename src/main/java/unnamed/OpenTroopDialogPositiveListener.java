/*
 * Dismisses the quit dialog, then asks business handler 1, cast to FriendListHandler, to quit the
 * profile's troop.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;

/** The confirm button of the open troop profile's quit dialog: leaves the troop. */
public class OpenTroopDialogPositiveListener implements DialogInterface.OnClickListener {
	final OpenTroopInfoActivity activity;

	public OpenTroopDialogPositiveListener(OpenTroopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		FriendListHandler handler = activity.app == null ? null : (FriendListHandler) activity.app.getBusinessHandler(1);
		// With no app or no troop uin nothing is sent, but the dialog is already closed.
		if (handler != null && activity.troopUin != null) {
			handler.quitTroop(activity.troopUin);
		}
	}
}
