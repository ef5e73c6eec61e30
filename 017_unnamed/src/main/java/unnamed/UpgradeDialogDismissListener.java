/*
 * Dialog button callback that dismisses whichever dialog delivered the click; the stored core is
 * never used.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.SplashActivityCore;

public class UpgradeDialogDismissListener implements    DialogInterface.OnClickListener
{
	final SplashActivityCore core;
	
	public UpgradeDialogDismissListener(SplashActivityCore core) {
		this.core = core;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int which) 
	{
		dialog.dismiss();
	}

}
