/*
 * Declares a binder interface with a single call, sendMsg, and its service-side Stub, which
 * unpacks each incoming transaction into a SendMsg and hands it to the service's own sendMsg.
 */
package cooperation.qappcenter.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The app centre plug-in's remote service as another process binds it: it takes named messages. */
public interface IServiceHandler extends IInterface {
	void sendMsg(SendMsg msg) throws RemoteException;

	/** The service's side of the binder. */
	abstract class Stub extends Binder implements IServiceHandler {
		private static final String DESCRIPTOR = "cooperation.qappcenter.remote.IServiceHandler";
		static final int TRANSACTION_sendMsg = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_sendMsg) {
				data.enforceInterface(DESCRIPTOR);
				// A leading int of 0 stands for a null message; any other value means a SendMsg
				// follows in the parcel, read back by its CREATOR.
				sendMsg(data.readInt() != 0 ? SendMsg.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
