/*
 * Runnable that passes the given file set to sendFiles on the engine's logic processor. The
 * processor is fetched at run time, and the file info object is held exactly as given.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;

import cooperation.qlink.QlAndQQInterface;

public class EngineSendFilesRunnable implements Runnable {
    final QlinkLogicEngine engine;
    final QlAndQQInterface.SendFileInfos fileInfos;

    public EngineSendFilesRunnable(QlinkLogicEngine engine, QlAndQQInterface.SendFileInfos fileInfos) {
        this.engine = engine;
        this.fileInfos = fileInfos;
    }

    @Override
    public void run() {
        QlinkLogicEngine.getLogicProcessor(this.engine).sendFiles(this.fileInfos);
    }
}
