package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.SettingActivity;

/** The OK button of the dialog that tells the counts of a finished restore: closes the dialog. */
public class RestoreSuccessListener implements DialogInterface.OnClickListener
{
	private final SettingActivity activity;

	public RestoreSuccessListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
