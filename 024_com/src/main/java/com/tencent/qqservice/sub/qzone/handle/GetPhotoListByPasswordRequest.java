/*
 * Fetches one page of full photo entries from a password-protected album. sendData forwards the
 * target, album id, paging and password from extraData as an encoded request. handleRecvData
 * unwraps and decodes the reply. On "ret" 0 it stores each Photo's bytes under "photoBytesList"
 * and the count under "total". Otherwise it records a business failure, uses 1005 on any
 * exception, and returns the incoming message for non-1000 transport codes.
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
 * 根据口令获取相册照片列表
 */
@SuppressWarnings({"unchecked", "rawtypes" })
public class GetPhotoListByPasswordRequest extends QZHandler {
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
					// If "total" is absent, unboxing it in putInt throws, and the reply becomes
					// result 1005.
					Integer total = (Integer) attr.get("total");
					Photo phototmp = new Photo();
					ArrayList photolists = new ArrayList();
					// The empty Photo serves only as the element-type template for getByClass.
					photolists.add(phototmp);
		    		ArrayList photos = (ArrayList) attr.getByClass("photolist",photolists);
		    		ArrayList photobytes = new ArrayList();
		    		for(int i = 0; i < photos.size(); i++)
		    		{
		    			Photo photo = (Photo)photos.get(i);
		    			byte[] photobyte = photo.toByteArray();
		    			photobytes.add(photobyte);
		    		}
		    		// Entries stay in server order, each as its own byte array.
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

		ret.setRequestId(localUniPacket.getRequestId());

		return ret;
	}

	@Override
	public final void sendData(SendHandler sendHandler, ToServiceMsg toServiceMsg,
			BaseActionListener baseActionListener) {
		String uin = toServiceMsg.uin;
		Bundle b = toServiceMsg.extraData;
		// Concatenating with "" accepts any stored type; a missing targetUin becomes "null".
		String target_uin = b.get("targetUin")+"";
		String album_id = b.getString("albumid");
		// getInt without a default yields 0 when ps or pn is missing, unlike the handlers that
		// fall back to 10 and 1.
		int ps = b.getInt("ps");
		int pn = b.getInt("pn");
		// password is passed through as stored and is null when absent.
		String password = b.getString("password");
		byte[] sendBytes = QZoneWupUtils.getPhotoListByPasswordWup(uin, target_uin, album_id, ps, pn, password);
		sendWup(sendHandler, toServiceMsg.serviceCmd, uin, sendBytes, baseActionListener);
	}
}
