/*
 * The receiving side of LocationCallback. onTransact checks the interface token, decodes the
 * arguments for code 1 (status) or code 2 (location), and calls the abstract method that a
 * subclass implements. It writes nothing to the reply, since LocationCallbackProxy sends these
 * calls one-way. asInterface turns a raw binder into a LocationCallback: the local object, or a
 * proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.av.service.LBSInfo;

public abstract class LocationCallbackStub extends Binder implements LocationCallback {
   /**
    * Returns null for a null binder, the local object when one attached under this descriptor is a
    * LocationCallback, and otherwise a new LocationCallbackProxy.
    */
   public static LocationCallback asInterface(IBinder binder) {
      LocationCallback callback;
      if(binder == null) {
         callback = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.tencent.av.service.IQQServiceLocationCallback");
         if(localInterface != null && localInterface instanceof LocationCallback) {
            callback = (LocationCallback)localInterface;
         } else {
            callback = new LocationCallbackProxy(binder);
         }
      }

      return callback;
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled = true;
      switch(code) {
      case 1:
         data.enforceInterface("com.tencent.av.service.IQQServiceLocationCallback");
         this.notifyStatus(data.readInt(), data.readString());
         break;
      case 2:
         data.enforceInterface("com.tencent.av.service.IQQServiceLocationCallback");
         boolean success;
         // Any nonzero int means true; handled is still true here.
         if(data.readInt() != 0) {
            success = handled;
         } else {
            success = false;
         }

         LBSInfo info;
         // A nonzero presence int means an LBSInfo follows and is built by LBSInfo.CREATOR; zero
         // means the sender passed null.
         if(data.readInt() != 0) {
            info = (LBSInfo)LBSInfo.CREATOR.createFromParcel(data);
         } else {
            info = null;
         }

         this.notifyLocation(success, info);
         break;
      case 1598968902:
         // interface transaction: reply with the descriptor
         reply.writeString("com.tencent.av.service.IQQServiceLocationCallback");
         break;
      default:
         handled = super.onTransact(code, data, reply, flags);
      }

      return handled;
   }
}
