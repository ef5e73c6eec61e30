/*
 * Sends pet protocol requests and routes their replies. sendRequest wraps a JCE request in a
 * QZonePetRequest and maps the command name to a numeric task type. sendRequestInner then queues a
 * QZoneTask carrying that type and the extra parameters on QZoneBusinessLooper, with this object
 * as the service listener. When the task completes, onTaskResponse hands the result stored under
 * that same type to the task's callback listener. g() lazily creates one shared instance.
 */
package com.syteria.adapter.CalbeVel;

import com.qq.taf.jce.JceStruct;
import com.syteria.commonbase.protocol.QZonePetRequest;
import com.syteria.commonbase.task.QZoneTask;
import com.syteria.commonbase.util.IQZoneServiceListener;
import com.syteria.component.util.QZLog;
import com.syteria.commonbase.util.QZoneBusinessLooper;
import com.syteria.proxy.wacomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.wacomponent.manager.IPetFetch;

import java.util.HashMap;
import java.util.Map;

public class EnvPetService implements IQZoneServiceListener, IPetFetch.IEnvironment {

    private static IPetFetch.IEnvironment pm = null;

    public EnvPetService() {
    }

    /**
     * Double-checked creation: the locked second test stops two threads that both saw null from
     * each creating an instance.
     */
    public static IPetFetch.IEnvironment g() {
        if (pm == null) {
            synchronized (EnvPetService.class) {
                if (pm == null) {
                    pm = new EnvPetService();
                }
            }
        }
        return pm;
    }

    public void sendRequest(String cmdName, JceStruct req, Map<Object, Object> extraInfo, String keyName, ServiceCallbackWrapper callback, IPetFetch.RequestCallbackListener listener) {
        QZonePetRequest request = new QZonePetRequest(cmdName, req);
        // A null map is replaced so that addAllParameter always receives a map.
        if (extraInfo == null) {
            extraInfo = new HashMap<Object, Object>();
        }

        // The type chosen here becomes task.what and later selects the result in onTaskResponse.
        // For example, QzonePet.Feed gives 12, and its reply is read with getResult(12). Any other
        // command name sends nothing, and no callback ever fires.
        if ("QzonePet.Basic".equals(cmdName)) {
            sendRequestInner(request, extraInfo, 1, callback, listener);
        } else if ("QzonePet.OptSwitch".equals(cmdName)) {
            sendRequestInner(request, extraInfo, 16, callback, listener);
        } else if ("QzonePet.Feed".equals(cmdName)) {
            sendRequestInner(request, extraInfo, 12, callback, listener);
        } else if ("QzonePet.Report".equals(cmdName)) {
            sendRequestInner(request, extraInfo, 4, callback, listener);
        } else if ("QzonePet.UgcEvent".equals(cmdName)) {
            sendRequestInner(request, extraInfo, 2, callback, listener);
        } else if ("QzonePet.GetEmoticonPack".equals(cmdName)) {
            sendRequestInner(request, extraInfo, 18, callback, listener);
        }
    }

    private void sendRequestInner(QZonePetRequest request, Map<Object, Object> extraInfo, int type, ServiceCallbackWrapper callback, IPetFetch.RequestCallbackListener listener) {
        QZoneTask task = new QZoneTask(request, callback, this, -1, listener);
        task.what = type;
        task.addAllParameter(extraInfo);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    //============= IQZoneServiceListener ===============

    @Override
    public void onTaskResponse(QZoneTask task) {
        QZLog.d("EnvPetService", "onTaskResponse, ");
        IPetFetch.RequestCallbackListener listener = task.getCallbackListener();
        if (listener != null) {
            listener.onTransFinished(task, task.getResult(task.what), task, task.mType);
        } else {
            QZLog.d("EnvPetService", "onTaskResponse, no callback");
        }
    }
}
