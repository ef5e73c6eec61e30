// Stands in for the message service SDK's callback interface (the service itself is not part of this build).
package com.tencent.qphone.base.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Told the answer to a request sent with it. */
public interface IBaseActionListener extends IInterface {
	void onActionResult(FromServiceMsg msg) throws RemoteException;

	void onRecvFromMsg(FromServiceMsg msg) throws RemoteException;

	abstract class Stub extends Binder implements IBaseActionListener {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
