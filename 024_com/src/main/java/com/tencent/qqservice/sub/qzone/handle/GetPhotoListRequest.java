/*
 * Requests one page of an album's photos and returns them as encoded bytes. sendData reads the
 * target, album and paging from extraData and hands the encoded request to sendWup. handleRecvData
 * unwraps the reply, decodes its "cannon" payload and checks "ret". On 0 it stores each Photo's
 * bytes under "photoBytesList" and the count under "total". Otherwise it records a business
 * failure. Exceptions give 1005, and non-1000 transport codes pass the incoming message through.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.Photo;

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
 * 请求相册照片列表
 */
@SuppressWarnings({"unchecked", "rawtypes" })
public class GetPhotoListRequest extends QZHandler {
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
					// If "total" is absent, unboxing it in putInt throws, and the catch reports
					// 1005.
					Integer total = (Integer) attr.get("total");
					Photo phototmp = new Photo();
					ArrayList smallphotolists = new ArrayList();
					// Despite the list's name, the template is a Photo, so full Photo entries are
					// decoded from "photolist".
					smallphotolists.add(phototmp);
		    		ArrayList smallphotos = (ArrayList) attr.getByClass("photolist",smallphotolists);
		    		ArrayList smallphotobytes = new ArrayList();
		    		for(int i = 0; i < smallphotos.size(); i++)
		    		{
		    			Photo photo = (Photo)smallphotos.get(i);
		    			byte[] smallphotobyte = photo.toByteArray();
		    			smallphotobytes.add(smallphotobyte);
		    		}
		    		// Entries stay in server order, each re-encoded as a byte array.
		    		bundle.putSerializable("photoBytesList", smallphotobytes);
					bundle.putInt("total", total);
					ret.setMsgSuccess();
				}
				else
				{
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

		// On the non-1000 path this id comes from a packet that was never decoded.
		ret.setRequestId(localUniPacket.getRequestId());

		return ret;
	}

	@Override
	public final void sendData(SendHandler sendHandler, ToServiceMsg toServiceMsg,
			BaseActionListener baseActionListener) {
		String uin = toServiceMsg.uin;
		Bundle b = toServiceMsg.extraData;
		// A missing targetUin becomes the text "null" through the string concatenation.
		String target_uin = b.get("targetUin")+"";
		String album_id = b.getString("albumid");
		// With no default given, missing ps or pn keys send 0.
		int ps = b.getInt("ps");
		int pn = b.getInt("pn");
		byte[] sendBytes = QZoneWupUtils.getPhotoListWup(uin, target_uin, album_id, ps, pn);
		sendWup(sendHandler, toServiceMsg.serviceCmd, uin, sendBytes, baseActionListener);
	}
}
