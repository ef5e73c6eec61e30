/*
 * Defers handing one SvcGetMsgInfo to a DataLineHandler, which it fetches from the handler's app
 * as business handler 9 each time it runs.
 */
package unnamed;

import MessageSvcPack.SvcGetMsgInfo;

import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.MessageHandler;

public class DataLineMsgRunnable implements Runnable {
    final MessageHandler handler;
    final SvcGetMsgInfo msgInfo;

    public DataLineMsgRunnable(MessageHandler handler, SvcGetMsgInfo msgInfo) {
        this.handler = handler;
        this.msgInfo = msgInfo;
    }

    /**
     * The cast throws ClassCastException if business handler 9 is not a DataLineHandler.
     */
    @Override
    public void run() {
        ((DataLineHandler) this.handler.app.getBusinessHandler(9)).handleMsgInfo(this.msgInfo);
    }
}
