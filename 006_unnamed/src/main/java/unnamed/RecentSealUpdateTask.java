package unnamed;

import com.syteria.business.signin.QzoneSealService;
import com.syteria.model.signin.SealInfo;

/**
 * Calls saveRecentUse with the SealInfo captured at construction, on whichever thread runs it.
 */
public class RecentSealUpdateTask implements Runnable {
    final QzoneSealService service;
    final SealInfo info;

    public RecentSealUpdateTask(QzoneSealService service, SealInfo info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public void run() {
        this.service.saveRecentUse(this.info);
    }
}
