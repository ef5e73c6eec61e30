/*
 * Sends an edit of an existing blog's category, title and content. sendRequest reads these from
 * the extras along with "blogid", which defaults to -1. handleRecvData decodes the reply when the
 * transport result is 1000. Any ret of zero or above counts as success and stores "needverify" and
 * "verifyurl". A negative ret becomes a business failure, and a decoding exception becomes 1005.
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
 * Request handler for editing a blog entry.
 */
public class ModifyBlogInfoRequest extends QZHandler {
    private final String tag = getClass().getSimpleName();
    @Override
    public final void sendRequest(SendHandler handler, ToServiceMsg msg,
            BaseActionListener listener) {
        String uin = msg.uin;
        String category = msg.extraData.getString("category");
        String title = msg.extraData.getString("title");
        String content = msg.extraData.getString("content");
        // Any of the three strings may be null when the key is absent; they are passed on as they
        // are.
        int blogid = msg.extraData.getInt("blogid", -1); // something
        // wrong happens,
        // if blogid is -1.
        if (blogid == -1) {
            QLog.w("The blog id is null.");
        }
        byte[] wup = QZoneWupUtils.modifyBlogInfoWUP(
                uin, category, title, content, blogid);
        sendWupRequest(handler, msg.serviceCmd, uin, wup, listener);
    }

    @Override
    public final FromServiceMsg handleRecvData(FromServiceMsg response) {
        QLog.d(tag,"handleRecvData=" + response.serviceCmd);
        UniPacket wup = new UniPacket();
        FromServiceMsg newResponse = new FromServiceMsg(response.uin, response.serviceCmd);
        newResponse.resultCode = response.resultCode;
        wup.setEncodeName("utf-8");
        QLog.d("response.resultCode = " + response.resultCode);
        try {
            if (response.resultCode == 1000) {
                wup.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
                UniAttribute unipack = new UniAttribute();
                unipack.setEncodeName("utf-8");
                unipack.decode((byte [])wup.get("cannon"));
                Integer ret = (Integer) unipack.get("ret");

                Bundle extraData=newResponse.extraData;
                QLog.d("ret ----- " + ret);
                // Zero and positive ret values both count as success here, not only 0.
                if (ret >= 0) {
                    // The defaults of false and "" are used when the reply omits these fields, so
                    // the bundle always holds both keys on success.
                    Boolean needVerify = unipack.get("needverify", false);
                    String verifyUrl = unipack.get("verifyurl", "");
                    extraData.putBoolean("needverify", needVerify);
                    extraData.putString("verifyurl", verifyUrl);
                    newResponse.setMsgSuccess();
                }
                else {
                    String errorstring = (String)unipack.get("errorstring");
                    newResponse.setBusinessFail(ret, errorstring);
                }
            } else {
                // Non-1000 transport results pass the original message through unchanged.
                newResponse = response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any decoding exception, including a missing "ret" unboxed at the comparison above,
            // becomes result 1005.
            newResponse.setMsgResult(1005);
        }
        return newResponse;
    }
}
