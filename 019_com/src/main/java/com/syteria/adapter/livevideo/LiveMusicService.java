/*
 * Routes three music-related live-video commands to the business looper as tasks, and relays each
 * finished task back to the listener that came with its request. sendRequest picks the task's
 * numeric codes by command name and the looper runs the task. onTaskResponse, called with this
 * object as the task's service listener, then reports success or failure using the what code set
 * earlier.
 */
package com.syteria.adapter.livevideo;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.syteria.live.protocol.FenvoTecRequest;
import com.syteria.business.task.QZoneTask;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.component.util.QZLog;
import com.syteria.business.QZoneBusinessLooper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;

import java.util.Map;

public class LiveMusicService
    implements IQZoneServiceListener, ILiveVideoManager.IEnvironment
{
    public static final String TAG = "LiveMusicService";
    private static LiveMusicService mInstance;

    /**
     * Double-checked lazy creation; the lock taken is the LiveVideoService class object, not this
     * class.
     */
    public static LiveMusicService getInstance()
    {
        if (mInstance == null)
            synchronized (LiveVideoService.class)
            {
                if (mInstance == null)
                    mInstance = new LiveMusicService();
            }
        return mInstance;
    }

    @Override
    public void sendRequest(String cmd, JceStruct jce, Map<Object, Object> map, String refer,
                            ServiceCallbackWrapper serviceCallbackWrapper, ILiveVideoManager.RequestCallbackListener requestCallbackListener)
    {
        // A null or empty command only logs; nothing is sent and no callback fires.
        if (TextUtils.isEmpty(cmd)) {
            QZLog.d("LiveMusicService", "sendRequest, cmd empty");
            return;
        }

        QZoneTask task = null;
        FenvoTecRequest request = new FenvoTecRequest(cmd, false, jce);
        // Only these three commands build a task; any other command leaves task null, so nothing
        // runs or calls back.
        if ("getKGInfo".equals(cmd)) {
            task = new QZoneTask(request, serviceCallbackWrapper, this, 210, requestCallbackListener);

            task.what = 1000420;
        }
        else if ("get_fh_song_list".equals(cmd)) {
            task = new QZoneTask(request, serviceCallbackWrapper, this, 238, requestCallbackListener);

            task.what = 1000450;
        }
        else if ("report_fh_song_trace".equals(cmd)) {
            task = new QZoneTask(request, serviceCallbackWrapper, this, 240, requestCallbackListener);

            task.what = 1000451;
        }

        if (task != null)
            QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask QZoneTask)
    {
        // With no listener the response is dropped. Both branches read the result keyed by the
        // what code set in sendRequest, for example 1000420 for getKGInfo.
        ILiveVideoManager.RequestCallbackListener callbackListener = QZoneTask.getCallbackListener();
        if (callbackListener != null)
            if (QZoneTask.succeeded())
                callbackListener.onSucceed(QZoneTask, QZoneTask.getResult(QZoneTask.what), QZoneTask, QZoneTask.mType);
            else
                callbackListener.onFailed(QZoneTask, QZoneTask.getResult(QZoneTask.what), QZoneTask, QZoneTask.mType);
    }
}
