package unnamed;

import android.os.Handler;

import com.tencent.mobileqq.activity.phone.ContactSyncObserver;
import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.plugin.contactsync.aidl.AIDLForSyncActivity;

import java.util.List;

/**
 * Hears the sync service on its binder thread and hands progress and result to the settings screen's
 * handler (registered with the app under SettingActivity), which shows them on the UI thread. Nothing
 * is shown once the screen has gone.
 */
public class SyncCallbackStub extends AIDLForSyncActivity.Stub
{
	private final SettingActivity activity;

	public SyncCallbackStub(SettingActivity activity)
	{
		this.activity = activity;
	}

	private Handler handler()
	{
		return this.activity.app != null ? this.activity.app.getHandler(SettingActivity.class) : null;
	}

	@Override
	public void onProgress(boolean isBackup, int progress)
	{
		Handler handler = handler();
		if (handler != null) {
			handler.obtainMessage(ContactSyncObserver.MSG_PROGRESS, isBackup ? 1 : 0, progress).sendToTarget();
		}
	}

	@Override
	public void onResult(boolean isBackup, int resultCode, List results)
	{
		Handler handler = handler();
		if (handler != null) {
			handler.obtainMessage(ContactSyncObserver.MSG_SYNC_FINISH, isBackup ? 1 : 0, resultCode, results).sendToTarget();
		}
	}
}
