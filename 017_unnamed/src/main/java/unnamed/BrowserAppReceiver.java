/*
 * Broadcast receiver that ignores the context and intent it is given and starts a new
 * BrowserDataSyncThread holding this receiver for every broadcast, so that work runs on its own
 * thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.BrowserAppInterface;

public class BrowserAppReceiver
        extends BroadcastReceiver {
    final BrowserAppInterface app;

    public BrowserAppReceiver(BrowserAppInterface paramBrowserAppInterface) {
        super();
        app = paramBrowserAppInterface;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        new BrowserDataSyncThread(this).start();
    }
}
