package unnamed;

import com.tencent.huanji.localres.ApkManager$ApkCallback;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.model.LocalApkInfo;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Removes an apk and notifies callbacks with code 2.
 */
public class ApkRemoveTask implements Runnable {
    final ApkManager manager;
    final String key;

    public ApkRemoveTask(ApkManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        LocalApkInfo apkInfo = (LocalApkInfo) ApkManager.getApkInfoMap(this.manager).remove(key);
        Iterator it1 = ApkManager.getCallbacks(this.manager).iterator();
        while (it1.hasNext()) {
            ApkManager$ApkCallback callback = (ApkManager$ApkCallback) ((WeakReference) it1.next()).get();
            if (callback != null) {
                callback.onApkChanged(apkInfo, 2);
            }
        }
        // A missing key yields null info, which is still passed to callbacks; there is then
        // nothing to delete.
        if (apkInfo == null) {
            return;
        }
        manager.localAppTable.deleteByPackageName(apkInfo);
        if (manager.localApkManager != null) {
            manager.localApkManager.setApkInstallState(apkInfo.getLocalApkInfoKey(), 2);
        }
    }
}
