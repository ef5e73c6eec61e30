/*
 * Holds one LocalApkInfo and passes it to onApkLoaded of each LocalApkLoaderCallback it is invoked
 * with.
 */
package unnamed;

import com.tencent.huanji.localres.callback.LocalApkLoaderCallback;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.localres.model.LocalApkLoader;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;

public class NotifyApkLoadedRunnable implements CallbackHelper$Caller {

    final LocalApkLoader loader;
    final LocalApkInfo info;

    public NotifyApkLoadedRunnable(LocalApkLoader loader, LocalApkInfo localApkInfo) {
        this.loader = loader;
        info = localApkInfo;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((LocalApkLoaderCallback) obj);
    }

    public void dispatch(LocalApkLoaderCallback callback) {
        // The same info object goes to every listener, so a change made by one listener is seen by
        // the next.
        callback.onApkLoaded(info);
    }
}
