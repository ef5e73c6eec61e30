/*
 * Calls bindApkService on the loader when run, so a bind attempt can be queued or delayed.
 */
package unnamed;

import com.tencent.huanji.localres.model.LocalApkLoader;

public class RetryBindRunnable implements Runnable {

    final LocalApkLoader loader;

    public RetryBindRunnable(LocalApkLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.bindApkService();
    }
}
