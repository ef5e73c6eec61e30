/*
 * Starts the engine at most once per started flag. If the flag is already set, it only logs a
 * warning. Otherwise it starts the blink service with the user's uin and two fixed ports, then
 * initializes the message manager and starts the live keeper and the engine controller. It sets
 * the started flag only after all of these steps.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.util.QlinkAppUtil;

public class StartEngineTask implements Runnable {
    final QlinkEngine engine;

    public StartEngineTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (QlinkEngine.isEngineStarted(engine)) {
            QlinkAppUtil.Log.w("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "engine had start");
        } else {
            String strUin = QlinkEngine.getAppInterface(engine).getUin();
            QlinkAppUtil.Log.i("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "engine start... uin:" +
                    strUin + " blink_webport:9000 blink_udpport: 9001");
            // Long.valueOf throws NumberFormatException on a non-numeric uin, before any component
            // starts. The two port numbers match those in the log line above.
            QlinkEngine.getAppInterface(engine).getBlinkService().start(Long.valueOf(strUin),
                    (short) 9000, (short) 9001, QlinkEngine.getJniNotifier(engine));
            QlinkEngine.getAppInterface(engine).getMessageManager().init();
            QlinkEngine.getAppInterface(engine).getLiveKeeper().startKeeper();
            QlinkEngine.getAppInterface(engine).getEngineController().start();
            // The flag is set only after every start call returns, so an exception leaves it false
            // and a later run attempts the whole start again.
            QlinkEngine.setEngineStarted(engine, true);
        }
    }
}
