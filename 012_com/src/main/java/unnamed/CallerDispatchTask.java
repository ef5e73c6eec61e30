/*
 * Defers registering a CallbackHelper$Caller with a BaseManager: registerCaller is called only
 * when this task runs, on whichever thread executes it.
 */
package unnamed;

import com.tencent.huanji.localres.BaseManager;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;

public class CallerDispatchTask implements Runnable {

    final BaseManager manager;
    final CallbackHelper$Caller caller;

    public CallerDispatchTask(BaseManager manager, CallbackHelper$Caller caller) {
        this.manager = manager;
        this.caller = caller;
    }

    @Override
    public void run() {
        manager.registerCaller(caller);
    }
}
