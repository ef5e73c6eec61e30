/*
 * Click listener that cancels a given dialog; the activity reference is kept but not read.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class CancelDialogClickListener implements View.OnClickListener {
	final TroopMemberListActivity activity;
	final Dialog dialog;
	public CancelDialogClickListener(TroopMemberListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		// Dialog.cancel runs the dialog's cancel listener, if one is set, before dismissing it.
		this.dialog.cancel();
	}
}
