/*
 * Serves this interface on the receiving end of Binder calls. A client writes a transaction code,
 * the interface token and the arguments into a Parcel. onTransact matches the code to one of the
 * 32 methods, reads the arguments in order, calls the abstract implementation and writes the
 * result to the reply. asInterface is the entry point for callers that hold an IBinder, and it
 * returns either this local object or a proxy. The descriptor string must match exactly in the
 * constructor, in asInterface, in every enforceInterface call and in the INTERFACE_TRANSACTION
 * reply, or lookups and token checks fail.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Concrete subclasses supply the interface methods. This class only unpacks incoming Parcels,
 * calls those methods and packs their results.
 */
public abstract class RedPacketServiceStub extends Binder implements IRedPacketService {
    public RedPacketServiceStub() {
        // Registering this object under the descriptor lets queryLocalInterface on the same Binder
        // return it directly, and asInterface relies on that for callers in the same process.
        attachInterface(this, "com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
    }

    /**
     * Chooses between a direct reference and a marshalling proxy: a binder registered locally
     * under the matching descriptor comes back as itself, any other binder is wrapped, and a null
     * binder yields null.
     */
    public static IRedPacketService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
        // The instanceof test rejects a local interface that was registered under the same
        // descriptor but does not implement this type.
        if (iInterface != null && iInterface instanceof IRedPacketService) {
            return (IRedPacketService) iInterface;
        }
        // Each call that reaches this line builds a new proxy, so callers that want one shared
        // instance should keep the result.
        return new RedPacketAidlProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        // Returning itself lets the stub be passed wherever an IBinder is expected, for example to
        // writeStrongBinder.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // enforceInterface compares the token at the head of the Parcel with the
                // descriptor and throws SecurityException on a mismatch, so every case calls it
                // before reading any argument.
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                boolean bool = isEnabled();
                // writeNoException must come before any result, because the client reads the
                // exception header before it reads the value.
                reply.writeNoException();
                // Booleans travel as ints: 1 for true and 0 for false.
                reply.writeInt(bool ? 1 : 0);
                return true;
            case 2:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                setAccount(data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                setMode(data.readInt());
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                // i is declared here and reused by later cases, since all cases share the switch
                // block's scope; moving this case below them would stop them compiling.
                int i = getCount();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 5:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                String str = getToken();
                reply.writeNoException();
                reply.writeString(str);
                return true;
            case 6:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                setLevel(data.readInt());
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getVersion();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 8:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getPriority();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 9:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getIndex();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 10:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                // Any nonzero int counts as true. The flag is read first because it precedes the
                // long in the Parcel.
                boolean z = data.readInt() != 0;
                setFlag(z, data.readLong());
                reply.writeNoException();
                return true;
            case 11:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                removeAccount(data.readString());
                reply.writeNoException();
                return true;
            case 12:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                boolean isSupport = isSupported(data.readString());
                reply.writeNoException();
                reply.writeInt(isSupport ? 1 : 0);
                return true;
            case 13:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                setPriority(data.readInt());
                reply.writeNoException();
                return true;
            case 14:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getStatusCode();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 15:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                // Java evaluates arguments left to right, so the String is read before the int,
                // which is the order setAccountType takes them.
                setAccountType(data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            case 16:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getErrorCode();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 17:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                String str2 = getName();
                reply.writeNoException();
                reply.writeString(str2);
                return true;
            case 18:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getSize();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 19:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                setIndex(data.readInt());
                reply.writeNoException();
                return true;
            case 20:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getLimit();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 21:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                // Reads packetId, accountType and mode, then a strong binder. The binder is turned
                // into a callback interface through its own stub's asInterface, so the service can
                // report progress back to the caller.
                requestRedPacket(data.readString(), data.readInt(), data.readInt(),
                        ReportTaskProgressCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 22:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                // result is declared here and reused by cases 24 and 25, so this case must stay
                // above them.
                boolean result = hasPermission(data.readString());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 23:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                clearAccount(data.readString());
                reply.writeNoException();
                return true;
            case 24:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                result = isReady();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 25:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                result = isLoggedIn();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 26:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                boolean b = isAvailable();
                reply.writeNoException();
                reply.writeInt(b ? 1 : 0);
                return true;
            case 27:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                String value = getLabel();
                reply.writeNoException();
                reply.writeString(value);
                return true;
            case 28:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getOffset();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 29:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getTotal();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 30:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getRemaining();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 31:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                i = getCapacity();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            case 32:
                data.enforceInterface("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                // The listener arrives as a strong binder and is converted the same way as the
                // progress callback in case 21, so later calls reach the registering client.
                registerListener(ShouldDoTaskTimingCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 1598968902:
                // INTERFACE_TRANSACTION: reply with the interface descriptor
                reply.writeString("com.tencent.biz.pubaccount.readinjoy.service.redpacket.IRIJAidlInterfaceForRedPacket");
                return true;
            default:
                // Codes not matched above go to Binder's own handling, which serves system codes
                // such as dump and returns false for codes it does not know.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
