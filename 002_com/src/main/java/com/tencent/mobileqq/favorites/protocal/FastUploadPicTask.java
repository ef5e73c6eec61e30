/*
 * Sends a fast-upload request for a favorite's pictures to the favorites server and reports the
 * picture info it returns. run adds each PicInfo as repeated field 1 of a
 * FastUploadResourceMsgReq, sets it as field 20010 of a ReqMsgBody inside field 1 of a MsgBody,
 * packs it with a command-20010 head, and sends it through ProtoBase.sendRequest with gzip in both
 * directions. handleResponse lets ProtoBase decode and classify the reply first, then unpacks it
 * and posts message 8 with resultPics as obj.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage;
import com.tencent.protofile.favorites.VelneliaCommonMessage.FastUploadResourceMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage.FastUploadResourceMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage.MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage.MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage.ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

import java.util.Iterator;
import java.util.List;

public class FastUploadPicTask extends ProtoBase implements Runnable {
    private long favId;
    private List<VelneliaCommonMessage.PicInfo> resultPics;
    private List<VelneliaCommonMessage.PicInfo> picInfoList;

    public FastUploadPicTask(QQAppInterface appInterface, Handler handler, long favId, List<VelneliaCommonMessage.PicInfo> picInfoList) {
        // No FavoriteData is attached, so the base class's favoriteData stays null for this task.
        super(appInterface, handler, null);
        this.favId = favId;
        this.picInfoList = picInfoList;
    }

    @Override
    public void run() {
        int command = 20010;
        int subCommand = 20010;
        MsgHead head = VelneliaMessageHelper.buildHead(
                1,
                command, appInterface);
        QLog.i("Favorites", 2, "FastUploadPicTask start:favId=" + favId);

        MsgBody msgBody = new MsgBody();
        ReqMsgBody reqMsgBody = new ReqMsgBody();

        FastUploadResourceMsgReq fastUploadResourceMsgReq = new FastUploadResourceMsgReq();
        // picInfoList must not be null. An empty list sends a request with no pictures.
        Iterator it = picInfoList.iterator();
        while (it.hasNext()) {
            VelneliaCommonMessage.PicInfo picInfo = (VelneliaCommonMessage.PicInfo) it.next();
            fastUploadResourceMsgReq.addField(1, picInfo);
        }

        reqMsgBody.setField(subCommand, fastUploadResourceMsgReq);
        msgBody.setField(1, reqMsgBody);
        byte[] buff = VelneliaMessageHelper.packMsg(head, msgBody);

        sendRequest(this, buff, true, true);
    }

    @Override
    public void handleResponse(NetResp netresp) {
        // The base class fills decodedResponse (gunzipped when the reply is gzip) and sets -2 or
        // -1 for transport or header errors.
        super.handleResponse(netresp);

        if (netresp.result == 0) {
            VelneliaMsg msg = VelneliaMessageHelper.unpackMsg(decodedResponse.toByteArray());
            // A nonzero server retCode gives -1, with the code in detailCode.
            if (msg.retCode != 0) {
                QLog.i("Favorites", 1, "FastUploadPicTask end:ErrCode=" + msg.retCode);
                resultCode = -1;
                detailCode = msg.retCode;
            } else {
                // A successful reply overwrites any -1 set from the header by the base class. If
                // retCode is 0 but no fastUploadRsp is present, resultCode and resultPics keep
                // their earlier values.
                if (msg.getMsgBody().rspBody.hasFastUploadRsp) {
                    FastUploadResourceMsgRsp rsp = msg.getMsgBody().rspBody.fastUploadRsp;
                    resultPics = rsp.picInfos;
                    resultCode = 0;
                }
            }
        } else {
            QLog.i("Favorites", 1, "FastUploadPicTask end:resCode=" + netresp.errCode + ", errDescription:" + netresp.errDesc);
            // Same transport-failure mapping as the base class, logged again with the task's
            // context.
            resultCode = -2;
            detailCode = netresp.errCode;
            detailStr = netresp.errDesc;
        }
        QLog.i("Favorites", 2, "FastUploadPicTask end:favId=" + favId + ",resCode=" + resultCode + ", errDescription:" + netresp.errDesc);
        Message msg = Message.obtain();
        msg.what = 8;
        Bundle b = new Bundle();
        b.putLong("id", favId);
        b.putLong("detailCode", detailCode);
        b.putString("detailStr", detailStr);
        // Message 8: obj holds the returned pictures and is null when none were received. arg1
        // holds the result code, and the Bundle carries the id and details.
        msg.obj = resultPics;
        msg.setData(b);
        msg.arg1 = resultCode;
        if (null != handler) {
            handler.sendMessage(msg);
        }
    }
}
