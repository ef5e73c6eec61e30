/*
 * One-shot runnable that, if a transfer is ready and the state is 1, marks stored messages with
 * status 122 and notifies the logic engine for the ready uin.
 */
package unnamed;

import com.tencent.qlink.core.QlinkCreateAPSendProcessor;
import com.tencent.qlink.util.QlinkAppUtil;

public class WaitComeTask implements Runnable {
    final QlinkCreateAPSendProcessor processor;

    public WaitComeTask(QlinkCreateAPSendProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.warn("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LEVEL, "WaitComeTimer runing...mReadyTransfer:" + QlinkCreateAPSendProcessor.isReadyTransfer(this.processor) + " mState" + this.processor.state);
        if ((QlinkCreateAPSendProcessor.isReadyTransfer(this.processor)) && (this.processor.state == 1)) {
            this.processor.getMessageStore().updateMessagesStatus(122);
            this.processor.logicEngine.notifyMessage(QlinkCreateAPSendProcessor.getReadyUin(this.processor));
        }
        // The processor's task reference is cleared whether or not anything was sent, so the
        // processor no longer holds this finished task.
        QlinkCreateAPSendProcessor.setWaitComeTask(this.processor, null);
    }
}
