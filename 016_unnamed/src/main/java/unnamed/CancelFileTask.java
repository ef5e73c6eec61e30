/*
 * Runnable that, when run, asks the engine's file sender to discard the send message for the
 * captured session by calling discardSendMsgOnWaitTooLong.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class CancelFileTask implements Runnable {
    final QlinkEngine engine;
    final long session;
    public CancelFileTask(QlinkEngine engine, long session) {
        this.engine = engine;
        this.session = session;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getFileSender().discardSendMsgOnWaitTooLong(session);
    }
}
