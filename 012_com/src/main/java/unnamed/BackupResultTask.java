/*
 * Runnable that delivers a backup result type and two lists to the backup service's status
 * listener; it is skipped when no listener is set.
 */
package unnamed;

import com.tencent.huanji.datatransfer.BackupEngine$BackupResultType;

import com.tencent.huanji.datatransfer.BackupEngine;
import com.tencent.huanji.datatransfer.BackupService;

import java.util.ArrayList;

public class BackupResultTask implements Runnable {
    final BackupService service;
    final BackupEngine$BackupResultType resultType;
    final ArrayList firstList;
    final ArrayList secondList;

    /**
     * The lists are kept by reference, so any changes made to them before the task runs are what
     * the listener sees.
     */
    public BackupResultTask(BackupService service, BackupEngine$BackupResultType resultType, ArrayList firstList, ArrayList secondList) {
        this.service = service;
        this.resultType = resultType;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public void run() {
        if (BackupService.getStatusListener(service) != null) {
            BackupService.getStatusListener(service).onBackupFinished(this.resultType, this.firstList, this.secondList);
        }
    }
}
