/*
 * Dialog button handler that finishes the NotificationActivity it was built with, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NotificationActivity;

public class ExitDialogListener2 implements DialogInterface.OnClickListener{
	final NotificationActivity activity;
	public ExitDialogListener2(NotificationActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity .finish();
	}

}
