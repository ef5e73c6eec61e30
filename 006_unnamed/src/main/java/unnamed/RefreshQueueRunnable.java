package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZoneWriteOperationService;

/**
 * Reloads the publish queue (its outbox) for the uin that is logged in when run() executes.
 */
public class RefreshQueueRunnable implements Runnable {
    final QZoneWriteOperationService service;

    public RefreshQueueRunnable(final QZoneWriteOperationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.publishQueue.restoreTasks(LoginData.getInstance().getUin());
    }
}
