/*
 * Handler bound to a caller-given Looper that turns each message into a BusinessObserver.onUpdate
 * call on that looper's thread, with msg.what as the update type.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;

public class BusinessCallbackHandler
        extends Handler {
    final BusinessHandler handler;

    public BusinessCallbackHandler(BusinessHandler businessHandler, Looper looper) {
        super(looper);
        this.handler = businessHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj holds {observer, success flag, payload}
        Object[] arr = (Object[]) msg.obj;
        ((BusinessObserver) arr[0]).onUpdate(msg.what,
                (Boolean) arr[1], arr[2]);
    }
}
