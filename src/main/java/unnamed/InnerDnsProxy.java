/*
 * Each method goes through call, which writes host (and, for the puts, address) and makes the
 * transaction. It rethrows any exception the other process sent back, and reads a reply string
 * only for the queries.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.mobileqq.transfile.dns.IInnerDns;

/**
 * IInnerDns of another process: writes each call into a parcel with the interface's descriptor and
 * the transaction code that IInnerDns$Stub reads (queryAddress 1, queryAltAddress 2, putAddress 3,
 * putAltAddress 4).
 */
public class InnerDnsProxy implements IInnerDns
{
	private static final String DESCRIPTOR = "com.tencent.mobileqq.transfile.dns.IInnerDns";
	private final IBinder remote;

	public InnerDnsProxy(IBinder remote)
	{
		this.remote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return remote;
	}

	/**
	 * answers marks a query: queries send only host and read a string back, while puts also send
	 * address and return null.
	 */
	private String call(int code, String host, String address, boolean answers) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(host);
			if (!answers) {
				data.writeString(address);
			}
			// Flag 0 makes the call wait for the other process's reply.
			remote.transact(code, data, reply, 0);
			reply.readException();
			return answers ? reply.readString() : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String queryAddress(String host) throws RemoteException
	{
		return call(1, host, null, true);
	}

	@Override
	public String queryAltAddress(String host) throws RemoteException
	{
		return call(2, host, null, true);
	}

	@Override
	public void putAddress(String host, String address) throws RemoteException
	{
		call(3, host, address, false);
	}

	@Override
	public void putAltAddress(String host, String address) throws RemoteException
	{
		call(4, host, address, false);
	}
}
