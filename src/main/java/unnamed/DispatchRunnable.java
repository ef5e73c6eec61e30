package unnamed;

import com.cyrevel.ipc.CyreVelRemoteProxy;

/** Sends one kept command through the individuality remote proxy on the thread it is posted to. */
public class DispatchRunnable implements Runnable {
    final CyreVelRemoteProxy proxy;
    final PendingCommand pendingCommand;

    public DispatchRunnable(CyreVelRemoteProxy proxy, PendingCommand pendingCommand) {
        this.proxy = proxy;
        this.pendingCommand = pendingCommand;
    }

    @Override
    public void run() {
        CyreVelRemoteProxy.transferPending(this.proxy, this.pendingCommand);
    }
}
