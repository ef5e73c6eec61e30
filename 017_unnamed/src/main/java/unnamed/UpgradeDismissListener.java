/*
 * Dismiss callback that finishes the host activity and then exits the app, so the app closes
 * however the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.SplashActivityCore;

public class UpgradeDismissListener implements DialogInterface.OnDismissListener
{
	final SplashActivityCore core;
	
	public UpgradeDismissListener(SplashActivityCore core) {
		this.core = core;
	}

	@Override
	public void onDismiss(
			DialogInterface dialog) 
	{
		core.hostActivity.finish();
		core.app.exit();
	}
	
}
