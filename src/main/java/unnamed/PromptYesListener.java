package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;

/** OK in ContactActivity's long message: closes it, so that the next message is built anew. */
public class PromptYesListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;

	public PromptYesListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.removeDialog(2);
	}
}
