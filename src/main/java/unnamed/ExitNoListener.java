package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;

/** Exit in ContactActivity's long message that offers it: closes the screen. */
public class ExitNoListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;

	public ExitNoListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.activity.finish();
	}
}
