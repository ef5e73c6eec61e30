/*
 * Drains the proxy's pending queue on its own thread, passing each non-null item to the engine
 * observer's dispatchCall until the queue reads empty.
 */
package unnamed;

import com.tencent.qlink.service.QlinkProxyForQQ;

public class PendingQueueThread extends Thread {
	
    final QlinkProxyForQQ proxy;
    
	public PendingQueueThread(QlinkProxyForQQ qlinkProxy) {
		proxy = qlinkProxy;
	}
	
	@Override
	public void run() {
	    while (!QlinkProxyForQQ.getPendingQueue(proxy).isEmpty()) {
	        Object data = QlinkProxyForQQ.getPendingQueue(proxy).poll();
	        if (data != null) {
	            QlinkProxyForQQ.getEngineObserver(proxy).dispatchCall(data);
	        }
	    }
	}
}
