/*
 * Sends a reply to a comment and turns the answer into a result message. sendRequest gathers
 * targetUin, tid, cmtuin, cmtid and text from the extras. It passes them, with the request's own
 * id, to QZoneWupUtils.addMoodCommentReplyWup and sends the body through sendWupRequest.
 * handleRecvData decodes the "cannon" attributes of the reply. Only ret 0 is success and returns
 * tid, cmtid and replyid; every other ret is a business failure.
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

public class AddReplyNewRequest extends QZHandler
{
	private final String TAG = getClass().getSimpleName();
	@Override
	public final void sendRequest(SendHandler handler, ToServiceMsg toService, BaseActionListener listener)
	{
		String uin = toService.uin;
		Bundle bundle = toService.extraData;
		String targetuin = bundle.get("targetUin") + "";
		// Every value here is concatenated with "", so a missing key reaches the builder as the
		// text "null", never as null.
		String tid = bundle.getString("tid") + "";
		String cmtuin = bundle.get("cmtuin") + "";
		String cmtid = bundle.getString("cmtid") + "";
		String text = bundle.getString("text") + "";
		// The request's own id is handed to the body builder as well as kept on the envelope.
		byte[] binBody = QZoneWupUtils.addMoodCommentReplyWup(uin, tid, targetuin, cmtuin, cmtid, text, toService
				.getRequestId());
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
		QLog.d("resultCode="+response.resultCode);
		try
		{
			// Only result code 1000 is decoded; any other code returns the incoming response
			// unchanged.
			if (response.resultCode == 1000)
			{
				server.setEncodeName("utf-8");
				server.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
				UniAttribute attr = new UniAttribute();
				attr.setEncodeName("utf-8");
				attr.decode((byte[]) server.get("cannon"));
				Integer nRet = (Integer) attr.get("ret");
				Bundle b = fromService.extraData;
				// This is stricter than ret >= 0: a positive ret such as 1 goes to
				// setBusinessFail.
				if (nRet == 0)
				{
					fromService.setMsgSuccess();
					String tid = (String) attr.get("tid");
					String cmtid = (String) attr.get("cmtid");
					String replyid = (String) attr.get("replyid");
					b.putString("tid", tid);
					b.putString("cmtid", cmtid);
					b.putString("replyid", replyid);
				}
				else
				{
					// For ret -2, needverify and verifyurl default to false and an empty string,
					// and are added before the failure is recorded.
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
			// Decode, cast and unboxing errors, such as a missing ret, all become result 1005.
			fromService.setMsgResult(1005);
		}
		// The request id comes from the decoded packet, or from a fresh UniPacket if decoding
		// never ran.
		fromService.setRequestId(server.getRequestId());
		return fromService;
	}
	
}
