/*
 * Fetches one page of photo entries for an album, together with album details. sendData reads the
 * target, album, paging and an answer string from extraData, then sends the encoded request.
 * handleRecvData decodes the reply. On "ret" 0 it copies totalrecord, total, albumname and albumid
 * into extraData, plus each SmallPhoto re-encoded as bytes. Other "ret" values become business
 * failures. Exceptions become 1005, and non-1000 transport codes return the incoming message.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.SmallPhoto;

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
 * 批量获取指定相册图片ID
 */
public class GetPhotoIdListRequest extends QZHandler {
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
					// Four scalar fields are read before the list; if totalrecord or total is
					// absent, unboxing it in putInt throws and the catch reports 1005.
					Integer totalrecord = (Integer) attr.get("totalrecord");
					Integer total = (Integer) attr.get("total");
					String albumname = (String) attr.get("albumname");
					String albumid = (String) attr.get("albumid");
					SmallPhoto smallphototmp = new SmallPhoto();
					ArrayList smallphotolists = new ArrayList();
					// The empty SmallPhoto in the list tells getByClass the element type to build.
					smallphotolists.add(smallphototmp);
		    		ArrayList smallphotos = (ArrayList) attr.getByClass("smallphotolist",smallphotolists);
		    		ArrayList smallphotobytes = new ArrayList();
		    		for(int i = 0; i < smallphotos.size(); i++)
		    		{
		    			SmallPhoto photo = (SmallPhoto)smallphotos.get(i);
		    			byte[] smallphotobyte = photo.toByteArray();
		    			smallphotobytes.add(smallphotobyte);
		    		}
		    		// Each entry is stored as bytes in an ArrayList, which the Bundle accepts as a
		    		// Serializable.
		    		bundle.putSerializable("smallPhotoBytesList", smallphotobytes);
					bundle.putInt("totalrecord", totalrecord);
					bundle.putInt("total", total);
					bundle.putString("albumname", albumname);
					bundle.putString("albumid", albumid);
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

		// On the non-1000 path the request id is read from an undecoded packet.
		ret.setRequestId(localUniPacket.getRequestId());

		return ret;
	}

	@Override
	public final void sendData(SendHandler sendHandler, ToServiceMsg toServiceMsg,
			BaseActionListener baseActionListener) {
		String uin = toServiceMsg.uin;
		Bundle b = toServiceMsg.extraData;
		String target_uin = b.get("targetUin")+"";
		// Appending "" turns a missing albumid or answer into the text "null" rather than null.
		String album_id = b.getString("albumid") + "";
		// If the keys are absent, paging defaults to 10 per page and page 1.
		int ps = b.getInt("ps", 10);
		int pn = b.getInt("pn", 1);
		String answer = b.getString("answer") + "";

		byte[] sendBytes = QZoneWupUtils.getPhotoIdListWup(uin, target_uin, album_id, ps, pn, answer);
		sendWup(sendHandler, toServiceMsg.serviceCmd, uin, sendBytes, baseActionListener);
	}
}
