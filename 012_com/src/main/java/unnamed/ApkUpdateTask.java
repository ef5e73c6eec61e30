/*
 * Runnable that re-reads APK metadata from a path, replaces the map entry for that package,
 * reports it with change code 3 and updates its table row.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager$ApkCallback;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.utils.ApkUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class ApkUpdateTask implements Runnable {
    final ApkManager manager;
    final String path;

    public ApkUpdateTask(ApkManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    @Override
    public void run() {
        LocalApkInfo apkInfo = ApkUtil.getLocalApkInfo(path);
        // If the path cannot be parsed, the task does nothing.
        if (apkInfo != null) {
            // Unlike ApkAddTask, launch times are kept as parsed and no install state is set.
            ApkManager.getApkInfoMap(this.manager).put(apkInfo.mPackageName, apkInfo);
            Iterator it1 = ApkManager.getCallbacks(this.manager).iterator();
            while (it1.hasNext()) {
                ApkManager$ApkCallback callback = (ApkManager$ApkCallback) ((WeakReference) it1.next()).get();
                if (callback != null) {
                    callback.onApkChanged(apkInfo, 3);
                }
            }
            manager.localAppTable.updateAppInfo(apkInfo, 1L);
        }
    }
}
