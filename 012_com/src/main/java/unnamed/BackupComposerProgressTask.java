/*
 * Runnable that passes one composer's progress value to the backup service's status listener and
 * does nothing when no listener is set.
 */
package unnamed;

import com.tencent.huanji.datatransfer.BackupService;
import com.tencent.huanji.datatransfer.modules.Composer;

public class BackupComposerProgressTask implements Runnable {
    final BackupService service;
    final Composer composer;
    final int progress;

    /**
     * progress is fixed at construction, so the listener gets the value from when the task was
     * made, not from when it runs.
     */
    public BackupComposerProgressTask(BackupService service, Composer composer, int progress) {
        this.service = service;
        this.composer = composer;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (BackupService.getStatusListener(service) != null) {
            BackupService.getStatusListener(service).onComposerProgress(this.composer, this.progress);
        }
    }
}
