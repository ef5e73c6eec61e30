/*
 * Timer tick that calls prepare() on the send processor it was built with, so preparation runs on
 * the timer thread.
 */
package unnamed;

import com.tencent.qlink.core.QlinkSendProcessor;

import java.util.TimerTask;

public class PrepareTimerTask extends TimerTask {
    final QlinkSendProcessor processor;

    public PrepareTimerTask(QlinkSendProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        this.processor.prepare();
    }
}
