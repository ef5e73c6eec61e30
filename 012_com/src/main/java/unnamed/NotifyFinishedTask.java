/*
 * Tells every live listener of a LocalMediaLoader that loading has finished, walking the weak
 * references under the lock on the listener list.
 */
package unnamed;

import com.tencent.huanji.localres.LocalMediaLoader;
import com.tencent.huanji.localres.LocalMediaLoader$ILocalMediaLoaderListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NotifyFinishedTask implements Runnable {

    final LocalMediaLoader loader;

    public NotifyFinishedTask(LocalMediaLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        synchronized (loader.listeners) {
            ArrayList<WeakReference> listenerRefs = (ArrayList<WeakReference>) loader.listeners;
            // Cleared references are skipped. The lock is held while each onFinished runs, so
            // other threads that touch the list must wait.
            for (WeakReference reference : listenerRefs) {
                LocalMediaLoader$ILocalMediaLoaderListener listener = (LocalMediaLoader$ILocalMediaLoaderListener) reference.get();
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }
    }
}
