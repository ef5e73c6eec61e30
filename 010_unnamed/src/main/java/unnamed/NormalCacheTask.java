/*
 * Runnable that makes the normal send processor's message sender send cached files for the session
 * id and message type captured at construction.
 */
package unnamed;

import com.tencent.qlink.core.QlinkNormalSendProcessor;

public class NormalCacheTask implements Runnable {
    final QlinkNormalSendProcessor processor;
    final int sessionId;
    final short msgType;

    public NormalCacheTask(QlinkNormalSendProcessor processor, int sessionId, short msgType) {
        this.processor = processor;
        this.sessionId = sessionId;
        this.msgType = msgType;
    }

    @Override
    public void run() {
        this.processor.getMessageSender().sendCacheFiles(this.sessionId, this.msgType);
    }
}
