/*
 * Forwards observed events from the proxy to the QQ plugin interface. update moves each call onto
 * the main looper. dispatchCall then does one of two things. With no plugin interface yet, it
 * queues the event and starts the QQ service. Otherwise it packs the event id and extras into a
 * Bundle and transfers it as "qlink.notify".
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.Observable;
import java.util.Observer;

public class ProxyObserver implements Observer {
	
    final QlinkProxyForQQ proxy;
    
    public ProxyObserver(QlinkProxyForQQ qlinkProxy) {
    	proxy = qlinkProxy;
    }
    
    @Override
    public final void update(Observable observable, Object data) {
        Looper looper = Looper.getMainLooper();
        // Off the main thread a new Handler on the main looper posts the call, so calls that come
        // through update reach dispatchCall on that looper.
        if (Thread.currentThread() != looper.getThread()) {
            new Handler(looper).post(new ProxyDispatchRunnable(this, data));
        } else {
            dispatchCall(data);
        }
    }

    public final void dispatchCall(Object data) {
        // Without an interface the event is kept for later; the starting flag prevents repeated
        // service starts while loading is in progress.
        if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
            if (!QlinkProxyForQQ.isServiceStarting(proxy)) {
                QlinkProxyForQQ.startQQService(proxy);
            }
            QlinkProxyForQQ.enqueue(proxy, data);
            return;
        }
        if (data != null) {
        	// data must be an Object[] with an Integer event id first and a Bundle or null second;
        	// any other shape throws here.
        	Object[] args = (Object[])data;
            int eventId = ((Integer)args[0]).intValue();
            Bundle bundle = (Bundle)args[1];
            if (Log.isVerbose()) {
                Log.verbose("QlinkProxyForQQ", Log.DEFAULT_LEVEL, "call QQ method:" + eventId);
            }
            if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
                Log.error("QlinkProxyForQQ", Log.DEFAULT_LEVEL, "dispatchCall: but mPluginInterface is null event:" + eventId);
            } else {
                Bundle notifyBundle = new Bundle();
                notifyBundle.putInt("Event", eventId);
                // Caller extras are merged after Event, so an extra keyed "Event" would overwrite
                // the id.
                if (bundle != null) {
                    notifyBundle.putAll(bundle);
                }
                try {
                    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", notifyBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
            
}
