/*
 * Dialog button callback that closes the core's upgradeAlertDilog, not the dialog passed in, on
 * any button.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.SplashActivityCore;

public class UpgradeAlertDismissListener implements DialogInterface.OnClickListener
{

	final SplashActivityCore core;
	
	public UpgradeAlertDismissListener(SplashActivityCore core) {
		this.core = core;
	}
	
	@Override
	public void onClick(DialogInterface v, int which) 
	{
		core.upgradeAlertDilog.dismiss();
	}

}
