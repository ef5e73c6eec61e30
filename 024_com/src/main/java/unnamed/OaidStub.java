/*
 * Server-side base for the same Binder interface: subclasses supply getOaid and isSupported.
 * onTransact decodes codes 1 and 2 into those calls and writes a no-exception header before each
 * result, the layout OaidProxy reads.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OaidStub extends Binder implements OaidInterface {
    /**
     * A null binder gives null. A local object of this interface is returned as is; any other
     * binder is wrapped in an OaidProxy.
     */
    public static OaidInterface asInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        IInterface localInterface = service.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
        if (localInterface == null || !(localInterface instanceof OaidInterface)) {
            return new OaidProxy(service);
        }
        return (OaidInterface)localInterface;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Rejects a request whose token differs from the descriptor OaidProxy writes.
                data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                String id = getOaid();
                reply.writeNoException();
                reply.writeString(id);
                return true;
            case 2:
                data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                boolean supported = isSupported();
                reply.writeNoException();
                reply.writeInt(supported ? 1 : 0);
                return true;
            // This code is answered with the descriptor alone, with no interface check.
            case 1598968902:
                reply.writeString("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                return true;
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
