/*
 * Runnable that hands one request to the proxy's executeRequest when run, so the send happens on
 * whatever thread runs it.
 */
package unnamed;

import com.cyrevel.ipc.CyreVelRemoteProxy;

public class RemoteRequestSender implements Runnable {
    final CyreVelRemoteProxy proxy;
    final RemoteRequest request;

    public RemoteRequestSender(CyreVelRemoteProxy proxy, RemoteRequest request) {
        this.proxy = proxy;
        this.request = request;
    }

    @Override
    public void run() {
        CyreVelRemoteProxy.executeRequest(this.proxy, this.request);
    }
}
