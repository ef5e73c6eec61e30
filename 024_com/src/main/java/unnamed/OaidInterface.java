/*
 * Binder interface with a support check and a string query, each able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface OaidInterface extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;
}
