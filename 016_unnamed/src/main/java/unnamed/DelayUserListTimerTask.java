/*
 * Timer task run after a network change that fetches the user list again. It returns early when
 * the engine is not in desired mode or the network is down. Otherwise it prepares the fetch,
 * switches the contact store to a fresh random session id, and then requests the list.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.util.TimerTask;

/**
 * 用于在收到网络状态发生切换时，延迟获取好友列表
 */
public class DelayUserListTimerTask extends TimerTask {
    final QlinkContactMgr manager;

    public DelayUserListTimerTask(QlinkContactMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        //1、当前模式是否为DESIRE模式
        //2、网络是否已经连通
        if (!QlinkContactMgr.getApp(manager).getEngine().isDesiredMode() || !QlinkNetworkUtil.isNetworkConnected()) {
            return;
        }


        // 网络变了的时候重新获取好友列表
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.LOG_LEVEL, "DelayGetUsrLstOnNetChangedTimer run. netWorkIsConnected. goto getUserList");

        QlinkContactMgr.prepareGetUserList(manager);

        // The new id is stored before getUserList is called, and both the old and new ids are
        // logged so the switch can be traced.
        int sessionId = QlinkContactMgr.getApp(manager).getContactStore().getSessionId();
        int nextSessionId = QlinkUtil.nextRandomId();
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.LOG_LEVEL, "DelayGetUsrLstOnNetChangedTimer getUserList. "
                + "change sessionid:" + sessionId + " -> " + nextSessionId);
        QlinkContactMgr.getApp(manager).getContactStore().setSessionId(nextSessionId);
        QlinkContactMgr.getUserList(manager);
    }
}
