/*
 * Declares the contract of a bound service whose methods may be called from another process
 * through Binder, so each one throws RemoteException. RedPacketServiceStub maps every one of its
 * 32 methods to its own numbered transaction, so the stub and any client proxy must agree on that
 * numbering and on argument order.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRedPacketService extends IInterface {
    int getCount() throws RemoteException;
    void setMode(int mode) throws RemoteException;
    void setAccount(String account) throws RemoteException;
    void setAccountType(String account, int accountType) throws RemoteException;

    /**
     * The callback is passed as a Binder object, so the service can later call back into the
     * caller's process through it.
     */
    void requestRedPacket(String packetId, int accountType, int mode, ReportTaskProgressCallback reportTaskProgressCallback) throws RemoteException;

    void registerListener(ShouldDoTaskTimingCallback listener) throws RemoteException;

    String getToken() throws RemoteException;

    /**
     * On the wire the flag is sent as an int, with nonzero meaning true, and the long follows it.
     */
    void setFlag(boolean flag, long value) throws RemoteException;
    boolean isEnabled() throws RemoteException;
    boolean isSupported(String name) throws RemoteException;
    int getVersion() throws RemoteException;
    String getName() throws RemoteException;
    void setLevel(int level) throws RemoteException;
    void removeAccount(String account) throws RemoteException;
    boolean isReady() throws RemoteException;
    boolean hasPermission(String permission) throws RemoteException;
    int getPriority() throws RemoteException;
    String getLabel() throws RemoteException;
    void setPriority(int priority) throws RemoteException;
    void clearAccount(String account) throws RemoteException;
    boolean isLoggedIn() throws RemoteException;
    int getIndex() throws RemoteException;
    void setIndex(int index) throws RemoteException;
    boolean isAvailable() throws RemoteException;
    int getStatusCode() throws RemoteException;
    int getErrorCode() throws RemoteException;
    int getSize() throws RemoteException;
    int getLimit() throws RemoteException;
    int getOffset() throws RemoteException;
    int getTotal() throws RemoteException;
    int getRemaining() throws RemoteException;
    int getCapacity() throws RemoteException;



}
