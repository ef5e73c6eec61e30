/*
 * Captures an id, an index and two JceStruct values, and forwards them in that order to
 * onUpdateAppListReceived of each GetUpdateAppListCallback it is invoked with.
 */
package unnamed;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.module.GetUpdateAppListEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.GetUpdateAppListCallback;

public class UpdateAppListFailTask implements CallbackHelper$Caller {

    final GetUpdateAppListEngine engine;
    final int id;
    final int index;
    final JceStruct response;
    final JceStruct detail;

    public UpdateAppListFailTask(GetUpdateAppListEngine getUpdateAppListEngine, int id, int index, JceStruct response, JceStruct detail) {
        engine = getUpdateAppListEngine;
        this.id = id;
        this.index = index;
        this.response = response;
        this.detail = detail;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((GetUpdateAppListCallback) obj);
    }

    public void dispatch(GetUpdateAppListCallback callback) {
        callback.onUpdateAppListReceived(id, index, response, detail);
    }
}
