/*
 * Declares the remote-call contract for a bound Android service. Because it extends IInterface, an
 * implementation also supplies asBinder(). Every method throws RemoteException, so every caller
 * must expect a call to fail when the service process dies or the transaction breaks. The methods
 * read or write values keyed by an int type, a name or a key string, and run boolean checks. Some
 * of them hand the service callback objects of type IAVRedPacketCallback, IQQServiceCallback or
 * LocationCallback, which it can later call back through.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ResultReceiver;

public interface QQService extends IInterface {
    int getState() throws RemoteException;

    int queryIntByKey(int type, String key) throws RemoteException;

    int getIntByName(String name) throws RemoteException;

    long getLongByName(String name) throws RemoteException;

    /**
     * Bitmap is Parcelable, so the image can be returned across the process boundary as a whole
     * object rather than as raw bytes.
     */
    Bitmap getBitmap(int type, String key, String extra, boolean flag, boolean flag2) throws RemoteException;

    /**
     * Takes both a raw byte[] payload and a Bundle of extras, and the signature allows a reply
     * both as the returned Bundle and through the ResultReceiver, which is itself parcelable and
     * so can be handed to the remote side.
     */
    Bundle sendCommand(int command, int subCommand, int flags, byte[] data, Bundle extras, ResultReceiver receiver) throws RemoteException;

    String getSelfId() throws RemoteException;

    String getStringByKeys(int type, String key, String subKey) throws RemoteException;

    String getStringByKey(String key) throws RemoteException;

    void clearAll() throws RemoteException;

    void setMode(int mode) throws RemoteException;

    void reportTiming(int type, long time, int value, int extra) throws RemoteException;

    void notifyEvent(int event, String detail) throws RemoteException;

    void notifyEventDetail(int event, String detail, String extra) throws RemoteException;

    void setSessionId(long sessionId) throws RemoteException;

    void applyRoomOption(long roomId, String option, int value) throws RemoteException;

    void bindRoomTag(long roomId, String tag, long value) throws RemoteException;

    void removeKey(String key) throws RemoteException;

    /**
     * Has the same parameter list as sendDataChecked below; this form returns nothing, so the
     * caller learns of a failed transaction only through a RemoteException.
     */
    void sendData(String key, int type, int subType, byte[] data) throws RemoteException;

    void setLongByName(String name, long value) throws RemoteException;

    void saveRecord(String key, String name, String value) throws RemoteException;

    void saveRecordWithType(String key, String name, String value, int type) throws RemoteException;

    /**
     * Pairs with unregisterListener further down, which takes the same IAVRedPacketCallback type.
     */
    void registerListener(IAVRedPacketCallback listener) throws RemoteException;

    void registerCallback(IQQServiceCallback callback) throws RemoteException;

    /**
     * Same as registerCallback, but carries a tag string along with the callback object.
     */
    void registerCallbackWithTag(IQQServiceCallback callback, String tag) throws RemoteException;

    void registerObserver(LocationCallback observer) throws RemoteException;

    void setFlag(boolean flag) throws RemoteException;

    /**
     * Sends a whole array of long ids in a single call, together with one extra string.
     */
    void uploadIds(long[] ids, String extra) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean checkPair(int type, long value) throws RemoteException;

    boolean isValidId(long id) throws RemoteException;

    boolean hasName(String name) throws RemoteException;

    boolean checkKeyValue(String key, int value) throws RemoteException;

    boolean sendDataChecked(String key, int type, int subType, byte[] data) throws RemoteException;

    boolean equalsPair(String first, String second) throws RemoteException;

    /**
     * Unlike setLongByName, this setter returns a boolean result to the caller.
     */
    boolean setBooleanByName(String name, boolean value) throws RemoteException;

    int[] getIntArray() throws RemoteException;

    long[] getLongArrayByName(String name) throws RemoteException;

    String[] getStringArrayByName(String name) throws RemoteException;

    int getMode() throws RemoteException;

    int getIntByKey(String key) throws RemoteException;

    long getLongByKey(String key) throws RemoteException;

    String getStringValue(String key) throws RemoteException;

    void resetAll() throws RemoteException;

    void setPairValue(int type, String value) throws RemoteException;

    void deleteKey(String key) throws RemoteException;

    void unregisterListener(IAVRedPacketCallback listener) throws RemoteException;

    /**
     * Takes the same LocationCallback type that registerObserver accepts, so the two calls form a
     * pair.
     */
    void unregisterObserver(LocationCallback observer) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean hasKey(String key) throws RemoteException;

    boolean verifyKeyValue(String key, int value) throws RemoteException;

    long[] getLongArray(String key) throws RemoteException;

    int getCountValue() throws RemoteException;

    int getIntCount(String key) throws RemoteException;

    String getNameByKey(String key) throws RemoteException;

    void stopAll() throws RemoteException;

    void stopByName(String name) throws RemoteException;

    void setActive(boolean active) throws RemoteException;

    boolean isRunning() throws RemoteException;

    boolean isNamed(String name) throws RemoteException;

    boolean checkPairValue(String key, int value) throws RemoteException;

    int getIndex() throws RemoteException;

    String getLabel(String key) throws RemoteException;

    void startByName(String name) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    boolean isAvailable() throws RemoteException;

    void pauseByName(String name) throws RemoteException;

    boolean isPaused() throws RemoteException;

    void closeByName(String name) throws RemoteException;

    boolean isClosed() throws RemoteException;

    boolean isOpen() throws RemoteException;

    boolean isReleased() throws RemoteException;
}
