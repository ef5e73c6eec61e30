/*
 * Deletes a photo from an album and reports the outcome. sendRequest takes albumid and photoid
 * from the extras, has QZoneWupUtils.delPhotoWup build the body and sends it through
 * sendWupRequest. handleRecvData decodes the "cannon" attributes of the reply. ret 0 is the only
 * success, and any other value, including a missing ret, becomes a business failure.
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

public class DelPhotoRequest extends QZHandler
{
	private final String TAG = getClass().getSimpleName();
	@Override
	public final void sendRequest(SendHandler handler, ToServiceMsg toService, BaseActionListener listener)
	{
		String uin = toService.uin;
		Bundle bundle = toService.extraData;

		{
			// Concatenation means a missing albumid or photoid is sent as the text "null", not as
			// null.
			String albumid = bundle.getString("albumid") + "";
			String photoid = bundle.getString("photoid") + "";
			byte[] binBody = QZoneWupUtils.delPhotoWup(uin, albumid, photoid);
			sendWupRequest(handler, toService.serviceCmd, uin, binBody, listener);
		}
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
			// Only code 1000 is decoded; other codes return the incoming response unchanged.
			if (response.resultCode == 1000)
			{
				server.setEncodeName("utf-8");
				server.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
				UniAttribute attr = new UniAttribute();
				attr.setEncodeName("utf-8");
				attr.decode((byte[]) server.get("cannon"));
				Integer nRet = (Integer) attr.get("ret");
				// Unlike a plain unboxing compare, this tests null first, so a missing ret becomes
				// failure -1 instead of 1005; any non-zero ret, positive or negative, also fails.
				if (nRet == null || nRet != 0)
				{
					Integer ret;
					if (nRet == null)
						ret = Integer.valueOf(-1);
					else
						ret = nRet;
					// A missing errorstring is passed on as the text "null".
					String errorstring = "" + attr.get("errorstring");
					fromService.setBusinessFail(ret, errorstring);
				}
				else
				{
					fromService.setMsgSuccess();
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
			response.getBusinessFailMsg();
			// Decode or cast errors become 1005 on the new message.
			fromService.setMsgResult(1005);
		}
		// The request id is taken from the packet, or from a fresh UniPacket if decoding did not
		// finish.
		fromService.setRequestId(server.getRequestId());
		return fromService;
	}
}
