/*
 * Dialog button callback that passes any click to the splash core's cancelUpgrade, whatever the
 * dialog or button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.SplashActivityCore;

public class CancelUpgradeListener implements DialogInterface.OnClickListener {
	
	final SplashActivityCore core;
	
	public CancelUpgradeListener(SplashActivityCore core) {
		this.core = core;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		core.cancelUpgrade();
	}

}
