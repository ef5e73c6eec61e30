/*
 * IPC module registered under a given name for one client. Each incoming call is logged with its
 * action and callback id when color-level logging is on. The call then returns null, so no action
 * produces a result object.
 */
package unnamed;

import android.os.Bundle;

import com.cyrevel.ipc.CyreVelIpcClient;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCResult;

public class IpcClientModule extends QIPCModule {
    final CyreVelIpcClient client;

    public IpcClientModule(CyreVelIpcClient client, String moduleName) {
        super(moduleName);
        this.client = client;
    }

    @Override
    public EIPCResult onCall(String action, Bundle bundle, int callbackId) {
        if (QLog.isColorLevel()) {
            QLog.i("CyreVel", 2, "CyreVelIpcClient.QIPCModule.onCall() action = " + action + " callbackId = " + callbackId);
        }
        return null;
    }
}
