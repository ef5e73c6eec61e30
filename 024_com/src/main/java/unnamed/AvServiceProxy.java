/*
 * Client-side Binder proxy that turns each call on the service interface it implements into one
 * transaction on a held IBinder. Each method obtains Parcels, writes the interface descriptor and
 * then its arguments in parameter order, and calls transact with its own code (1 to 73). For a
 * two-way call it then checks the reply for a remote exception, reads the result, and recycles
 * both Parcels in a finally block. The only shared state is the remote binder set by the
 * constructor, so calls on this side need no ordering among themselves. The codes, flags and
 * argument order must match what the receiving side reads, because nothing else tells the calls
 * apart.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * Each call obtains its own data and reply Parcels and releases them before returning, so no
 * buffer outlives a call or is shared between calls.
 */
class AvServiceProxy implements QQService {
    /**
     * Endpoint for every transact call, assigned only in the constructor. If it were null, each
     * call would fail with a NullPointerException inside its try block; the finally block would
     * still recycle the obtained Parcels.
     */
    private IBinder remote;

    /**
     * Stores the binder exactly as given, with no null check and no local-interface lookup.
     */
    AvServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Hands back the wrapped remote binder itself, so code that passes this object on as an
     * interface sends the same endpoint across processes.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Two-way call on code 1 with flag 0: the thread blocks until the service replies. The boolean
     * travels as an int, and any nonzero value counts as true, so a reply of 1 or 7 gives true and
     * 0 gives false. The false initial value is not returned on failure, because a RemoteException
     * from transact or readException leaves through the finally block.
     */
    @Override
    public boolean hasName(String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;
        try {
            // The descriptor goes first and the arguments follow it in order. Inserting, removing
            // or reordering a write here shifts every later field the receiving side reads.
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            remote.transact(1, parcel, parcel1, 0);
            // Rethrows an exception the service wrote into the reply. This must run before the
            // result is read, because the exception header sits ahead of the result in the reply.
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            // Recycling returns both Parcels to the pool, whether the call succeeded or threw. The
            // result has already been copied into a local, so nothing is read from a recycled
            // Parcel.
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 2. The two flags go out as ints 1 or 0 after the int and two strings. The reply opens
     * with a presence marker: nonzero means a flattened Bitmap follows, and zero means the service
     * sent null, which is returned as null.
     */
    @Override
    public Bitmap getBitmap(int i, String str, String str2, boolean z, boolean z2) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        Bitmap result = null;
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeInt(i);
            parcel.writeString(str);
            parcel.writeString(str2);
            parcel.writeInt(z ? 1 : 0);
            parcel.writeInt(z2 ? 1 : 0);
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
            if (0 != parcel1.readInt()) {
                // The Bitmap must be rebuilt from the reply while it is still live. Moving this
                // below the finally block would read from a recycled Parcel.
                result = Bitmap.CREATOR.createFromParcel(parcel1);
            } else {
                result = null;
            }

        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 3, sent as an int followed by two strings. The reply string can be null if the service
     * wrote null. The local is assigned only after a successful read, so the method either returns
     * that value or throws.
     */
    @Override
    public String getStringByKeys(int i, String str, String str2) throws RemoteException {
        String string;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeInt(i);
            parcel.writeString(str);
            parcel.writeString(str2);
            remote.transact(3, parcel, parcel1, 0);
            parcel1.readException();
            string = parcel1.readString();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
        return string;
    }

    /**
     * Code 4, with the same reply handling as getStringByKeys but a single string argument.
     */
    @Override
    public String getStringByKey(String str) throws RemoteException {
        String string;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            remote.transact(4, parcel, parcel1, 0);
            parcel1.readException();
            string = parcel1.readString();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
        return string;
    }

    /**
     * One-way call: flag 1 with a null reply Parcel lets transact return once the data is handed
     * off, without waiting for the service to run it. An exception thrown inside the service is
     * not reported back; only binder-level failures surface here as RemoteException. Only a data
     * Parcel is obtained, because nothing is read back.
     */
    @Override
    public void notifyEvent(int i, String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeInt(i);
            parcel.writeString(str);
            remote.transact(5, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way on code 6 with only the descriptor as payload. The caller cannot tell from this call
     * when, or whether, the service finished.
     */
    @Override
    public void clearAll() throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(6, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The callback goes out as a strong binder, so the service receives a handle it can call back
     * into this process. A null callback is written as a null binder rather than skipped, which
     * keeps the tag in its expected position. Because the call is one-way, a rejected registration
     * is not reported to the caller.
     */
    @Override
    public void registerCallbackWithTag(IQQServiceCallback cb, String tag) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeStrongBinder(cb != null ? cb.asBinder() : null);
            parcel.writeString(tag);
            remote.transact(7, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Code 8: the same callback transfer as registerCallbackWithTag, without the tag. It is also
     * one-way.
     */
    @Override
    public void registerCallback(IQQServiceCallback cb) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeStrongBinder(cb != null ? cb.asBinder() : null);
            remote.transact(8, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way on code 9: an int and two strings, in that order.
     */
    @Override
    public void notifyEventDetail(int i, String str, String str2) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeInt(i);
            parcel.writeString(str);
            parcel.writeString(str2);
            remote.transact(9, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way on code 10. Because no reply is read, a value checked soon after through a two-way
     * call may not yet reflect this write.
     */
    @Override
    public void setPairValue(int i, String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeInt(i);
            parcel.writeString(str);
            remote.transact(10, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Code 11: the int and then the long (8 bytes) are written in that order. The reply int is
     * mapped to a boolean as in hasName.
     */
    @Override
    public boolean checkPair(int i, long j) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeInt(i);
            parcel.writeLong(j);
            remote.transact(11, parcel, parcel1, 0);
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 12 returns the raw int from the reply. The initial -1 is only a placeholder: a failed
     * call throws instead of returning it.
     */
    @Override
    public int queryIntByKey(int i, String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        int result = -1;
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeInt(i);
            parcel.writeString(str);
            remote.transact(12, parcel, parcel1, 0);
            parcel1.readException();
            result = parcel1.readInt();

        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 13 reads the reply as a long. It shares its argument layout with getLongByKey on code
     * 21, so only the code decides which remote operation runs.
     */
    @Override
    public long getLongByName(String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        long result = -1L;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            remote.transact(13, parcel, parcel1, 0);
            parcel1.readException();
            result = parcel1.readLong();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 14 sends a string and then an int. verifyKeyValue (24) and checkPairValue (33) send the
     * identical layout, so swapping any of these codes would silently call a different remote
     * method with no error.
     */
    @Override
    public boolean checkKeyValue(String str, int i) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            parcel.writeInt(i);
            remote.transact(14, parcel, parcel1, 0);
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 15 sends only the descriptor and reads back one int as a boolean.
     */
    @Override
    public boolean isReady() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(15, parcel, parcel1, 0);
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 16. createLongArray reads a length and then that many longs, and yields null when the
     * service wrote a null array (length -1). Callers must therefore handle both null and an empty
     * array.
     */
    @Override
    public long[] getLongArrayByName(String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        long[] result = null;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            remote.transact(16, parcel, parcel1, 0);
            parcel1.readException();
            result = parcel1.createLongArray();

        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * One-way on code 17 with a single long. Nothing confirms the service received or accepted it.
     */
    @Override
    public void setSessionId(long j) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeLong(j);
            remote.transact(17, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Code 18 sends one string and returns nonzero-as-true from the reply.
     */
    @Override
    public boolean hasKey(String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            remote.transact(18, parcel, parcel1, 0);
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 19 sends one string and returns the reply int. The -1 initial value is overwritten on
     * success and is not returned on failure.
     */
    @Override
    public int getIntByName(String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        int result = -1;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            remote.transact(19, parcel, parcel1, 0);
            parcel1.readException();
            result = parcel1.readInt();

        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;

    }

    /**
     * Code 20 sends no arguments beyond the descriptor and reads back one int.
     */
    @Override
    public int getState() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        int result = -1;
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(20, parcel, parcel1, 0);
            parcel1.readException();

            result = parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
        return result;
    }

    /**
     * Code 21 sends the same layout as getLongByName (13) and reads a long. The -1 placeholder is
     * not returned on failure.
     */
    @Override
    public long getLongByKey(String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        long result = -1;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            remote.transact(21, parcel, parcel1, 0);
            parcel1.readException();

            result = parcel1.readLong();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 22. writeByteArray writes the length and then the bytes, or -1 for null, so null and
     * empty arrays reach the service as different values; a 3-byte array goes out as length 3
     * followed by its bytes. The layout matches sendData (64), but this variant reads back a
     * boolean result.
     */
    @Override
    public boolean sendDataChecked(String str, int i, int i2, byte[] bArr) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            parcel.writeInt(i);
            parcel.writeInt(i2);
            parcel.writeByteArray(bArr);
            remote.transact(22, parcel, parcel1, 0);
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 23 sends one long and maps the reply int to a boolean.
     */
    @Override
    public boolean isValidId(long j) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeLong(j);
            remote.transact(23, parcel, parcel1, 0);
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 24: a string and an int, the same layout as checkKeyValue; see there.
     */
    @Override
    public boolean verifyKeyValue(String str, int i) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            parcel.writeInt(i);
            remote.transact(24, parcel, parcel1, 0);
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 25. The boolean argument goes out as 1 or 0, and the service's answer comes back as an
     * int read nonzero-as-true.
     */
    @Override
    public boolean setBooleanByName(String str, boolean z) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            parcel.writeInt(z ? 1 : 0);
            remote.transact(25, parcel, parcel1, 0);
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * One-way on code 26. The observer's binder identifies it across processes, so
     * unregisterObserver has to be given the same observer instance for the service to be able to
     * match it.
     */
    @Override
    public void registerObserver(LocationCallback observer) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeStrongBinder(observer != null ? observer.asBinder() : null);
            remote.transact(26, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way on code 27 with the same binder encoding as registerObserver. A null observer sends
     * a null binder.
     */
    @Override
    public void unregisterObserver(LocationCallback observer) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeStrongBinder(observer != null ? observer.asBinder() : null);
            remote.transact(27, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way on code 28. The listener's binder is passed so the service can call back into it;
     * null goes out as a null binder.
     */
    @Override
    public void registerListener(IAVRedPacketCallback listener) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(28, parcel, null, 1);
        } finally {
            parcel.recycle();
        }

    }

    /**
     * One-way on code 29, mirroring registerListener. Matching depends on passing the same
     * listener instance.
     */
    @Override
    public void unregisterListener(IAVRedPacketCallback listener) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(29, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Code 30 sends only the descriptor. The method returns the string the service wrote, which
     * can be null; the initial value is not returned on failure.
     */
    @Override
    public String getSelfId() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        String result = "";

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(30, parcel, parcel1, 0);
            parcel1.readException();

            result = parcel1.readString();

        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * One-way on code 31. The method returns before the service has applied the mode, so a
     * following getMode may not yet show it.
     */
    @Override
    public void setMode(int mode) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeInt(mode);
            remote.transact(31, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way on code 32 with one string. deleteKey on code 34 has the same layout, and only the
     * code separates them.
     */
    @Override
    public void removeKey(String key) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(key);
            remote.transact(32, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Code 33: a string and an int, read back as a boolean. It has the same layout as
     * checkKeyValue and verifyKeyValue.
     */
    @Override
    public boolean checkPairValue(String str, int i) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(str);
            parcel.writeInt(i);
            remote.transact(33, parcel, parcel1, 0);
            parcel1.readException();
            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * One-way on code 34. See removeKey for the shared layout.
     */
    @Override
    public void deleteKey(String key) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(key);
            remote.transact(34, parcel, null, 1);
        } finally {
            parcel.recycle();
        }

    }

    /**
     * One-way on code 35, unlike startByName, pauseByName and closeByName, which wait for the
     * service and rethrow its exceptions. A failed stop is not reported here.
     */
    @Override
    public void stopByName(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            remote.transact(35, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }

    /**
     * One-way on code 36 with no arguments.
     */
    @Override
    public void resetAll() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(36, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way on code 37 with no arguments. Its completion cannot be observed from this call.
     */
    @Override
    public void stopAll() throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(37, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Code 38 sends one string and reads an int, with the -1 placeholder not returned on failure.
     */
    @Override
    public int getIntByKey(String key) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        int result = -1;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(key);
            remote.transact(38, parcel, parcel1, 0);
            parcel1.readException();
            result = parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * One-way on code 39 carrying three strings in parameter order. saveRecordWithType on code 65
     * adds an int and waits for the service.
     */
    @Override
    public void saveRecord(String key, String value, String value2) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(key);
            parcel.writeString(value);
            parcel.writeString(value2);
            remote.transact(39, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way on code 40. writeLongArray writes a length and the values, or -1 for null, so a null
     * array reaches the service as null rather than as empty.
     */
    @Override
    public void uploadIds(long[] array, String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeLongArray(array);
            parcel.writeString(str);
            remote.transact(40, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way on code 41, written as a long, then a string, then an int, in that order.
     */
    @Override
    public void applyRoomOption(long j, String str, int i) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeLong(j);
            parcel.writeString(str);
            parcel.writeInt(i);
            remote.transact(41, parcel, null, 1);

        } finally {
            parcel.recycle();
        }

    }

    /**
     * Code 42 sends two strings and maps the reply int to a boolean.
     */
    @Override
    public boolean equalsPair(String key, String value) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(key);
            parcel.writeString(value);
            remote.transact(42, parcel, parcel1, 0);
            parcel1.readException();

            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 43. Like getLongArrayByName, the result is null when the service wrote a null array.
     */
    @Override
    public long[] getLongArray(String key) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        long[] result = null;

        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            parcel.writeString(key);
            remote.transact(43, parcel, parcel1, 0);
            parcel1.readException();
            result = parcel1.createLongArray();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }

    /**
     * Code 44. createStringArray yields null when the service wrote a null array, otherwise an
     * array whose elements may themselves be null.
     */
    @Override
    public String[] getStringArrayByName(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        String[] _result = null;

        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            remote.transact(44, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createStringArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Code 45 sends one string and returns the reply string as read, null included.
     */
    @Override
    public String getStringValue(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        String _result = null;

        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            remote.transact(45, _data, _reply, 0);
            _reply.readException();

            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * One-way on code 46, with the flag written as 1 or 0.
     */
    @Override
    public void setFlag(boolean flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeInt(flag ? 1 : 0);
            remote.transact(46, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }

    /**
     * Code 47 sends only the descriptor and returns nonzero-as-true.
     */
    @Override
    public boolean isConnected() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result = false;

        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(47, _data, _reply, 0);
            _reply.readException();

            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Code 48 sends one string and returns the reply string, which can be null.
     */
    @Override
    public String getNameByKey(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result = null;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            remote.transact(48, _data, _reply, 0);
            _reply.readException();

            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Code 49 has the same layout and reply handling as getNameByKey, but a separate code.
     */
    @Override
    public String getLabel(String key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result = null;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(key);
            remote.transact(49, _data, _reply, 0);
            _reply.readException();

            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Code 50. Unlike the other int getters, the placeholder here is 0, but it is likewise not
     * returned on failure.
     */
    @Override
    public int getMode() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        int result = 0;
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(50, parcel, parcel1, 0);
            parcel1.readException();

            result = parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
        return result;
    }

    /**
     * Code 51 sends no arguments and returns the reply int.
     */
    @Override
    public int getCountValue() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result = -1;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(51, _data, _reply, 0);
            _reply.readException();

            _result = _reply.readInt();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Code 52. createIntArray reads a length and the ints, and yields null when the service wrote
     * a null array.
     */
    @Override
    public int[] getIntArray() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int[] _result = null;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(52, _data, _reply, 0);
            _reply.readException();

            _result = _reply.createIntArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Code 53 sends only the descriptor and returns nonzero-as-true.
     */
    @Override
    public boolean isRunning() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result = false;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(53, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Code 54 has the same no-argument boolean shape as isRunning.
     */
    @Override
    public boolean isAvailable() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result = false;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(54, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Code 55 has the same no-argument boolean shape as isRunning.
     */
    @Override
    public boolean isPaused() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result = false;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(55, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Code 56 sends no arguments and returns the reply int, with the -1 placeholder not returned
     * on failure.
     */
    @Override
    public int getIndex() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result = -1;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(56, _data, _reply, 0);
            _reply.readException();

            _result = _reply.readInt();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;

    }

    /**
     * One-way on code 57, with the flag sent as 1 or 0. setActive on code 59 has the same layout.
     */
    @Override
    public void setEnabled(boolean flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeInt(flag ? 1 : 0);
            remote.transact(57, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }

    /**
     * One-way on code 58: a string, then a long.
     */
    @Override
    public void setLongByName(String str, long j) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            _data.writeLong(j);
            remote.transact(58, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }

    /**
     * One-way on code 59. Because its layout matches setEnabled, only the code decides which
     * remote setter runs.
     */
    @Override
    public void setActive(boolean flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeInt(flag ? 1 : 0);
            remote.transact(59, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }

    /**
     * Code 60 sends one string and maps the reply int to a boolean.
     */
    @Override
    public boolean isNamed(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result = false;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            remote.transact(60, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Returns nothing yet is two-way: flag 0 with a reply Parcel makes the caller wait until the
     * service finishes. readException then rethrows any failure the service reported.
     */
    @Override
    public void startByName(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            remote.transact(61, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 62 is two-way like startByName, so it blocks and surfaces the service's exception.
     */
    @Override
    public void pauseByName(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            remote.transact(62, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 63. The arguments are written as int, long, int, int, matching the parameter order. The
     * call waits for the reply only to check for a remote exception.
     */
    @Override
    public void reportTiming(int i, long j, int i2, int i3) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeInt(i);
            _data.writeLong(j);
            _data.writeInt(i2);
            _data.writeInt(i3);
            remote.transact(63, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 64. Its layout matches sendDataChecked, but no result is read. It still waits for the
     * service and rethrows the service's failure.
     */
    @Override
    public void sendData(String str, int i, int i2, byte[] bArr) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            _data.writeInt(i);
            _data.writeInt(i2);
            _data.writeByteArray(bArr);
            remote.transact(64, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 65: three strings and then an int. It is two-way, unlike saveRecord, so the caller
     * learns of a failure in the service.
     */
    @Override
    public void saveRecordWithType(String str, String str2, String str3, int i) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            _data.writeString(str2);
            _data.writeString(str3);
            _data.writeInt(i);
            remote.transact(65, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 66: a long, a string, then another long. It waits for the reply to check for a remote
     * exception.
     */
    @Override
    public void bindRoomTag(long j, String str, long j2) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeLong(j);
            _data.writeString(str);
            _data.writeLong(j2);
            remote.transact(66, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 67 sends one string and returns the reply int. The -1 placeholder is not returned on
     * failure.
     */
    @Override
    public int getIntCount(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result = -1;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            remote.transact(67, _data, _reply, 0);
            _reply.readException();

            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Code 68. Three ints and a byte array precede two optional objects, each with a presence
     * marker; the reply uses the same marker scheme for the returned Bundle.
     */
    @Override
    public Bundle sendCommand(int i, int i2, int i3, byte[] bArr, Bundle bundle, ResultReceiver resultReceiver) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        Bundle _result = null;

        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeInt(i);
            _data.writeInt(i2);
            _data.writeInt(i3);
            _data.writeByteArray(bArr);
            // A marker of 1 means a flattened object follows and 0 means null. With a null bundle
            // and a non-null receiver, the data reads marker 0, then marker 1, then the receiver.
            if (bundle != null) {
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            if (resultReceiver != null) {
                _data.writeInt(1);
                // Writing the ResultReceiver puts its callback binder into the Parcel, which gives
                // the service a channel back into this process for later results.
                resultReceiver.writeToParcel(_data, 0);

            } else {
                _data.writeInt(0);
            }

            remote.transact(68, _data, _reply, 0);
            _reply.readException();

            // A nonzero marker means a Bundle follows and is rebuilt before the reply is recycled;
            // zero yields null.
            if (0 != _reply.readInt()) {
                _result = Bundle.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }

        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Code 69 is two-way, so it blocks until the service finishes and rethrows the service's
     * exception. stopByName, by contrast, is one-way.
     */
    @Override
    public void closeByName(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeString(str);
            remote.transact(69, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 70. Unlike setFlag, setEnabled and setActive, this boolean setter waits for the service
     * and surfaces its failures.
     */
    @Override
    public void setVisible(boolean flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            _data.writeInt(flag ? 1 : 0);
            remote.transact(70, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 71 sends only the descriptor and returns nonzero-as-true.
     */
    @Override
    public boolean isClosed() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result = false;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(71, _data, _reply, 0);
            _reply.readException();

            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Code 72 has the same no-argument boolean shape as isClosed.
     */
    @Override
    public boolean isOpen() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result = false;
        try {
            _data.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(72, _data, _reply, 0);
            _reply.readException();

            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    /**
     * Code 73 is the highest code in this class and has the same no-argument boolean shape as
     * isClosed.
     */
    @Override
    public boolean isReleased() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();

        boolean result = false;
        try {
            parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceForAV");
            remote.transact(73, parcel, parcel1, 0);
            parcel1.readException();

            result = 0 != parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }

        return result;
    }
}
