/*
 * Captures an int, a string and a LocalApkInfo, and forwards all three in that order to
 * onInstallResult of the LocalApkLoaderCallback it is invoked with.
 */
package unnamed;

import com.tencent.huanji.localres.callback.LocalApkLoaderCallback;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.localres.model.LocalApkLoader;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;

public class NotifyInstallResultRunnable implements CallbackHelper$Caller {

    final LocalApkLoader loader;
    final int index;
    final String string;
    final LocalApkInfo info;

    public NotifyInstallResultRunnable(LocalApkLoader loader, int index, String str, LocalApkInfo localApkInfo) {
        this.loader = loader;
        this.index = index;
        string = str;
        info = localApkInfo;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((LocalApkLoaderCallback) obj);
    }

    public void dispatch(LocalApkLoaderCallback callback) {
        callback.onInstallResult(index, string, info);
    }
}
