package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;

/** A choice in ContactActivity's online-state dialog (0 online, 1 invisible): kept until OK. */
public class StatusChoiceListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;

	public StatusChoiceListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.lastLoadTime = which;
	}
}
