/*
 * Adds a user action record, built from the given page info, to the manager's pending list. Once
 * the list holds ten or more entries it is flushed first, so with 10 pending the flush runs and
 * then the new record is added.
 */
package unnamed;

import com.tencent.huanji.protocol.jce.StatUserAction;
import com.tencent.huanji.st.business.UserActionSTManager;
import com.tencent.huanji.st.page.STInfoV2;

public class UserActionSaveTask
        implements Runnable {
    final UserActionSTManager manager;
    final STInfoV2 info;

    public UserActionSaveTask(UserActionSTManager manager, STInfoV2 info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        if (manager.pendingActions.size() > 9) {
            manager.flushPendingActions();
        }
        StatUserAction statUserAction = manager.buildStatUserAction(info);
        manager.pendingActions.add(statUserAction);
    }
}
