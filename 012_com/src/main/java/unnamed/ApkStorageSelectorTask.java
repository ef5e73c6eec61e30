/*
 * A Runnable that only calls ApkStorageSelectorUtil.refreshStorage, so the refresh can be posted
 * to a thread or executor.
 */
package unnamed;

import com.tencent.huanji.utils.ApkStorageSelectorUtil;

public final class ApkStorageSelectorTask implements Runnable {

    @Override
    public void run() {
        ApkStorageSelectorUtil.refreshStorage();
    }
}
