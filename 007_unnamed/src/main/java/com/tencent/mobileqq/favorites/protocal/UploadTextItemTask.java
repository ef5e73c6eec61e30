/*
 * Sends a request that adds a text favorite and writes the server's returned uuid and collect time
 * into the same FavoriteData. run sets the common info and both the summary and content text,
 * packs them under a head, and calls sendRequest with this task as receiver. handleResponse
 * unpacks responseBuffer after the superclass handler has run and sets resultCode to 0, -1 or -2.
 * It then posts message 3 with the item.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddTextCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddTextCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadTextItemTask extends ProtoBase implements Runnable {
    public UploadTextItemTask(QQAppInterface app, Handler handler, FavoriteData favorite) {
        super(app, handler, favorite);
    }
    
    public void run() {
        
        // This head number matches the field tag used for req inside req_body below.
        VelneliaCommonMessage$MsgHead head = VelneliaMessageHelper.buildHead(
                1, 20003, this.app);

        QLog.i("Favorites",2,"UploadTextItemTask start:favId=" + this.favoriteData.getId());
        VelneliaCommonMessage$AddTextCollectionMsgReq req = new VelneliaCommonMessage$AddTextCollectionMsgReq();
        req.setField(1,
                VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData));
        // Summary and content text are both set with no has-flag checks, unlike the optional parts
        // in the audio and rich-media tasks.
        req.setField(2, this.favoriteData.mCollectionSummary.text);
        req.setField(3, this.favoriteData.mCollectionContent.text);
        VelneliaCommonMessage$MsgBody body = new VelneliaCommonMessage$MsgBody();
        VelneliaCommonMessage$ReqMsgBody req_body = new VelneliaCommonMessage$ReqMsgBody();

        req_body
                .setField(
                        20003,
                        req);
        body.setField(1, req_body);

        // Runs before the request is packed and handed to sendRequest.
        favoriteData.recalcCachedSize();

        sendRequest(this, VelneliaMessageHelper.packMsg(head, body), true, true);
    }

    @Override
    public void handleResponse(NetResp resp) {
        super.handleResponse(resp);
        VelneliaMsg recving_msg;
        // A transport error or a nonzero resCode gives -2 and skips unpacking. An unpacked reply
        // with a nonzero errCode gives -1.
        if (resp.errorCode == 0 && resp.resCode == 0) {
            recving_msg = VelneliaMessageHelper.unpackMsg(responseBuffer
                    .toByteArray());
            if (recving_msg.errCode == 0) {
                // Without a text part in the reply, resultCode is not assigned here and keeps the
                // value it already had.
                if (recving_msg.getRspBody().rsp.hasText) {
                    resultCode = 0;
                    VelneliaCommonMessage$AddTextCollectionMsgRsp rsp = recving_msg
                            .getRspBody().rsp.textRsp;
                    favoriteData.mCollectTime = rsp.collectTime;
                    // Modify time is copied from the collect time the server returned, so the two
                    // are equal after the add.
                    favoriteData.mModifyTime = favoriteData.mCollectTime;
                    favoriteData.mUuid = rsp.uuid;
                }
            } else {
                resultCode = -1;
                QLog.i("Favorites",1,"UploadTextItemTask end:ErrCode=" + recving_msg.errCode);
            }
        } else {
            resultCode = -2;
            QLog.i("Favorites",1,"UploadTextItemTask end:resCode=" + resp.resCode + ", errDescription:" + resp.errDescription);
        }
        QLog.i("Favorites",2,"UploadTextItemTask end:favId=" + this.favoriteData.getId() + ",resCode=" + resultCode + ", errDescription:" + resp.errDescription);
        // Reports what 3 with the item in obj and the result in arg1. If handler is null, the
        // outcome only reaches the log.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = this.favoriteData;
        msg.arg1 = resultCode;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    };
}
