package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.phone.SettingActivity;

import mqq.observer.BusinessObserver;

/**
 * Waits for the session the sync service asked for: at the first answer the app gives once the
 * account has its sid, it starts the same backup or restore again through the screen's handler and
 * stops listening.
 */
public class LoginStateObserver implements BusinessObserver
{
	private final SettingActivity activity;
	private final boolean isBackup;

	public LoginStateObserver(SettingActivity activity, boolean isBackup)
	{
		this.activity = activity;
		this.isBackup = isBackup;
	}

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle bundle)
	{
		if (this.activity.app == null || this.activity.app.getSid() == null) {
			return;
		}
		synchronized (this.activity.syncHandler)
		{
			if (!this.activity.syncHandler.hasMessages(0)) {
				this.activity.syncHandler.obtainMessage(0, this.isBackup ? 1 : 0, 0).sendToTarget();
			}
		}
		this.activity.app.unRegistObserver(this);
	}
}
