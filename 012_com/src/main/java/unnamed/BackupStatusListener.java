package unnamed;

import com.tencent.huanji.datatransfer.BackupEngine;
import com.tencent.huanji.datatransfer.BackupService;
import com.tencent.huanji.datatransfer.modules.Composer;
import com.tencent.huanji.switchphone.BussinessEngine;

import java.util.ArrayList;

public class BackupStatusListener
        implements BackupService.OnBackupStatusListener {
    final BussinessEngine engine;

    public BackupStatusListener(BussinessEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onBackupEnd() {
        BussinessEngine.setPersistent(engine, true);
        if (BussinessEngine.isRestoring(engine)) {
            BussinessEngine.getBackupController(engine).release();
            BussinessEngine.setBackupController(engine, null);
            if (BussinessEngine.getWifiEngine(engine) != null) {
                BussinessEngine.getWifiEngine(engine).endSwitch();
            }
            if (BussinessEngine.getProgressCallback(engine) != null) {
                BussinessEngine.getProgressCallback(engine).onBackupCompleted(BussinessEngine.getSwitchItems(engine), BussinessEngine.getItemMap(engine));
            }
        }
    }

    @Override
    public void onBackupResult(BackupEngine.BackupResultType backupResultType, ArrayList arrayList, ArrayList arrayList2) {
        BussinessEngine.setRestoring(engine, true);
    }

    @Override
    public void onComposerStart(Composer composer) {
        if (BussinessEngine.getProgressCallback(engine) == null) {
            return;
        }
        int moduleType = composer.getModuleType();
        if (moduleType != 1 && moduleType != 2 && moduleType != 1024) {
            return;
        }
        BussinessEngine.getProgressCallback(engine).onItemStarted(moduleType);
    }

    @Override
    public void onComposerProgress(Composer composer, int i) {
    }
}
