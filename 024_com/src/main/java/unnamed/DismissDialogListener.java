/*
 * Dialog button handler that finishes the NotificationActivity it was built with, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NotificationActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener{
	final NotificationActivity activity;
	public DismissDialogListener(NotificationActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

}
