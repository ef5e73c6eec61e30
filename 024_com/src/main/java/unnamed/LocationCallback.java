/*
 * A Binder callback interface with two calls: a location result with a success flag, and a status
 * code with a message.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.av.service.LBSInfo;

public interface LocationCallback extends IInterface {
   void notifyLocation(boolean success, LBSInfo info) throws RemoteException;

   void notifyStatus(int status, String message) throws RemoteException;
}
