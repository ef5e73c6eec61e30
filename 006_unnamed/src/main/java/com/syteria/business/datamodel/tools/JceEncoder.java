/*
 * Builds a struct of the given class by reflection and reads it from bytes as UTF-8, returning
 * null for null input or any failure.
 */
package com.syteria.business.datamodel.tools;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

public class JceEncoder {
	public static <T extends JceStruct> T decodeWup(Class<T> type,byte[] data){
		T t = null;

		if (data != null) {
			JceInputStream jis;
			try {
				t = type.newInstance();
				jis = new JceInputStream(data);
				jis.setServerEncoding("utf8");
				t.readFrom(jis);
			} catch (Exception e) {
				e.printStackTrace();
				t = null;
			}
		}

		return t;
	}
}
