/*
 * Tracks the binding between a LocalApkLoader and its APK service. Connecting stores a Messenger,
 * marks the loader bound and replays a reload when one is pending. Disconnecting clears both and
 * attempts a rebind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.tencent.huanji.localres.model.LocalApkLoader;
import com.tencent.huanji.utils.TemporaryThreadManager;

public class LoaderServiceConnection implements ServiceConnection {

    final LocalApkLoader loader;

    public LoaderServiceConnection(LocalApkLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        loader.serviceMessenger = new Messenger(service);
        loader.isBound = true;
        if (loader.pendingRebind) {
            try {
                // An OutOfMemoryError while scheduling the reload is swallowed, and pendingRebind
                // is cleared either way.
                TemporaryThreadManager.getInstance().execute(new LoaderRebindTask(this));
            } catch (OutOfMemoryError e) {
            }
            loader.pendingRebind = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        loader.serviceMessenger = null;
        loader.isBound = false;
        // Rebind at most 20 times after the service goes away
        if (loader.progress++ < 20) {
            loader.pendingRebind = true;
            loader.bindApkService();
        }
    }
}
