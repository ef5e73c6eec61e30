package unnamed;

import com.tencent.huanji.switchphone.WaitingTransferQueue$EmptyListener;

import com.tencent.huanji.datatransfer.BackupService;
import com.tencent.huanji.switchphone.WaitingTransferQueue;

/**
 * Tracks when the transfer queue empties; the empty case is handled on the service handler.
 */
public class BackupQueueListener implements WaitingTransferQueue$EmptyListener {
    final BackupService service;
    private volatile Runnable pendingEmptyTask;

    public BackupQueueListener(BackupService service) {
        this.service = service;
    }

    @Override
    public void onEmpty() {
        Runnable task = new BackupQueueEmptyTask(this);
        this.pendingEmptyTask = task;
        BackupService.getHandler(this.service).post(task);
    }

    @Override
    public void onNotEmpty() {
        Runnable task = this.pendingEmptyTask;
        if (task != null) {
            BackupService.getHandler(this.service).removeCallbacks(task);
        }
        // Set directly on the calling thread, unlike onEmpty.
        BackupService.setCancelRequested(this.service, false);
    }
}
