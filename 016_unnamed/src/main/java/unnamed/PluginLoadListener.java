/*
 * Callback for the plugin interface load. It first clears the proxy's connecting flag. It then
 * either stores the loaded interface and reports the service connected, or, when no interface
 * arrived, drops every queued pending event.
 */
package unnamed;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class PluginLoadListener implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener {
    final QlinkProxyForQQ proxy;
    public PluginLoadListener(QlinkProxyForQQ proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onPluginInterfaceLoaded(PluginInterface pi) {
        // The flag is cleared in both outcomes, so a failed load does not leave the proxy marked
        // as still connecting.
        QlinkProxyForQQ.setConnecting(proxy, false);
        if (pi != null) {
            // The interface is set first, so it is already in place when onServiceConnected runs.
            QlinkProxyForQQ.setPluginInterface(proxy, pi);
            QlinkAppUtil.Log.d("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_LEVEL,
                    "onPluginInterfaceLoaded called, QQService connected");
            QlinkProxyForQQ.onServiceConnected(proxy);
        } else {
            QlinkAppUtil.Log.w("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_LEVEL,
                    "onPluginInterfaceLoaded called, but Interface is null");
            // With no interface loaded, the queued events are discarded rather than kept for a
            // later connection.
            QlinkProxyForQQ.getPendingQueue(proxy).clear();
        }
    }
}
