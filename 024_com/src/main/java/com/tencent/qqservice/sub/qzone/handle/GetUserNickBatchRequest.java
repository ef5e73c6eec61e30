/*
 * Resolves nicknames for a batch of uins in one round trip. packRequest reads the "touin" list, or
 * sends an empty list when there is none. parseResponse decodes the reply when the transport
 * result is 1000. On ret 0 it stores "total" and each decoded FriendNick, re-encoded as a byte
 * array, under "qqAnickBytes". Exceptions are only printed, so a failed decode returns the copy
 * with the transport result code and no error mark.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.FriendNick;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

/**
 * 
 * Get a user's nickname batch.
 *  
 */
public class GetUserNickBatchRequest extends QZHandler {
    /**
     * Log tag, from the runtime class name.
     */
    private final String logTag = this.getClass().getSimpleName(); 
    @Override
    public final void packRequest(SendHandler handler, ToServiceMsg msg,
            BaseActionListener listener) {
        String uin = msg.uin;
        // The cast to ArrayList<String> is unchecked, and Java generics do not check the element
        // type here.
        ArrayList<String> uinList = (ArrayList<String>) msg.extraData.getSerializable("touin");
        // A missing list becomes an empty one, so the request is still built and sent.
        if (uinList == null) {
            uinList = new ArrayList<String>();
        }
        byte[] wup = QZoneWupUtils.getUserNickBatchWup(msg.uin, uinList);
        sendRequest(handler, msg.serviceCmd, uin, wup, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final FromServiceMsg parseResponse(FromServiceMsg response) {
        QLog.d(logTag, "handleRecvData="+response.serviceCmd);
        // Evaluated before the try block, so an exception from reading the buffer reaches the
        // caller instead of the catch blocks below.
        QLog.d(logTag, "wup:"+response.getWupBuffer().length);
        FromServiceMsg newResponse = new FromServiceMsg(response.uin,
                response.serviceCmd);
        UniPacket wup = new UniPacket();
        newResponse.resultCode = response.resultCode;
        try {
            if (response.resultCode == 1000) {

                wup.setEncodeName("utf-8");
                wup.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
                UniAttribute unipack = new UniAttribute();
                unipack.setEncodeName("utf-8");
                unipack.decode((byte [])wup.get("cannon"));
                Integer ret = 0;
                ret = (Integer)unipack.get("ret");
                
                Bundle extraData=newResponse.extraData;
                // Unboxing ret throws NullPointerException when "ret" is absent; that lands in the
                // catch below.
                if (ret == 0) {
                    Integer total = (Integer)unipack.get("total");
                    
                    // A template element tells getByClass which type to decode.
                    ArrayList<FriendNick> peopleNickClasss = new ArrayList<FriendNick>();
                    FriendNick demoObject = new FriendNick();
                    peopleNickClasss.add(demoObject);
                    
                    // The decoded list replaces the one-element template; the template's element
                    // only selects the type.
                    peopleNickClasss = (ArrayList<FriendNick>)unipack.getByClass("qqAnick", peopleNickClasss);

                    // Each nickname is re-encoded to bytes so the list can be stored as a
                    // Serializable in the Bundle.
                    ArrayList<byte[]> baFromsNick = new ArrayList<byte[]>();
                    for (int i = 0; i < peopleNickClasss.size(); ++i) {
                        baFromsNick.add(peopleNickClasss.get(i).toByteArray());
                    }
                    
                    // putInt unboxes total, so a reply without "total" throws before the nickname
                    // list is stored.
                    extraData.putInt("total", total);                    
                    extraData.putSerializable("qqAnickBytes", baFromsNick);
                } else {
                    String errorstring = (String)unipack.get("errorstring");
                    newResponse.setBusinessFail(ret, errorstring);
                }
            } else {
                newResponse = response;
            }
        } catch (RuntimeException e) {
            // Only prints the trace; newResponse keeps the copied result code and whatever extras
            // were already stored.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newResponse;
    }
}
