/*
 * Posts a reply to a comment on a photo and reports what the server returned. sendRequest reads
 * muin, the int cmtid, albumid, photoid and text from the extras. It hands them and the request id
 * to QZoneWupUtils.addPhotoCommentReplyWup and sends the body with sendWupRequest. handleRecvData
 * decodes the reply's "cannon" attributes. A missing ret becomes failure -100, a non-negative ret
 * returns owner, album, photo and comment ids, and a negative ret becomes a business failure.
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

public class AddReplyRequest extends QZHandler
{
	private final String TAG = getClass().getSimpleName();
	@Override
	public final void sendRequest(SendHandler handler, ToServiceMsg toService, BaseActionListener listener)
	{
		String uin = toService.uin;
		Bundle bundle = toService.extraData;
		// Concatenation makes text of a number or string under muin, or "null" when the key is
		// absent.
		String muin = bundle.get("muin") + "";
		// getInt yields 0 when cmtid is absent or holds another type, and that 0 is sent as is.
		int cmtid = bundle.getInt("cmtid");
		String albumid = bundle.getString("albumid");
		String text = bundle.getString("text");
		String photoid = bundle.getString("photoid");
		byte[] binBody = QZoneWupUtils.addPhotoCommentReplyWup(uin, muin, cmtid, albumid, photoid, text, toService.getRequestId());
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
				// A missing ret is caught here, before any unboxing: the result gets failure -100
				// and the packet's request id and is returned at once.
				if( nRet == null )
				{
					fromService.setBusinessFail(-100, "参数非法");
					fromService.setRequestId(server.getRequestId());
					return fromService;
				}
				if (nRet >= 0)
				{
					fromService.setMsgSuccess();
					Long ownerid = null;
					try
					{
						// The server may send ownerid as a Long or an Integer; when the Long cast
						// throws, the Integer is widened instead.
						ownerid = (Long) attr.get("ownerid");
					}
					catch (Exception e)
					{
						ownerid = ((Integer)attr.get("ownerid")).longValue();
					}
					String albumid = (String) attr.get("albumid");
					String photoid = (String) attr.get("photoid");
					Integer commentid = (Integer) attr.get("commentid");
					// putLong and putInt unbox ownerid and commentid, so a success reply lacking
					// either ends in the 1005 path.
					b.putLong("ownerid", ownerid);
					b.putString("albumid", albumid);
					b.putString("photoid", photoid);
					b.putInt("commentid", commentid);
				}
				else
				{
					if (nRet == -2)
					{
						// For ret -2 the caller also gets needverify (default false) and verifyurl
						// (default empty).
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
			// Any decode, cast or unboxing error yields 1005; this catch prints no stack trace.
			fromService.setMsgResult(1005);
		}
		// The request id comes from the decoded packet, or from a fresh UniPacket if decoding
		// failed early.
		fromService.setRequestId(server.getRequestId());
		return fromService;
	}
	
}
