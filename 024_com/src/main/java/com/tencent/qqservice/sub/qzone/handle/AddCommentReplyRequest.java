/*
 * Sends a reply to a comment on a blog post and turns the server's reply into a result message.
 * sendRequest reads the target uin, blog id, comment id and text from extraData and builds a WUP
 * buffer with the request id. handleRecvData decodes the reply and, on ret 0, copies uin, owner
 * id, blog id and comment id into extraData. The packet's request id is then set on whichever
 * message is returned.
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
 * 对评论回复
 *
 *
 */
public class AddCommentReplyRequest extends QZHandler {
    private final String tag = getClass().getSimpleName();

    /**
     * 发送数据
     */
    @Override
    public final void sendRequest(SendHandler sender, ToServiceMsg msg, BaseActionListener listener) {
        final String selfUin = msg.uin;
        final Bundle data = msg.extraData;
        // Concatenating with an empty string turns a numeric or string targetUin into text; a
        // missing key becomes "null".
        final String targetUin = data.get("targetUin") + "";
        final int blogId = data.getInt("blogid", -1);
        // A missing blog id or comment id only logs a warning; the request is still sent with -1
        // in its place.
        if (blogId == -1) {
            QLog.w("The blog id is null.");
        }
        final int commentId = data.getInt("commentId", -1);
        if (commentId == -1) {
            QLog.w("The comment id is null.");
        }
        final String text = data.getString("text");
        byte[] wupBuffer = QZoneWupUtils.addCommentReplyWup(selfUin,
                targetUin, blogId, commentId, text, msg.getRequestId());

        sendWupRequest(sender, msg.serviceCmd, selfUin, wupBuffer, listener);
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
                    // setMsgSuccess runs before the fields are read, so if reading them throws,
                    // the catch still calls setMsgResult(1005) on this same message.
                    result.setMsgSuccess();
                    Long retUin = null;
                    Long retOwnId = null;
                    try {
                        // The value may arrive as Long or Integer: the Long cast throws
                        // ClassCastException for an Integer, and the fallback widens it, so
                        // Integer 12345 becomes 12345L.
                        retUin = (Long) cannon.get("uin");
                    } catch (Exception e) {
                        retUin = ((Integer) cannon.get("uin")).longValue();
                    }
                    try {
                        retOwnId = (Long) cannon.get("ownerid");
                    } catch (Exception e) {
                        retOwnId = ((Integer) cannon.get("ownerid")).longValue();
                    }
                    // A missing blogid or commentid leaves null here, and the unboxing in putInt
                    // then throws into the catch.
                    Integer retBlogId = (Integer) cannon.get("blogid");
                    Integer retCommentId = (Integer) cannon.get("commentid");


                    extraData.putLong("uin", retUin);
                    extraData.putLong("ownerid", retOwnId);
                    extraData.putInt("blogid", retBlogId);
                    extraData.putInt("commentid", retCommentId);

                } else {
                    // A ret of -2 also returns the verification flag and url, defaulting to false
                    // and empty.
                    if (ret == -2) {
                        Boolean needVerify = cannon.get("needverify",
                                false);
                        String verifyurl = cannon.get("verifyurl", "");
                        extraData.putBoolean("needverify", needVerify);
                        extraData.putString("verifyurl", verifyurl);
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

        outserviceMsg.setRequestId(uniPacket.getRequestId());
        return outserviceMsg;
    }
}
