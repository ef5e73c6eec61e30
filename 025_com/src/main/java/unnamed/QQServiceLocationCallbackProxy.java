/*
 * Client-side Binder proxy that delivers status and location results to an
 * IQQServiceLocationCallback object in another process. Both methods send one-way transactions
 * (flag 1) under codes 1 and 2, write the interface token first, and recycle their Parcel in a
 * finally block, so the caller never waits for the receiver.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.av.service.IQQServiceLocationCallback;
import com.tencent.av.service.LBSInfo;

public class QQServiceLocationCallbackProxy implements IQQServiceLocationCallback
{
	private IBinder remote;
	
	public QQServiceLocationCallbackProxy(IBinder binder) {
		remote = binder;
	}
	
	@Override
	public IBinder asBinder() {
		return remote;
	}
	
	public String getInterfaceDescriptor()
	{
		return "com.tencent.av.service.IQQServiceLocationCallback";
	}

	@Override
	public void onStatus(final int code, final String message) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceLocationCallback");
			data.writeInt(code);
			data.writeString(message);
			remote.transact(1, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	@Override
	public void onGetUserLocation(final boolean success, final LBSInfo info) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceLocationCallback");
			data.writeInt(success ? 1 : 0);
			// A presence int comes before the LBSInfo: 1 followed by its parcel form, or 0 alone
			// for null, so the receiver knows whether to read further.
			if (info != null) {
				data.writeInt(1);
				info.writeToParcel(data, 0);
			}
			else {
				data.writeInt(0);
			}
			remote.transact(2, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}
}
