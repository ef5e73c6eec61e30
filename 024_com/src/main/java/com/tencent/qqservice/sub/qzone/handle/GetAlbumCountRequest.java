/*
 * Asks the server how many items an album holds and hands the number back in the result bundle.
 * sendRequest reads targetUin and albumid from the extras, builds the body with
 * QZoneWupUtils.getAlbumCountWup and sends it with sendWupRequest. handleRecvData decodes the
 * reply's "cannon" attributes, stores count when ret is 0 and records a business failure
 * otherwise.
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

public class GetAlbumCountRequest extends QZHandler
{
	private final String TAG = getClass().getSimpleName();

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
			// Only code 1000 is decoded; other codes return the incoming response as is.
			if (response.resultCode == 1000)
			{
				server.setEncodeName("utf-8");
				server.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
				UniAttribute attr = new UniAttribute();
				attr.setEncodeName("utf-8");
				attr.decode((byte[]) server.get("cannon"));
				Integer nRet = (Integer) attr.get("ret");
				Bundle b = fromService.extraData;
				// Only ret 0 succeeds; putInt unboxes count, so a success reply without it ends in
				// the 1005 path.
				if (nRet == 0)
				{
					Integer count = (Integer) attr.get("count");
					b.putInt("count", count);
					fromService.setMsgSuccess();
				}
				else
				{
					// Every non-zero ret lands here; this handler adds no needverify or verifyurl
					// data.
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
			// Decode, cast and unboxing errors, including a missing ret, become 1005.
			fromService.setMsgResult(1005);
		}
		fromService.setRequestId(server.getRequestId());
		return fromService;
	}

	@Override
	public final void sendRequest(SendHandler handler, ToServiceMsg toService, BaseActionListener listener)
	{
		String uin = toService.uin;
		Bundle bundle = toService.extraData;
		// Concatenation turns a numeric or string targetUin into text, or "null" when missing.
		String targetUin = bundle.get("targetUin")+"";
		String albumid = bundle.getString("albumid");
		byte[] binBody = QZoneWupUtils.getAlbumCountWup(uin, targetUin, albumid);
		sendWupRequest(handler, toService.serviceCmd, uin, binBody, listener);
	}
	
}
