/*
 * Handler for upgrade messages, matching the codes DbUpgradeTask posts. Message 1 sets the dialog
 * progress from arg1, 2 sets its text from obj, 3 starts the next activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.SplashActivityCore;

public class UpgradeHandler extends Handler
{
	final SplashActivityCore core;
	
	public UpgradeHandler(SplashActivityCore core) {
		this.core = core;
	}
	
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case 1:
			core.upgradeProgressDilog.setProgress(msg.arg1);
			break;
		case 2:
			core.upgradeProgressDilog.setMessage(msg.obj.toString());
			break;
		case 3:
			core.startNextActivity();
			break;
		}
	};
}
