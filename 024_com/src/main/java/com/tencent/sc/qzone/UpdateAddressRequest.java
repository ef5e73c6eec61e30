/*
 * Sends a prebuilt WUP request: the wupBuffer bytes inside the message's "paraBundle" go out under
 * the message's own command and account, and replies are returned unchanged.
 */
package com.tencent.sc.qzone;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qqservice.sub.qzone.handle.QZHandler;

/**
 * Job:
 * 发送paraBundle中的wupBuffer
 */
public class UpdateAddressRequest extends QZHandler {

    @Override public final void handleSendData(SendHandler sendHandler, ToServiceMsg ptServiceMsg,
            BaseActionListener baseActionListener) {
        String account = ptServiceMsg.uin;
        String serviceName = ptServiceMsg.serviceCmd;
        Bundle paraBundle = ptServiceMsg.extraData.getBundle("paraBundle");

        // The buffer must be nested under "paraBundle"; without that bundle this line throws
        // NullPointerException.
        byte[] wupBuffer = paraBundle.getByteArray("wupBuffer");
        sendWupRequest(sendHandler, serviceName, account, wupBuffer, baseActionListener);
    }

    @Override public final FromServiceMsg handleRecvData(FromServiceMsg fromServiceMsg) {
        return fromServiceMsg;
    }
}
