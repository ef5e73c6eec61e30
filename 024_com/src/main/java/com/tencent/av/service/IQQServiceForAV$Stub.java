/*
 * Receives incoming Binder transactions for IQQServiceForAV on the service side and turns each one
 * into a call to the matching abstract method, which a concrete subclass must implement. The
 * constructor registers this object under the interface descriptor, so asInterface can return it
 * directly to callers in the same process and wrap any other binder in a ServiceProxy. onTransact
 * selects a case by transaction code and checks the descriptor token. It then reads the arguments
 * from data in a fixed order for that code and calls the method. For most codes that return
 * something, it writes a no-exception marker and then the result into reply.
 */
package com.tencent.av.service;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

import unnamed.ServiceProxy;

/**
 * Supplies only the Binder dispatch; every IQQServiceForAV method stays abstract, so a subclass
 * provides the actual behaviour that onTransact calls into.
 */
public abstract class IQQServiceForAV$Stub extends Binder
  implements IQQServiceForAV
{
  public IQQServiceForAV$Stub()
  {
    // Attaching here makes queryLocalInterface on this binder return this object for the
    // descriptor string, which is what lets asInterface skip the proxy when caller and service
    // share a process.
    attachInterface(this, "com.tencent.av.service.IQQServiceForAV");
  }

  /**
   * Returns null for a null binder, the local object when the binder is in this process and
   * implements the interface, and otherwise a new ServiceProxy around the binder; each call in
   * that last case builds a fresh proxy.
   */
  public static IQQServiceForAV asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.tencent.av.service.IQQServiceForAV");
    // The instanceof test means a local object registered under the same descriptor but of another
    // type is not cast; such a binder falls through to the proxy.
    if ((localInterface != null) && ((localInterface instanceof IQQServiceForAV)))
      return (IQQServiceForAV)localInterface;
    return new ServiceProxy(binder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Shared by the boolean-argument cases: it starts false and a case sets it true only when the
    // incoming int is non-zero, so any non-zero value, not just 1, reads as true.
    boolean boolValue = false;
    switch (code)
    {
    default:
      // Codes not listed here are passed to Binder's own onTransact, which answers the built-in
      // codes it knows and returns false for the rest.
      return super.onTransact(code, data, reply, flags);
    case 1598968902:
      // interface descriptor query
      reply.writeString("com.tencent.av.service.IQQServiceForAV");
      // No enforceInterface here: this code carries no descriptor token to check and answers with
      // the descriptor itself.
      return true;
    case 68:
    {
      // enforceInterface reads the descriptor token the caller wrote first and throws
      // SecurityException if it differs, so a parcel written for another interface is rejected
      // before any argument is read.
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int command = data.readInt();
      int type = data.readInt();
      int requestFlags = data.readInt();
      byte[] payload = data.createByteArray();
      Bundle extras = null;
      // A nullable Bundle travels as an int presence flag followed by the Bundle; 0 means null, so
      // a caller that sends no extras reaches sendRequest with extras == null.
      if (data.readInt() != 0)
        extras = Bundle.CREATOR.createFromParcel(data);
      ResultReceiver receiver = null;
      // Same presence-flag scheme for the ResultReceiver, read after the Bundle because the sender
      // writes it second.
      if (data.readInt() != 0)
        receiver = ResultReceiver.CREATOR.createFromParcel(data);
      Bundle result = sendRequest(command, type, requestFlags, payload, extras, receiver);
      // The no-exception marker must precede the result so the receiving side can read the status
      // header first and rethrow a remote exception before it tries to unpack the Bundle.
      reply.writeNoException();
      if (result != null)
      {
        reply.writeInt(1);
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the Bundle as a return
        // value; a null result is sent as a lone 0 so it can be read back as null.
        result.writeToParcel(reply, 1);
      }
      else
        reply.writeInt(0);
      return true;
    }
    case 32:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      // Like most void calls here, writes nothing to reply; the void cases that do write the
      // no-exception marker are 62, 63, 64, 65, 66, 69 and 71.
      setMode(data.readInt());
      return true;
    case 27:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      // The callback arrives as a strong binder and is turned into an interface through the
      // callback type's own Stub.asInterface before registration; case 28 reads it the same way
      // for unregistering.
      registerLocationCallback(IQQServiceLocationCallback$Stub.asInterface(data.readStrongBinder()));
      return true;
    case 71:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      if (data.readInt() != 0)
        boolValue = true;
      setSilent(boolValue);
      reply.writeNoException();
      return true;
    case 31:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String version = getVersion();
      reply.writeNoException();
      // The string is written after the no-exception marker; Parcel writes a null string as a -1
      // length, so a null version is read back as null.
      reply.writeString(version);
      return true;
    }
    case 70:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int command = data.readInt();
      int type = data.readInt();
      Bundle extras = null;
      // Same presence-flag Bundle encoding as case 68, but with no payload or receiver; the reply
      // uses the same 1/0 flag layout.
      if (data.readInt() != 0)
        extras = Bundle.CREATOR.createFromParcel(data);
      Bundle result = sendCommand(command, type, extras);
      reply.writeNoException();
      if (result != null)
      {
        reply.writeInt(1);
        result.writeToParcel(reply, 1);
      }
      else
        reply.writeInt(0);
      return true;
    }
    case 6:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      reset();
      return true;
    case 33:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      setAccount(data.readString());
      return true;
    case 35:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      removeItem(data.readString());
      return true;
    case 69:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      dismissItem(data.readString());
      reply.writeNoException();
      return true;
    case 38:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      stopAll();
      return true;
    case 37:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      clearAll();
      return true;
    case 36:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      removeEntry(data.readString());
      return true;
    case 57:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      if (data.readInt() != 0)
        boolValue = true;
      setMuted(boolValue);
      return true;
    case 59:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      if (data.readInt() != 0)
        boolValue = true;
      setVisible(boolValue);
      return true;
    case 47:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      if (data.readInt() != 0)
        boolValue = true;
      setEnabled(boolValue);
      return true;
    case 26:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String key = data.readString();
      if (data.readInt() != 0)
        boolValue = true;
      boolean result = setOption(key, boolValue);
      reply.writeNoException();
      // Boolean results are encoded as int 1 or 0, the mirror of how boolean arguments are read.
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 51:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int size = getSize();
      reply.writeNoException();
      reply.writeInt(size);
      return true;
    }
    case 9:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int event = data.readInt();
      String first = data.readString();
      String second = data.readString();
      notifyEvent(event, first, second);
      return true;
    }
    case 54:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      boolean initialized = isInitialized();
      reply.writeNoException();
      reply.writeInt(initialized ? 1 : 0);
      return true;
    }
    case 42:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      long id = data.readLong();
      String event = data.readString();
      int eventValue = data.readInt();
      reportEvent(id, event, eventValue);
      return true;
    }
    case 66:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      long id = data.readLong();
      String key = data.readString();
      long statValue = data.readLong();
      reportStat(id, key, statValue);
      reply.writeNoException();
      return true;
    }
    case 40:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String target = data.readString();
      String type = data.readString();
      String content = data.readString();
      sendMessage(target, type, content);
      return true;
    }
    case 65:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      // Java evaluates arguments left to right, so the three readString calls and the readInt
      // consume the parcel in declared parameter order: target, type, content, then messageType.
      sendMessageWithType(data.readString(), data.readString(), data.readString(), data.readInt());
      reply.writeNoException();
      return true;
    case 64:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      // Same left-to-right reading: a string, two ints, then a length-prefixed byte array;
      // createByteArray yields null when the sender wrote a null array.
      sendData(data.readString(), data.readInt(), data.readInt(), data.createByteArray());
      reply.writeNoException();
      return true;
    case 10:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int type = data.readInt();
      String key = data.readString();
      updateKey(type, key);
      return true;
    }
    case 58:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String key = data.readString();
      long expireTime = data.readLong();
      setExpireTime(key, expireTime);
      return true;
    }
    case 53:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int[] ids = getIds();
      reply.writeNoException();
      // writeIntArray writes a -1 length for null, so a null array reaches the caller as null
      // rather than as an empty array.
      reply.writeIntArray(ids);
      return true;
    }
    case 29:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      registerRedPacketCallback(IAVRedPacketCallback$Stub.asInterface(data.readStrongBinder()));
      return true;
    case 22:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      long lastTime = getLastTime(data.readString());
      reply.writeNoException();
      reply.writeLong(lastTime);
      return true;
    }
    case 24:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      boolean valid = isSessionValid(data.readLong());
      reply.writeNoException();
      reply.writeInt(valid ? 1 : 0);
      return true;
    }
    case 67:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int rank = getRank(data.readString());
      reply.writeNoException();
      reply.writeInt(rank);
      return true;
    }
    case 46:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String label = getLabel(data.readString());
      reply.writeNoException();
      reply.writeString(label);
      return true;
    }
    case 34:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String key = data.readString();
      int flag = data.readInt();
      boolean result = hasFlag(key, flag);
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 48:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      boolean ready = isReady();
      reply.writeNoException();
      reply.writeInt(ready ? 1 : 0);
      return true;
    }
    case 45:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String[] names = getNames(data.readString());
      reply.writeNoException();
      reply.writeStringArray(names);
      return true;
    }
    case 56:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int mode = getMode();
      reply.writeNoException();
      reply.writeInt(mode);
      return true;
    }
    case 16:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      boolean connected = isConnected();
      reply.writeNoException();
      reply.writeInt(connected ? 1 : 0);
      return true;
    }
    case 25:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String key = data.readString();
      int state = data.readInt();
      boolean result = checkState(key, state);
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 8:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      registerCallback(IQQServiceCallback$Stub.asInterface(data.readStrongBinder()));
      return true;
    case 7:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      // The callback binder is read before the tag string, matching the declared parameter order
      // of registerCallbackWithTag.
      registerCallbackWithTag(IQQServiceCallback$Stub.asInterface(data.readStrongBinder()), data.readString());
      return true;
    case 3:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int type = data.readInt();
      String first = data.readString();
      String second = data.readString();
      String name = resolveName(type, first, second);
      reply.writeNoException();
      reply.writeString(name);
      return true;
    }
    case 21:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int state = getState();
      reply.writeNoException();
      reply.writeInt(state);
      return true;
    }
    case 49:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String result = getValueForKey(data.readString());
      reply.writeNoException();
      reply.writeString(result);
      return true;
    }
    case 20:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int count = getCount(data.readString());
      reply.writeNoException();
      reply.writeInt(count);
      return true;
    }
    case 19:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      boolean result = hasItem(data.readString());
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 60:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      boolean supported = isSupported(data.readString());
      reply.writeNoException();
      reply.writeInt(supported ? 1 : 0);
      return true;
    }
    case 12:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int type = data.readInt();
      String key = data.readString();
      int sessionId = getSessionId(type, key);
      reply.writeNoException();
      reply.writeInt(sessionId);
      return true;
    }
    case 52:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int level = getLevel();
      reply.writeNoException();
      reply.writeInt(level);
      return true;
    }
    case 39:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int priority = getPriority(data.readString());
      reply.writeNoException();
      reply.writeInt(priority);
      return true;
    }
    case 17:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      long[] values = getLongArray(data.readString());
      reply.writeNoException();
      reply.writeLongArray(values);
      return true;
    }
    case 1:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      boolean available = isAvailable(data.readString());
      reply.writeNoException();
      reply.writeInt(available ? 1 : 0);
      return true;
    }
    case 11:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int type = data.readInt();
      long flagValue = data.readLong();
      boolean result = checkFlag(type, flagValue);
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 63:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int type = data.readInt();
      long id = data.readLong();
      int current = data.readInt();
      int total = data.readInt();
      onProgress(type, id, current, total);
      reply.writeNoException();
      return true;
    }
    case 41:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      // createLongArray allocates a new array from the length prefix; a length of -1 gives null,
      // which is passed to reportIds unchanged.
      long[] ids = data.createLongArray();
      String tag = data.readString();
      reportIds(ids, tag);
      return true;
    }
    case 4:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String id = data.readString();
      String info = getUserInfo(id);
      reply.writeNoException();
      reply.writeString(info);
      return true;
    }
    case 5:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int key = data.readInt();
      String stringValue = data.readString();
      setStringValue(key, stringValue);
      return true;
    }
    case 62:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String task = data.readString();
      cancelTask(task);
      reply.writeNoException();
      return true;
    }
    case 43:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      // By left-to-right evaluation the first readString becomes the first argument and the second
      // becomes the second.
      boolean matched = matchKey(data.readString(), data.readString());
      reply.writeNoException();
      reply.writeInt(matched ? 1 : 0);
      return true;
    }
    case 28:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      unregisterLocationCallback(IQQServiceLocationCallback$Stub.asInterface(data.readStrongBinder()));
      return true;
    case 15:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      boolean running = isRunning();
      reply.writeNoException();
      reply.writeInt(running ? 1 : 0);
      return true;
    }
    case 44:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      long[] values = getLongList(data.readString());
      reply.writeNoException();
      reply.writeLongArray(values);
      return true;
    }
    case 18:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      setCallId(data.readLong());
      return true;
    case 2:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      int type = data.readInt();
      String id = data.readString();
      String extra = data.readString();
      // Both flags are decoded inline with != 0, giving the same any-non-zero-is-true rule as
      // boolValue.
      boolean primaryFlag = data.readInt() != 0;
      boolean secondaryFlag = data.readInt() != 0;
      Bitmap bitmap = getAvatarBitmap(type, id, extra, primaryFlag, secondaryFlag);
      reply.writeNoException();
      if (bitmap != null)
      {
        reply.writeInt(1);
        // The Bitmap uses the same presence-flag layout as the Bundles above, so a null bitmap
        // becomes a single 0 in reply.
        bitmap.writeToParcel(reply, 1);
      }
      else
        reply.writeInt(0);
      return true;
    }
    case 13:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      long timestamp = getTimestamp(data.readString());
      reply.writeNoException();
      reply.writeLong(timestamp);
      return true;
    }
    case 30:
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      unregisterRedPacketCallback(IAVRedPacketCallback$Stub.asInterface(data.readStrongBinder()));
      return true;
    case 55:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      boolean closed = isClosed();
      reply.writeNoException();
      reply.writeInt(closed ? 1 : 0);
      return true;
    }
    case 14:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String name = data.readString();
      int permission = data.readInt();
      boolean result = checkPermission(name, permission);
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 23:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      // Arguments are read left to right: key, type, signatureFlags, then the byte array, which
      // may be null.
      boolean verified = verifySignature(data.readString(), data.readInt(), data.readInt(), data.createByteArray());
      reply.writeNoException();
      reply.writeInt(verified ? 1 : 0);
      return true;
    }
    case 50:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String detail = getDetail(data.readString());
      reply.writeNoException();
      reply.writeString(detail);
      return true;
    }
    case 61:
    {
      data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
      String summary = getSummary(data.readString());
      reply.writeNoException();
      reply.writeString(summary);
      return true;
    }
    }
  }
}
