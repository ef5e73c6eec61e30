package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.SettingActivity;

/** The OK button of the dialog that tells the counts of a finished backup: closes the dialog. */
public class BackupSuccessListener implements DialogInterface.OnClickListener
{
	private final SettingActivity activity;

	public BackupSuccessListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
