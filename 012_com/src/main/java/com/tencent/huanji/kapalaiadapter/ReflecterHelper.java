/*
 * Calls methods by name through Java reflection, either on an object or as a static method of a
 * class found by its fully qualified name. Argument types are either given by the caller or
 * derived from the argument values by getParameterTypes. The method is looked up among the
 * declared methods of the class and then, failing that, of its direct superclass, made accessible
 * and invoked. Lookup and invocation failures propagate as the checked reflection exceptions
 * listed in each signature.
 */
package com.tencent.huanji.kapalaiadapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflecterHelper {

    /**
     * The looked-up signature must match the types derived from the argument values exactly; see
     * getParameterTypes for how they are mapped.
     */
    public static Object invokeMethod(Object inst, String name, Object[] param) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class[] class1 = getParameterTypes(param);
        return invokeMethodWithTypes(inst, name, class1, param);
    }

    public static Object invokeMethod(Object inst, String name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // A null argument array yields null types, which getDeclaredMethod treats as no
        // parameters, so this finds a zero-argument method.
        return invokeMethod(inst, name, null);
    }

    public static Object invokeMethodWithTypes(Object inst, String name, Class types[], Object[] param) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = null;
        // inst must not be null, as its class is taken from it.
        Class class1 = inst.getClass();

        // getDeclaredMethod finds private members but not inherited ones, so one superclass level
        // is tried as well; a method declared two or more levels up is not found. If the
        // superclass lookup also fails, its NoSuchMethodException is what the caller sees.
        try {
            m = class1.getDeclaredMethod(name, types);
        } catch (Exception e) {
            if (m == null && class1.getSuperclass() != null) {
                m = class1.getSuperclass().getDeclaredMethod(name, types);
            }
            if (m == null) {
                throw e;
            }
        }
        // Needed to call private or protected targets.
        m.setAccessible(true);
        return m.invoke(inst, param);
    }

    public static Object invokeStaticMethodWithTypes(String classination, String methodName, Object[] param, Class[] types) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = null;
        Class class1 = Class.forName(classination);

        try {
            m = class1.getDeclaredMethod(methodName, types);
        } catch (Exception e) {
            if (m == null && class1.getSuperclass() != null) {
                m = class1.getSuperclass().getDeclaredMethod(methodName, types);
            }
            if (m == null) {
                throw e;
            }
        }
        m.setAccessible(true);
        // The class object fills the receiver slot only because invoke requires an argument there;
        // for a static method Method.invoke ignores it.
        return m.invoke(class1, param);
    }

    public static Object invokeStaticMethod(String classination, String methodName, Object[] param) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class[] types = getParameterTypes(param);
        return invokeStaticMethodWithTypes(classination, methodName, param, types);
    }

    public static Object invokeStaticMethod(String classination, String methodName) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeStaticMethod(classination, methodName, null);
    }


    /**
     * Maps each argument to the class used for lookup. A null argument is taken as String, and
     * Integer, Boolean and Long values become int, boolean and long, so {5, null, true} yields
     * {int, String, boolean}. Other wrappers such as Double stay boxed, and a method declared with
     * a wrapper Integer parameter cannot be matched this way, so pass explicit types to a
     * WithTypes variant. A null array returns null.
     */
    public static Class[] getParameterTypes(Object[] objs) {
        Class[] ctype = null;
        if (objs != null) {
            ctype = new Class[objs.length];
            int i = 0;
            for (int count = objs.length; i < count; i++) {
                if (objs[i] != null) {
                    ctype[i] = objs[i].getClass();
                } else {
                    ctype[i] = String.class;
                }
                if (ctype[i] == Integer.class) {
                    ctype[i] = Integer.TYPE;
                } else if (ctype[i] == Boolean.class) {
                    ctype[i] = Boolean.TYPE;
                } else if (ctype[i] == Long.class) {
                    ctype[i] = Long.TYPE;
                }
            }
        }
        return ctype;
    }
}
