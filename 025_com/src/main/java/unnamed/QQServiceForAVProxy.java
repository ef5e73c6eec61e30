/*
 * Client-side Binder proxy for IQQServiceForAV. Each method packs its arguments into a fresh
 * Parcel after the interface token and sends it to the remote binder under its own fixed
 * transaction code, from 1 to 25. Methods with results pass a reply Parcel and flag 0, then check
 * it for a remote exception before reading the value. Void methods send flag 1 (one-way) with no
 * reply Parcel, so they return without waiting. Every Parcel is recycled in a finally block, even
 * when transact or readException throws, and arguments must be written in the order the remote
 * side reads them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.av.service.IQQServiceCallback;
import com.tencent.av.service.IQQServiceForAV;
import com.tencent.av.service.IQQServiceLocationCallback;

public class QQServiceForAVProxy implements IQQServiceForAV
{
	/**
	 * Binder of the remote service: every call is a transact on it, and asBinder returns it
	 * unchanged.
	 */
	private IBinder remote;

	public QQServiceForAVProxy(IBinder binder)
    {
        remote = binder;
    }
	
	@Override
	public IBinder asBinder() {
		return remote;
	}
	
	/**
	 * Returns the same string that every call writes as its interface token.
	 */
	public String getInterfaceDescriptor()
	{
		return "com.tencent.av.service.IQQServiceForAV";
	}

	/**
	 * Code 1 sends the uin as a String and reads back an int, where any non-zero value means true.
	 */
	@Override
	public boolean checkUin(final String uin) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeString(uin);
			remote.transact(1, data, reply, 0);
			// readException rethrows an exception the remote side wrote into the reply, and only
			// after it passes is the result read.
			reply.readException();
			return reply.readInt() != 0;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 2 writes the arguments in signature order, with both flags sent as 1 or 0.
	 */
	@Override
	public Bitmap getFaceBitmap(final int type, final String uin, final String size_str, final boolean needRound, final boolean showVip) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeInt(type);
			data.writeString(uin);
			data.writeString(size_str);
			data.writeInt(needRound ? 1 : 0);
			data.writeInt(showVip ? 1 : 0);
			remote.transact(2, data, reply, 0);
			reply.readException();
			// The reply begins with a presence int: 0 gives null, and any other value means
			// Bitmap.CREATOR reads the bitmap that follows.
			return reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 3 sends an int and two strings and returns the reply string, which may be null.
	 */
	@Override
	public String getUinInfo(final int type, final String uin, final String qua) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeInt(type);
			data.writeString(uin);
			data.writeString(qua);
			remote.transact(3, data, reply, 0);
			reply.readException();
			return reply.readString();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 4 is one-way, so no reply is read and remote exceptions are not reported back to the
	 * caller.
	 */
	@Override
	public void sendUinCommand(final int type, final String uin) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeInt(type);
			data.writeString(uin);
			remote.transact(4, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Code 5 is one-way, and its payload is only the interface token.
	 */
	@Override
	public void sendCommand() throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			remote.transact(5, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Code 6 is one-way and sends the callback's binder so the remote side can call into this
	 * process; a null callback goes as a null binder.
	 */
	@Override
	public void registerCallback(final IQQServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(6, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Code 7 is one-way and sends the callback in the same binder form as registerCallback.
	 */
	@Override
	public void unregisterCallback(final IQQServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(7, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Code 8 is one-way and writes an int and then two strings.
	 */
	@Override
	public void sendUinCommandWithExtra(final int code, final String text, final String extra) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeInt(code);
			data.writeString(text);
			data.writeString(extra);
			remote.transact(8, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Code 9 is one-way and writes an int and then a string.
	 */
	@Override
	public void postUinCommand(final int code, final String text) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeInt(code);
			data.writeString(text);
			remote.transact(9, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Code 10 sends the uin as a 64-bit long, unlike checkUin, which sends a String; a non-zero
	 * reply int gives true.
	 */
	@Override
	public boolean checkUinNumber(final long uin) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeLong(uin);
			remote.transact(10, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 11 returns the reply int as it is, without mapping it to a boolean.
	 */
	@Override
	public int getUinIntValue(final String uin) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeString(uin);
			remote.transact(11, data, reply, 0);
			reply.readException();
			return reply.readInt();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 12 sends no arguments and maps the reply int to a boolean.
	 */
	@Override
	public boolean queryFlag() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			remote.transact(12, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 13 follows the same pattern as code 12 under its own code.
	 */
	@Override
	public boolean querySecondFlag() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			remote.transact(13, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 14: createLongArray reads a length and then that many longs, and returns null when the
	 * remote side wrote a null array.
	 */
	@Override
	public long[] getLongValues(final String string) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeString(string);
			remote.transact(14, data, reply, 0);
			reply.readException();
			return reply.createLongArray();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 15 is one-way and writes a single long.
	 */
	@Override
	public void sendLongValue(final long value) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeLong(value);
			remote.transact(15, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Code 16 sends a string and maps the reply int to a boolean.
	 */
	@Override
	public boolean checkString(final String text) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeString(text);
			remote.transact(16, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 17 sends a string and returns the reply int unchanged.
	 */
	@Override
	public int getIntForString(final String text) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeString(text);
			remote.transact(17, data, reply, 0);
			reply.readException();
			return reply.readInt();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 18 sends no arguments and returns the reply int.
	 */
	@Override
	public int getIntValue() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			remote.transact(18, data, reply, 0);
			reply.readException();
			return reply.readInt();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 19 sends a string and reads a long, so the remote side must write a long and not an
	 * int.
	 */
	@Override
	public long getLongForString(final String text) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeString(text);
			remote.transact(19, data, reply, 0);
			reply.readException();
			return reply.readLong();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 20: writeByteArray writes the length and then the bytes, using length -1 for null, so
	 * null and empty arrays stay distinct.
	 */
	@Override
	public boolean sendBytes(final String text, final int first, final int second, final byte[] array) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeString(text);
			data.writeInt(first);
			data.writeInt(second);
			data.writeByteArray(array);
			remote.transact(20, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 21 sends a long and maps the reply int to a boolean.
	 */
	@Override
	public boolean checkLongValue(final long value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeLong(value);
			remote.transact(21, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 22 is one-way and passes the location callback's binder, which is null for a null
	 * callback.
	 */
	@Override
	public void registerLocationCallback(final IQQServiceLocationCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(22, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Code 23 is one-way and sends the callback in the same form as registerLocationCallback.
	 */
	@Override
	public void unregisterLocationCallback(final IQQServiceLocationCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(23, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Code 24 sends no arguments and returns the reply string, which may be null.
	 */
	@Override
	public String queryString() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			remote.transact(24, data, reply, 0);
			reply.readException();
			return reply.readString();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 25 is one-way with only the interface token.
	 */
	@Override
	public void sendRequest() throws RemoteException {
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
			remote.transact(25, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}
}
