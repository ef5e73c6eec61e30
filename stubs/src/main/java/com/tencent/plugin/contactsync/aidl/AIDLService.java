// Stands in for the IPC interface of the contact-sync plug-in's service (the plug-in is the maker's
// and is not part of this build): the calls the phone-contact settings screen makes. There is no
// remote side: asInterface only finds a service that lives in this process.
package com.tencent.plugin.contactsync.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AIDLService extends IInterface
{
	/** Starts a backup (isBackup) or a restore of the phone's contacts for the bound number; true when one was already running. */
	boolean doSyncContacts(String sid, String uin, boolean isBackup, String phone) throws RemoteException;

	/** Asks the sync server to send a verification code to the bound number; 0 when it was sent. */
	int requestAuthorizationVerifyCode() throws RemoteException;

	/** Checks the code the user typed; 0 when it is right. */
	int checkAuthorizationVerifyCode(String code) throws RemoteException;

	/** Checks the second password the user typed; 0 when it is right. */
	int checkSecondPassword(String password) throws RemoteException;

	/** The counts of the account's last sync, or null when there is none. */
	LastResultLogEntity getLastResultLog(String uin) throws RemoteException;

	/** The callback that hears the progress and the result of a sync. */
	void registerResultCallBack(AIDLForSyncActivity callback) throws RemoteException;

	void unRegisterResultCallBack() throws RemoteException;

	public static abstract class Stub extends Binder implements AIDLService
	{
		private static final String DESCRIPTOR = "com.tencent.plugin.contactsync.aidl.AIDLService";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind binder when it lives in this process; null otherwise. */
		public static AIDLService asInterface(IBinder binder)
		{
			if (binder == null)
				return null;
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof AIDLService ? (AIDLService) local : null;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}
}
