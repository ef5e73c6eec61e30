package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import mqq.app.AppRuntime;

/** OK in ContactActivity's online-state dialog: the account shows the state chosen. */
public class StatusDialogOkListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;
	final String uin;

	public StatusDialogOkListener(ContactActivity activity, String uin)
	{
		this.activity = activity;
		this.uin = uin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppRuntime.Status status = this.activity.lastLoadTime == 1 ? AppRuntime.Status.invisiable : AppRuntime.Status.online;
		this.activity.app.setOnlineStatus(status);
		PreferenceManager.getDefaultSharedPreferences(this.activity).edit()
				.putBoolean("login_invisible" + this.uin, status == AppRuntime.Status.invisiable).commit();
		this.activity.updateHeadIcon();
	}
}
