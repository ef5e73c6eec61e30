/*
 * Periodic sweep over two maps owned by the manager. AIO judging sessions past their deadline are
 * removed and reported to the UI as failed. Pending arbitration contacts past their deadline are
 * removed and reported as a timeout. When both maps end up empty, the manager is told through
 * onJudgeQueuesEmpty; each map is locked only while it is swept.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

/**
 * 检查判定关系的对象是否判定超时，若超时则从等待列表中删除，
 * 两个列表都为空时通知QlinkContactMgr
 */
public class JudgeWaitTimerTask extends TimerTask {
    final QlinkContactMgr manager;

    public JudgeWaitTimerTask(QlinkContactMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // 在AIO界面发起的判定超时
        synchronized (QlinkContactMgr.getAioJudgingMap(this.manager)) {
            if (QlinkContactMgr.getAioJudgingMap(this.manager).size() > 0) {
                Iterator it = QlinkContactMgr.getAioJudgingMap(this.manager).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    // cookie acts as an absolute deadline in epoch milliseconds: an entry with
                    // cookie 5000 is kept at time 4999 and removed at time 5000.
                    if (System.currentTimeMillis() < ((SniffSession) pair.getValue()).cookie) {
                        continue;
                    }

                    // 超时，notifyUI更新界面
                    QlinkContactMgr.getApp(this.manager).getEngine().notifyUI(2,
                            new Object[]{pair.getKey(), false, -1, null, 0, null});
                    QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.LOG_LEVEL, "JudgeWaitTimer. removeCacheAioJudgeingInfo contact:" + (String) pair.getKey());
                    // Removal goes through the iterator so that the ongoing iteration stays valid.
                    it.remove();
                }
            }
        }

        // 等待协商的联系人超时，则上报time_out事件
        synchronized (QlinkContactMgr.getPendingContacts(this.manager)) {
            if (QlinkContactMgr.getPendingContacts(this.manager).size() > 0) {
                Iterator pcIt = QlinkContactMgr.getPendingContacts(this.manager).entrySet().iterator();
                while (pcIt.hasNext()) {
                    PendingContact contact = ((Map.Entry<String, PendingContact>) pcIt.next()).getValue();
                    // timestamp serves as the deadline in the same way cookie does above.
                    if (System.currentTimeMillis() < contact.timestamp) {    // 判定时间没到
                        continue;
                    }

                    // 超时，上报协商过程超时失败
                    QLAndQQStructDef.ReportNbFileContactArbitrateInfo info =
                            new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, "_judgetimeout", 0, null);
                    QlinkUtil.reportContactArbitrate(info);
                    pcIt.remove();
                }
            }
        }

        // 判定的用户和协商的用户都为空
        if (QlinkContactMgr.getAioJudgingMap(this.manager).size() == 0 && QlinkContactMgr.getPendingContacts(this.manager).size() == 0) {
            QlinkContactMgr.onJudgeQueuesEmpty(manager);
        }
    }
}
