/*
 * Thread that drains the proxy's pending-call queue, passing each queued call to the observer's
 * dispatchCall. It returns once the queue is seen empty, and a poll that yields null is skipped.
 */
package unnamed;

import com.tencent.qlink.service.QlinkProxyForQQ;

public class PendingCallDispatchThread extends Thread {
    final QlinkProxyForQQ proxy;

    public PendingCallDispatchThread(QlinkProxyForQQ proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        while(!QlinkProxyForQQ.getPendingEvents(this.proxy).isEmpty()) {
            Object ev = QlinkProxyForQQ.getPendingEvents(this.proxy).poll();
            if(ev != null) {
                QlinkProxyForQQ.getEventObserver(this.proxy).dispatchCall(ev);
            }
        }
    }
}
