/*
 * Quotes (reposts) a blog entry by id from a source user. sendRequest checks "fromUin" as a long
 * and sends the quote request with "blogid" and "category". handleRecvData decodes the reply when
 * the transport result is 1000. When ret is zero or above, it stores the new blog id, the
 * verification flag and URL, and both uins as longs, each read as either Long or Integer. A
 * negative ret becomes a business failure, and a decoding exception becomes 1005.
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
 * Request handler that quotes one blog entry into the caller's space.
 */
public class QuoteBlogByIdRequest extends QZHandler {
    private final String tag = getClass().getSimpleName();
    @Override
    public final void sendRequest(SendHandler handler, ToServiceMsg msg,
            BaseActionListener listener) {
        String uin = msg.uin;
        Bundle data = msg.extraData;
        String fuins = data.getString("fromUin");
        // Fall back to "0" when the source uin is not a number.
        try {
            // The parse result is unused; it only checks that the text fits a long, so a null,
            // non-numeric or too-large uin becomes "0".
            Long.parseLong(fuins);
        } catch (Exception e) {
            fuins = "0";
        }
        // A missing id only produces a warning; the request is still sent with -1.
        int blogid = data.getInt("blogid", -1); // something
        // wrong happens,
        // if blogid is -1.
        if (blogid == -1) {
            QLog.w("The blog id is null.");
        }
        // May be null when absent; it is passed to the builder unchanged.
        String category = data.getString("category");
        byte[] wup = QZoneWupUtils.quoteBlogByIdWUP(
                uin, fuins, blogid,category);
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
                Integer ret = (Integer)unipack.get("ret");
                Bundle extraData=newResponse.extraData;
                QLog.d("ret ----- " + ret);
                // Any ret of zero or above counts as success.
                if (ret >= 0) {
                    // With the defaults, a reply that omits these fields still yields blogid -1,
                    // needverify false and an empty verify URL.
                    Integer blogid = unipack.get("blogid", -1);
                    Boolean needVerify = unipack.get("needverify", false);
                    String verifyUrl = unipack.get("verifyurl", "");
                    Long uin;
                    Long fromUin;
                    // The server may send either a Long or an Integer.
                    try {
                    	uin = (Long) unipack.get("uin");
                    } catch (Exception e) {
                    	// Adding 0l widens the Integer to long. If "uin" is absent, the Long cast
                    	// of null succeeds, uin stays null, and putLong below then throws
                    	// NullPointerException, ending in 1005.
                    	uin = 0l + ((Integer) unipack.get("uin"));
                    }
                    try {
                        fromUin = (Long) unipack.get("fromUin");
                    } catch (Exception e) {
                        // Same fallback for fromUin: an Integer value of 5 becomes 5L.
                        fromUin = 0l + ((Integer) unipack.get("fromUin"));
                    }
                    extraData.putInt("blogid", blogid);
                    extraData.putBoolean("needverify", needVerify);
                    extraData.putString("verifyurl", verifyUrl);
                    extraData.putLong("uin", uin);
                    extraData.putLong("fromUin", fromUin);
                    newResponse.setMsgSuccess();
                }
                else {
                    String errorstring = (String)unipack.get("errorstring");
                    newResponse.setBusinessFail(ret, errorstring);
                }
            } else {
                // Non-1000 transport results return the original message unchanged.
                newResponse = response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            newResponse.setMsgResult(1005);
        }
        return newResponse;
    }
}
