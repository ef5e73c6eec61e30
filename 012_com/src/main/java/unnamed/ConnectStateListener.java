/*
 * Reacts to the backup controller's connection events for a BussinessEngine. Disconnection is
 * ignored. On connection, each deferred step whose flag is set has its flag cleared and then runs:
 * a waiting backup starts through startBackupOf, and a pending backup starts with the stored
 * user's session id once user info exists.
 */
package unnamed;

import com.tencent.huanji.datatransfer.BackupController$ConnectStateChangeListener;

import com.tencent.huanji.datatransfer.BackupController;
import com.tencent.huanji.switchphone.BussinessEngine;

public class ConnectStateListener
        implements BackupController$ConnectStateChangeListener {
    final BussinessEngine engine;

    public ConnectStateListener(BussinessEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnected() {
        if (BussinessEngine.isWaitingBackup(engine)) {
            BussinessEngine.setWaitingBackup(engine, false);
            BussinessEngine.startBackupOf(engine);
        }
        if (BussinessEngine.isBackupPending(engine) && BussinessEngine.getUserInfo(engine) != null) {
            BussinessEngine.setBackupPending(engine, false);
            BussinessEngine.getBackupController(engine).startBackup(BussinessEngine.getUserInfo(engine).sessionId);
        }
    }
}
