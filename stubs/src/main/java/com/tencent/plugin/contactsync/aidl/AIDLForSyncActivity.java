// Stands in for the IPC callback interface of the contact-sync plug-in (the plug-in is the maker's and
// is not part of this build): what its service tells the settings screen during a sync.
package com.tencent.plugin.contactsync.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AIDLForSyncActivity extends IInterface
{
	/** progress runs from 0 to 100. */
	void onProgress(boolean isBackup, int progress) throws RemoteException;

	/** resultCode 0 when the sync ran; results holds a SyncResultEntity for each kind of data synced. */
	void onResult(boolean isBackup, int resultCode, List results) throws RemoteException;

	public static abstract class Stub extends Binder implements AIDLForSyncActivity
	{
		private static final String DESCRIPTOR = "com.tencent.plugin.contactsync.aidl.AIDLForSyncActivity";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		public static AIDLForSyncActivity asInterface(IBinder binder)
		{
			if (binder == null)
				return null;
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof AIDLForSyncActivity ? (AIDLForSyncActivity) local : null;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}
}
