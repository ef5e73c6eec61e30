/*
 * Saves the publish queue's tasks under the uin that is logged in when run() executes; it is the
 * counterpart of RefreshQueueRunnable's restoreTasks.
 */
package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZoneWriteOperationService;

public class PersistQueueRunnable implements Runnable {
    final QZoneWriteOperationService service;

    public PersistQueueRunnable(final QZoneWriteOperationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.publishQueue.persistTasks(LoginData.getInstance().getUin());
    }
}
