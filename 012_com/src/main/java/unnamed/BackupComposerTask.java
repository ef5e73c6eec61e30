/*
 * Runnable that tells the backup service's status listener that a composer has started; without a
 * listener it does nothing.
 */
package unnamed;

import com.tencent.huanji.datatransfer.BackupService;
import com.tencent.huanji.datatransfer.modules.Composer;

public class BackupComposerTask implements Runnable {
    final BackupService service;
    final Composer composer;

    public BackupComposerTask(BackupService service, Composer composer) {
        this.service = service;
        this.composer = composer;
    }

    @Override
    public void run() {
        if (BackupService.getStatusListener(service) != null) {
            BackupService.getStatusListener(service).onComposerStarted(this.composer);
        }
    }
}
