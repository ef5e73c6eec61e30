/*
 * Creates an object by class name through ReflectUtil.newInstance2. Returns null for a null name
 * or when any exception is thrown, and logs that exception with its cause.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class PimClassBuilder {

	public static Object newInstanceFromString2(String classStr, Object[] values, Class[] parameterTypes) {
		Object object = null;
		if (classStr != null) {
			try {
				object = ReflectUtil.newInstance2(classStr, values, parameterTypes);
			} catch (Exception e) {
				String err = "newInstanceFromString():" + e.toString() + ", cause:" + e.getCause();
				Plog.e("PimClassBuilder", err);
			}
		}
		return object;
	}

}
