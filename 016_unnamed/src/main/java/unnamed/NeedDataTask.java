/*
 * Runnable that carries a session id, a request-new flag and a need-data message. When run, it
 * passes all three unchanged to the file sender's isNewMsg.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

import cooperation.qlink.QLAndQQStructDef;

public class NeedDataTask implements Runnable {
    final QlinkEngine engine;
    final long session;
    /**
     * Forwarded as the second argument of isNewMsg.
     */
    final boolean reqNew;
    final QLAndQQStructDef.QQ2QlNeedDataOfMsg msg;
    public NeedDataTask(QlinkEngine engine, long session, boolean reqNew, QLAndQQStructDef.QQ2QlNeedDataOfMsg msg) {
        this.engine = engine;
        this.session = session;
        this.reqNew = reqNew;
        this.msg = msg;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getFileSender().isNewMsg(session, reqNew,
                msg);
    }
}
