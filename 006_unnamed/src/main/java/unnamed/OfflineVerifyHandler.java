/*
 * Passes the boolean verify result in the message to OfflineSecurity.verifyListener once, then
 * clears both the listener and the shared handler. With no listener set, the message is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.biz.common.util.OfflineSecurity;

public final class OfflineVerifyHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (OfflineSecurity.verifyListener != null) {
            // msg.obj must be a Boolean; a null would throw when unboxed.
            OfflineSecurity.verifyListener.onVerifyResult((Boolean) msg.obj);
            OfflineSecurity.verifyListener = null;
            OfflineSecurity.handler = null;
        }
    }

}
