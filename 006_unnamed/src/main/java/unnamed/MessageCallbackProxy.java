/*
 * Client-side Binder proxy for the message callback interface; onRecvMsg sends the message as a
 * one-way transaction with code 1 on the wrapped IBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.av.remote.RecvMsg;

public class MessageCallbackProxy implements com.tencent.av.remote.IMessageCallback {

	private IBinder remote;
	
	public MessageCallbackProxy(IBinder data) {
		remote = data;
	}
	
	@Override
	public void onRecvMsg(RecvMsg param) throws RemoteException {
		Parcel req = Parcel.obtain();
		try {
			req.writeInterfaceToken("com.tencent.av.remote.IMessageCallback");
			// Writes a 1 flag before the message body or a 0 flag for null, so the receiving side
			// can tell which case to read.
			if (param != null) {
				req.writeInt(1);
				param.writeToParcel(req, 0);
			} else {
				req.writeInt(0);
			}
			// one-way call, so no reply parcel
			remote.transact(1, req, null, IBinder.FLAG_ONEWAY);
			return;
		} finally {
			// The request parcel returns to the pool even if transact throws.
			req.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	public String getInterfaceDescriptor() {
		return "com.tencent.av.remote.IMessageCallback";
	}

}
