/*
 * Wraps Java reflection to call a static method or build an instance from a class name and
 * parameter types.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

	public static Object invokeStaticMethod(String classStr, String methodStr, Object[] args, Class[] parameterTypes) throws ClassNotFoundException {
		Class clas = Class.forName(classStr);
		Object returnValue = null;

		try {
			// Only methods declared on that class itself are found; lookup or invoke failures are
			// logged and give null, like a null or void result.
			Method method = clas.getDeclaredMethod(methodStr, parameterTypes);
			returnValue = method.invoke(clas, args);
		} catch (Exception e) {
			String err = "invokeStaticMethod getDeclaredMethod e=" + e.toString();
			Plog.e("ReflectUtil", err);
		}
		return returnValue;
	}

	/**
	 * 反射方式生成Object
	 */
	public static Object newInstance2(String classStr, Object[] values, Class[] parameterTypes) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		Class clas = Class.forName(classStr);
		// 下面使用了java.lang.reflect包的Constructor来做newInstance。
		Constructor c = clas.getConstructor(parameterTypes);
		return c.newInstance(values);
	}

}
