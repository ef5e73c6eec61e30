/*
 * Fetches a page of visitors for a target user. sendRequest reads "targetUin" and the "ot" and
 * "nt" extras, which default to 0. handleRecvData decodes the reply when the transport result is
 * 1000. On ret 0 it stores "total", the visitors as byte arrays under "visitorBytes", and
 * "listsize" and "quin" only when the reply includes them. A nonzero ret becomes a business
 * failure, and a decoding exception becomes result 1005.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.Visitor;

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
 * Get the user's visitor list 
 *  
 */
public class GetVisitorListNewRequest extends QZHandler {
    /**
     * Log tag, from the runtime class name.
     */
    private final String tag = getClass().getSimpleName();

    @Override
    public final void sendRequest(SendHandler handler, ToServiceMsg msg, BaseActionListener listener) {
        String uin = msg.uin;
        Bundle data = msg.extraData;
        // Concatenation turns any stored type into text; a missing "targetUin" is sent as the
        // string "null".
        String targetUin = data.get("targetUin") + "";
        // "ot" and "nt" are passed through unchanged, and each defaults to 0 when absent.
        int ot = data.getInt("ot",0);
        int nt = data.getInt("nt",0);

        byte[] wup = QZoneWupUtils.getgetVisitorListNewWup(uin, targetUin,ot,nt);
        sendWupRequest(handler, msg.serviceCmd, uin, wup, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final FromServiceMsg handleRecvData(FromServiceMsg response) {
        QLog.d(tag,"handleRecvData=" + response.serviceCmd);
        UniPacket wup = new UniPacket();
        FromServiceMsg newResponse = new FromServiceMsg(response.uin, response.serviceCmd);
        newResponse.resultCode = response.resultCode;
        // Set outside the try, so the packet has its encoding before any decode.
        wup.setEncodeName("utf-8");
        
        try {
            if (response.resultCode == 1000) {
                wup.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
                UniAttribute unipack = new UniAttribute();
                unipack.setEncodeName("utf-8");
                unipack.decode((byte [])wup.get("cannon"));
                Integer ret = (Integer)unipack.get("ret");
                
                Bundle extraData=newResponse.extraData;
                // ret is unboxed, so a reply without it throws NullPointerException and becomes
                // 1005.
                if (ret == 0) {
                    // total is required: putInt unboxes it below, so a missing value fails the
                    // whole response with 1005.
                    Integer total = (Integer) unipack.get("total");
                    Integer listsize = (Integer) unipack.get("listsize");
                    Long quin = null;
                    // Unlike total, listsize and quin may be absent; they stay null and are
                    // skipped when storing.
                    quin = (Long) unipack.get("quin");
                    ArrayList<Visitor> visitorListTemplate = new ArrayList<Visitor>();
                    visitorListTemplate.add(new Visitor());
                    // The one-element template only tells getByClass to decode Visitor elements.
                    ArrayList<Visitor> visitorList = unipack
                            .getByClass("visitorlist", visitorListTemplate);
                  

                    // Each visitor is re-encoded to bytes so the list fits in the Bundle as a
                    // Serializable.
                    ArrayList<byte[]> baVisitors = new ArrayList<byte[]>();
                    for (int i = 0; i < visitorList.size(); i++) {
                        baVisitors.add(visitorList.get(i).toByteArray());
                    }

                    extraData.putInt("total", total);
                    if(listsize != null){
                        extraData.putInt("listsize", listsize);
                    }                
                    if(quin != null){
                        extraData.putLong("quin", quin);
                    }  
                    
                    extraData.putSerializable("visitorBytes", baVisitors);
                    newResponse.setMsgSuccess();
                } else {
                    String errorstring = (String) unipack.get("errorstring");
                    newResponse.setBusinessFail(ret, errorstring);
                }
            } else {
                newResponse = response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            newResponse.setMsgResult(1005);
        }
        // The request id is copied on every path, including pass-through and failure.
        newResponse.setRequestId(wup.getRequestId());
        return newResponse;
    }
}
