/*
 * Thread that drains the proxy's pending queue, handing each polled object to the proxy's
 * dispatcher, and ends once the queue reads empty.
 */
package unnamed;

import com.tencent.qlink.service.QlinkProxyForQQ;

public class MessageDispatchThread extends Thread {
    final QlinkProxyForQQ proxy;

    public MessageDispatchThread(QlinkProxyForQQ proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public void run() {
        Object obj;
        while (!QlinkProxyForQQ.getPendingQueue(proxy).isEmpty()) {
            // poll may still yield null after the isEmpty check, and that result is skipped rather
            // than dispatched.
            obj = QlinkProxyForQQ.getPendingQueue(proxy).poll();
            if (obj != null) {
                QlinkProxyForQQ.getDispatcher(proxy).dispatchEvent(obj);
            }
        }
    }
}
