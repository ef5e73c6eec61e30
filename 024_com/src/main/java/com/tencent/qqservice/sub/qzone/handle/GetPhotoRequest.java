/*
 * Fetches one photo's details with a page of its comments. sendData reads the owner from the
 * "muin" key, plus album id, photo id and paging, and sends the encoded request. handleRecvData
 * decodes the reply. On "ret" 0 it stores "total", the photo's bytes under "photoBytes", and each
 * PhotoCmt's bytes under "commentBytesList". Other "ret" values become business failures. Any
 * exception gives 1005, and non-1000 transport codes return the incoming message.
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
 * 获取照片详细信息
 */
@SuppressWarnings({"unchecked", "rawtypes" })
public class GetPhotoRequest extends QZHandler {
	// Log tag taken from the runtime class name.
	private final String logTag = getClass().getSimpleName();

	@Override
	public final FromServiceMsg handleRecvData(FromServiceMsg mFromServiceMsg) {
		QLog.d(logTag, "handleRecvData="+mFromServiceMsg.serviceCmd);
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
				if(ret_code == 0){
					// The new Photo is the template that makes getByClass decode a Photo.
					Photo photo = (Photo) attr.getByClass("photo",new Photo());
					// If "total" is absent, unboxing it in putInt below throws, and the catch
					// reports 1005.
					Integer total = (Integer) attr.get("total");
					ArrayList commentlists = new ArrayList();
					commentlists.add(new PhotoCmt());
					// Unlike the password variant, comments here come from the "commentlist"
					// field.
					ArrayList comments = (ArrayList) attr.getByClass("commentlist",commentlists);
					ArrayList commentbytes = new ArrayList();
					for(int i = 0; i < comments.size(); i++) {
						PhotoCmt comment = (PhotoCmt)comments.get(i);
						commentbytes.add(comment.toByteArray());
					}
					bundle.putInt("total", total);
					// The key is "photoBytes", which differs from the "photo" key used by the
					// password variant.
					bundle.putByteArray("photoBytes", photo.toByteArray());
					bundle.putSerializable("commentBytesList", commentbytes);
					ret.setMsgSuccess();
				} else {
					String errorstr = (String) attr.get("errorstring");
					ret.setBusinessFail(ret_code, errorstr);
				}
			} else {
				ret = mFromServiceMsg;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			ret.setMsgResult(1005);
		}

		// On the non-1000 path the request id is read from an undecoded packet.
		ret.setRequestId(localUniPacket.getRequestId());

		return ret;
	}

	@Override
	public final void sendData(SendHandler sendHandler, ToServiceMsg toServiceMsg,
			BaseActionListener baseActionListener) {
		String uin = toServiceMsg.uin;
		Bundle b = toServiceMsg.extraData;
		// The owner comes from "muin", not "targetUin"; a missing key becomes the text "null".
		String target_uin = b.get("muin")+"";
		String album_id = b.getString("albumid");
		String photo_id = b.getString("photoid");
		// Missing ps or pn keys read as 0.
		Integer ps = b.getInt("ps");
		int pn = b.getInt("pn");
		// pn is passed ahead of ps here, the reverse of the other handlers' calls, so keep that
		// order when editing.
		byte[] sendBytes = QZoneWupUtils.getPhotoWup(uin, target_uin, album_id, photo_id, pn, ps);
		sendWup(sendHandler, toServiceMsg.serviceCmd, uin, sendBytes, baseActionListener);
	}
}
