package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.RegisterActivity;

/**
 * The cancel button of RegisterActivity's "leave the sign-up?" dialog: closes the dialog and
 * stays on the current step.
 */
public class ExitDialogCancelListener implements DialogInterface.OnClickListener
{
	final RegisterActivity activity;

	public ExitDialogCancelListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
