/*
 * Handles the mood-list call in both directions. handleSendData turns extraData options into an
 * encoded request and hands it to sendWup. handleRecvData unpacks the reply into a fresh
 * FromServiceMsg whose extraData carries a total and each mood re-encoded as bytes. The reply path
 * unwraps the buffer, decodes the outer UniPacket, then decodes its "cannon" payload as a
 * UniAttribute whose "ret" value picks success or business failure.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.Mood;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

/**请求说说列表
 */
public class GetMoodListNewRequest extends QZHandler {
	/**
	 * Simple class name, used as the log tag for this handler.
	 */
	private final String tag = getClass().getSimpleName();
	@Override
	public final FromServiceMsg handleRecvData(FromServiceMsg mFromServiceMsg) {
		QLog.d(tag, "handleRecvData="+mFromServiceMsg.serviceCmd);
		UniPacket localUniPacket = new UniPacket();
		localUniPacket.setEncodeName("utf-8");
		FromServiceMsg ret = new FromServiceMsg(mFromServiceMsg.uin, mFromServiceMsg.serviceCmd);
		ret.resultCode = mFromServiceMsg.resultCode;

		try {
			// Only transport code 1000 is decoded; any other code returns the incoming message
			// itself instead of the new one.
			if (mFromServiceMsg.resultCode == 1000) {
				byte[] data = mFromServiceMsg.getWupBuffer();
				data = QZoneWupUtils.getWupBuff(data);
				localUniPacket.decode(data);
				byte[] rcv_bytes = (byte[]) localUniPacket.get("cannon");
				UniAttribute attr = new UniAttribute();
				attr.setEncodeName("utf-8");
				attr.decode(rcv_bytes);
				Integer ret_code = (Integer) attr.get("ret");
				Bundle bundle = ret.extraData;
				// If "ret" is absent, unboxing it throws, and the catch turns that into result
				// 1005.
				if(ret_code == 0)
				{
					Integer total = (Integer) attr.get("total");
					bundle.putInt("total", total);
					
					Mood moodtmp = new Mood();
					// The one-element list holding an empty Mood is a type template that tells
					// getByClass which element class to decode.
					ArrayList moodlists = new ArrayList();
					moodlists.add(moodtmp);
		    		ArrayList moods = attr.getByClass("moodlist",moodlists);
		    		ArrayList moodbytes = new ArrayList();
		    		// Each Mood is stored in its toByteArray form, so the ArrayList of byte arrays
		    		// can go into the Bundle as one Serializable.
		    		for(int i = 0; i < moods.size(); i++)
		    		{
		    			Mood mood = (Mood)moods.get(i);
		    			byte[] moodbyte = mood.toByteArray();
		    			moodbytes.add(moodbyte);
		    		}
		    		bundle.putSerializable("moodBytesList", moodbytes);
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

		// The request id comes from localUniPacket, so on the non-1000 path it is read from a
		// packet that was never decoded.
		ret.setRequestId(localUniPacket.getRequestId());

		return ret;
	}

	@Override
	public final void handleSendData(SendHandler sendHandler, ToServiceMsg toServiceMsg,
			BaseActionListener baseActionListener) {
		String uin = toServiceMsg.uin;
		Bundle b = toServiceMsg.extraData;
		// Concatenating with "" accepts a value of any type; a missing key becomes the text
		// "null".
		String target_uin = b.get("targetUin")+"";
		// When a key is absent, paging defaults to 10 per page and page 1, and mask defaults to
		// 34.
		int ps = b.getInt("ps", 10);
		int pn = b.getInt("pn", 1);
		int nt = b.getInt("nt");
		int ot = b.getInt("ot");
		int mask = b.getInt("mask",34);
		byte[] sendBytes = QZoneWupUtils.getMoodListNewWup(uin, target_uin, ps, pn, mask);
		sendWup(sendHandler, toServiceMsg.serviceCmd, uin, sendBytes, baseActionListener);
	}
}
