/*
 * Delivers a list plus two numbers to onProgress of each LocalApkCallback it is invoked with.
 */
package unnamed;

import com.tencent.huanji.localres.callback.LocalApkCallback;
import com.tencent.huanji.localres.model.LocalApkManager;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;

import java.util.List;

public class NotifyRemovedRunnable implements CallbackHelper$Caller {

    final LocalApkManager manager;
    final List list;
    final int index;
    final long timestamp;

    /**
     * The count is stored as index and the time as timestamp, and dispatch passes them in that
     * order after the list.
     */
    public NotifyRemovedRunnable(LocalApkManager localApkManager, List list, int uninstallCount, long installTime) {
        manager = localApkManager;
        this.list = list;
        index = uninstallCount;
        timestamp = installTime;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((LocalApkCallback) obj);
    }

    public void dispatch(LocalApkCallback callback) {
        callback.onProgress(list, index, timestamp);
    }
}
