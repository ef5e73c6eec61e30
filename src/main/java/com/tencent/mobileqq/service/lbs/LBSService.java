package com.tencent.mobileqq.service.lbs;

import NearbyGroup.RspGetNearbyGroup;
import NearbyPubAcct.RspGetNearbyPubAcctInfo;

import com.qq.taf.jce.JceInputStream;

/**
 * Decodes the nearby service's answers. An answer body is a 4-byte big-endian length (counting
 * itself) followed by the Jce struct.
 */
public class LBSService
{
	public static RspGetNearbyGroup decodeRspGetGroup(byte[] data)
	{
		RspGetNearbyGroup group = new RspGetNearbyGroup();
		group.readFrom(body(data));
		return group;
	}

	public static RspGetNearbyPubAcctInfo RspGetNearbyPubAcctInfo(byte[] data)
	{
		RspGetNearbyPubAcctInfo info = new RspGetNearbyPubAcctInfo();
		info.readFrom(body(data));
		return info;
	}

	private static JceInputStream body(byte[] data)
	{
		int length = ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
		if (length != data.length)
			throw new IllegalArgumentException("length " + length + " of a body of " + data.length);
		byte[] body = new byte[data.length - 4];
		System.arraycopy(data, 4, body, 0, body.length);
		JceInputStream stream = new JceInputStream(body);
		stream.setServerEncoding("utf-8");
		return stream;
	}
}
