/*
 * Worker thread that drains the proxy's pending-request queue, sending each polled request through
 * the proxy, and ends once the queue is empty.
 */
package unnamed;

import com.cyrevel.ipc.CyreVelRemoteProxy;

public class RemoteRequestWorker extends Thread {
    final CyreVelRemoteProxy proxy;

    public RemoteRequestWorker(CyreVelRemoteProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        while (!CyreVelRemoteProxy.getPendingRequests(this.proxy).isEmpty()) {
            RemoteRequest request = (RemoteRequest) CyreVelRemoteProxy.getPendingRequests(this.proxy).poll();
            // Poll can still return null if the queue is emptied between the isEmpty check and the
            // poll, so a null result is skipped.
            if (request != null) {
                CyreVelRemoteProxy.sendRequest(this.proxy, request);
            }
        }
    }
}
