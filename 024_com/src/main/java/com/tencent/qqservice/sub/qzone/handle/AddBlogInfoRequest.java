/*
 * Sends a QZone request that creates a blog post and turns the server's reply into a result
 * message. sendRequest packs the user's uin and the category, title, content and signature flag
 * from extraData into a WUP buffer and hands it to sendWupRequest. handleRecvData decodes the
 * reply packet and its nested cannon attribute, then reports the new blog id on success or the
 * server's error code and text on failure.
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

public class AddBlogInfoRequest extends QZHandler {
    private final String tag = getClass().getSimpleName();
    @Override
    public final void sendRequest(SendHandler sender, final ToServiceMsg toServiceMsg, final BaseActionListener listeners) {
        String uin = toServiceMsg.uin;
        // Missing string keys pass null into the WUP builder, and a missing isShowSignature is
        // read as false, the Bundle default.
        final byte[] wupBuffer = QZoneWupUtils.addBlogInfoWUP(uin,
                toServiceMsg.extraData.getString("category"),
                toServiceMsg.extraData.getString("title"),
                toServiceMsg.extraData.getString("content"),
                toServiceMsg.extraData.getBoolean("isShowSignature"));

         sendWupRequest(sender, toServiceMsg.serviceCmd, uin, wupBuffer, listeners);
    }

    @Override
    public final FromServiceMsg handleRecvData(FromServiceMsg msg) {
        QLog.d(tag, "handleRecvData=" + msg.serviceCmd);
        UniPacket uniPacket = new UniPacket();

        // The new message carries uin, command and result code; it is returned only when the
        // transport code is 1000, and otherwise the original message is passed through unchanged.
        FromServiceMsg response = new FromServiceMsg(msg.uin, msg.serviceCmd);
        response.resultCode = msg.resultCode;
        FromServiceMsg result = response;
        uniPacket.setEncodeName("utf-8");
        QLog.d("response.resultCode = " + msg.resultCode);

        try {
            if (msg.resultCode == 1000) {
                uniPacket.decode(QZoneWupUtils.getWupBuff(msg.getWupBuffer()));
                UniAttribute cannon = new UniAttribute();
                cannon.setEncodeName("utf-8");
                byte[] canonBuf = (byte[]) (uniPacket.get("cannon"));
                cannon.decode(canonBuf);

                Integer ret = (Integer) cannon.get("ret");

                Bundle extraData = response.extraData;
                QLog.d("ret ----- " + ret);
                // A missing ret makes this unboxing throw, which the catch turns into code 1005.
                // Any non-negative code counts as success, and blogid falls back to -1 if absent.
                if (ret >= 0) {
                    Integer blogid = cannon.get("blogid", -1);
                    extraData.putInt("blogid", blogid);
                    result.setMsgSuccess();
                } else {
                    // A ret of -2 also returns whether verification is needed and the url to use,
                    // defaulting to false and empty.
                    if (ret == -2) {
                        Boolean needverify = cannon.get("needverify", false);
                        String verifyurl = cannon.get("verifyurl", "");
                        extraData.putBoolean("needverify", needverify);
                        extraData.putString("verifyurl", verifyurl);
                    }

                    String errorstring = (String) cannon.get("errorstring");

                    response.setBusinessFail(ret, errorstring);
                }

            } else {
                result = msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setMsgResult(1005);
        }
        return result;
    }
}
