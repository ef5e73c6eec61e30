/*
 * Handler that passes each message's what code and its object, cast to HttpEntity, to the owning
 * task's callback.
 */
package com.tencent.belnonor.sdk.utils.net;

import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpEntity;

class ResponseHandler extends Handler
{
    final HttpTask owner;

    ResponseHandler (HttpTask task)
    {
        this.owner = task;
    }

    @Override
    public void handleMessage (Message msg)
    {
        this.owner.callback.onResult (msg.what, (HttpEntity) msg.obj, null);
    }
}
