package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.video.service.VideoCtrlInterface;

/**
 * The calling side of VideoCtrlInterface in another process: each call is written to a parcel
 * with the transaction code that VideoCtrlInterface$Stub reads.
 */
public class VideoCtrlProxy implements VideoCtrlInterface {
	private static final String DESCRIPTOR = "com.tencent.video.service.VideoCtrlInterface";

	private final IBinder remote;

	public VideoCtrlProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	private Parcel call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException e) {
			reply.recycle();
			throw e;
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	private Parcel start() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	private int intCall(int code, Parcel data) throws RemoteException {
		Parcel reply = call(code, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	private Parcel withBundle(Bundle bundle) {
		Parcel data = start();
		if (bundle == null) {
			data.writeInt(0);
		} else {
			data.writeInt(1);
			bundle.writeToParcel(data, 0);
		}
		return data;
	}

	@Override
	public int receiveVideoCall(Bundle bundle) throws RemoteException {
		return intCall(1, withBundle(bundle));
	}

	@Override
	public int requestVideo(Bundle bundle) throws RemoteException {
		return intCall(2, withBundle(bundle));
	}

	@Override
	public boolean bDeviceSupported() throws RemoteException {
		return intCall(3, start()) != 0;
	}

	@Override
	public boolean isVideoStart() throws RemoteException {
		return intCall(4, start()) != 0;
	}

	@Override
	public boolean isBusy() throws RemoteException {
		return intCall(7, start()) != 0;
	}

	@Override
	public void setSelfUin(String uin) throws RemoteException {
		Parcel data = start();
		data.writeString(uin);
		call(5, data).recycle();
	}

	@Override
	public void setServiceName(String serviceName) throws RemoteException {
		Parcel data = start();
		data.writeString(serviceName);
		call(6, data).recycle();
	}
}
