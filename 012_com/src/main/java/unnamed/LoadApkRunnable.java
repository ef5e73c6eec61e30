/*
 * Runs LocalApkLoader.reloadApkInfos with the index fixed at construction, so the reload can be
 * queued onto another thread.
 */
package unnamed;

import com.tencent.huanji.localres.model.LocalApkLoader;

public class LoadApkRunnable implements Runnable {

    final LocalApkLoader loader;
    final int index;

    public LoadApkRunnable(LocalApkLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }

    @Override
    public void run() {
        loader.reloadApkInfos(index);
    }
}
