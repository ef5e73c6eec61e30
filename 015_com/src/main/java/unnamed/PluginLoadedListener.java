package unnamed;

import com.cyrevel.ipc.CyreVelRemoteProxy;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qphone.base.util.QLog;

public class PluginLoadedListener implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener {
    final CyreVelRemoteProxy proxy;

    public PluginLoadedListener(CyreVelRemoteProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onPluginInterfaceLoaded(PluginInterface pi) {
        // Loading flag is cleared before the interface is stored so a new load can start later.
        CyreVelRemoteProxy.setLoadingPlugin(this.proxy, false);
        CyreVelRemoteProxy.setPluginInterface(this.proxy, pi);
        // With a connected client, queued work is released through onRemoteConnected; without one,
        // pending requests are dropped rather than kept for a later connection.
        if (CyreVelRemoteProxy.getRemoteProxyClient(this.proxy) != null) {
            this.proxy.onRemoteConnected();
            if (QLog.isColorLevel()) {
                QLog.i("CyreVelRemoteProxy", 2, "onPluginInterfaceLoaded:mRemoteProxyClient has connected.");
            }
        } else {
            CyreVelRemoteProxy.getPendingRequests(this.proxy).clear();
            if (QLog.isColorLevel()) {
                QLog.i("CyreVelRemoteProxy", 2, "onPluginInterfaceLoaded:mRemoteProxyClient has disconnected.");
            }
        }
    }
}
