/*
 * Click listener that dismisses a given dialog; the activity reference is kept but not read.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class DismissDialogClickListener implements View.OnClickListener{
	final Dialog dialog;
	final TroopMemberListActivity activity;
	public DismissDialogClickListener(TroopMemberListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		// dismiss closes the dialog without running a cancel listener.
		this.dialog.dismiss();
	}

}
