/*
 * Base for requests deferred until an skey exists. It holds the manager, the call's arguments and
 * a reply message for failure, and runs the request only while the manager's skey is non-empty.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

abstract class SessionTask implements Runnable {
    final SKeyManager manager;
    Object[] args;
    Message replyMessage;

    public SessionTask(SKeyManager manager, Message replyMessage, Object ... args) {
        this.manager = manager;
        this.args = args;
        this.replyMessage = replyMessage;
    }

    void runIfSessionReady() {
        if (!TextUtils.isEmpty(manager.skey)) {
            this.run();
        }
    }
}
