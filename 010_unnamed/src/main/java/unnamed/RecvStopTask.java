/*
 * Runnable that stops the receive processor, so stop() can be posted to another thread or handler.
 */
package unnamed;

import com.tencent.qlink.core.QlinkRecvProcessor;

public class RecvStopTask implements Runnable {
    final QlinkRecvProcessor processor;

    public RecvStopTask(QlinkRecvProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        this.processor.stop();
    }
}
