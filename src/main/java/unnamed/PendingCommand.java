package unnamed;

import android.os.Bundle;

import com.cyrevel.ipc.CyreVelRemoteProxy;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

/** A command that the individuality remote proxy keeps until its plug-in interface is loaded. */
public class PendingCommand {
    final CyreVelRemoteProxy proxy;
    public final int commandId;
    public final Bundle bundle;
    public final RemoteResultCallback callback;

    public PendingCommand(CyreVelRemoteProxy proxy, int commandId, Bundle bundle, RemoteResultCallback callback) {
        this.proxy = proxy;
        this.commandId = commandId;
        this.bundle = bundle;
        this.callback = callback;
    }
}
