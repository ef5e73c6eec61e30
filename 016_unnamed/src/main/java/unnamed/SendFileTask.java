/*
 * Runnable that, when run, passes the captured uin and its set of send-file infos to the file
 * sender's sendFileMsgs, with both passed through unchanged.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

import cooperation.qlink.QLAndQQStructDef;

public class SendFileTask implements Runnable {
    final QlinkEngine engine;
    final String uin;
    final QLAndQQStructDef.QQ2QlSendFileInfos infos;
    public SendFileTask(QlinkEngine engine, String uin, QLAndQQStructDef.QQ2QlSendFileInfos infos) {
        this.engine = engine;
        this.uin = uin;
        this.infos = infos;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getFileSender().sendFileMsgs(uin, infos);
    }
}
