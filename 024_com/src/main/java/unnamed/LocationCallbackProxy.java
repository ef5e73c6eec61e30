/*
 * A client-side proxy that encodes LocationCallback calls into parcels and sends them over the
 * wrapped binder. Each method obtains a parcel, writes the interface token and the arguments in
 * the order LocationCallbackStub reads them, and transacts one-way. It recycles the parcel in a
 * finally block, so the parcel is returned even if transact throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.av.service.LBSInfo;

class LocationCallbackProxy implements LocationCallback {
   private IBinder remote;

   LocationCallbackProxy(IBinder remote) {
      this.remote = remote;
   }

   public IBinder asBinder() {
      return this.remote;
   }

   public void notifyLocation(boolean success, LBSInfo info) throws RemoteException {
      Parcel parcel = Parcel.obtain();

      try {
         parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceLocationCallback");
         int successValue;
         if(success) {
            successValue = 1;
         } else {
            successValue = 0;
         }

         parcel.writeInt(successValue);
         // A presence int precedes the LBSInfo: 1 followed by its fields, or 0 alone for null.
         if(info != null) {
            parcel.writeInt(1);
            info.writeToParcel(parcel, 0);
         } else {
            parcel.writeInt(0);
         }

         // Flag 1 is FLAG_ONEWAY and no reply parcel is passed, so transact returns without
         // waiting for the remote side to run the method. Code 2 selects notifyLocation in the
         // stub.
         this.remote.transact(2, parcel, (Parcel)null, 1);
      } finally {
         parcel.recycle();
      }

   }

   public void notifyStatus(int status, String message) throws RemoteException {
      Parcel parcel = Parcel.obtain();

      try {
         parcel.writeInterfaceToken("com.tencent.av.service.IQQServiceLocationCallback");
         parcel.writeInt(status);
         parcel.writeString(message);
         this.remote.transact(1, parcel, (Parcel)null, 1);
      } finally {
         parcel.recycle();
      }

   }
}
