/*
 * Scheduled user-list refresh that acts only in desired mode. With a network, it requests the user
 * list; without one, it clears the contact store. In both cases it then resets the manager's
 * user-list timer flag.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

/**
 * 定时更新好友列表（仅在Desired模式下）
 */
public class UpdateUserListTimerTask extends TimerTask {
    final QlinkContactMgr manager;

    public UpdateUserListTimerTask(QlinkContactMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // 判断在已经不是DESIRED模式下直接返回
        if (!QlinkContactMgr.getApp(this.manager).getEngine().isDesiredMode()) {
            QlinkAppUtil.Log.warn("QlinkContactMgr", QlinkAppUtil.Log.LOG_LEVEL, "updateUserListTimer run. is not DesiredMode!!!");
            // Returning here skips the flag reset below, so the flag keeps its current value.
            return;
        }

        // 若无网络不需要更新好友列表
        if (!QlinkNetworkUtil.isNetworkConnected()) {
            QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.LOG_LEVEL, "updateUserListTimer run but no network. clearDesiredContactList...");
            QlinkContactMgr.getApp(this.manager).getContactStore().clear(true, true, true);
        } else {
            QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.LOG_LEVEL, "updateUserListTimer run. goto getUserList...");
            QlinkContactMgr.getUserList(manager);
        }

        // The flag is cleared only after the fetch has been requested or the store cleared.
        QlinkContactMgr.setUserListTimerFlag(manager, false);
    }
}
