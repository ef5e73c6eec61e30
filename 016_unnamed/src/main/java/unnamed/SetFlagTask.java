/*
 * Runnable that reports a send-file-message response to the live keeper's onSendFileMsgRsp,
 * passing the success flag and the int stored as uin.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class SetFlagTask implements Runnable {
    final QlinkEngine engine;
    final boolean success;
    final int uin;
    public SetFlagTask(QlinkEngine engine, boolean success, int uin) {
        this.engine = engine;
        this.success = success;
        this.uin = uin;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getLiveKeeper().onSendFileMsgRsp(success, uin);
    }
}
