/*
 * Adds a link favorite on the server from the item's common info and link summary, then stores the
 * returned uuid and collect time in the same FavoriteData. run builds the nested request (request
 * inside req_body inside body, plus a head) and sends it with this task as the receiver.
 * handleResponse maps the outcome to 0, -1 or -2 and reports it through message 3.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddLinkCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddLinkCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadLinkItemTask extends ProtoBase implements Runnable{

	public UploadLinkItemTask(QQAppInterface app, Handler handler, FavoriteData item) {
		super(app,handler,item);
	}

	@Override
	public void run() {
		// The head number is repeated as the field tag for req inside req_body.
		VelneliaCommonMessage$MsgHead head = VelneliaMessageHelper.buildHead(1, 20004, this.app);
		QLog.i("Favorites",2,"UploadLinkItemTask start:favId=" + this.favoriteData.getId());
		VelneliaCommonMessage$AddLinkCollectionMsgReq req = new VelneliaCommonMessage$AddLinkCollectionMsgReq();
		req.setField(1, VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData));
		// Only the summary link is sent, with no has-flag check and no content field.
		req.setField(2, this.favoriteData.mCollectionSummary.link);
		VelneliaCommonMessage$MsgBody body = new VelneliaCommonMessage$MsgBody();
		VelneliaCommonMessage$ReqMsgBody req_body = new VelneliaCommonMessage$ReqMsgBody();
		req_body.setField(20004, req);
		body.setField(1, req_body);

		favoriteData.recalcCachedSize();
		
		sendRequest(this,VelneliaMessageHelper.packMsg(head, body),true,true);
	}
	
	@Override
	public void handleResponse(NetResp resp) {
		super.handleResponse(resp);
		VelneliaMsg recving_msg;
		// A failed transport or a nonzero resCode gives -2 without unpacking the reply. A nonzero
		// errCode inside the reply gives -1.
		if (resp.errorCode == 0 && resp.resCode == 0) {
			recving_msg = VelneliaMessageHelper.unpackMsg(responseBuffer.toByteArray());
			if (recving_msg.errCode == 0) {
				// If the reply lacks a link part, resultCode is left untouched by this method.
				if (recving_msg.getRspBody().rsp.hasLink) {
					resultCode = 0;
					VelneliaCommonMessage$AddLinkCollectionMsgRsp rsp = recving_msg.getRspBody().rsp.linkRsp;
					this.favoriteData.mCollectTime = rsp.collectTime;
					this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
					this.favoriteData.mUuid = rsp.uuid;
				}
			} else {
				resultCode = -1;
				QLog.i("Favorites",1,"UploadLinkItemTask end:ErrCode=" + recving_msg.errCode);
			}
		} else {
			resultCode = -2;
			QLog.i("Favorites",1,"UploadLinkItemTask end:resCode=" + resp.resCode + ", errDescription:" + resp.errDescription);
		}
		QLog.i("Favorites",2,"UploadLinkItemTask end:favId=" + this.favoriteData.getId() + ",resCode=" + resultCode + ", errDescription:" + resp.errDescription);
		// The handler gets what 3, the result in arg1 and the item in obj. A null handler means no
		// notification.
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = resultCode;
		msg.obj = favoriteData;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
}
