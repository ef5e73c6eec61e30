/*
 * Sends a text message to another account and turns the server's answer into a result message.
 * sendRequest reads targetUin, isshowsign and text from the request's extras and has QZoneWupUtils
 * build the body, which it passes to sendWupRequest along with the caller's uin. handleRecvData
 * then unpacks the reply: a UniPacket whose "cannon" entry holds a UniAttribute. It maps the ret
 * value in that attribute onto success or business failure.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

public class AddMessageRequest extends QZHandler
{
	private final String TAG = getClass().getSimpleName();
	@Override
	public final void sendRequest(SendHandler handler, ToServiceMsg toService, BaseActionListener listener)
	{
		String uin = toService.uin;
		Bundle bundle = toService.extraData;
		// Concatenating with "" turns a number or string under targetUin into text, and a missing
		// key into the text "null".
		String owneruin = bundle.get("targetUin") + "";
		boolean isshowsign = bundle.getBoolean("isshowsign");
		String text = bundle.getString("text");
		// The fourth argument is fixed to true for every call from this handler.
		byte[] binBody = QZoneWupUtils.addMessageWup(uin, owneruin, isshowsign, true, text);
		sendWupRequest(handler, toService.serviceCmd, uin, binBody, listener);
	}
	
	@Override
	public final FromServiceMsg handleRecvData(FromServiceMsg response)
	{
		FromServiceMsg fromService = null;
		QLog.d(TAG, "handleRecvData=" + response.serviceCmd);
		UniPacket server = new UniPacket();
		fromService = new FromServiceMsg(response.uin, response.serviceCmd);
		fromService.resultCode = response.resultCode;
		try
		{
			if (response.resultCode == 1000)
			{
				server.setEncodeName("utf-8");
				server.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
				UniAttribute attr = new UniAttribute();
				attr.setEncodeName("utf-8");
				attr.decode((byte[]) server.get("cannon"));
				Integer nRet = (Integer) attr.get("ret");
				Bundle b = fromService.extraData;
				// Any ret of zero or above counts as success, so ret 3 still stores messageid.
				if (nRet >= 0)
				{
					fromService.setMsgSuccess();
					Integer messageid = (Integer) attr.get("messageid");
					b.putInt("messageid", messageid);
				}
				else
				{
					// For ret -2 the caller also gets needverify (default false) and verifyurl
					// (default empty) before the failure is recorded.
					if (nRet == -2)
					{
						Boolean needverify = attr.get("needverify", Boolean.valueOf(false));
						String verifyurl = attr.get("verifyurl", "");
						b.putBoolean("needverify", needverify);
						b.putString("verifyurl", verifyurl);
					}
					String errorstring = (String) attr.get("errorstring");
					fromService.setBusinessFail(nRet, errorstring);
				}
			}
			else
			{
				fromService = response;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any decode, cast or unboxing error, including a missing ret, becomes result 1005 on
			// the new message.
			fromService.setMsgResult(1005);
		}
		fromService.setRequestId(server.getRequestId());
		return fromService;
	}
	
}
