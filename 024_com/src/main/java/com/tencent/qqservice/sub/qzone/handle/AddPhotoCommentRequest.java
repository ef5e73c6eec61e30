/*
 * Adds a comment to a photo and reports the outcome back to the caller. sendRequest takes muin,
 * albumid, photoid and text from the request extras and builds the body with QZoneWupUtils. It
 * sends the body with sendWupRequest. handleRecvData unwraps the reply's "cannon" attributes. On a
 * non-negative ret it copies the album id, photo id and owner id into the result bundle, and a
 * negative ret becomes a business failure.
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

public class AddPhotoCommentRequest extends QZHandler
{
	private final String	tag	= getClass().getSimpleName();
	
	@Override
	public final void sendRequest(SendHandler handler, ToServiceMsg toService, BaseActionListener listener)
	{
		String uin = toService.uin;
		Bundle bundle = toService.extraData;
		// muin may be stored as a number or a string; concatenation makes text of either, or
		// "null" when absent.
		String muin = bundle.get("muin") + "";
		String albumid = bundle.getString("albumid");
		String photoid = bundle.getString("photoid");
		String text = bundle.getString("text");
		byte[] binBody = QZoneWupUtils.addPhotoCommentWup(uin, muin, albumid, photoid, text);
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
		server.setEncodeName("utf-8");
		try
		{
			if (response.resultCode == 1000)
			{
				server.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
				UniAttribute attr = new UniAttribute();
				attr.setEncodeName("utf-8");
				attr.decode((byte[]) server.get("cannon"));
				Integer nRet = (Integer) attr.get("ret");
				Long ownerid;
				// The server may send ownerid as a Long or an Integer; if the Long cast throws,
				// the Integer is widened, so both end up as a long.
				try
				{
					ownerid = (Long) attr.get("ownerid");
				}
				catch (Exception e)
				{
					ownerid = ((Integer)attr.get("ownerid")).longValue();
				}
				// These fields are read before ret is tested, so a bad ownerid type fails the
				// reply with 1005 even when ret is negative.
				String albumid = (String) attr.get("albumid");
				String seqid = (String) attr.get("photoid");
				Bundle b = fromService.extraData;
				if (nRet >= 0)
				{
					b.putString("albumid", albumid);
					b.putString("photoid", seqid);
					// putLong unboxes ownerid, so a success reply without ownerid ends in the 1005
					// path.
					b.putLong("ownerid", ownerid);
					fromService.setMsgSuccess();
				}
				else
				{
					if (nRet == -2)
					{
						// For ret -2, needverify defaults to false and verifyurl to an empty
						// string when the server omits them.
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
			// Any decode, cast or unboxing error, including a missing ret, turns the new message
			// into result 1005.
			fromService.setMsgResult(1005);
		}
		fromService.setRequestId(server.getRequestId());
		return fromService;
	}
	
}
