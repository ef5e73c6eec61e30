// Stands in for the WNS SDK's WUP codec (the maker's wireless network service, not part of this
// app): a request struct goes out as its JCE bytes and an answer is read back into the asked class.
package com.syteria.util;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WupTool
{
	private WupTool()
	{
	}

	/** The struct's JCE bytes (UTF-8 strings); null for no struct. */
	public static byte[] encodeWup(JceStruct struct)
	{
		if (struct == null) {
			return null;
		}
		JceOutputStream out = new JceOutputStream();
		out.setServerEncoding("UTF-8");
		struct.writeTo(out);
		return out.toByteArray();
	}

	/** A new T read from the bytes; null when there are none or they can't be read. */
	public static <T extends JceStruct> T decodeWup(Class<T> type, byte[] data)
	{
		if (data == null) {
			return null;
		}
		try {
			T struct = type.newInstance();
			JceInputStream in = new JceInputStream(data);
			in.setServerEncoding("UTF-8");
			struct.readFrom(in);
			return struct;
		} catch (Exception e) {
			return null;
		}
	}
}
