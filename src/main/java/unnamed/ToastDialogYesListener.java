package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

/** Exit in ContactActivity's exit question about push messages: keeps whether to ask again, and closes the screen. */
public class ToastDialogYesListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;
	final CheckBox notToastAgain;

	public ToastDialogYesListener(ContactActivity activity, CheckBox notToastAgain)
	{
		this.activity = activity;
		this.notToastAgain = notToastAgain;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String uin = this.activity.app.isLogin() && this.activity.app.getCurrentAccountUin() != null
				? this.activity.app.getCurrentAccountUin() : "";
		PreferenceManager.getDefaultSharedPreferences(this.activity).edit()
				.putBoolean("notToastPushMsg" + uin, this.notToastAgain.isChecked()).commit();
		this.activity.finish();
	}
}
