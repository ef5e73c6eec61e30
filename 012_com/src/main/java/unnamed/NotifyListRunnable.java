/*
 * Passes a captured list to onLoaded of each LocalApkCallback it is invoked with. The list
 * reference is shared, not copied, so every listener sees the same object.
 */
package unnamed;

import com.tencent.huanji.localres.callback.LocalApkCallback;
import com.tencent.huanji.localres.model.LocalApkManager;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;

import java.util.List;

public class NotifyListRunnable implements CallbackHelper$Caller {

    final LocalApkManager manager;
    final List list;

    public NotifyListRunnable(LocalApkManager localApkManager, List list) {
        manager = localApkManager;
        this.list = list;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((LocalApkCallback) obj);
    }

    public void dispatch(LocalApkCallback callback) {
        callback.onLoaded(list);
    }
}
