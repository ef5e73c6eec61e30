/*
 * Fetches the birthday reminder list for the caller's uin. parseResponse decodes the reply when
 * the transport result is 1000. On ret 0 with a non-null "list", it stores the list, the whole
 * re-encoded reply and "date". When that date falls today, it also posts message 928 to the QZone
 * and Remind tab handlers. A null list still counts as success but stores nothing, a nonzero ret
 * becomes a business failure, and a decoding exception becomes 1005.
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
import com.tencent.sc.activity.TabQzoneActivity;
import com.tencent.sc.activity.TabRemindActivity;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Request handler for the birthday list.
 */
public class UpdateBirthdayListRequest extends QZHandler {
    
    @Override
    public final FromServiceMsg parseResponse(FromServiceMsg response) {
        QLog.d(tag,"handleRecvData=" + response.serviceCmd);
        UniPacket wup = new UniPacket();
        FromServiceMsg newResponse = new FromServiceMsg(response.uin, response.serviceCmd);
        newResponse.resultCode = response.resultCode;
        QLog.d("handleRecvData(UpdateBrithdayListRequest) resultCode:" + response.resultCode);
        try {

            if (response.resultCode == 1000) {               
                wup.setEncodeName("utf-8");
                wup.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
                UniAttribute unipack = new UniAttribute();
                unipack.setEncodeName("utf-8");
                unipack.decode((byte [])wup.get("cannon"));
                Integer ret = (Integer)unipack.get("ret");

                Bundle extraData=newResponse.extraData;
                if (ret == 0) {
                    // The empty list is replaced straight away by the decoded value, which can be
                    // null.
                    ArrayList birthdayList = new ArrayList();
                    birthdayList = (ArrayList)unipack.get("list");
                    // Unboxed before the list check, so a reply without "date" becomes 1005 even
                    // when the list is missing.
                    int dataVal = (Integer) unipack.get("date");
                    if(birthdayList != null){
                        extraData.putSerializable("birthdayBytesList", birthdayList);
                        // The whole reply is stored re-encoded, so a receiver can decode any
                        // field, not only the list.
                        extraData.putByteArray("birthdayData", unipack.encode());
                        
                        extraData.putInt("date", (Integer)unipack.get("date"));     
                        
                        // "date" is in seconds; 1000L makes the product long. With int arithmetic,
                        // 3,000,000 × 1000 would exceed 2,147,483,647 and wrap.
                        if(DateUtil.isToday(new Date(dataVal * 1000L))){
                            // Both tab handlers are notified, and only when the reply's date is
                            // today.
                            SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(928);
                            SCApplication.getHandler(TabRemindActivity.class).sendEmptyMessage(928);
                           
                         }
                   } 
                    // Set on every ret 0 reply, even when the list was null and nothing was
                    // stored.
                    newResponse.setMsgSuccess();
                } else {
                    String errorstring = (String)unipack.get("errorstring");
                    newResponse.setBusinessFail(ret, errorstring);
                   
                }
            } else {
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
    public final void packRequest(SendHandler handler, ToServiceMsg msg, BaseActionListener listener) {
        String uin = msg.uin;
        
        // The request carries only the caller's uin; no extras are read.
        byte[] wup = QZoneWupUtils.getWupBuffer(uin);
        sendRequest(handler, msg.serviceCmd, uin, wup, listener);
        
    }
    
}
