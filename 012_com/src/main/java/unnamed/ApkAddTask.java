/*
 * Runnable that reads APK metadata from a file path and records it in the manager's package map.
 * It then tells registered callbacks with change code 1, inserts a row into the local app table
 * and sets install state 1.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager$ApkCallback;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.utils.ApkUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class ApkAddTask implements Runnable {
    final ApkManager manager;
    final String path;

    public ApkAddTask(ApkManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    @Override
    public void run() {
        // If the path cannot be turned into an info object, the task does nothing.
        LocalApkInfo apkInfo = ApkUtil.getLocalApkInfo(path);
        if (apkInfo != null) {
            // Both launch-time fields get the same current timestamp, so a newly added APK sorts
            // as just launched under LastLaunchComparator.
            apkInfo.mFakeLastLaunchTime = apkInfo.mLastLaunchTime = System.currentTimeMillis();
            // The map is keyed by package name, so an existing entry for the same package is
            // replaced.
            ApkManager.getApkInfoMap(manager).put(apkInfo.mPackageName, apkInfo);
            Iterator it1 = ApkManager.getCallbacks(manager).iterator();
            while (it1.hasNext()) {
                // Callbacks are held weakly; collected ones return null and are skipped, but they
                // stay in the list.
                ApkManager$ApkCallback callback = (ApkManager$ApkCallback) ((WeakReference) it1.next()).get();
                if (callback != null) {
                    callback.onApkChanged(apkInfo, 1);
                }
            }
            manager.localAppTable.insertAppInfo(apkInfo, 1L);
            if (manager.localApkManager != null) {
                manager.localApkManager.setApkInstallState(apkInfo.getLocalApkInfoKey(), 1);
            }
        }

    }
}
