/*
 * Callback for the plugin-interface load, which either releases or discards the calls queued while
 * loading. A loaded interface is stored on the proxy and the queued calls are replayed through
 * invokeCacheCallThread. A null interface drops every queued call.
 */
package unnamed;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class PluginLoadedCallback implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener {
    final QlinkProxyForQQ proxy;

    public PluginLoadedCallback(QlinkProxyForQQ proxy) {
        this.proxy = proxy;
    }

    public void onPluginInterfaceLoaded(PluginInterface plugin) {
        // The starting flag is cleared first on both paths. A later dispatchCall that still finds
        // no interface can then request the service start again.
        QlinkProxyForQQ.setStarting(this.proxy, false);
        if(plugin != null) {
            QlinkProxyForQQ.setPluginInterface(this.proxy, plugin);
            QlinkAppUtil.Log.debug("QlinkProxyForQQ", QlinkAppUtil.Log.LEVEL_DEFAULT, "onPluginInterfaceLoaded called, QQService connected");
            QlinkProxyForQQ.invokeCacheCallThread(this.proxy);
        } else {
            QlinkAppUtil.Log.warn("QlinkProxyForQQ", QlinkAppUtil.Log.LEVEL_DEFAULT, "onPluginInterfaceLoaded called, but Interface is null");
            QlinkProxyForQQ.getPendingEvents(this.proxy).clear();
        }
    }
}
