/*
 * Sends calls through the plugin interface held by QlinkProxyForQQ. update moves each call onto
 * the main looper when needed and then runs dispatchCall. While no plugin interface is loaded,
 * calls are queued on the proxy and a service start is requested. Otherwise each call, an Object[]
 * holding an integer method id and an argument array, is turned into a Bundle with an "Event"
 * number and sent on the "qlink.notify" channel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

public class ProxyObserver implements Observer {
    final QlinkProxyForQQ proxy;

    public ProxyObserver(QlinkProxyForQQ proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        Looper mainLooper = Looper.getMainLooper();
        if(Thread.currentThread() != mainLooper.getThread()) {
            // A new Handler bound to the main looper is created for each call. Delivery follows
            // that looper's queue order.
            new Handler(mainLooper).post(new ProxyObserverRunnable(this, obj));
            return;
        }

        this.dispatchCall(obj);
    }

    /**
     * Also called directly by PendingCallDispatchThread and ProxyObserverRunnable, on whatever
     * thread they run.
     */
    public final void dispatchCall(Object obj) {
        if(QlinkProxyForQQ.getPluginInterface(this.proxy) == null) {
          // The start is skipped while one is already in progress, so calls arriving during
          // loading are only queued.
          if (!QlinkProxyForQQ.isStarting(this.proxy)) {
            QlinkProxyForQQ.invokeStartQQService(proxy);
          }

            // The call is queued even when obj is null, and it waits there until the interface
            // loads or the queue is cleared.
            QlinkProxyForQQ.enqueueEvent(this.proxy, obj);
        } else if(obj != null) {
            // the call is packed as { method id, argument array }
            Object[] arr = (Object[]) obj;
            int event = (int) arr[0];
            Object[] payload = (Object[]) (Object[]) arr[1];
            QlinkAppUtil.Log.info("QlinkProxyForQQ", QlinkAppUtil.Log.LEVEL_DEFAULT, "call QQ method:" + event);
            if(QlinkProxyForQQ.getPluginInterface(this.proxy) == null) {
                QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.LEVEL_DEFAULT, "dispatchCall: but mPluginInterface is null event:" + event);
            } else {
                String missing = null;
                Object info = null;
                Bundle bundle = null;

                // Method ids map to Event numbers as follows: 11 to 19, 12 to 18, 13 to 20, 14 to
                // 21, 15 to 15, 16 to 16, 17 to 17, 18 to 22, 19 to 23. Any other id, or a null
                // argument array, sends nothing. Each case returns right after its transfer.
                switch(event) {
                    case 11: {
                        if(payload != null) {
                            // Argument 0 is cast to ReportInfo and stored as a Serializable under
                            // KEY_INFO.
                            QlAndQQInterface.ReportInfo reportInfo = (QlAndQQInterface.ReportInfo)payload[0];
                            bundle = new Bundle();
                            bundle.putInt("Event", 19);
                            bundle.putSerializable(QlAndQQInterface.KEY_INFO, reportInfo);
                            QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
                            return;
                        }

                        break;
                    }
                    case 12: {
                        if(payload != null) {
                            // The arguments are an action name String and an Integer. The Integer
                            // is unboxed with intValue before it is stored under KEY_INFO.
                            missing = (String)payload[0];
                            Integer progressInfo = (Integer)payload[1];
                            bundle = new Bundle();
                            bundle.putInt("Event", 18);
                            bundle.putString("action_name", missing);
                            bundle.putInt(QlAndQQInterface.KEY_INFO, progressInfo.intValue());
                            QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
                            return;
                        }

                        break;
                    }
                    case 13: {
                        if(payload != null) {
                            // Only a non-null argument array is required and its contents are not
                            // read, as in cases 14 and 18. The Bundle carries just the Event
                            // number.
                            bundle = new Bundle();
                            bundle.putInt("Event", 20);
                            QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
                            return;
                        }

                        break;
                    }
                    case 14: {
                        if(payload != null) {
                            bundle = new Bundle();
                            bundle.putInt("Event", 21);
                            QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
                            return;
                        }

                        break;
                    }
                    case 15: {
                        if(payload != null) {
                            // The InsertFMFileInfo argument is stored as a Serializable under
                            // KEY_INFO.
                            info = (QlAndQQInterface.InsertFMFileInfo)payload[0];
                            bundle = new Bundle();
                            bundle.putInt("Event", 15);
                            bundle.putSerializable(QlAndQQInterface.KEY_INFO, ((Serializable)info));
                            QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
                            return;
                        }

                        break;
                    }
                    case 16: {
                        if(payload != null) {
                            // Argument 0 is unboxed from Integer to an int result.
                            int result = ((int)((Integer)payload[0]));

                            bundle = new Bundle();
                            bundle.putInt("Event", 16);
                            bundle.putInt(QlAndQQInterface.KEY_INFO, result);
                            QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
                            return;
                        }

                        break;
                    }
                    case 17: {
                        if(payload != null) {
                            // Argument 0 is a String, stored under KEY_INFO.
                            missing = (String)payload[0];
                            bundle = new Bundle();
                            bundle.putInt("Event", 17);
                            bundle.putString(QlAndQQInterface.KEY_INFO, missing);
                            QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
                            return;
                        }

                        break;
                    }
                    case 18: {
                        if(payload != null) {
                            bundle = new Bundle();
                            bundle.putInt("Event", 22);
                            QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
                            return;
                        }

                        break;
                    }
                    case 19: {
                        if(payload != null) {
                            // Argument 0 is a Bundle, nested under KEY_INFO.
                            Bundle cmdResult = (Bundle)payload[0];
                            bundle = new Bundle();
                            bundle.putInt("Event", 23);
                            bundle.putBundle(QlAndQQInterface.KEY_INFO, cmdResult);
                            QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
                            return;
                        }

                        break;
                    }
                }
            }
        }
    }
}
