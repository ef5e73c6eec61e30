/*
 * Declares a one-method binder interface and its service-side Stub. The Stub checks a transaction
 * with code FIRST_CALL_TRANSACTION against the descriptor, unpacks its int command and optional
 * bundle, and calls dispatchCommand. It passes any other code on to Binder's default handling.
 */
package cooperation.qqindividuality.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The individuality plug-in's remote proxy as the host binds it: it takes numbered commands with their data. */
public interface IQQIndividualityRemoteProxyInterface extends IInterface {
	void dispatchCommand(int cmd, Bundle data) throws RemoteException;

	/** The service's side of the binder. */
	abstract class Stub extends Binder implements IQQIndividualityRemoteProxyInterface {
		private static final String DESCRIPTOR = "cooperation.qqindividuality.ipc.IQQIndividualityRemoteProxyInterface";
		static final int TRANSACTION_dispatchCommand = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_dispatchCommand) {
				data.enforceInterface(DESCRIPTOR);
				int cmd = data.readInt();
				// A flag int comes before the bundle: 0 means null, and any other value means a
				// Bundle follows in the parcel.
				dispatchCommand(cmd, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
