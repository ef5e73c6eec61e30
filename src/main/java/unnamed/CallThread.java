package unnamed;

import com.cyrevel.ipc.CyreVelRemoteProxy;

/** Sends the commands that the individuality remote proxy kept, in order, once its interface is loaded. */
public class CallThread extends Thread {
    final CyreVelRemoteProxy proxy;

    public CallThread(CyreVelRemoteProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        PendingCommand pendingCommand;
        while ((pendingCommand = (PendingCommand) CyreVelRemoteProxy.getPendingCommands(this.proxy).poll()) != null) {
            CyreVelRemoteProxy.dispatchPending(this.proxy, pendingCommand);
        }
    }
}
