package com.tencent.mobileqq.pic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The picture presend service of the chat's process, as the photo screens reach it through a
 * binder: a picture checked in a photo list starts uploading before send is pressed (presendPic),
 * and is let go when it is unchecked or the list is left (cancelPresendPic, cancelAll, each with
 * the reason's code).
 */
public interface IPresendPicMgr extends IInterface
{
	void presendPic(String path, int businessType) throws RemoteException;

	void cancelPresendPic(String path, int reason) throws RemoteException;

	void cancelAll(int reason) throws RemoteException;

	/** The service side; asInterface gives the caller's side of a binder. */
	abstract class Stub extends Binder implements IPresendPicMgr
	{
		private static final String DESCRIPTOR = "com.tencent.mobileqq.pic.IPresendPicMgr";
		static final int TRANSACTION_presendPic = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_cancelPresendPic = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_cancelAll = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		public static IPresendPicMgr asInterface(IBinder binder)
		{
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IPresendPicMgr) {
				return (IPresendPicMgr) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code) {
			case TRANSACTION_presendPic:
				data.enforceInterface(DESCRIPTOR);
				presendPic(data.readString(), data.readInt());
				reply.writeNoException();
				return true;
			case TRANSACTION_cancelPresendPic:
				data.enforceInterface(DESCRIPTOR);
				cancelPresendPic(data.readString(), data.readInt());
				reply.writeNoException();
				return true;
			case TRANSACTION_cancelAll:
				data.enforceInterface(DESCRIPTOR);
				cancelAll(data.readInt());
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IPresendPicMgr
		{
			private final IBinder remote;

			Proxy(IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return remote;
			}

			private void call(int code, String path, int value) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (code != TRANSACTION_cancelAll) {
						data.writeString(path);
					}
					data.writeInt(value);
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void presendPic(String path, int businessType) throws RemoteException
			{
				call(TRANSACTION_presendPic, path, businessType);
			}

			@Override
			public void cancelPresendPic(String path, int reason) throws RemoteException
			{
				call(TRANSACTION_cancelPresendPic, path, reason);
			}

			@Override
			public void cancelAll(int reason) throws RemoteException
			{
				call(TRANSACTION_cancelAll, null, reason);
			}
		}
	}
}
