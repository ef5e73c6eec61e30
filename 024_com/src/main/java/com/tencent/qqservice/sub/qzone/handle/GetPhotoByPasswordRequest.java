/*
 * Fetches one photo and its comments from a password-protected album. sendData builds the request
 * from extraData strings and fixed paging, then passes it to sendWup. handleRecvData decodes the
 * reply. When "ret" is 0, it stores the photo's bytes under "photo" and each comment's bytes under
 * "commentBytesList". Non-1000 transport codes pass the incoming message through, and any
 * exception while decoding yields result code 1005.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.Photo;
import cannon.PhotoCmt;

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
 * 从口令获取照片详细信息,这里注意评论用photolist里的
 */
public class GetPhotoByPasswordRequest extends QZHandler {
	@Override
	public final FromServiceMsg handleRecvData(FromServiceMsg mFromServiceMsg) {
		QLog.d(tag, "handleRecvData="+mFromServiceMsg.serviceCmd);
		UniPacket localUniPacket = new UniPacket();
		FromServiceMsg ret = new FromServiceMsg(mFromServiceMsg.uin, mFromServiceMsg.serviceCmd);
		ret.resultCode = mFromServiceMsg.resultCode;

		try {
			if (mFromServiceMsg.resultCode == 1000) {
				localUniPacket.setEncodeName("utf-8");
				byte[] data = mFromServiceMsg.getWupBuffer();
				data = QZoneWupUtils.getWupBuff(data);
				localUniPacket.decode(data);
				byte[] rcv_bytes = (byte[]) localUniPacket.get("cannon");
				UniAttribute attr = new UniAttribute();
				attr.setEncodeName("utf-8");
				attr.decode(rcv_bytes);
				Integer ret_code = (Integer) attr.get("ret");
				Bundle bundle = ret.extraData;
				if(ret_code == 0)
				{
					Photo phototmp = new Photo();
					// The empty Photo passed in is the template that makes getByClass decode a
					// Photo.
					Photo photo = (Photo) attr.getByClass("photo",phototmp);
					PhotoCmt commenttmp = new PhotoCmt();
					ArrayList commentlists = new ArrayList();
					commentlists.add(commenttmp);
		    		// Comments are read as PhotoCmt entries from the "photolist" field, not from a
		    		// field named for comments.
		    		ArrayList comments = (ArrayList) attr.getByClass("photolist",commentlists);
		    		ArrayList smallphotobytes = new ArrayList();
		    		for(int i = 0; i < comments.size(); i++)
		    		{
		    			PhotoCmt comment = (PhotoCmt)comments.get(i);
		    			byte[] smallphotobyte = comment.toByteArray();
		    			smallphotobytes.add(smallphotobyte);
		    		}
		    		// Callers read the comment list and the photo from the same Bundle under two
		    		// separate keys.
		    		bundle.putSerializable("commentBytesList", smallphotobytes);
		    		bundle.putByteArray("photo", photo.toByteArray());
					ret.setMsgSuccess();
				}
				else
				{
					String errorstr = (String) attr.get("errorstring");
					// A non-zero "ret" is passed on as a business failure, together with the
					// server's "errorstring".
					ret.setBusinessFail(ret_code, errorstr);
				}
			} else {
				ret = mFromServiceMsg;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			ret.setMsgResult(1005);
		}

		// On the non-1000 path the request id comes from a packet that was never decoded.
		ret.setRequestId(localUniPacket.getRequestId());

		return ret;
	}

	@Override
	public final void sendData(SendHandler sendHandler, ToServiceMsg toServiceMsg,
			BaseActionListener baseActionListener) {
		String uin = toServiceMsg.uin;
		Bundle b = toServiceMsg.extraData;
		// targetUin is read with getString here, unlike the list handlers, so it must be stored as
		// a String; otherwise getString returns null.
		String target_uin = b.getString("targetUin");
		String album_id = b.getString("albumid");
		String photo_id = b.getString("photoid");
		// Page size and page number are fixed at 10 and 1, and extraData cannot change them.
		int ps = 10;
		int pn = 1;
		String password = b.getString("password");
		byte[] sendBytes = QZoneWupUtils.getPhotoByPasswordWup(uin, target_uin, album_id, photo_id, ps, pn, password);
		sendWup(sendHandler, toServiceMsg.serviceCmd, uin, sendBytes, baseActionListener);
	}
}
