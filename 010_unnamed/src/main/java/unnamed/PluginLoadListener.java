/*
 * Reacts to the QQ plugin interface finishing its load for a QlinkProxyForQQ. A non-null interface
 * is stored and the cache thread is started. A null one is logged and every pending call is
 * discarded.
 */
package unnamed;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;

public class PluginLoadListener implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener {
	final QlinkProxyForQQ proxy;
	
	public PluginLoadListener(
			QlinkProxyForQQ qlinkProxy) {
		proxy = qlinkProxy;
	}
	
    public void onPluginInterfaceLoaded(PluginInterface pluginInterface) {
        // Clearing the starting flag on both paths lets a later dispatchCall start the service
        // again after a failed load.
        QlinkProxyForQQ.setServiceStarting(proxy, false);
        if (pluginInterface != null) {
            QlinkProxyForQQ.setPluginInterface(proxy, pluginInterface);
            Log.debug("QlinkProxyForQQ", Log.DEFAULT_LEVEL, "onPluginInterfaceLoaded called, QQService connected");
            QlinkProxyForQQ.startCacheThread(proxy);
            return;
        }
        Log.warn("QlinkProxyForQQ", Log.DEFAULT_LEVEL, "onPluginInterfaceLoaded called, but Interface is null");
        QlinkProxyForQQ.getPendingQueue(proxy).clear();
    }
}
