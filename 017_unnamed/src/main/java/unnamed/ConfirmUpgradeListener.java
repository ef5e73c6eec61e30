/*
 * Dialog button callback that passes any click straight to the splash core's confirmUpgrad,
 * whatever the dialog or button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.SplashActivityCore;

public class ConfirmUpgradeListener implements DialogInterface.OnClickListener {
	
	final SplashActivityCore core;
	
	public ConfirmUpgradeListener(SplashActivityCore core) {
		this.core = core;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		core.confirmUpgrad();
	}

}
