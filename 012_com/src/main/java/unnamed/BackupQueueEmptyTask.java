/*
 * Runnable posted when the waiting-transfer queue empties. It sets the service's cancel-requested
 * flag and, if the service has already finished, calls the status listener's onCancelled.
 */
package unnamed;

import com.tencent.huanji.datatransfer.BackupService;

class BackupQueueEmptyTask implements Runnable {
    final BackupQueueListener listener;

    BackupQueueEmptyTask(BackupQueueListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BackupService.setCancelRequested(this.listener.service, true);
        if (BackupService.isFinished(this.listener.service) && BackupService.getStatusListener(this.listener.service) != null) {
            BackupService.getStatusListener(this.listener.service).onCancelled();
        }
    }
}
