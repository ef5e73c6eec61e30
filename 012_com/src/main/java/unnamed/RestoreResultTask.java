/*
 * Runnable that reports a composer's module type as progress to the restore service's status
 * listener, provided both the reference and its target still exist.
 */
package unnamed;

import com.tencent.huanji.datatransfer.RestoreService$OnRestoreStatusListener;

import com.tencent.huanji.datatransfer.RestoreService;
import com.tencent.huanji.datatransfer.modules.Composer;

public class RestoreResultTask implements Runnable {
    final RestoreService service;
    final Composer composer;

    public RestoreResultTask(RestoreService service, Composer composer) {
        this.service = service;
        this.composer = composer;
    }

    @Override
    public void run() {
        if (RestoreService.getStatusListener(this.service) != null) {
            RestoreService$OnRestoreStatusListener listener = (RestoreService$OnRestoreStatusListener) RestoreService.getStatusListener(this.service).get();
            if (listener != null) {
                // The module type is read when the task runs, not when it is created.
                listener.onProgress(this.composer.getModuleType2());
            }
        }
    }
}
