/*
 * Captures a list, two booleans and a count, and passes them in constructor order to onResult of
 * each LocalApkCallback it is invoked with.
 */
package unnamed;

import com.tencent.huanji.localres.callback.LocalApkCallback;
import com.tencent.huanji.localres.model.LocalApkManager;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;

import java.util.List;

public class NotifyRefreshRunnable implements CallbackHelper$Caller {

    final LocalApkManager manager;
    final List list;
    final boolean hasMore;
    final boolean complete;
    final int count;

    public NotifyRefreshRunnable(LocalApkManager localApkManager, List list, boolean hasMore, boolean complete, int count) {
        manager = localApkManager;
        this.list = list;
        this.hasMore = hasMore;
        this.complete = complete;
        this.count = count;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((LocalApkCallback) obj);
    }

    public void dispatch(LocalApkCallback callback) {
        callback.onResult(list, hasMore, complete, count);
    }
}
