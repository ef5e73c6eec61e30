/*
 * Timer tick that triggers a scan on the receive-from-Android processor each time it fires,
 * repeating as often as the timer is scheduled.
 */
package unnamed;

import com.tencent.qlink.core.QlinkRecvFromAndroidProcessor;

import java.util.TimerTask;

public class ScanTimerTask extends TimerTask {
    final QlinkRecvFromAndroidProcessor processor;

    public ScanTimerTask(QlinkRecvFromAndroidProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        this.processor.scan();
    }
}
