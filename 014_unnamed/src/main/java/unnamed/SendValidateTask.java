/*
 * Timer task that calls startSession on its send processor when fired, so the session starts on
 * the Timer's own thread.
 */
package unnamed;

import com.tencent.qlink.core.QlinkSendProcessor;

import java.util.TimerTask;

public class SendValidateTask extends TimerTask {
    final QlinkSendProcessor mainProcessor;

    public SendValidateTask(QlinkSendProcessor qlinkSendProcessor) {
        mainProcessor = qlinkSendProcessor;
    }

    @Override
    public void run() {
        mainProcessor.startSession();
    }
}
