/*
 * Runnable that asks the AP-creating send processor's message sender to send cached files for one
 * session and message type, using the values given at construction.
 */
package unnamed;

import com.tencent.qlink.core.QlinkCreateAPSendProcessor;

public class CreateApCacheTask implements Runnable {
    final QlinkCreateAPSendProcessor processor;
    final int sessionId;
    final short msgType;

    public CreateApCacheTask(QlinkCreateAPSendProcessor processor, int sessionId, short msgType) {
        this.processor = processor;
        this.sessionId = sessionId;
        this.msgType = msgType;
    }

    @Override
    public void run() {
        this.processor.getMessageSender().sendCacheFiles(this.sessionId, this.msgType);
    }
}
