/*
 * Client-side Binder proxy that packs a message into a Parcel and sends it to a remote listener
 * object. The receiving side must read the interface token, the presence flag and the message in
 * exactly the order they are written here.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.syteria.preview.remote.IActionListener;
import com.syteria.preview.remote.RecvMsg;

public class ActionListenerProxy implements IActionListener {
	private IBinder remote;

	public ActionListenerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	public String getInterfaceDescriptor() {
		return "com.syteria.preview.remote.IActionListener";
	}

	@Override
	public void onRecvFromMsg(RecvMsg msg) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.syteria.preview.remote.IActionListener");
			// A leading int of 1 or 0 tells the receiver whether a message follows, so null can be
			// passed through.
			if (msg != null) {
				data.writeInt(1);
				msg.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// one-way call, no reply parcel
			this.remote.transact(1, data, null, 1);
		} finally {
			data.recycle();
		}
	}
}
