package com.tencent.qlink.engine;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

/**
 * Passes the file infos to the current processor's sendFiles. If the processor has been cleared,
 * only an error is logged and the files are not sent.
 */
public class SendFilesTask implements Runnable {

    final QlinkLogicEngine engine;

    final QlAndQQInterface.SendFileInfos fileInfos;

    public SendFilesTask(QlinkLogicEngine parent, QlAndQQInterface.SendFileInfos param) {
        this.engine = parent;
        this.fileInfos = param;
    }

    @Override
    public void run() {
        if (QlinkLogicEngine.getProcessor(engine) != null) {
            QlinkLogicEngine.getProcessor(engine).onSendFileInfos(fileInfos);
        } else {
            QlinkAppUtil.Log.error("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "sendFiles but mQlinkLogicProcessor is null, maybe stop");
        }
    }
}
