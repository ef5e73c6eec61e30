package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.SettingActivity;

/** The OK button of the dialog that says the phone's contacts cannot be read: closes the dialog. */
public class PermissionDeniedListener implements DialogInterface.OnClickListener
{
	private final SettingActivity activity;

	public PermissionDeniedListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
