// Stands in for the messaging platform SDK's sign-in service interface (not part of this build).
// Sign-in goes to a server that is not rebuilt: the binder accepts no call, so a client's every
// transaction fails as unanswered.
package com.tencent.qphone.base.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IWtloginService extends IInterface {

	/** The service side of the interface. */
	public static abstract class Stub extends Binder implements IWtloginService {
		public Stub() {
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
