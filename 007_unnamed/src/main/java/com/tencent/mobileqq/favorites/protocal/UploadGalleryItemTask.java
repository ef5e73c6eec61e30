/*
 * Sends a request that adds a gallery favorite, built from the item's common info and its gallery
 * summary. The reply then writes the server's uuid and collect time back into that FavoriteData.
 * run packs the head and body and hands them to sendRequest with this task as the receiver.
 * handleResponse reads responseBuffer after the superclass handler has run, sets resultCode, and
 * posts message 3 to the handler.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddGalleryCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddGalleryCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadGalleryItemTask extends ProtoBase implements Runnable{

	public UploadGalleryItemTask(QQAppInterface app, Handler handler, FavoriteData item) {
		super(app, handler, item);
	}

	@Override
	public void run() {
		// This head number reappears as the field tag for the request placed in req_body.
		VelneliaCommonMessage$MsgHead head = VelneliaMessageHelper.buildHead(1, 20005, this.app);

		QLog.i("Favorites",2,"UploadGalleryItemTask start:uuid=" + this.favoriteData.mUuid + ",favId=" + this.favoriteData.getId());
		VelneliaCommonMessage$AddGalleryCollectionMsgReq req = new VelneliaCommonMessage$AddGalleryCollectionMsgReq();
		req.setField(1, VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData));
		// The gallery summary is set without a has-flag check, and no content field is sent.
		req.setField(2, this.favoriteData.mCollectionSummary.gallery);
		VelneliaCommonMessage$MsgBody body = new VelneliaCommonMessage$MsgBody();
		VelneliaCommonMessage$ReqMsgBody req_body = new VelneliaCommonMessage$ReqMsgBody();
		req_body.setField(20005, req);
		body.setField(1, req_body);

		favoriteData.recalcCachedSize();
		sendRequest(this,VelneliaMessageHelper.packMsg(head, body),true,true);
	}

	@Override
	public void handleResponse(NetResp resp) {
		super.handleResponse(resp);
		VelneliaMsg recving_msg;
		// Only errorCode is tested here, so a reply with errorCode 0 is unpacked whatever its
		// resCode is.
		if (resp.errorCode == 0) {
			recving_msg = VelneliaMessageHelper.unpackMsg(responseBuffer.toByteArray());
			if (recving_msg.errCode == 0) {
				// With no gallery part in the reply, resultCode is not assigned here and keeps its
				// previous value.
				if (recving_msg.getRspBody().rsp.hasGallery) {
					resultCode = 0;
					VelneliaCommonMessage$AddGalleryCollectionMsgRsp rsp = recving_msg.getRspBody().rsp.galleryRsp;
					favoriteData.mUuid = rsp.uuid;
					favoriteData.mCollectTime = rsp.collectTime;
					// The modify time starts out equal to the server's collect time.
					favoriteData.mModifyTime = favoriteData.mCollectTime;
				}							
			} else {
				resultCode = -1;
				QLog.i("Favorites",1,"UploadGalleryItemTask end:ErrCode=" + recving_msg.errCode);
			}
		} else {
			resultCode = -2;
			QLog.i("Favorites",1,"UploadGalleryItemTask end:resCode=" + resp.resCode + ", errDescription:" + resp.errDescription);
		}
		QLog.i("Favorites",2,"UploadGalleryItemTask end:favId=" + favoriteData.getId() + ",resCode=" + resultCode + ", errDescription:" + resp.errDescription);
		// Posts what 3 with resultCode in arg1 and the item in obj, but only if a handler was
		// supplied.
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = resultCode;
		msg.obj = favoriteData;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
}
