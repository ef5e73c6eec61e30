package com.syteria.proxy.livevideocomponent.adapter;

/**
 * Told the result of a request that a live video service sent for its caller.
 */
public interface ServiceCallbackWrapper {
    void onResult(ResultWrapper result);
}
