/*
 * Adds callback handling to the request engine: each instance owns a CallbackHelper, and results
 * reach it either queued on the main thread or straight away on the calling thread.
 */
package com.tencent.huanji.module;

import com.tencent.huanji.module.callback.ActionCallback;
import com.tencent.huanji.module.callback.CallbackHelper;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.utils.HandlerUtils;

import unnamed.CallerNotifier;

public abstract class BaseEngine extends BaseModuleEngine {

    protected CallbackHelper callbackHelper;

    public BaseEngine() {
        callbackHelper = new CallbackHelper();
    }

    public void addCallback(ActionCallback callback) {
        callbackHelper.addCallback(callback);
    }

    public void notifyCaller(CallbackHelper$Caller caller) {
        // Handler.post queues the notifier even when already on the main thread, so callbacks run
        // later, not inside this call.
        runOnMainThread(new CallerNotifier(this, caller));
    }

    public void addCaller(CallbackHelper$Caller caller) {
        callbackHelper.notifyCallbacks(caller);
    }

    public void runOnMainThread(Runnable r) {
        HandlerUtils.getMainHandler().post(r);
    }

}
