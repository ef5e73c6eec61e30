/*
 * Dialog button listener that only dismisses the dialog; onClick does not read the
 * RegisterActivity it keeps.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.RegisterActivity;

public class RegisterDismissDialogListener implements DialogInterface.OnClickListener{
	final RegisterActivity activity;
	
	public RegisterDismissDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
