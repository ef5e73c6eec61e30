/*
 * Lets task code read parameters by string key and send back a ResultWrapper.
 */
package com.syteria.proxy.livevideocomponent.adapter;

public interface TaskWrapper {
    public void sendResult(ResultWrapper result);

    public Object getParameter(String key);
}
