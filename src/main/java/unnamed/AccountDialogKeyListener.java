package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** The back key on ContactActivity's account dialog closes it. */
public class AccountDialogKeyListener implements DialogInterface.OnKeyListener
{
	final ContactActivity activity;

	public AccountDialogKeyListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
