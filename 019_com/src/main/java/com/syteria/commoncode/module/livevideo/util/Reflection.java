/*
 * Reports whether a class itself declares a method with the given name and parameter types,
 * returning false instead of throwing, so inherited methods are not found.
 */
package com.syteria.commoncode.module.livevideo.util;

public class Reflection {
    public static boolean hasMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            clazz.getDeclaredMethod(methodName, parameterTypes);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
