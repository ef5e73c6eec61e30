/*
 * Runnable that, when run, hands the captured uin and receive-file info to the file sender's
 * recvFileMessage, with both values passed through unchanged.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

import cooperation.qlink.QLAndQQStructDef;

public class RecvFileTask implements Runnable {
    final QlinkEngine engine;
    final String uin;
    final QLAndQQStructDef.QQ2QlRecvFileInfo info;

    public RecvFileTask(QlinkEngine engine, String uin, QLAndQQStructDef.QQ2QlRecvFileInfo info) {
        this.engine = engine;
        this.uin = uin;
        this.info = info;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getFileSender().recvFileMessage(uin, info);
    }
}
