/*
 * Fetches one user's profile and its "purl" value from the service named by the message.
 * sendRequest builds the request from the caller's uin and a "muin" extra. handleRecvData decodes
 * the reply when the transport result is 1000. On ret 0 it serializes the profile to bytes and
 * stores it with "purl" in the outgoing bundle. A nonzero ret becomes a business failure carrying
 * the server's error string, and a decoding exception becomes result 1005.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.Profile;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

/**
 * 
 * Get a user's info
 *
 */
public class GetUserInfoRequest extends QZHandler {    
    /**
     * Log tag, from the runtime class name.
     */
    private final String tag = getClass().getSimpleName();
    @Override
    public final FromServiceMsg handleRecvData(FromServiceMsg response) {

        QLog.d(tag,"handleRecvData="+response.serviceCmd);
        UniPacket wup = new UniPacket();
        FromServiceMsg newResponse = new FromServiceMsg(response.uin, response.serviceCmd);
        newResponse.resultCode = response.resultCode;
        try {
            if (response.resultCode == 1000) {
                wup.setEncodeName("utf-8");
                wup.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
                UniAttribute unipack = new UniAttribute();
                unipack.setEncodeName("utf-8");
                // The reply fields sit inside the encoded "cannon" entry, not in the outer packet.
                unipack.decode((byte [])wup.get("cannon"));
                Integer ret = 0;
                ret = (Integer)unipack.get("ret");
                
                Bundle extraData=newResponse.extraData;
                // ret is unboxed here, so a reply without "ret" throws NullPointerException and is
                // reported as 1005.
                if (ret == 0) {
                    // The fresh Profile tells getByClass which type to decode "profile" into.
                    Profile profile = unipack.getByClass("profile", new Profile());
                    String purl = (String) unipack.get("purl");
                    // Stored as bytes rather than as the object so the Bundle can carry it.
                    extraData.putByteArray("profile",
                            profile.toByteArray());
                    extraData.putString("purl", purl);
                    newResponse.setMsgSuccess();
                } else {
                    String errorstring = (String) unipack.get("errorstring");
                    newResponse.setBusinessFail(ret, errorstring);
                }
            } else {
                // A non-1000 transport result passes the original response through untouched.
                newResponse = response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            newResponse.setMsgResult(1005);
        }
        newResponse.setRequestId(wup.getRequestId());
        return newResponse;
    }
    
    @Override
    public final void sendRequest(SendHandler handler, ToServiceMsg msg,
            BaseActionListener listener) {
        String uin = msg.uin;
        Object muinL = msg.extraData.get("muin");
        // Concatenating with "" turns any stored type into text; a missing "muin" becomes the
        // string "null".
        String muin = muinL + "";
        byte[] wup = QZoneWupUtils.getUserInfoWup(msg.uin, muin);
        sendWupRequest(handler, msg.serviceCmd, uin, wup, listener);
    }
}
