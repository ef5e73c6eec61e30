/*
 * Carries an id, an index and two JceStruct values captured at construction. When invoked with a
 * listener, it forwards them unchanged and in that order to the listener's onAppDetailReceived.
 */
package unnamed;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.module.GetAppDetailEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.GetAppDetailCallback;

public class AppDetailFailTask implements CallbackHelper$Caller {

    final GetAppDetailEngine engine;
    final int id;
    final int index;
    final JceStruct response;
    final JceStruct detail;

    public AppDetailFailTask(GetAppDetailEngine getAppDetailEngine, int id, int index, JceStruct response, JceStruct detail) {
        engine = getAppDetailEngine;
        this.id = id;
        this.index = index;
        this.response = response;
        this.detail = detail;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((GetAppDetailCallback) obj);
    }

    public void dispatch(GetAppDetailCallback callback) {
        callback.onAppDetailReceived(id, index, response, detail);
    }
}
