/*
 * Runnable that sets the enabled flag on one map entry and reports the change to each live
 * callback with change code 5.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager$ApkCallback;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.model.LocalApkInfo;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class ApkEnableTask implements Runnable {
    final ApkManager manager;
    final String key;
    final boolean enabled;

    public ApkEnableTask(ApkManager manager, String key, boolean enabled) {
        this.manager = manager;
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The key must already be in the map, because the entry is changed in place; only the
        // in-memory entry changes, and nothing is written to the table.
        LocalApkInfo info = (LocalApkInfo) ApkManager.getApkInfoMap(this.manager).get(key);
        info.mIsEnabled = enabled;
        Iterator it1 = ApkManager.getCallbacks(this.manager).iterator();
        while (it1.hasNext()) {
            ApkManager$ApkCallback callback = (ApkManager$ApkCallback) ((WeakReference) it1.next()).get();
            if (callback != null) {
                callback.onApkChanged(info, 5);
            }
        }
    }
}
