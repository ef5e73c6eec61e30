package com.jalnovik.app.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The live-video process's preload service as the host process binds it
 * (LiveVideoProcessService serves it, FenvoTecVideoPreLoadApi forwards to it): room info, enter-room
 * address and room entry fetched ahead, mic pushes handed on, and playback preload.
 */
public interface ILiveVideoPreLoadApi extends IInterface {

	void preLoadUserOnline(String roomId, String userId, String anchorId, int type, int relativeTime) throws RemoteException;

	void preLoadEnterRoomIp(int roomId) throws RemoteException;

	void preEnterRoom(int roomId, String ownerId) throws RemoteException;

	void processMicPush(String strOpUid, String strToUid, int opType, String seq, Map TagBuffer, String micOpRtmpUrl,
			int relativeTime, String bigScreenUid) throws RemoteException;

	void preLoadVideoPlayback(String originalUrl, long preloadBytes, long videoDurationMs, int preloadDurationMs) throws RemoteException;

	/** The service's side of the binder. */
	abstract class Stub extends Binder implements ILiveVideoPreLoadApi {
		private static final String DESCRIPTOR = "com.jalnovik.app.internal.ILiveVideoPreLoadApi";
		static final int TRANSACTION_preLoadUserOnline = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_preLoadEnterRoomIp = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_preEnterRoom = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_processMicPush = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_preLoadVideoPlayback = IBinder.FIRST_CALL_TRANSACTION + 4;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The local object when the binder is in this process, else a proxy that sends each call. */
		public static ILiveVideoPreLoadApi asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ILiveVideoPreLoadApi) {
				return (ILiveVideoPreLoadApi) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_preLoadUserOnline:
				data.enforceInterface(DESCRIPTOR);
				preLoadUserOnline(data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt());
				reply.writeNoException();
				return true;
			case TRANSACTION_preLoadEnterRoomIp:
				data.enforceInterface(DESCRIPTOR);
				preLoadEnterRoomIp(data.readInt());
				reply.writeNoException();
				return true;
			case TRANSACTION_preEnterRoom:
				data.enforceInterface(DESCRIPTOR);
				preEnterRoom(data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_processMicPush: {
				data.enforceInterface(DESCRIPTOR);
				String opUid = data.readString();
				String toUid = data.readString();
				int opType = data.readInt();
				String seq = data.readString();
				Map tagBuffer = data.readHashMap(getClass().getClassLoader());
				processMicPush(opUid, toUid, opType, seq, tagBuffer, data.readString(), data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_preLoadVideoPlayback:
				data.enforceInterface(DESCRIPTOR);
				preLoadVideoPlayback(data.readString(), data.readLong(), data.readLong(), data.readInt());
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		/** The host's side: each call goes over the binder. */
		private static class Proxy implements ILiveVideoPreLoadApi {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					mRemote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			private static Parcel start() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			@Override
			public void preLoadUserOnline(String roomId, String userId, String anchorId, int type, int relativeTime) throws RemoteException {
				Parcel data = start();
				data.writeString(roomId);
				data.writeString(userId);
				data.writeString(anchorId);
				data.writeInt(type);
				data.writeInt(relativeTime);
				call(TRANSACTION_preLoadUserOnline, data);
			}

			@Override
			public void preLoadEnterRoomIp(int roomId) throws RemoteException {
				Parcel data = start();
				data.writeInt(roomId);
				call(TRANSACTION_preLoadEnterRoomIp, data);
			}

			@Override
			public void preEnterRoom(int roomId, String ownerId) throws RemoteException {
				Parcel data = start();
				data.writeInt(roomId);
				data.writeString(ownerId);
				call(TRANSACTION_preEnterRoom, data);
			}

			@Override
			public void processMicPush(String strOpUid, String strToUid, int opType, String seq, Map TagBuffer,
					String micOpRtmpUrl, int relativeTime, String bigScreenUid) throws RemoteException {
				Parcel data = start();
				data.writeString(strOpUid);
				data.writeString(strToUid);
				data.writeInt(opType);
				data.writeString(seq);
				data.writeMap(TagBuffer);
				data.writeString(micOpRtmpUrl);
				data.writeInt(relativeTime);
				data.writeString(bigScreenUid);
				call(TRANSACTION_processMicPush, data);
			}

			@Override
			public void preLoadVideoPlayback(String originalUrl, long preloadBytes, long videoDurationMs, int preloadDurationMs)
					throws RemoteException {
				Parcel data = start();
				data.writeString(originalUrl);
				data.writeLong(preloadBytes);
				data.writeLong(videoDurationMs);
				data.writeInt(preloadDurationMs);
				call(TRANSACTION_preLoadVideoPlayback, data);
			}
		}
	}
}
