package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;

/** Cancel in ContactActivity's debug dialog. */
public class DebugCancelListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;

	public DebugCancelListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
