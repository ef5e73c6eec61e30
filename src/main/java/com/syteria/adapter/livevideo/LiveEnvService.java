package com.syteria.adapter.livevideo;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessLooper;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.util.QZLog;
import com.syteria.live.protocol.FenvoTecRequest;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's side of one live video business (LiveVideoEnvImpl.getEnv): sends each command the
 * plug-in asks for as a QZoneTask on the business looper, under the request type that the
 * plug-in's service reads the answer by, and tells the plug-in's listener how it ended.
 */
abstract class LiveEnvService implements IQZoneServiceListener, ILiveVideoManager.IEnvironment
{
    /** Request type of each command this business sends; other commands are dropped. */
    protected final HashMap<String, Integer> cmdTypes = new HashMap<String, Integer>();

    protected void cmd(String cmd, int type)
    {
        cmdTypes.put(cmd, type);
    }

    @Override
    public void sendRequest(String cmd, JceStruct jce, Map<Object, Object> extraInfo, String refer,
                            ServiceCallbackWrapper callback, ILiveVideoManager.RequestCallbackListener listener)
    {
        Integer type = TextUtils.isEmpty(cmd) ? null : cmdTypes.get(cmd);
        if (type == null) {
            QZLog.d(getClass().getSimpleName(), "sendRequest, unknown cmd " + cmd);
            return;
        }
        QZoneTask task = new QZoneTask(new FenvoTecRequest(cmd, false, jce), callback, this, type, listener);
        task.what = type;
        task.addAllParameter(extraInfo);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task)
    {
        ILiveVideoManager.RequestCallbackListener listener = task.getCallbackListener();
        if (listener == null)
            return;
        if (task.succeeded())
            listener.onSucceed(task, task.getResult(task.what), task, task.mType);
        else
            listener.onFailed(task, task.getResult(task.what), task, task.mType);
    }
}
