/*
 * Runnable that passes its byte array to the live keeper's onPushNotifyListMsg when it runs. The
 * constructor keeps the caller's array reference rather than a copy.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class SendBytesTask implements Runnable {
    final QlinkEngine engine;
    final byte[] datas;
    public SendBytesTask(QlinkEngine engine, byte[] datas) {
        this.engine = engine;
        this.datas = datas;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getLiveKeeper().onPushNotifyListMsg(datas);
    }
}
