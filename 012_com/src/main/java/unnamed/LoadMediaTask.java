/*
 * Loads media and then notifies completion; notifyFinished runs only after loadMedia returns
 * normally.
 */
package unnamed;

import com.tencent.huanji.localres.LocalMediaLoader;

public class LoadMediaTask implements Runnable {

    final LocalMediaLoader loader;

    public LoadMediaTask(LocalMediaLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.loadMedia();
        loader.notifyFinished();
    }
}
