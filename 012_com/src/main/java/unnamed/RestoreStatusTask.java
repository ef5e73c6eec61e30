/*
 * Runnable that passes a composer's module type, the given flag, and the composer's total and
 * composed counts to the restore listener's onStateChanged.
 */
package unnamed;

import com.tencent.huanji.datatransfer.RestoreService$OnRestoreStatusListener;

import com.tencent.huanji.datatransfer.RestoreService;
import com.tencent.huanji.datatransfer.modules.Composer;

public class RestoreStatusTask implements Runnable {
    final RestoreService service;
    final Composer composer;
    final boolean flag;

    public RestoreStatusTask(RestoreService service, Composer composer, boolean flag) {
        this.service = service;
        this.composer = composer;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (RestoreService.getStatusListener(this.service) != null) {
            RestoreService$OnRestoreStatusListener listener = (RestoreService$OnRestoreStatusListener) RestoreService.getStatusListener(this.service).get();
            if (listener != null) {
                // The composer values are read at run time, so the counts show progress as of when
                // the task runs rather than when it was built; nothing is sent if the listener is
                // gone.
                listener.onStateChanged(this.composer.getModuleType2(), this.flag, this.composer.getCount2(), this.composer.getComposedCount());
            }
        }
    }
}
