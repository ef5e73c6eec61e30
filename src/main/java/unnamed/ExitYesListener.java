package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;

/** OK in ContactActivity's long message that offers to exit: keeps the screen and closes the message. */
public class ExitYesListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;

	public ExitYesListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
