package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.SettingActivity;

/** The cancel button of the dialog that asks for the verification code sent to the bound number: closes it, and no sync runs. */
public class SmsVerifyCancelListener implements DialogInterface.OnClickListener
{
	private final SettingActivity activity;

	public SmsVerifyCancelListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
