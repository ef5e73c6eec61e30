/*
 * Fetches a target account's album list and returns each album serialized to bytes, plus a total.
 * sendRequest reads targetUin, ps, pn and isvisible from the extras, builds the body with
 * QZoneWupUtils.getAlbumListWup and sends it through sendData. parseResponse decodes the reply's
 * "cannon" attributes. On ret 0 it stores total and the album bytes; any other ret becomes a
 * business failure.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.Album;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

public class GetAlbumListRequest extends QZHandler
{
	@Override
	public final void sendRequest(SendHandler handler, ToServiceMsg toService, BaseActionListener listener)
	{
		String uin = toService.uin;
		Bundle bundle = toService.extraData;
		String targetUin = bundle.get("targetUin") + "";
		// Bundle's getters give 0 for a missing ps or pn and false for a missing isvisible.
		int ps = bundle.getInt("ps");
		int pn = bundle.getInt("pn");
		boolean isvisible = bundle.getBoolean("isvisible");
		byte[] binBody = QZoneWupUtils.getAlbumListWup(uin, targetUin, ps, pn, isvisible);
		sendData(handler, toService.serviceCmd, uin, binBody, listener);
	}
	
	@Override
	public final FromServiceMsg parseResponse(FromServiceMsg response)
	{
		FromServiceMsg fromService = null;
		QLog.d(TAG, "handleRecvData=" + response.serviceCmd);
		UniPacket server = new UniPacket();
		fromService = new FromServiceMsg(response.uin, response.serviceCmd);
		fromService.resultCode = response.resultCode;
		QLog.d("handleRecvData(getAlbumList) resultCode:"+response.resultCode);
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
				Bundle b = fromService.extraData;
				if (nRet == 0)
				{
					Integer total = (Integer) attr.get("total");
					ArrayList<Album> albumes = new ArrayList<Album>();
					// The one-element list holding a blank Album is passed to getByClass as the
					// sample it decodes albumlist against.
					albumes.add(new Album());
					ArrayList<Album> albumArray = attr.getByClass("albumlist", albumes);
					QLog.d("--------album count:"+total);
					// If albumlist is absent, no albumBytesList key is written, but total is still
					// stored and the result still succeeds.
					if (albumArray != null)
					{
						// 转为byte数据传回去
						ArrayList<byte[]> bytesList = new ArrayList<byte[]>();
						for (int i = 0; i < albumArray.size(); i++)
						{
							bytesList.add(((Album)albumArray.get(i)).toByteArray());
						}
						// Receivers get a serializable list of byte arrays and must rebuild each
						// Album from those bytes.
						b.putSerializable("albumBytesList", bytesList);
					}
					// putInt unboxes total, so a success reply without total ends in the 1005 path
					// after albumBytesList was already written.
					b.putInt("total", total);
					fromService.setMsgSuccess();
				}
				else
				{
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
			// Decode, cast and unboxing errors, including a missing ret, become 1005 on the new
			// message.
			fromService.setMsgResult(1005);
		}
		// The request id comes from the decoded packet, or from a fresh UniPacket if decoding
		// failed early.
		fromService.setRequestId(server.getRequestId());
		return fromService;
	}
	
}
