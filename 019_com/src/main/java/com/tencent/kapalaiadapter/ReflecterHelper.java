/*
 * Calls methods by name through reflection. The three-argument invokeMethod infers parameter types
 * from the arguments with getArgsClasses and hands them to the four-argument form. That form finds
 * a public method on the object's runtime class and invokes it. invokeStaticMethod loads a class
 * by name and calls a method declared on it. Lookup and invocation failures propagate to the
 * caller as exceptions.
 */
package com.tencent.kapalaiadapter;

import java.lang.reflect.Method;

/*
* 反射辅助类
* */
final public class ReflecterHelper {

    public static Object invokeMethod(Object obj, String methodName, Object[] parameters)
            throws Exception {
        return invokeMethod(obj, methodName, getArgsClasses(parameters), parameters);
    }

    public static Object invokeMethod(Object obj, String methodName, Class<?>[] parameterTypes, Object[] parameters)
            throws Exception {

        Method method = obj.getClass().getMethod(methodName, parameterTypes);
        method.setAccessible(true);

        Object returnObj = method.invoke(obj, parameters);

        return returnObj;
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] parameters,
                                     Class<?>[] argClasses) throws Exception {
        Class<?> classz = Class.forName(className);

        Method method = classz.getDeclaredMethod(methodName, argClasses);
        Object returnObj = method.invoke(classz, parameters);

        return returnObj;
    }

    private static Class<?>[] getArgsClasses(Object[] parameters) {
        Class<?>[] argsClasses = null;
        if (parameters != null) {
            argsClasses = new Class<?>[parameters.length];
            for (int i = 0, j = parameters.length; i < j; i++) {
                // Types come from the argument values: null becomes String, Integer and Boolean
                // become int and boolean, and others keep their runtime class, so {5, null} looks
                // up name(int, String).
                if (parameters[i] != null) {
                    argsClasses[i] = parameters[i].getClass();
                } else {
                    argsClasses[i] = String.class;
                }
                if (argsClasses[i] == Integer.class) {
                    argsClasses[i] = Integer.TYPE;
                } else if (argsClasses[i] == Boolean.class) {
                    argsClasses[i] = Boolean.TYPE;
                }
            }
        }
        return argsClasses;
    }
}
