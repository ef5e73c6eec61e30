/*
 * Pairs a command's data bundle with its result callback and writes the command id into that
 * bundle, so the receiver can tell which command it carries.
 */
package unnamed;

import android.os.Bundle;

import com.cyrevel.ipc.CyreVelRemoteProxy;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

public class RemoteRequest {
    final CyreVelRemoteProxy proxy;
    public Bundle data;
    public RemoteResultCallback callback;

    public RemoteRequest(CyreVelRemoteProxy proxy, int cmd, Bundle data, RemoteResultCallback callback) {
        this.proxy = proxy;
        this.data = data;
        this.callback = callback;
        // The id is written into the caller's own bundle, so data must not be null here.
        this.data.putInt("com.tencent.individuality.individualityremotecommand.id", cmd);
    }
}
