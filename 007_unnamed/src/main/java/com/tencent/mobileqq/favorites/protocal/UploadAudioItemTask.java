/*
 * Sends a request that adds an audio favorite, then applies the server's reply to the same
 * FavoriteData. run builds the request from the item's common info and any audio summary or
 * content, wraps it in a message body under a head, and passes the packed bytes to sendRequest
 * with this task as receiver. handleResponse runs after that. It unpacks responseBuffer once the
 * superclass handler has run, copies the returned uuid and times into the item, and posts message
 * 3 with a result code.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddAudioCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddAudioCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadAudioItemTask extends ProtoBase implements Runnable{

	public UploadAudioItemTask(QQAppInterface app, Handler handler, FavoriteData item) {
		super(app, handler, item);
	}

	@Override
	public void run() {
		// The number given to buildHead is the same one used below as the field tag for the
		// request inside req_body.
		VelneliaCommonMessage$MsgHead head = VelneliaMessageHelper.buildHead(1, 20006, this.app);

		QLog.i("Favorites",2,"UploadAudioItemTask start:uuid=" + this.favoriteData.mUuid + ",favId=" + this.favoriteData.getId());
		VelneliaCommonMessage$AddAudioCollectionMsgReq req = new VelneliaCommonMessage$AddAudioCollectionMsgReq();
		req.setField(1, VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData));
		// Summary and content audio are optional. Each is set only when its has-flag is true, so
		// an item with neither sends only the common info.
		if(this.favoriteData.mCollectionSummary.hasAudio)
			req.setField(2, this.favoriteData.mCollectionSummary.audio);
		if(this.favoriteData.mCollectionContent.hasAudio)
			req.setField(3, this.favoriteData.mCollectionContent.audio);
		
		VelneliaCommonMessage$MsgBody body = new VelneliaCommonMessage$MsgBody();
		VelneliaCommonMessage$ReqMsgBody req_body = new VelneliaCommonMessage$ReqMsgBody();
		req_body.setField(20006, req);
		body.setField(1, req_body);

		favoriteData.recalcCachedSize();
		
		sendRequest(this,VelneliaMessageHelper.packMsg(head, body),true,true);
	}

	@Override
	public void handleResponse(NetResp resp) {
		super.handleResponse(resp);
		VelneliaMsg recving_msg;
		// A transport error or a nonzero resCode skips unpacking and gives -2. A reply that
		// unpacks but carries a nonzero errCode gives -1.
		if (resp.errorCode == 0 && resp.resCode == 0) {
			recving_msg = VelneliaMessageHelper.unpackMsg(responseBuffer.toByteArray());
			if (recving_msg.errCode == 0) {
				// If the reply has no audio part, this method does not assign resultCode, so it
				// keeps its earlier value.
				if (recving_msg.getRspBody().rsp.hasAudio) {
					resultCode = 0;
					VelneliaCommonMessage$AddAudioCollectionMsgRsp rsp = recving_msg.getRspBody().rsp.audioRsp;
					favoriteData.mUuid = rsp.uuid;
					favoriteData.mCollectTime = rsp.collectTime;
					favoriteData.mModifyTime = favoriteData.mCollectTime;
				}
			} else {
				resultCode = -1;
				QLog.i("Favorites",1,"UploadAudioItemTask end:ErrCode=" + recving_msg.errCode);
			}
		} else {
			resultCode = -2;
			QLog.i("Favorites",1,"UploadAudioItemTask end:resCode=" + resp.resCode + ", errDescription:" + resp.errDescription);
		}
		QLog.i("Favorites",2,"UploadAudioItemTask end:favId=" + favoriteData.getId() + ",resCode=" + resultCode + ", errDescription:" + resp.errDescription);
		// what 3, arg1 the result code, obj the updated item. With no handler the outcome is only
		// logged.
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = resultCode;
		msg.obj = favoriteData;
		if (handler != null) {
			handler.sendMessage(msg);
		}		
	}
	
}
