/*
 * Dialog button listener whose click does nothing; the activity reference is kept but not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
	final TroopMemberListActivity activity;
	public NoOpDialogClickListener2(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	/**
	 * The empty body leaves the button with no effect beyond the dialog's own handling.
	 */
	public void onClick(DialogInterface arg0, int arg1)
    {
    }
}
