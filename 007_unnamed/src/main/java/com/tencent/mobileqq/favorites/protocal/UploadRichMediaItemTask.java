/*
 * Sends a request that adds a rich-media favorite and writes the server's uuid and times back into
 * the same FavoriteData. run builds the request from the item's common info plus any rich-media
 * summary and content present. It nests the request under req_body and body with a head and calls
 * sendRequest with this task as receiver. handleResponse unpacks responseBuffer after the
 * superclass handler has run and maps the outcome to a result code. It then posts message 3
 * carrying the item.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddRichMediaCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddRichMediaCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadRichMediaItemTask extends ProtoBase implements Runnable {

    public UploadRichMediaItemTask(QQAppInterface app,Handler handler,FavoriteData favorite) {
        super(app, handler, favorite);
    }
    
    public void run() {
        // The number passed here is used again below as the field tag for req inside req_body.
        VelneliaCommonMessage$MsgHead head = VelneliaMessageHelper.buildHead(1,
                20009, app);
        VelneliaCommonMessage$AddRichMediaCollectionMsgReq req = new VelneliaCommonMessage$AddRichMediaCollectionMsgReq();
        req.setField(1, VelneliaMessageHelper.buildCollectCommonInfo(favoriteData));
        // Both rich-media parts are optional. Each is set only when its has-flag is true, and an
        // item with neither sends only the common info.
        if (favoriteData.mCollectionSummary.hasRichMedia)
            req.setField(2, favoriteData.mCollectionSummary.richMedia);
        if (favoriteData.mCollectionContent.hasRichMedia)
            req.setField(3, favoriteData.mCollectionContent.richMedia);
        VelneliaCommonMessage$MsgBody body = new VelneliaCommonMessage$MsgBody();
        VelneliaCommonMessage$ReqMsgBody req_body = new VelneliaCommonMessage$ReqMsgBody();
        req_body
                .setField(
                        20009,
                        req);
        body.setField(1, req_body);
        // Called after the message is built and before the packed bytes are sent.
        favoriteData.recalcCachedSize();
        sendRequest(this, VelneliaMessageHelper.packMsg(head, body), true, true);
    }

    @Override
    public void handleResponse(NetResp resp) {
        super.handleResponse(resp);
        VelneliaMsg recving_msg;
        // Both errorCode and resCode must be 0 to unpack. Otherwise the result is -2 and the
        // response code and description are logged.
        if (resp.errorCode == 0 && resp.resCode == 0) {
            recving_msg = VelneliaMessageHelper.unpackMsg(responseBuffer
                    .toByteArray());
            if (recving_msg.errCode == 0) {
                // A reply without a rich-media part assigns no resultCode here, so the earlier
                // value stays.
                if (recving_msg.getRspBody().rsp.hasRichMedia) {
                    resultCode = 0;
                    VelneliaCommonMessage$AddRichMediaCollectionMsgRsp rsp = recving_msg.getRspBody().rsp.richMediaRsp;
                    favoriteData.mUuid = rsp.uuid;
                    favoriteData.mCollectTime = rsp.collectTime;
                    // Modify time is set to the server's collect time, so both match after a
                    // successful add.
                    favoriteData.mModifyTime = favoriteData.mCollectTime;
                }
            } else {
                resultCode = -1;
                QLog.i("Favorites",1,"UploadRichMediaItemTask end:ErrCode=" + recving_msg.errCode);
            }
        } else {
            resultCode = -2;
            QLog.i("Favorites",1,"UploadRichMediaItemTask end:resCode=" + resp.resCode + ", errDescription:" + resp.errDescription);
        }
        QLog.i("Favorites",2,"UploadRichMediaItemTask end:favId=" + favoriteData.getId() + ",resCode=" + resultCode + ", errDescription:" + resp.errDescription);
        // The message has what 3, the result code in arg1 and the updated item in obj. It is sent
        // only when a handler exists.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = resultCode;
        msg.obj = favoriteData;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}
