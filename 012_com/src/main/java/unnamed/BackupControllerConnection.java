/*
 * Service connection that stores the backup service binder on the controller when the service
 * binds and clears it when the service disconnects.
 */
package unnamed;

import com.tencent.huanji.datatransfer.BackupService$BackupBinder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.huanji.datatransfer.BackupController;
import com.tencent.huanji.datatransfer.BackupService;

public class BackupControllerConnection implements ServiceConnection {
    final BackupController controller;

    public BackupControllerConnection(BackupController controller) {
        this.controller = controller;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BackupService$BackupBinder binder = (BackupService$BackupBinder) service;
        // The cast expects a BackupBinder; a binder of any other type throws ClassCastException
        // here.
        BackupController.setBinder(this.controller, binder);
        // The state listener fires only once: after onConnected or onDisconnected it is set to
        // null, so later connection changes go unreported until a new listener is set.
        if (this.controller.stateListener != null) {
            this.controller.stateListener.onConnected();
            this.controller.stateListener = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BackupController.setBinder(this.controller, null);
        if (this.controller.stateListener != null) {
            this.controller.stateListener.onDisconnected();
            this.controller.stateListener = null;
        }
    }
}
