/*
 * Service connection for the restore service. On connect it stores the binder, attaches the
 * controller's status listener, and replays requests that were queued on the controller while no
 * binder was available; on disconnect it clears the binder. Entries in pendingRequests go to
 * startRestore, and entries in restoreResults go to startWanRestore.
 */
package unnamed;

import com.tencent.huanji.datatransfer.RestoreService$RestoreBinder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.huanji.datatransfer.RestoreController;
import com.tencent.huanji.datatransfer.RestoreService;
import com.tencent.huanji.utils.MyLogger;

import java.util.Iterator;

public class RestoreControllerConnection implements ServiceConnection {
    final RestoreController controller;

    public RestoreControllerConnection(RestoreController controller) {
        this.controller = controller;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of another type only prints the exception and is not stored, so the controller
        // keeps whatever binder it held before.
        try {
            RestoreController.setBinder(this.controller, (RestoreService$RestoreBinder) service);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // The listener is attached before the replay, so status from the replayed restores reaches
        // it.
        if (RestoreController.getBinder(this.controller) != null && RestoreController.getStatusListener(this.controller) != null) {
            RestoreController.getBinder(this.controller).setStatusListener(RestoreController.getStatusListener(this.controller));
        }
        // Only one queue is drained per connection: while pendingRequests has entries,
        // restoreResults waits for a later connect.
        if (this.controller.pendingRequests != null && !this.controller.pendingRequests.isEmpty()) {
            Iterator pendingIterator = this.controller.pendingRequests.iterator();
            while (pendingIterator.hasNext()) {
                PendingRestoreBatch retoreBatch = (PendingRestoreBatch) pendingIterator.next();
                if (RestoreController.getBinder(this.controller) != null && retoreBatch != null) {
                    RestoreController.getBinder(this.controller).startRestore(retoreBatch.type, retoreBatch.items);
                }
            }
            // The list is cleared after the loop, including entries skipped because the binder was
            // null, so those requests are not retried.
            this.controller.pendingRequests.clear();
        } else if (this.controller.restoreResults != null && !this.controller.restoreResults.isEmpty()) {
            Iterator deferredIterator = this.controller.restoreResults.iterator();
            while (deferredIterator.hasNext()) {
                DeferredRestoreBatch deferredBatch = (DeferredRestoreBatch) deferredIterator.next();
                if (RestoreController.getBinder(this.controller) != null && deferredBatch != null) {
                    RestoreController.getBinder(this.controller).startWanRestore(deferredBatch.type, deferredBatch.items);
                }
            }
            this.controller.restoreResults.clear();
        }
        MyLogger.log("RestoreController", " onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        RestoreController.setBinder(this.controller, (RestoreService$RestoreBinder) null);
        MyLogger.log("RestoreController", " onServiceDisconnected");
    }
}
