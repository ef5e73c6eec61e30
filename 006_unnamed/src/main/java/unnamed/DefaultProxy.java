/*
 * Gives HttpDeliverer the system-wide default proxy by reading android.net.Proxy's default host
 * and port each time either is requested.
 */
package unnamed;

import android.net.Proxy;

import com.syteria.module.access.statistic.HttpDeliverer$IProxy;

public final class DefaultProxy extends HttpDeliverer$IProxy {
    @Override
    public int getPort() {
        return Proxy.getDefaultPort();
    }

    @Override
    public String getHost() {
        return Proxy.getDefaultHost();
    }
}
