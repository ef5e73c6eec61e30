/*
 * Converts JCE structs to and from byte arrays through JCE streams set to UTF-8 server encoding.
 * The class-based decodeWup creates a fresh instance and hands it to the instance-based one.
 * Either decode returns null on null or empty input and on any failure, printing the stack trace.
 */
package com.jalnovik.component.business.tools;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class JceEncoder {
	public static <T extends JceStruct> T decodeWup(Class<T> cls, byte[] bytes) {
		T cacheObj;
		try {
			if (bytes == null || bytes.length == 0)
				return null;
			// Needs an accessible no-argument constructor; otherwise the catch turns the failure
			// into null.
			cacheObj=cls.newInstance();
			cacheObj = decodeWup(cacheObj, bytes);
		} catch (Exception e) {
			cacheObj = null;
			e.printStackTrace();
		}
		return cacheObj;

	}

	public static <T extends JceStruct> T decodeWup(T cacheObj, byte[] bytes) {
		if (bytes == null || bytes.length== 0) {
			return null;
		}

		try {
			JceInputStream inputstream = new JceInputStream(bytes);
			inputstream.setServerEncoding("utf8");
			cacheObj.readFrom(inputstream);

		} catch (Exception e) {
			cacheObj = null;
			e.printStackTrace();
		}
		return cacheObj;
	}

	public static byte[] encodeWup(JceStruct cacheObj) {
		JceOutputStream output = new JceOutputStream();
		output.setServerEncoding("utf8");
		// No catch here, so a failing write propagates to the caller.
		cacheObj.writeTo(output);
		return output.toByteArray();
	}
}
