/*
 * Watches the waiting-transfer queue for one backup service and sets or clears its
 * cancel-requested flag.
 */
package unnamed;

import com.tencent.huanji.switchphone.WaitingTransferQueue$EmptyListener;

import com.tencent.huanji.datatransfer.BackupService;
import com.tencent.huanji.switchphone.WaitingTransferQueue;

public class BackupQueueListener implements WaitingTransferQueue$EmptyListener {
    final BackupService service;

    public BackupQueueListener(BackupService service) {
        this.service = service;
    }

    @Override
    public void onEmpty() {
        // The empty case is posted to the service handler, while onNotEmpty clears the flag at
        // once on the calling thread.
        BackupService.getHandler(this.service).post(new BackupQueueEmptyTask(this));
    }

    @Override
    public void onNotEmpty() {
        BackupService.setCancelRequested(this.service, false);
    }
}
