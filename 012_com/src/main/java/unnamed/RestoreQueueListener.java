/*
 * Listener on the waiting-restore queue that switches the restore service's running flag and, when
 * the queue empties, posts the completion report to the service handler.
 */
package unnamed;

import com.tencent.huanji.switchphone.WaitingRestoreQueue$EmptyListener;

import com.tencent.huanji.datatransfer.RestoreService;
import com.tencent.huanji.switchphone.WaitingRestoreQueue;
import com.tencent.huanji.utils.XLog;

public class RestoreQueueListener implements WaitingRestoreQueue$EmptyListener {  //待恢复队列监听
    final RestoreService service;   //恢复服务

    public RestoreQueueListener(RestoreService service) {
        this.service = service;
    }

    @Override
    public void onEmpty() {   //待恢复队列为空
        XLog.info("BussinessEngine-RestoreService", "\u3010\u62a5\u544a\u6062\u590d\u961f\u5217\u4e3a\u7a7a\u3011");
        // The flag is set to true when the queue is empty and to false when it is not; the
        // completion task runs later on the handler, not on the calling thread.
        RestoreService.setRunning(this.service, true);
        RestoreService.getHandler(this.service).post(new RestoreQueueEmptyTask(this));
    }

    @Override
    public void onNotEmpty() {   //待恢复队列不为空
        XLog.info("BussinessEngine-RestoreService", "\u3010\u62a5\u544a\u6062\u590d\u961f\u5217\u4e0d\u4e3a\u7a7a\u3011");
        RestoreService.setRunning(this.service, false);
    }
}
