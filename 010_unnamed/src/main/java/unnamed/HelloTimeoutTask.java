/*
 * Timer tick that ages the peer sessions of the AP-creating send processor and drops those that
 * stop answering, reporting a file error for each.
 */
package unnamed;

import com.tencent.qlink.core.QlinkCreateAPSendProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TimerTask;

public class HelloTimeoutTask extends TimerTask {
    final QlinkCreateAPSendProcessor processor;
    /**
     * Reused across ticks and cleared at the start of each run.
     */
    ArrayList<Long> expiredUins = new ArrayList<>();

    public HelloTimeoutTask(QlinkCreateAPSendProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        this.expiredUins.clear();
        // Sessions are reset unless the state is 1 and no transfer is ready.
        if ((this.processor.state != 1) || (QlinkCreateAPSendProcessor.isReadyTransfer(this.processor))) {
            QlinkCreateAPSendProcessor.resetSessionsOf(this.processor);
        }
        // With no sessions left, the keep-alive timer is stopped and nothing is aged.
        if (QlinkCreateAPSendProcessor.getSessions(this.processor).size() == 0) {
            QlinkCreateAPSendProcessor.stopConnKeepTimerOf(this.processor);
        } else {
            for (PeerEntry session : (Collection<PeerEntry>) QlinkCreateAPSendProcessor.getSessions(this.processor).values()) {
                // Every session gains one attempt per tick. With keepAliveRetryCount 3, a session
                // that is never reset expires on its fourth tick.
                session.attempts++;
                if (session.attempts > QlinkLogicEngine.keepAliveRetryCount) {
                    this.expiredUins.add(session.uin);
                }
            }
            // Removal happens after the loop so the session map is not changed while its values
            // are iterated. A null result means the uin was already gone.
            for (Long uin : this.expiredUins) {
                PeerEntry session = QlinkCreateAPSendProcessor.removeSessionOf(this.processor, uin);
                if (session != null) {
                    QlinkAppUtil.Log.info("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LEVEL, " hello timeout. uin:" + session.uin);
                    this.processor.logicEngine.notifyFileError(session.uin, session.nickname);
                }
            }
        }
    }
}
