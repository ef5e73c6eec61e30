/*
 * Declares the homework service's binder interface and its service-side Stub, which unpacks two
 * transactions after checking the descriptor. Both read an int command, then a flag int, then a
 * Bundle when the flag is nonzero. The synchronous one writes its result into the reply, and the
 * asynchronous one also reads a callback binder.
 */
package cooperation.troop_homework.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The troop homework plug-in's service as the host binds it: numbered commands with their data,
 * run at once (the result comes back) or later (the result goes to a RemoteCallback).
 */
public interface ITroopHomeworkService extends IInterface {
	Bundle dispatchCommand(int cmd, Bundle data) throws RemoteException;

	void dispatchCommandAsync(int cmd, Bundle data, RemoteCallback callback) throws RemoteException;

	/** The service's side of the binder. */
	abstract class Stub extends Binder implements ITroopHomeworkService {
		private static final String DESCRIPTOR = "cooperation.troop_homework.ipc.ITroopHomeworkService";
		static final int TRANSACTION_dispatchCommand = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_dispatchCommandAsync = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_dispatchCommand: {
				data.enforceInterface(DESCRIPTOR);
				int cmd = data.readInt();
				Bundle result = dispatchCommand(cmd, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				// The reply uses the request's encoding, 1 followed by the bundle or 0 for a null
				// result, so the caller reads the flag before any bundle.
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, 0);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_dispatchCommandAsync: {
				data.enforceInterface(DESCRIPTOR);
				int cmd = data.readInt();
				Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				// asInterface turns the binder into a callback, giving null for a null binder or
				// for one without a local RemoteCallback.
				dispatchCommandAsync(cmd, bundle, RemoteCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}
	}
}
