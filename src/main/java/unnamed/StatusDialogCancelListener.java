package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;

/** Cancel in ContactActivity's online-state dialog: the state stays. */
public class StatusDialogCancelListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;

	public StatusDialogCancelListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
