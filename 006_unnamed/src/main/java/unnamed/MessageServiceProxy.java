/*
 * Marshals each IMessageService call into a Binder transaction on the wrapped IBinder. Each method
 * writes the interface token, then its arguments, makes a blocking transact call, runs
 * readException so an exception thrown remotely is rethrown here, and reads any long result. Both
 * parcels are recycled in finally, even when transact throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for IMessageService. Transaction codes are 1 getSelfUin, 2 getCorrectTime, 3 setPeerUin, 4
 * setTime, 5 registerCallback and 6 unregisterCallback; they must match the receiving Stub.
 */
public class MessageServiceProxy implements com.tencent.av.remote.IMessageService {

	private IBinder remote;
	
	public MessageServiceProxy(IBinder data) {
		remote = data;
	}
	
	@Override
	public void registerCallback(com.tencent.av.remote.IMessageCallback param) throws RemoteException {
		Parcel req = Parcel.obtain();
		Parcel rep = Parcel.obtain();
		try {
			req.writeInterfaceToken("com.tencent.av.remote.IMessageService");
			// Sending the callback's binder lets the service call back into this process; a null
			// callback is sent as a null binder.
			req.writeStrongBinder((param != null)?param.asBinder():null);
			remote.transact(5, req, rep, 0);
			// readException must be called before any reply value is read, because the reply
			// starts with an exception header.
			rep.readException();
		} finally {
			rep.recycle();
			req.recycle();
		}
	}

	@Override
	public long getCorrectTime() throws RemoteException {
		Parcel req = Parcel.obtain();
		Parcel rep = Parcel.obtain();
		try {
			req.writeInterfaceToken("com.tencent.av.remote.IMessageService");
			remote.transact(2, req, rep, 0);
			rep.readException();
			// The result is read as a long after the exception header, matching the order the
			// receiving side writes the reply.
			return rep.readLong();
		} finally {
			rep.recycle();
			req.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public long getSelfUin() throws RemoteException {
		Parcel req = Parcel.obtain();
		Parcel rep = Parcel.obtain();
		try {
			req.writeInterfaceToken("com.tencent.av.remote.IMessageService");
			remote.transact(1, req, rep, 0);
			rep.readException();
			return rep.readLong();
		} finally {
			rep.recycle();
			req.recycle();
		}
	}

	@Override
	public void setTime(long arg0) throws RemoteException {
		Parcel req = Parcel.obtain();
		Parcel rep = Parcel.obtain();
		try {
			req.writeInterfaceToken("com.tencent.av.remote.IMessageService");
			// The argument goes after the token; the receiving side must read the same types in
			// the same order.
			req.writeLong(arg0);
			remote.transact(4, req, rep, 0);
			rep.readException();
		} finally {
			rep.recycle();
			req.recycle();
		}
	}

	@Override
	public void setPeerUin(long param) throws RemoteException {
		Parcel req = Parcel.obtain();
		Parcel rep = Parcel.obtain();
		try {
			req.writeInterfaceToken("com.tencent.av.remote.IMessageService");
			req.writeLong(param);
			remote.transact(3, req, rep, 0);
			rep.readException();
		} finally {
			rep.recycle();
			req.recycle();
		}
	}

	@Override
	public void unregisterCallback(com.tencent.av.remote.IMessageCallback param) throws RemoteException {
		Parcel req = Parcel.obtain();
		Parcel rep = Parcel.obtain();
		try {
			req.writeInterfaceToken("com.tencent.av.remote.IMessageService");
			req.writeStrongBinder((param != null)?param.asBinder():null);
			remote.transact(6, req, rep, 0);
			rep.readException();
		} finally {
			rep.recycle();
			req.recycle();
		}
	}

	/**
	 * This string must match the token written in every request, or the receiving side rejects the
	 * call.
	 */
	public String getInterfaceDescriptor() {
		return "com.tencent.av.remote.IMessageService";
	}
}
