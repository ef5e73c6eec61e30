/*
 * Captures an index and two JceStruct values and, when invoked with a listener, passes them to its
 * onAppDetailBatch. Unlike the id-carrying detail task, no id is forwarded.
 */
package unnamed;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.module.GetAppDetailEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.GetAppDetailCallback;

public class AppDetailSuccessTask implements CallbackHelper$Caller {

    final GetAppDetailEngine engine;
    final int index;
    final JceStruct response;
    final JceStruct detail;

    public AppDetailSuccessTask(GetAppDetailEngine getAppDetailEngine, int index, JceStruct response, JceStruct detail) {
        engine = getAppDetailEngine;
        this.index = index;
        this.response = response;
        this.detail = detail;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((GetAppDetailCallback) obj);
    }

    public void dispatch(GetAppDetailCallback callback) {
        callback.onAppDetailBatch(index, response, detail);
    }
}
