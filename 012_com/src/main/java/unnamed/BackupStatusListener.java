/*
 * Relays backup service events into the shared BussinessEngine state and its progress callback. A
 * finished backup sets the engine's restoring flag. A later cancellation checks that flag to shut
 * down and drop the backup controller, end the wifi switch and hand the current items to the
 * callback. Composer starts are forwarded only for three module types.
 */
package unnamed;

import com.tencent.huanji.datatransfer.BackupService$OnBackupStatusListener;

import com.tencent.huanji.datatransfer.BackupEngine$BackupResultType;

import com.tencent.huanji.datatransfer.BackupEngine;
import com.tencent.huanji.datatransfer.BackupService;
import com.tencent.huanji.datatransfer.modules.Composer;
import com.tencent.huanji.switchphone.BussinessEngine;

import java.util.ArrayList;

public class BackupStatusListener
        implements BackupService$OnBackupStatusListener {
    final BussinessEngine engine;

    public BackupStatusListener(BussinessEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onCancelled() {
        // Set before the restoring check, so the engine becomes persistent even when no restore is
        // in progress.
        BussinessEngine.setPersistent(engine, true);
        if (BussinessEngine.isRestoring(engine)) {
            BussinessEngine.getBackupController(engine).shutdown();
            // With the reference cleared, TransferListener.onFileListUpdated no longer starts a
            // queue on this controller.
            BussinessEngine.setBackupController(engine, null);
            if (BussinessEngine.getWifiEngine(engine) != null) {
                BussinessEngine.getWifiEngine(engine).endSwitch();
            }
            if (BussinessEngine.getProgressCallback(engine) != null) {
                BussinessEngine.getProgressCallback(engine).onItemsLoaded(BussinessEngine.getSwitchItems(engine), BussinessEngine.getItemMap(engine));
            }
        }
    }

    @Override
    public void onBackupFinished(BackupEngine$BackupResultType backupResultType, ArrayList arrayList, ArrayList arrayList2) {
        BussinessEngine.setRestoring(engine, true);
    }

    @Override
    public void onComposerStarted(Composer composer) {
        if (BussinessEngine.getProgressCallback(engine) == null) {
            return;
        }
        int moduleType = composer.getModuleType2();
        // These are the same three type flags for which TransferListener publishes a starting
        // progress item on a send request.
        if (moduleType != 1 && moduleType != 2 && moduleType != 1024) {
            return;
        }
        BussinessEngine.getProgressCallback(engine).onItemStart(moduleType);
    }

    @Override
    public void onComposerProgress(Composer composer, int i) {
    }
}
