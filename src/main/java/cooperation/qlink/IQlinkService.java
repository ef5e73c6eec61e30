/*
 * Declares the one-call binder interface for sending a SendMsg to the nearby-transfer service,
 * with both ends: Stub, which the service extends and which turns each transaction back into a
 * sendMsg call, and Proxy, which asInterface hands a client to write the call into a parcel.
 */
package cooperation.qlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The nearby-transfer plug-in's service as the host binds it: it takes the host's commands. */
public interface IQlinkService extends IInterface {
	void sendMsg(SendMsg msg) throws RemoteException;

	/** The service's side of the binder. */
	abstract class Stub extends Binder implements IQlinkService {
		private static final String DESCRIPTOR = "cooperation.qlink.IQlinkService";
		static final int TRANSACTION_sendMsg = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind a binder: the stub itself in this process, else a proxy to it. */
		public static IQlinkService asInterface(IBinder binder) {
			// A null binder gives null, so callers must check the result.
			if (binder == null) {
				return null;
			}
			// A binder in this process returns the Stub that attachInterface registered, so calls
			// skip parcelling.
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IQlinkService) {
				return (IQlinkService) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_sendMsg) {
				data.enforceInterface(DESCRIPTOR);
				// Mirrors Proxy.sendMsg: a 0 flag stands for a null message, any other value for
				// one written after it.
				sendMsg(data.readInt() != 0 ? SendMsg.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IQlinkService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void sendMsg(SendMsg msg) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// The token lets the Stub's enforceInterface reject parcels meant for another
					// interface.
					data.writeInterfaceToken(DESCRIPTOR);
					if (msg != null) {
						data.writeInt(1);
						msg.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Flags 0 make the call wait for the reply, so readException rethrows any
					// exception the service reported.
					remote.transact(TRANSACTION_sendMsg, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
