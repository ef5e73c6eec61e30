package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.RegisterActivity;

public class RegisterExitDialogListener implements DialogInterface.OnClickListener{
	final RegisterActivity activity;
	
	public RegisterExitDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		   // Resets the SMS countdown to 0, then closes the registration screen.
		   activity.countdownSeconds = 0;
		   activity.finish();
	}
}
