/*
 * Result callback tied to one IPC client; it keeps the client reference but ignores every result
 * it receives.
 */
package unnamed;

import com.cyrevel.ipc.CyreVelIpcClient;

import eipc.EIPCResult;
import eipc.EIPCResultCallback;

public class IpcClientCallback implements EIPCResultCallback {
    final CyreVelIpcClient client;

    public IpcClientCallback(CyreVelIpcClient client) {
        this.client = client;
    }

    @Override
    public void onCallback(EIPCResult result) {
    }
}
