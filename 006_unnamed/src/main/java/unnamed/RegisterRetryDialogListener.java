/*
 * Retry button: dismisses the dialog and sends message 1, which RegisterHandler handles by
 * incrementing attemptCount and calling retry.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.RegisterActivity;

public class RegisterRetryDialogListener implements DialogInterface.OnClickListener{

	final RegisterActivity activity;
	
	public RegisterRetryDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.handler.sendEmptyMessage(1);
	}
}
