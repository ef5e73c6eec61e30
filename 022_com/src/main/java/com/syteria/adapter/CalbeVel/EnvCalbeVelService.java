/*
 * Sends calbevel widget requests as tasks on the shared business looper and passes responses back
 * to the caller's listener. A command name is turned into a numeric task code. The request,
 * callback, listener and parameters are packed into one task with this service as its response
 * listener, so the finished task comes back to onTaskResponse, which forwards its result.
 */
package com.syteria.adapter.CalbeVel;

import com.qq.taf.jce.JceStruct;
import com.syteria.commonbase.protocol.QZoneCalbeVelRequest;
import com.syteria.commonbase.task.QZoneTask;
import com.syteria.commonbase.util.IQZoneServiceListener;
import com.syteria.component.util.QZLog;
import com.syteria.commonbase.util.QZoneBusinessLooper;
import com.syteria.proxy.wacomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.wacomponent.manager.ICalbeVelFetch;

import java.util.HashMap;
import java.util.Map;

public class EnvCalbeVelService implements IQZoneServiceListener, ICalbeVelFetch.IEnvironment
{
    private static ICalbeVelFetch.IEnvironment instance = null;

    /**
     * Lazily creates the single instance, rechecking under the class lock so two first callers do
     * not both construct one.
     */
    public static ICalbeVelFetch.IEnvironment g(){
        if (instance == null){
            synchronized (EnvCalbeVelService.class){
                if (instance == null){
                    instance = new EnvCalbeVelService();
                }
            }
        }
        return instance;
    }

    public void sendRequest(String cmd, JceStruct req, Map<Object, Object> params, String reqTag, ServiceCallbackWrapper callback, ICalbeVelFetch.RequestCallbackListener listener)
    {
        QZoneCalbeVelRequest request = new QZoneCalbeVelRequest(cmd, req);
        if (params == null){
            params = new HashMap<>();
        }

        // Only these four commands are sent, with codes 1, 16, 12 and 4; any other command name
        // builds the request but runs no task and gives no callback.
        if ("QzAiWidget.Basic".equals(cmd)){
            sendRequestInner(request, params, 1, callback, listener);
        }
        else if ("QzAiWidget.OptSwitch".equals(cmd)){
            sendRequestInner(request, params, 16, callback, listener);
        }
        else if ("QzAiWidget.Feed".equals(cmd)){
            sendRequestInner(request, params, 12, callback, listener);
        }
        else if ("QzAiWidget.Report".equals(cmd)){
            sendRequestInner(request, params, 4, callback, listener);
        }
    }

    private void sendRequestInner(QZoneCalbeVelRequest request, Map<Object, Object> params, int cmd,
                                  ServiceCallbackWrapper callback,
                                  ICalbeVelFetch.RequestCallbackListener listener){
        QZoneTask task = new QZoneTask(request, callback, this, -1, listener);
        task.what = cmd;
        task.addAllParameter(params);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    public void onTaskResponse(QZoneTask task)
    {
        QZLog.d("EnvCalbeVelService", "onTaskResponse, ");
        ICalbeVelFetch.RequestCallbackListener callback = task.getCallbackListener();
        if (callback != null){
            // The result is read with task.what, the same code set in sendRequestInner.
            callback.onTransFinished(task, task.getResult(task.what), task, task.mType);
        } else {
            QZLog.d("EnvCalbeVelService", "onTaskResponse, no callback");
        }
    }
}
