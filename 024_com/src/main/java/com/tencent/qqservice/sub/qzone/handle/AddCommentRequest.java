/*
 * Adds a comment to a blog post and turns the server's reply into a result message. sendRequest
 * builds a WUP buffer from the own uin, the target uin, blog id, text and request id.
 * handleRecvData decodes the reply and on success returns the blog id in extraData; otherwise it
 * returns the server's error code and text. The packet's request id is set on whichever message is
 * returned.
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
 * 填加评论
 *
 *
 */
public class AddCommentRequest extends QZHandler {

    private final String tag = getClass().getSimpleName();

    /**
     * 发送数据
     */
    @Override
    public final void sendRequest(SendHandler sender, ToServiceMsg msg, BaseActionListener onreceiver) {
        byte[] wupBuffer;
        final String selfUin = msg.uin;
        final Bundle data = msg.extraData;
        // A numeric or string targetUin becomes text; a missing key becomes "null".
        final String targetUin = data.get("targetUin") + "";
        final int blogId = data.getInt("blogid", -1);
        // A missing blog id is only logged; the request still goes out with -1.
        if (blogId == -1) {
            QLog.w("The blog id is null.");
        }
        final String text = data.getString("text");
        wupBuffer = QZoneWupUtils.addCommentWup(selfUin, targetUin, blogId,
                text, msg.getRequestId());

        sendWupRequest(sender, msg.serviceCmd, selfUin, wupBuffer, onreceiver);
    }

    /**
     * 处理返回数据
     * 返回的扩展数据里包含blogid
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
                // Read before the branch but stored only on success; a null there makes putInt's
                // unboxing throw into the catch, which gives code 1005.
                Integer blogid = (Integer) cannon.get("blogid");

                Bundle extraData = result.extraData;
                // Any non-negative ret counts as success.
                if (ret >= 0) {
                    extraData.putInt("blogid", blogid);
                    result.setMsgSuccess();
                } else {
                    // A ret of -2 also returns the verification flag and url, defaulting to false
                    // and empty.
                    if (ret == -2) {
                        Boolean needVerify = cannon.get("needverify",
                                false);
                        String verifyUrl = cannon.get("verifyurl", "");
                        extraData.putBoolean("needverify", needVerify);
                        extraData.putString("verifyurl", verifyUrl);
                    }
                    String eStr = (String) cannon.get("errorstring");

                    result.setBusinessFail(ret, eStr);
                }
            } else {
                // Codes other than 1000 return the incoming message unchanged.
                outserviceMsg = msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setMsgResult(1005);
        }

        outserviceMsg.setRequestId(uniPacket.getRequestId());
        return outserviceMsg;
    }
}
