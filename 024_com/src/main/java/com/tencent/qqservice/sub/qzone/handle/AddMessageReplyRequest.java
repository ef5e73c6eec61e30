/*
 * Replies to a message-board entry and turns the server's reply into a result message. sendRequest
 * builds a WUP buffer from the own uin, target uin, message id, archive value and text.
 * handleRecvData decodes the reply and marks ret 0 as success; otherwise it reports the server's
 * error, adding the verification url on -2.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

/**
 * 对留言回复
 *
 *
 */
public class AddMessageReplyRequest extends QZHandler {

    private final String tag = getClass().getSimpleName();

    /**
     * 发送数据
     */
    @Override
    public final void sendRequest(SendHandler sender, ToServiceMsg msg, BaseActionListener onreceiver) {
        final String selfUin = msg.uin;
        final Bundle data = msg.extraData;
        // A numeric or string targetUin becomes text; a missing key becomes "null".
        final String targetUin = data.get("targetUin") + "";
        // A missing messageid reads as 0, the default of Bundle.getInt.
        final int messageId = data.getInt("messageid");
        final int archive = data.getInt("archive", 0); // 若没有archive填0
        final String text = data.getString("text");

        byte[] wupBuffer = QZoneWupUtils.addMessageReplyWup(selfUin,
                targetUin, messageId, archive, text);

        sendWupRequest(sender, msg.serviceCmd, selfUin, wupBuffer, onreceiver);
    }

    /**
     * 处理返回数据
     */
    @Override
    public final FromServiceMsg handleRecvData(FromServiceMsg msg) {
        QLog.d(tag, "handleRecvData=" + msg.serviceCmd);
        UniPacket uniPacket = new UniPacket();

        FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
        result.resultCode = msg.resultCode;
        FromServiceMsg outserviceMsg = result;
        try {
            if (msg.resultCode == 1000) {
                uniPacket.setEncodeName("utf-8");
                uniPacket.decode(QZoneWupUtils.getWupBuff(msg.getWupBuffer()));
                UniAttribute cannon = new UniAttribute();
                cannon.setEncodeName("utf-8");
                byte[] canonBuf = (byte[]) (uniPacket.get("cannon"));
                cannon.decode(canonBuf);
                Integer ret = (Integer) cannon.get("ret");
                Bundle extraData = result.extraData;
                if (ret == 0) {
                    result.setMsgSuccess();
                } else {

                    // Only the verification url is returned here, with no needverify flag, unlike
                    // the comment handlers.
                    if (ret == -2) {
                        String verifyUrl = cannon.get("verifyurl", "");
                        extraData.putString("verifyurl", verifyUrl);
                    }
                    String eStr = (String) cannon.get("errorstring");

                    result.setBusinessFail(ret, eStr);
                }
            } else {
                // Codes other than 1000 pass the incoming message through unchanged.
                outserviceMsg = msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setMsgResult(1005);
        }

        // Runs after the try on every path; when the code is not 1000, the packet was never
        // decoded.
        outserviceMsg.setRequestId(uniPacket.getRequestId());
        return outserviceMsg;
    }
}
