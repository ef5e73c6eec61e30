/*
 * A Runnable that SignalReceiveCallback posts 500 ms after a push with opType 2. It logs and then
 * calls getUserList on that callback's contact manager.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.util.QlinkAppUtil;

class UserListFetchTask implements Runnable {
    final SignalReceiveCallback receiveCallback;

    UserListFetchTask(SignalReceiveCallback signalReceiveCallback) {
        this.receiveCallback = signalReceiveCallback;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "start getUserList...");
        QlinkContactMgr.getUserList(receiveCallback.contactMgr);
    }
}
