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
        // Binding flag is cleared before the interface is stored so a new binding can start later.
        CyreVelRemoteProxy.setBinding(this.proxy, false);
        CyreVelRemoteProxy.setPluginInterface(this.proxy, pi);
        // With an interface, queued commands are sent by the call thread; without one, pending
        // commands are dropped rather than kept for a later connection.
        if (CyreVelRemoteProxy.getPluginInterface(this.proxy) != null) {
            this.proxy.startCallThread();
            if (QLog.isColorLevel()) {
                QLog.i("CyreVelRemoteProxy", 2, "onPluginInterfaceLoaded:mRemoteProxyClient has connected.");
            }
        } else {
            CyreVelRemoteProxy.getPendingCommands(this.proxy).clear();
            if (QLog.isColorLevel()) {
                QLog.i("CyreVelRemoteProxy", 2, "onPluginInterfaceLoaded:mRemoteProxyClient has disconnected.");
            }
        }
    }
}
