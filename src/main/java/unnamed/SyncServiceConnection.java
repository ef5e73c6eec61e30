package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.plugin.contactsync.aidl.AIDLService;
import com.tencent.qphone.base.util.QLog;

/**
 * The settings screen's link to the contact-sync service: once connected, the screen holds the
 * service and the service reports to the screen's callback; once lost, the screen holds none.
 */
public class SyncServiceConnection implements ServiceConnection
{
	private final SettingActivity activity;

	public SyncServiceConnection(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		AIDLService syncService = AIDLService.Stub.asInterface(service);
		if (syncService == null) {
			return;
		}
		try
		{
			syncService.registerResultCallBack(this.activity.syncCallback);
			this.activity.syncService = syncService;
		}
		catch (RemoteException e)
		{
			if (QLog.isColorLevel()) {
				QLog.d("SettingActivity", 2, "registerResultCallBack failed: " + e);
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		this.activity.syncService = null;
	}
}
