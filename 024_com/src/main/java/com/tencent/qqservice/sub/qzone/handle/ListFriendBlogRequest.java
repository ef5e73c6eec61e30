/*
 * Lists blog titles of a target user one page at a time. packRequest takes "pn" and "ps" from the
 * extras, defaulting to 1 and 10, and uses the caller's own uin when no "targetUin" is given.
 * parseResponse decodes the reply when the transport result is 1000. On ret 0 it stores "total",
 * "listsize" and each BlogTitle as bytes under "blogTitlesBytes", then marks success. A nonzero
 * ret becomes a business failure with the server error string, and a decoding exception becomes
 * 1005.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.BlogTitle;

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
 * Request handler for a friend's blog title list.
 */
public class ListFriendBlogRequest extends QZHandler {
    @Override
    public final void packRequest(SendHandler handler, ToServiceMsg msg,
            BaseActionListener listener) {
        String uin = msg.uin;
        String targetUin = msg.extraData.getString("targetUin");
        // Without a target, the caller's own blog list is requested.
        if (targetUin == null) {
            targetUin = uin;
        }
        // With no extras set, the first page of 10 titles is requested.
        int pn = msg.extraData.getInt("pn", 1);
        int ps = msg.extraData.getInt("ps", 10);
        msg.getRequestId();
        // The builder takes page size before page number, the reverse of the order in which they
        // are read above.
        byte[] wup = QZoneWupUtils.listFriendBlogWUP(
                uin, targetUin, ps, pn);
        QLog.d("---------jdoe test: uin = " + uin + "; targetUin = " + targetUin + "; ps = " + ps + "; pn = " + pn);
        // A null buffer is only logged; the send below still goes ahead with it.
        if(wup == null){
            QLog.d("---------jdoe test: wup is null");
        }
        sendRequest(handler, msg.serviceCmd, uin, wup, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final FromServiceMsg parseResponse(FromServiceMsg response) {
        QLog.d(tag,"handleRecvData=" + response.serviceCmd);
        UniPacket wup = new UniPacket();
        FromServiceMsg newResponse = new FromServiceMsg(response.uin, response.serviceCmd);
        newResponse.resultCode = response.resultCode;
        wup.setEncodeName("utf-8");
        try {
            if (response.resultCode == 1000) {
                wup.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
                UniAttribute unipack = new UniAttribute();
                unipack.setEncodeName("utf-8");
                unipack.decode((byte [])wup.get("cannon"));
                Integer ret = (Integer)unipack.get("ret");

                Bundle extraData=newResponse.extraData;
                // Unboxing ret throws NullPointerException when "ret" is missing, which ends in
                // 1005.
                if (ret == 0) {
                    Integer total = (Integer) unipack.get("total");
                    ArrayList<BlogTitle> tmpList = new ArrayList<BlogTitle>();
                    tmpList.add(new BlogTitle());
                    // The decoded list replaces the one-element template, whose element only
                    // selects BlogTitle as the type.
                    ArrayList<BlogTitle> blogTitleList = (ArrayList<BlogTitle>) unipack
                            .getByClass("list", tmpList);
                    ArrayList<byte[]> baBlogTitles = new ArrayList<byte[]>();
                    for (int i = 0; i < blogTitleList.size(); i++) {
                        baBlogTitles.add(blogTitleList.get(i).toByteArray());
                    }
                    // listsize is unboxed by putInt below, so a reply without it fails the
                    // response with 1005 after total was already stored.
                    Integer listsize = (Integer) unipack.get("listsize");

                    extraData.putInt("total", total);
                    extraData.putSerializable("blogTitlesBytes", baBlogTitles);
                    extraData.putInt("listsize", listsize);
                    
                    newResponse.setMsgSuccess();
                }else{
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
        newResponse.setRequestId(wup.getRequestId());
        return newResponse;
    }
}
