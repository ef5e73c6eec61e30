/*
 * Captures an id and two JceStruct values, and passes them to onUpdateAppListBatch of each
 * GetUpdateAppListCallback it is invoked with.
 */
package unnamed;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.module.GetUpdateAppListEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.GetUpdateAppListCallback;

public class UpdateAppListSuccessTask implements CallbackHelper$Caller {

    final GetUpdateAppListEngine engine;
    final int id;
    final JceStruct response;
    final JceStruct detail;

    public UpdateAppListSuccessTask(GetUpdateAppListEngine getUpdateAppListEngine, int id, JceStruct response, JceStruct detail) {
        engine = getUpdateAppListEngine;
        this.id = id;
        this.response = response;
        this.detail = detail;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((GetUpdateAppListCallback) obj);
    }

    public void dispatch(GetUpdateAppListCallback callback) {
        callback.onUpdateAppListBatch(id, response, detail);
    }
}
