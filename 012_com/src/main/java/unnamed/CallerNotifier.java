/*
 * Defers adding a CallbackHelper$Caller to a BaseEngine until run, so addCaller executes on
 * whichever thread or queue runs this task.
 */
package unnamed;

import com.tencent.huanji.module.BaseEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;

public class CallerNotifier implements Runnable {

    final BaseEngine engine;
    final CallbackHelper$Caller caller;

    public CallerNotifier(BaseEngine baseEngine, CallbackHelper$Caller caller) {
        engine = baseEngine;
        this.caller = caller;
    }

    @Override
    public void run() {
        engine.addCaller(caller);
    }
}
