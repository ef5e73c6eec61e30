/*
 * Posts a new comment on an item identified by tid and turns the server's reply into a result
 * message. sendRequest builds a WUP buffer from the own uin, tid, target uin, text and the request
 * id. handleRecvData decodes the reply and, on ret 0, returns the tid and the new comment id in
 * extraData. The request id from the packet is then set on whichever message is returned.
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
 * 填加新评论
 *
 *
 */
public class AddCommentNewRequest extends QZHandler {

    private final String tag = getClass().getSimpleName();

    /**
     * 发送数据
     */
    @Override
    public final void sendRequest(SendHandler sender, ToServiceMsg msg, BaseActionListener onreceiver) {
        final String selfUin = msg.uin;
        final Bundle data = msg.extraData;
        // Concatenating with an empty string accepts either a number or a string under targetUin;
        // a missing key becomes the text "null".
        final String targetUin = data.get("targetUin") + "";
        final String tid = data.getString("tid");
        final String text = data.getString("text");
        byte[] wupBuffer = QZoneWupUtils.addCommentNewWup(selfUin, tid, targetUin, text, msg.getRequestId());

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
            // Only transport code 1000 carries a packet to decode; any other code returns the
            // incoming message itself.
            if (msg.resultCode == 1000) {
                uniPacket.setEncodeName("utf-8");
                uniPacket.decode(QZoneWupUtils.getWupBuff(msg.getWupBuffer()));
                UniAttribute cannon = new UniAttribute();
                cannon.setEncodeName("utf-8");
                byte[] canonBuf = (byte[]) (uniPacket.get("cannon"));
                cannon.decode(canonBuf);
                Integer ret = (Integer) cannon.get("ret");

                Bundle extraData = result.extraData;
                // Only ret 0 counts as success here, unlike the blog and comment handlers, which
                // accept any non-negative code.
                if (ret == 0) {
                    String retTid = (String) cannon.get("tid");
                    String retCmtId = (String) cannon.get("cmtid");
                    extraData.putString("tid", retTid);
                    extraData.putString("cmtid", retCmtId);
                    result.setMsgSuccess();
                } else {

                    // A ret of -2 adds the verification flag and url, defaulting to false and
                    // empty, next to the error text.
                    if (ret == -2) {
                        Boolean needVerify = cannon.get("needverify",
                                false);
                        String verifyurl = cannon.get("verifyurl",
                                "");
                        extraData.putBoolean("needverify", needVerify);
                        extraData.putString("verifyurl", verifyurl);
                    }
                    String eStr = (String) cannon.get("errorstring");
                    result.setBusinessFail(ret, eStr);

                }
            } else {
                outserviceMsg = msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while decoding or reading fields become code 1005 on the new message, which
            // is the one returned on this path.
            result.setMsgResult(1005);
        }
        // Runs on every path, failures included; when the code is not 1000, the packet was never
        // decoded.
        outserviceMsg.setRequestId(uniPacket.getRequestId());
        return outserviceMsg;
    }
}
