package com.tencent.mobileqq.skin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One item of the skin XML: the skin name of a control, its type (0 colour filter, 1 image file,
 * 2 plain colour), the filter mode and the values per attribute. A value that is a number
 * ("#ff102030", "0xff102030", "12") is kept as an Integer colour; any other (a colour matrix
 * "1-0-0-...", a state list "a_b_c_d_e", a file name) stays a String.
 */
public class skinSrcInfo {
	public final String name;
	public final int type;
	public final int mode;
	/** The values by attribute name, as SkinFactory reads them. */
	public final HashMap attributeMap = new HashMap();
	/** The same values, as SkinEngine reads them by variable name. */
	public final HashMap dataMap = attributeMap;

	public skinSrcInfo(String name, HashMap values, int type, int mode) {
		this.name = name;
		this.type = type;
		this.mode = mode;
		// the handler clears and reuses its map for the next item, so the values are copied
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			attributeMap.put(entry.getKey(), toValue((String) entry.getValue()));
		}
	}

	private static Object toValue(String text) {
		if (text == null) {
			return null;
		}
		String value = text.trim();
		try {
			return Integer.valueOf((int) Long.decode(value).longValue());
		} catch (NumberFormatException e) {
			return value;
		}
	}

	public Object getValue(String attributeName) {
		return attributeMap.get(attributeName);
	}

	public Object getData(String varName) {
		return dataMap.get(varName);
	}
}
