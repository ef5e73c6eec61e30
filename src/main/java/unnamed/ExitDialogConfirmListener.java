package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.RegisterActivity;

/**
 * The confirm button of RegisterActivity's "leave the sign-up?" dialog: closes the sign-up.
 */
public class ExitDialogConfirmListener implements DialogInterface.OnClickListener
{
	final RegisterActivity activity;

	public ExitDialogConfirmListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
