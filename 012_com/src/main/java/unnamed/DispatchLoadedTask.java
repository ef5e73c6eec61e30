/*
 * Delivers a loaded list and a flag to every live listener of a LocalMediaLoader, reading that
 * loader's listener list under the list's own lock.
 */
package unnamed;

import com.tencent.huanji.localres.LocalMediaLoader;
import com.tencent.huanji.localres.LocalMediaLoader$ILocalMediaLoaderListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DispatchLoadedTask implements Runnable {

    final LocalMediaLoader loader;
    final LocalMediaLoader otherLoader;
    final ArrayList list;
    final boolean flag;

    public DispatchLoadedTask(LocalMediaLoader loader, LocalMediaLoader otherLoader, ArrayList list, boolean flag) {
        this.loader = loader;
        this.otherLoader = otherLoader;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The lock on loader.listeners is held for the whole loop, so other threads cannot change
        // the list during delivery and wait until every callback returns.
        synchronized (loader.listeners) {
            ArrayList<WeakReference> listenerRefs = (ArrayList<WeakReference>) loader.listeners;
            for (WeakReference reference : listenerRefs) {
                LocalMediaLoader$ILocalMediaLoaderListener listener = (LocalMediaLoader$ILocalMediaLoaderListener) reference.get();
                // Listeners whose weak reference has been cleared are skipped, not removed. Each
                // onLoaded receives otherLoader, not the loader whose listeners are walked.
                if (listener != null) {
                    listener.onLoaded(otherLoader, list, flag);
                }
            }
        }
    }
}
