/*
 * Callback created for one remote command that keeps the command id and its request data. When a
 * result arrives it only logs those two values at color level, and the returned bundle is not
 * read.
 */
package unnamed;

import android.os.Bundle;

import com.cyrevel.ipc.CyreVelRemoteProxy;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;
import com.tencent.qphone.base.util.QLog;

public class RemoteCommandCallback extends RemoteResultCallback {
    final CyreVelRemoteProxy proxy;
    final int cmd;
    /**
     * Request data is kept so that the log line can show what was sent with this command.
     */
    final Bundle data;

    public RemoteCommandCallback(CyreVelRemoteProxy proxy, int cmd, Bundle data) {
        this.proxy = proxy;
        this.cmd = cmd;
        this.data = data;
    }

    @Override
    public void onCallback(Bundle bundle) {
        if (QLog.isColorLevel()) {
            QLog.d("CyreVelRemoteProxy", 2, "cmd:" + this.cmd + " data:" + this.data);
        }
    }
}
