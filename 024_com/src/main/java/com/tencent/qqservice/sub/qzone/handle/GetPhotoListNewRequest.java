/*
 * Fetches one page of full photo entries for an album. sendData reads the target, album, paging
 * and an isvalid flag from extraData and sends the encoded request. handleRecvData decodes the
 * reply. On "ret" 0 it places each Photo's bytes under "photoBytesList" and the count under
 * "total". A non-zero "ret" becomes a business failure with "errorstring". An exception yields
 * 1005, and non-1000 transport codes return the incoming message unchanged.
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
 * 获取相册照片列表新方案
 */
public class GetPhotoListNewRequest extends QZHandler {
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
					Integer total = (Integer) attr.get("total");
					Photo phototmp = new Photo();
					ArrayList photolists = new ArrayList();
					// The list's single empty Photo tells getByClass which class to decode each
					// element into.
					photolists.add(phototmp);
		    		ArrayList photos = (ArrayList) attr.getByClass("photolist",photolists);
		    		ArrayList photobytes = new ArrayList();
		    		for(int i = 0; i < photos.size(); i++)
		    		{
		    			Photo photo = (Photo)photos.get(i);
		    			byte[] photobyte = photo.toByteArray();
		    			photobytes.add(photobyte);
		    		}
		    		// Storing each Photo as its toByteArray form lets the whole list travel as one
		    		// Serializable.
		    		bundle.putSerializable("photoBytesList", photobytes);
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

		// When the body was not decoded, the request id is read from a fresh, undecoded packet.
		ret.setRequestId(localUniPacket.getRequestId());

		return ret;
	}

	@Override
	public final void sendData(SendHandler sendHandler, ToServiceMsg toServiceMsg,
			BaseActionListener baseActionListener) {
		String uin = toServiceMsg.uin;
		Bundle b = toServiceMsg.extraData;
		String target_uin = b.get("targetUin") + "";
		String album_id = b.getString("albumid");
		// ps and pn read as 0 when their keys are missing.
		int ps = b.getInt("ps");
		int pn = b.getInt("pn");
		// getBoolean yields false when "isvalid" is absent.
		boolean isvalid = b.getBoolean("isvalid");
		// The final argument is always the fixed value 0, whatever extraData holds.
		byte[] sendBytes = QZoneWupUtils.getPhotoListNewWup(uin, target_uin, album_id, ps, pn, isvalid, 0);
		sendWup(sendHandler, toServiceMsg.serviceCmd, uin, sendBytes, baseActionListener);
	}
}
