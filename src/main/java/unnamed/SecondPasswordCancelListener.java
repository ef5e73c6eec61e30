package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.SettingActivity;

/** The cancel button of the dialog that asks for the second password set in the sync helper: closes it, and no sync runs. */
public class SecondPasswordCancelListener implements DialogInterface.OnClickListener
{
	private final SettingActivity activity;

	public SecondPasswordCancelListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
