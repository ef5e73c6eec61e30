/*
 * Forwards each message to the task's listener, with what as the status code, obj as the entity
 * and no error text.
 */
package com.tencent.belnonor.sdk.utils.net;

import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpEntity;

class ResultHandler extends Handler {
	final HttpRequestTask request;

    ResultHandler(HttpRequestTask requestTask)
    {
        super();
        request = requestTask;
    }

    @Override
    public void handleMessage(Message msg)
    {
        request.listener.onResult(msg.what, (HttpEntity)msg.obj, null);
    }
}
