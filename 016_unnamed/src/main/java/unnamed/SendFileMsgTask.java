/*
 * Runnable that carries a session id and a result onto the engine's worker thread and calls
 * onSendFileMsg there on the owner's message sender; SignalReceiveCallback2 posts it when called
 * from another thread.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageSender;

class SendFileMsgTask implements Runnable {
    final SignalReceiveCallback2 owner;
    final long transSessionId;
    final boolean success;

    SendFileMsgTask(SignalReceiveCallback2 signalReceiveCallback2, long transSessionId, boolean success) {
        this.owner = signalReceiveCallback2;
        this.transSessionId = transSessionId;
        this.success = success;
    }

    @Override
    public void run() {
        QlinkMessageSender.onSendFileMsg(this.owner.messageSender, this.transSessionId, this.success);
    }
}
