/*
 * Base for managers that keep ActionCallback listeners in a CallbackHelper. postCallback queues a
 * CallerDispatchTask on the main thread's handler, so callbacks run later on that thread.
 * registerCaller instead calls notifyCallbacks at once on the calling thread.
 */
package com.tencent.huanji.localres;

import com.tencent.huanji.module.callback.ActionCallback;
import com.tencent.huanji.module.callback.CallbackHelper;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.utils.HandlerUtils;

import unnamed.CallerDispatchTask;

public abstract class BaseManager {
    public CallbackHelper callbackHelper;

    public BaseManager() {
        this.callbackHelper = new CallbackHelper();
    }

    public void registerCallback(ActionCallback callback) {
        this.callbackHelper.addCallback(callback);
    }

    public void postCallback(CallbackHelper$Caller caller) {
        HandlerUtils.getMainHandler().post(new CallerDispatchTask(this, caller));
    }

    public void registerCaller(CallbackHelper$Caller caller) {
        this.callbackHelper.notifyCallbacks(caller);
    }
}
