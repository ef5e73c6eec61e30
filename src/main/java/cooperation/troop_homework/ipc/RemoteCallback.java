package cooperation.troop_homework.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Told the result of a homework command that the host sent to the plug-in's service to run later. */
public interface RemoteCallback extends IInterface {
	void onResult(Bundle result) throws RemoteException;

	/** The caller's side of the binder; every plug-in runs in this app's process, so a binder is its own callback. */
	abstract class Stub extends Binder implements RemoteCallback {
		private static final String DESCRIPTOR = "cooperation.troop_homework.ipc.RemoteCallback";
		static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static RemoteCallback asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof RemoteCallback ? (RemoteCallback) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_onResult) {
				data.enforceInterface(DESCRIPTOR);
				onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
