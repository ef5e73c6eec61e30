// Stands in for the WNS SDK's packet stream (the maker's wireless network service, not part of
// this app): pack frames a request's bytes with its sequence, command, QUA, account and device;
// unpack reads an answer frame (QmfDownstream: WNS code, business bytes, extra attributes) and
// decompress inflates a zlib-compressed business body.
package com.syteria.util;

import QMF_PROTOCAL.QmfDownstream;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

public class WNSStream
{
	private final String qua;
	private final long uin;
	private final byte[] a2;
	private final String deviceInfo;

	public WNSStream()
	{
		this(null, 0L, null, null);
	}

	public WNSStream(String qua, long uin, byte[] a2, String deviceInfo)
	{
		this.qua = qua;
		this.uin = uin;
		this.a2 = a2;
		this.deviceInfo = deviceInfo;
	}

	/** The request frame: sequence, command, QUA, uin, login key, device and the business bytes. */
	public byte[] pack(int seq, String cmd, byte[] busiBuff)
	{
		JceOutputStream out = new JceOutputStream();
		out.setServerEncoding("UTF-8");
		out.write(seq, 0);
		out.write(cmd == null ? "" : cmd, 1);
		out.write(this.qua == null ? "" : this.qua, 2);
		out.write(this.uin, 3);
		out.write(this.a2 == null ? new byte[0] : this.a2, 4);
		out.write(this.deviceInfo == null ? "" : this.deviceInfo, 5);
		out.write(busiBuff == null ? new byte[0] : busiBuff, 6);
		return out.toByteArray();
	}

	/** The answer frame of the bytes; null when they can't be read. */
	public static QmfDownstream unpack(byte[] data)
	{
		if (data == null) {
			return null;
		}
		try {
			QmfDownstream rsp = new QmfDownstream();
			JceInputStream in = new JceInputStream(data);
			in.setServerEncoding("UTF-8");
			rsp.readFrom(in);
			return rsp;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The inflated bytes of a zlib body; null when they don't inflate. */
	public static byte[] decompress(byte[] data)
	{
		if (data == null) {
			return null;
		}
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
			byte[] buf = new byte[4096];
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					return null;
				}
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			inflater.end();
		}
	}
}
