/*
 * Receives remote calls for a Binder service and routes them to abstract methods that a subclass
 * implements. onTransact maps each numbered transaction code to one method: it checks the
 * interface token, reads the arguments in a fixed order, calls the method, and writes any result
 * to the reply parcel. asInterface is the client-side entry point: it returns the local object
 * when the binder lives in this process and otherwise wraps the binder in an AvServiceProxy. The
 * argument order in each case is the wire format shared with the sender, so changing it on one
 * side alone throws off every later read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

public abstract class AvServiceStub extends Binder implements QQService {
   /**
    * attachInterface registers this object under the descriptor, so a later queryLocalInterface
    * with the same string returns it. asInterface depends on that to give callers in this process
    * the object itself and skip parceling.
    */
   public AvServiceStub() {
      this.attachInterface(this, "com.tencent.av.service.IQQServiceForAV");
   }

   /**
    * Returns null for a null binder, the local implementation when queryLocalInterface finds one
    * that is a QQService, and otherwise a new AvServiceProxy around the binder.
    */
   public static QQService asInterface(IBinder binder) {
      QQService service;
      if(binder == null) {
         service = null;
      } else {
         // queryLocalInterface returns an object only when one was attached under this descriptor
         // in this process, as the constructor does.
         IInterface localInterface = binder.queryLocalInterface("com.tencent.av.service.IQQServiceForAV");
         if(localInterface != null && localInterface instanceof QQService) {
            service = (QQService)localInterface;
         } else {
            // A binder from another process, or a local one whose interface is not a QQService, is
            // wrapped in a fresh proxy on each call.
            service = new AvServiceProxy(binder);
         }
      }

      return service;
   }

   /**
    * The stub is itself the Binder handed to clients, so it returns this.
    */
   public IBinder asBinder() {
      return this;
   }

   /**
    * For a remote call the reply is built in this order: writeNoException, then the encoded return
    * value, if there is one. Booleans travel as 1 or 0 ints. Nullable Parcelables travel as a
    * presence int followed by the object, and arrays carry the Parcel length prefix. The returned
    * boolean tells Binder whether the code was recognized.
    */
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // handled starts true and no numbered case changes it; only the default branch can set it
      // false. The boolean-decoding branches assign it as a plain true.
      boolean handled = true;
      switch(code) {
      case 1:
         // enforceInterface checks the interface token that the sender wrote first and throws
         // SecurityException on a mismatch, so a parcel meant for another interface never reaches
         // a method. Every numbered case starts with this check.
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean hasNameResult = this.hasName(data.readString());
         reply.writeNoException();
         // The ternary picks 1L or 0L and the cast narrows it, so true is sent as int 1 and false
         // as 0, matching the other boolean replies.
         reply.writeInt((int)(hasNameResult?1L:0L));
         break;
      case 2:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         int bitmapType = data.readInt();
         String bitmapKey = data.readString();
         String bitmapName = data.readString();
         boolean firstOption;
         // Any nonzero int decodes as true. The reads run type, key, name, first flag, second
         // flag, which must be the sender's write order.
         if(data.readInt() != 0) {
            firstOption = handled;
         } else {
            firstOption = false;
         }

         boolean secondOption;
         if(data.readInt() != 0) {
            secondOption = handled;
         } else {
            secondOption = false;
         }

         Bitmap bitmap = this.getBitmap(bitmapType, bitmapKey, bitmapName, firstOption, secondOption);
         reply.writeNoException();
         // A null bitmap becomes a single 0; otherwise 1 is followed by the bitmap data, so the
         // reader checks the int before unparceling. Flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
         if(bitmap != null) {
            reply.writeInt(1);
            bitmap.writeToParcel(reply, 1);
         } else {
            reply.writeInt(0);
         }
         break;
      case 3:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // Java evaluates arguments left to right, so the int and the two strings are consumed in
         // exactly that order.
         String keysValue = this.getStringByKeys(data.readInt(), data.readString(), data.readString());
         reply.writeNoException();
         reply.writeString(keysValue);
         break;
      case 4:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         String keyValue = this.getStringByKey(data.readString());
         reply.writeNoException();
         reply.writeString(keyValue);
         break;
      case 5:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // This case writes nothing to reply, not even writeNoException. The same holds for codes
         // 6–10, 17, 26–29, 31, 32, 34–37, 39–41, 46 and 57–59, so their callers get neither a
         // status nor a value back.
         this.notifyEvent(data.readInt(), data.readString());
         break;
      case 6:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.clearAll();
         break;
      case 7:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // The callback binder is read before the tag string. The binder is turned into a typed
         // callback by the callback stub's asInterface before the method sees it.
         this.registerCallbackWithTag(QQServiceCallbackStub.asInterface(data.readStrongBinder()), data.readString());
         break;
      case 8:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.registerCallback(QQServiceCallbackStub.asInterface(data.readStrongBinder()));
         break;
      case 9:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.notifyEventDetail(data.readInt(), data.readString(), data.readString());
         break;
      case 10:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // Reads the int, then the string.
         this.setPairValue(data.readInt(), data.readString());
         break;
      case 11:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // Reads the int before the long; the result is sent as 1 or 0.
         boolean pairMatches = this.checkPair(data.readInt(), data.readLong());
         reply.writeNoException();
         byte pairMatchesFlag;
         if(pairMatches) {
            pairMatchesFlag = 1;
         } else {
            pairMatchesFlag = 0;
         }

         // The byte flag widens to int, so the reply carries 1 or 0, like code 1.
         reply.writeInt(pairMatchesFlag);
         break;
      case 12:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // Reads the int, then the string, and replies with the returned int unchanged.
         int queriedInt = this.queryIntByKey(data.readInt(), data.readString());
         reply.writeNoException();
         reply.writeInt(queriedInt);
         break;
      case 13:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         long longByName = this.getLongByName(data.readString());
         reply.writeNoException();
         reply.writeLong(longByName);
         break;
      case 14:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean keyValueMatches = this.checkKeyValue(data.readString(), data.readInt());
         reply.writeNoException();
         byte keyValueFlag;
         if(keyValueMatches) {
            keyValueFlag = 1;
         } else {
            keyValueFlag = 0;
         }

         reply.writeInt(keyValueFlag);
         break;
      case 15:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean ready = this.isReady();
         reply.writeNoException();
         byte readyFlag;
         if(ready) {
            readyFlag = 1;
         } else {
            readyFlag = 0;
         }

         reply.writeInt(readyFlag);
         break;
      case 16:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // writeLongArray writes -1 as the length for a null array, and the count followed by the
         // elements otherwise, so the caller can tell null from empty.
         long[] longArrayByName = this.getLongArrayByName(data.readString());
         reply.writeNoException();
         reply.writeLongArray(longArrayByName);
         break;
      case 17:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.setSessionId(data.readLong());
         break;
      case 18:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean keyPresent = this.hasKey(data.readString());
         reply.writeNoException();
         byte keyPresentFlag;
         if(keyPresent) {
            keyPresentFlag = 1;
         } else {
            keyPresentFlag = 0;
         }

         reply.writeInt(keyPresentFlag);
         break;
      case 19:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         int intByName = this.getIntByName(data.readString());
         reply.writeNoException();
         reply.writeInt(intByName);
         break;
      case 20:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         int state = this.getState();
         reply.writeNoException();
         reply.writeInt(state);
         break;
      case 21:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         long longByKey = this.getLongByKey(data.readString());
         reply.writeNoException();
         reply.writeLong(longByKey);
         break;
      case 22:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // The wire order is string, int, int, then a length-prefixed byte array that
         // createByteArray reads into a new array. Code 64 reads the same layout but returns no
         // value.
         boolean dataSent = this.sendDataChecked(data.readString(), data.readInt(), data.readInt(), data.createByteArray());
         reply.writeNoException();
         byte dataSentFlag;
         if(dataSent) {
            dataSentFlag = 1;
         } else {
            dataSentFlag = 0;
         }

         reply.writeInt(dataSentFlag);
         break;
      case 23:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean idValid = this.isValidId(data.readLong());
         reply.writeNoException();
         byte idValidFlag;
         if(idValid) {
            idValidFlag = 1;
         } else {
            idValidFlag = 0;
         }

         reply.writeInt(idValidFlag);
         break;
      case 24:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean keyValueVerified = this.verifyKeyValue(data.readString(), data.readInt());
         reply.writeNoException();
         byte keyValueVerifiedFlag;
         if(keyValueVerified) {
            keyValueVerifiedFlag = 1;
         } else {
            keyValueVerifiedFlag = 0;
         }

         reply.writeInt(keyValueVerifiedFlag);
         break;
      case 25:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         String booleanName = data.readString();
         boolean booleanValue;
         // The name is read first, then an int where nonzero means true.
         if(data.readInt() != 0) {
            booleanValue = handled;
         } else {
            booleanValue = false;
         }

         boolean booleanSet = this.setBooleanByName(booleanName, booleanValue);
         reply.writeNoException();
         byte booleanSetFlag;
         if(booleanSet) {
            booleanSetFlag = 1;
         } else {
            booleanSetFlag = 0;
         }

         reply.writeInt(booleanSetFlag);
         break;
      case 26:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // LocationCallbackStub.asInterface yields null for a null binder, the local
         // LocationCallback in this process, or otherwise a new LocationCallbackProxy. Code 27
         // builds its object the same way, so a remote observer reaches register and unregister as
         // two distinct proxy objects whose asBinder returns the same IBinder.
         this.registerObserver(LocationCallbackStub.asInterface(data.readStrongBinder()));
         break;
      case 27:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.unregisterObserver(LocationCallbackStub.asInterface(data.readStrongBinder()));
         break;
      case 28:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // Codes 28 and 29 use the same pattern, with AVRedPacketCallbackStub for the listener
         // type.
         this.registerListener(AVRedPacketCallbackStub.asInterface(data.readStrongBinder()));
         break;
      case 29:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.unregisterListener(AVRedPacketCallbackStub.asInterface(data.readStrongBinder()));
         break;
      case 30:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         String selfId = this.getSelfId();
         reply.writeNoException();
         // writeString encodes null differently from an empty string, so a null result survives
         // the trip.
         reply.writeString(selfId);
         break;
      case 31:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.setMode(data.readInt());
         break;
      case 32:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.removeKey(data.readString());
         break;
      case 33:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean pairValueMatches = this.checkPairValue(data.readString(), data.readInt());
         reply.writeNoException();
         byte pairValueFlag;
         if(pairValueMatches) {
            pairValueFlag = 1;
         } else {
            pairValueFlag = 0;
         }

         reply.writeInt(pairValueFlag);
         break;
      case 34:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.deleteKey(data.readString());
         break;
      case 35:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.stopByName(data.readString());
         break;
      case 36:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.resetAll();
         break;
      case 37:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.stopAll();
         break;
      case 38:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         int intByKey = this.getIntByKey(data.readString());
         reply.writeNoException();
         reply.writeInt(intByKey);
         break;
      case 39:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.saveRecord(data.readString(), data.readString(), data.readString());
         break;
      case 40:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // createLongArray reads a length-prefixed long array; the ids come before the string.
         this.uploadIds(data.createLongArray(), data.readString());
         break;
      case 41:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // Reads a long, a string and an int, in that order.
         this.applyRoomOption(data.readLong(), data.readString(), data.readInt());
         break;
      case 42:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean pairEqual = this.equalsPair(data.readString(), data.readString());
         reply.writeNoException();
         byte pairEqualFlag;
         if(pairEqual) {
            pairEqualFlag = 1;
         } else {
            pairEqualFlag = 0;
         }

         reply.writeInt(pairEqualFlag);
         break;
      case 43:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         long[] longArray = this.getLongArray(data.readString());
         reply.writeNoException();
         reply.writeLongArray(longArray);
         break;
      case 44:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         String[] stringArrayByName = this.getStringArrayByName(data.readString());
         reply.writeNoException();
         // writeStringArray also writes -1 for a null array, so null and empty stay distinct.
         reply.writeStringArray(stringArrayByName);
         break;
      case 45:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         String stringValue = this.getStringValue(data.readString());
         reply.writeNoException();
         reply.writeString(stringValue);
         break;
      case 46:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean flagValue;
         // Decodes the single boolean argument, where nonzero means true. Codes 57, 59 and 70
         // decode their flag the same way.
         if(data.readInt() != 0) {
            flagValue = handled;
         } else {
            flagValue = false;
         }

         this.setFlag(flagValue);
         break;
      case 47:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean connected = this.isConnected();
         reply.writeNoException();
         byte connectedFlag;
         if(connected) {
            connectedFlag = 1;
         } else {
            connectedFlag = 0;
         }

         reply.writeInt(connectedFlag);
         break;
      case 48:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         String nameByKey = this.getNameByKey(data.readString());
         reply.writeNoException();
         reply.writeString(nameByKey);
         break;
      case 49:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         String label = this.getLabel(data.readString());
         reply.writeNoException();
         reply.writeString(label);
         break;
      case 50:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         int mode = this.getMode();
         reply.writeNoException();
         reply.writeInt(mode);
         break;
      case 51:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         int countValue = this.getCountValue();
         reply.writeNoException();
         reply.writeInt(countValue);
         break;
      case 52:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         int[] intArray = this.getIntArray();
         reply.writeNoException();
         // writeIntArray follows the same -1-for-null length rule as the long arrays.
         reply.writeIntArray(intArray);
         break;
      case 53:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean running = this.isRunning();
         reply.writeNoException();
         byte runningFlag;
         if(running) {
            runningFlag = 1;
         } else {
            runningFlag = 0;
         }

         reply.writeInt(runningFlag);
         break;
      case 54:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean available = this.isAvailable();
         reply.writeNoException();
         byte availableFlag;
         if(available) {
            availableFlag = 1;
         } else {
            availableFlag = 0;
         }

         reply.writeInt(availableFlag);
         break;
      case 55:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean paused = this.isPaused();
         reply.writeNoException();
         byte pausedFlag;
         if(paused) {
            pausedFlag = 1;
         } else {
            pausedFlag = 0;
         }

         reply.writeInt(pausedFlag);
         break;
      case 56:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         int index = this.getIndex();
         reply.writeNoException();
         reply.writeInt(index);
         break;
      case 57:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean enabled;
         if(data.readInt() != 0) {
            enabled = handled;
         } else {
            enabled = false;
         }

         this.setEnabled(enabled);
         break;
      case 58:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.setLongByName(data.readString(), data.readLong());
         break;
      case 59:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean active;
         if(data.readInt() != 0) {
            active = handled;
         } else {
            active = false;
         }

         this.setActive(active);
         break;
      case 60:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean named = this.isNamed(data.readString());
         reply.writeNoException();
         byte namedFlag;
         if(named) {
            namedFlag = 1;
         } else {
            namedFlag = 0;
         }

         reply.writeInt(namedFlag);
         break;
      case 61:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // From code 61 onward, void handlers do call writeNoException, so the caller receives a
         // success status even though no value follows.
         this.startByName(data.readString());
         reply.writeNoException();
         break;
      case 62:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.pauseByName(data.readString());
         reply.writeNoException();
         break;
      case 63:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // Wire order: int, long, int, int.
         this.reportTiming(data.readInt(), data.readLong(), data.readInt(), data.readInt());
         reply.writeNoException();
         break;
      case 64:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.sendData(data.readString(), data.readInt(), data.readInt(), data.createByteArray());
         reply.writeNoException();
         break;
      case 65:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // Reads three strings and then an int; code 39 reads the same three strings without the
         // int and writes no reply.
         this.saveRecordWithType(data.readString(), data.readString(), data.readString(), data.readInt());
         reply.writeNoException();
         break;
      case 66:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.bindRoomTag(data.readLong(), data.readString(), data.readLong());
         reply.writeNoException();
         break;
      case 67:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         int intCount = this.getIntCount(data.readString());
         reply.writeNoException();
         reply.writeInt(intCount);
         break;
      case 68:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         // Arguments are evaluated left to right. The parcel is consumed as three ints and a byte
         // array, then a presence int followed by a Bundle only if that int is nonzero, then a
         // second presence int followed by a ResultReceiver only if nonzero. For example, a sender
         // passing a null Bundle and a non-null receiver writes 0, then 1 and the receiver. The
         // int read after the byte array is 0 and the next one is 1, so only the receiver is
         // built.
         Bundle commandResult = this.sendCommand(data.readInt(), data.readInt(), data.readInt(), data.createByteArray(), data.readInt() != 0?(Bundle)Bundle.CREATOR.createFromParcel(data):null, data.readInt() != 0?(ResultReceiver)ResultReceiver.CREATOR.createFromParcel(data):null);
         reply.writeNoException();
         // The returned Bundle uses the same presence-int framing as the bitmap in code 2.
         if(commandResult != null) {
            reply.writeInt(1);
            commandResult.writeToParcel(reply, 1);
         } else {
            reply.writeInt(0);
         }
         break;
      case 69:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         this.closeByName(data.readString());
         reply.writeNoException();
         break;
      case 70:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean visible;
         if(data.readInt() != 0) {
            visible = handled;
         } else {
            visible = false;
         }

         this.setVisible(visible);
         reply.writeNoException();
         break;
      case 71:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean closed = this.isClosed();
         reply.writeNoException();
         byte closedFlag;
         if(closed) {
            closedFlag = 1;
         } else {
            closedFlag = 0;
         }

         reply.writeInt(closedFlag);
         break;
      case 72:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean open = this.isOpen();
         reply.writeNoException();
         byte openFlag;
         if(open) {
            openFlag = 1;
         } else {
            openFlag = 0;
         }

         reply.writeInt(openFlag);
         break;
      case 73:
         data.enforceInterface("com.tencent.av.service.IQQServiceForAV");
         boolean released = this.isReleased();
         reply.writeNoException();
         byte releasedFlag;
         if(released) {
            releasedFlag = 1;
         } else {
            releasedFlag = 0;
         }

         reply.writeInt(releasedFlag);
         break;
      // 1598968902 is IBinder.INTERFACE_TRANSACTION. The descriptor is written as a bare string,
      // with no token check and no writeNoException before it.
      case 1598968902:
         // interface transaction: reply with the descriptor
         reply.writeString("com.tencent.av.service.IQQServiceForAV");
         break;
      default:
         // Codes outside 1–73 and the interface transaction fall through to Binder.onTransact,
         // whose result is returned; for a code it does not recognize, that result is false.
         handled = super.onTransact(code, data, reply, flags);
      }

      return handled;
   }
}
