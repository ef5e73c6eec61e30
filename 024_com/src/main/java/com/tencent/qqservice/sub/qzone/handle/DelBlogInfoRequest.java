/*
 * Deletes a blog entry by numeric id and reports whether the server accepted it. sendRequest
 * passes the caller's uin and the int blogid from the extras to QZoneWupUtils.delBlogInfoWUP and
 * sends the body with sendWupRequest. handleRecvData decodes the "cannon" attributes. A
 * non-negative ret is success with no further data; a negative ret becomes a business failure, and
 * -2 also adds verification details.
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

public class DelBlogInfoRequest extends QZHandler
{
	private final String	tag	= getClass().getSimpleName();
	
	@Override
	public final void sendRequest(SendHandler handler, ToServiceMsg toService, BaseActionListener listener)
	{
		final String uin = toService.uin;
		final Bundle bundle = toService.extraData;
		// getInt returns 0 when blogid is absent or not an int, and that 0 is sent.
		byte[] binBody = QZoneWupUtils.delBlogInfoWUP(uin, bundle.getInt("blogid"));
		sendWupRequest(handler, toService.serviceCmd, uin, binBody, listener);
	}
	
	@Override
	public final FromServiceMsg handleRecvData(FromServiceMsg response)
	{
		FromServiceMsg fromService = null;
		QLog.d(tag, "handleRecvData=" + response.serviceCmd);
		UniPacket server = new UniPacket();
		fromService = new FromServiceMsg(response.uin, response.serviceCmd);
		fromService.resultCode = response.resultCode;
		// The packet's encoding is set before the result code is checked, even though it is used
		// only for code 1000.
		server.setEncodeName("utf-8");
		QLog.d("response.resultCode = " +response.resultCode);
		try
		{
			// Any code other than 1000 returns the incoming response itself.
			if (response.resultCode == 1000)
			{
				server.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
				UniAttribute attr = new UniAttribute();
				attr.setEncodeName("utf-8");
				attr.decode((byte[]) server.get("cannon"));
				Integer nRet = (Integer) attr.get("ret");
				Bundle b = fromService.extraData;
				QLog.d("ret ----- " + nRet);
				// Zero or any positive ret counts as success; a missing ret throws on unboxing and
				// becomes 1005.
				if (nRet >= 0)
				{
					fromService.setMsgSuccess();
				}
				else
				{
					if (nRet == -2)
					{
						// needverify defaults to false and verifyurl to an empty string when
						// absent.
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
			// Decode and cast errors set 1005 on the new message, not on the original response.
			fromService.setMsgResult(1005);
		}
		return fromService;
	}
}
