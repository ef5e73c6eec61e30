/*
 * Runnable that, when it runs, asks the file sender to request contact info for the captured uin.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class RequestUinTask implements Runnable {
    final QlinkEngine engine;
    final String uin;
    public RequestUinTask(QlinkEngine engine, String uin) {
        this.engine = engine;
        this.uin = uin;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getFileSender().requestContactInfo(uin);
    }
}
