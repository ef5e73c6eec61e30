package com.syteria.proxy.livevideocomponent.manager;

import com.qq.taf.jce.JceStruct;
import com.syteria.proxy.livevideocomponent.adapter.ResponseWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.adapter.TaskWrapper;

import java.util.Map;

/**
 * What the live video plug-in asks of the app for its server requests.
 */
public interface ILiveVideoManager {

    /** The app's side of one business: sends a request for the plug-in. */
    interface IEnvironment {
        void sendRequest(String cmd, JceStruct req, Map<Object, Object> extraInfo, String refer,
                ServiceCallbackWrapper callback, RequestCallbackListener listener);
    }

    /** Told how a request that a plug-in service sent has ended. */
    interface RequestCallbackListener {
        void onSucceed(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int requestType);

        void onFailed(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int requestType);
    }
}
