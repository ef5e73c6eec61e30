/*
 * Runnable that reports onComplete to the restore service's status listener, which the service
 * holds through a reference object read with get().
 */
package unnamed;

import com.tencent.huanji.datatransfer.RestoreService$OnRestoreStatusListener;

import com.tencent.huanji.datatransfer.RestoreService;

class RestoreQueueEmptyTask implements Runnable {
    final RestoreQueueListener listener;

    RestoreQueueEmptyTask(RestoreQueueListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (RestoreService.getStatusListener(this.listener.service) != null) {
            // get() returns null once the referent is gone, and in that case nothing is reported.
            RestoreService$OnRestoreStatusListener statusListener = (RestoreService$OnRestoreStatusListener) RestoreService.getStatusListener(this.listener.service).get();
            if (statusListener != null) {
                statusListener.onComplete();
            }
        }
    }
}
