/*
 * Sends a request for the current user's unread feed count and turns the reply into a result
 * message. packRequest builds the request from the message's uin and its "lft" extra.
 * parseResponse decodes the reply only when the transport result is 1000. When the reply carries
 * ret 0, it stores "count", and a positive count also updates the shared notification and
 * application state. Any other transport code returns the incoming response unchanged. An
 * exception during decoding marks the result 1005.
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
import com.tencent.sc.app.MsgNotifacation;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.qzone.QZoneServiceImpl;

/**
 * 
 * Get the QZone Feed's unread info. 
 *  
 */
public class GetUnreadFeedCountRequest extends QZHandler {
    /**
     * Taken from the runtime class, so a subclass would log under its own name.
     */
    private final String logTag = this.getClass().getSimpleName();
    
    @Override
    public final void packRequest(SendHandler handler, ToServiceMsg msg,
            BaseActionListener listener) {
        String uin = msg.uin;
        // Bundle.getInt returns 0 when "lft" is absent, so the request is still built with type 0.
        int type = msg.extraData.getInt("lft");
        byte[] wup = QZoneWupUtils.getUnreadFeedCountWup(msg.uin, type);
        sendRequest(handler, msg.serviceCmd, uin, wup, listener);
    }

    @Override
    public final FromServiceMsg parseResponse(FromServiceMsg response) {
        QLog.d(logTag, "handleRecvData="+response.serviceCmd);
        UniPacket wup = new UniPacket();
        FromServiceMsg newResponse = new FromServiceMsg(response.uin,
                response.serviceCmd);
        newResponse.resultCode = response.resultCode;
        try {
            // Only a transport result of 1000 is decoded; every other code skips to the
            // pass-through branch.
            if (response.resultCode == 1000) {
                wup.setEncodeName("utf-8");
                wup.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
                UniAttribute unipack = new UniAttribute();
                unipack.setEncodeName("utf-8");
                // The "cannon" entry holds a second encoded attribute set, which carries the
                // actual reply fields.
                unipack.decode((byte [])wup.get("cannon"));
                Integer ret = 0;
                ret = (Integer)unipack.get("ret");                
                Bundle extraData=newResponse.extraData;
                if (ret!=null && ret == 0) {
                    Integer count = (Integer)unipack.get("count");
                    // putInt unboxes count, so a reply without "count" throws NullPointerException
                    // and ends in result 1005.
                    extraData.putInt("count", count);
                    // A count of zero is stored in the bundle but leaves the notification and
                    // application counters as they were.
                    if (count > 0) {
                        MsgNotifacation.getInstance().setQzoneUnreadCount(count);
                        // sync the QZone's unread msg num
                        SCApplication.sycQzoneUnreadNum(count);
                        
                        // A notification is shown only while the app is in the background.
                        // "MyFeedNotify" defaults to on, but "PushSwitch" defaults to off and so
                        // must be set explicitly.
                        if (SCApplication.isBackGround 
                                && SCApplication.mSetting.getBoolean("MyFeedNotify", true)
                                && SCApplication.mSetting.getBoolean("PushSwitch", false)) {
                            QZoneServiceImpl.get().prepareFeedNotification();
                            MsgNotifacation.getInstance().showQzoneNotification();
                                       
                        }
                    }
                } else {
                    String errorstring = (String) unipack.get("errorstring");
                    newResponse.setBusinessFail(ret, response.serviceCmd + ": " + errorstring);
                    
                }
            } else {
                // Replaces the fresh copy, so the caller gets the original message with its own
                // result code and buffer.
                newResponse = response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            newResponse.setMsgResult(1005);
        }
        // Runs on every path, including the pass-through and exception paths.
        newResponse.setRequestId(wup.getRequestId());

        return newResponse;
    }
}
