/*
 * Forwards a captured index to onLoadFinished of the LocalApkLoaderCallback it is invoked with.
 * The cast in invoke throws ClassCastException for any other listener type.
 */
package unnamed;

import com.tencent.huanji.localres.callback.LocalApkLoaderCallback;
import com.tencent.huanji.localres.model.LocalApkLoader;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;

public class NotifyLoadFinishedRunnable implements CallbackHelper$Caller {

    final LocalApkLoader loader;
    final int index;

    public NotifyLoadFinishedRunnable(LocalApkLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((LocalApkLoaderCallback) obj);
    }

    public void dispatch(LocalApkLoaderCallback callback) {
        callback.onLoadFinished(index);
    }
}
