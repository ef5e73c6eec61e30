package com.tencent.mobileqq.jsbridge;

import java.lang.reflect.Method;
import java.util.List;

/**
 * An object whose public methods a web page may call through JsBridge. Each call names a method
 * and passes strings; the method with that name and as many String parameters runs, and what it
 * returns goes back to the page.
 */
public class JsBridge$JsHandler {

	/** Runs the named method with these arguments; returns its result, or null when none matches. */
	public Object call(String methodName, List<String> args) {
		int n = args == null ? 0 : args.size();
		for (Method m : getClass().getMethods()) {
			if (!m.getName().equals(methodName) || m.getParameterTypes().length != n
					|| m.getDeclaringClass() == Object.class) {
				continue;
			}
			boolean allStrings = true;
			for (Class<?> t : m.getParameterTypes()) {
				if (t != String.class) {
					allStrings = false;
					break;
				}
			}
			if (!allStrings) {
				continue;
			}
			try {
				Object[] values = n == 0 ? new Object[0] : args.toArray(new Object[n]);
				Object result = m.invoke(this, values);
				return m.getReturnType() == void.class ? "" : result;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
}
