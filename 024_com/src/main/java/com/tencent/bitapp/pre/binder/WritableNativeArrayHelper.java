/*
 * Converts React Native bridge arrays between ReadableArray or ClientWritableArray, Android Bundle
 * and WritableNativeArray forms. toBundle flattens an array into a Bundle keyed by decimal index
 * strings, with each element's ReadableType name stored beside it, and clientArrayFromBundle reads
 * that same layout back, so the two must agree on key names and on the int-or-double split for
 * numbers. fromClientWritableArray copies a client array into a native one, and
 * clientWritableArrayFromJavaArgs builds a client array from plain Java call arguments. Every
 * method is static and keeps no state between calls.
 */
package com.tencent.bitapp.pre.binder;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.tencent.bitapp.pre.ClientWritableArray;
import com.tencent.bitapp.pre.ClientWritableMap;
import com.tencent.bitapp.pre.binder.server.proxy.jni.WritableNativeArray;

/**
 * 用于WritableNativeArray构造
 *
 */
public class WritableNativeArrayHelper {

    /**
     * A null array gives a null Bundle, while an empty array gives an empty one. For example ["a",
     * 2.5] yields "0"="a", "type_0"="String", "1"=2.5 and "type_1"="Number".
     */
    public static Bundle toBundle(ReadableArray readableArray) {
        Bundle bundle = null;
        if (readableArray == null) {
            return bundle;
        } else {
            bundle = new Bundle();
        }

        int size = readableArray.size();

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ReadableType type = readableArray.getType(i);
                String idxStr = i + "";
                // the element's type is stored next to it under "type_<index>"
                String idxTypeStr = "type" + "_" + idxStr;
                // Concatenating the enum stores its constant name, which clientArrayFromBundle
                // turns back into a type with ReadableType.valueOf.
                bundle.putString(idxTypeStr, type + "");
                switch (type) {
                    case Null:
                        // The key is stored even though its value is null, so the reader's
                        // containsKey check passes and its Null case sees a null value.
                        bundle.putString(idxStr, null);
                        break;
                    case Boolean:
                        bundle.putBoolean(idxStr, readableArray.getBoolean(i));
                        break;
                    case Number:
                        double n = readableArray.getDouble(i);
                        // Values outside the int range or with a fraction stay doubles. Whole
                        // values within the int range are read back through getInt.
                        if (n > Integer.MAX_VALUE || n < Integer.MIN_VALUE || n != Math.floor(n)) {
                            bundle.putDouble(idxStr, n);
                        } else {
                            // For example 3.0 is stored as the Integer 3, which the reader pushes
                            // back with pushInt, while 2.5 or 3e9 stay Double.
                            bundle.putInt(idxStr, readableArray.getInt(i));
                        }
                        break;
                    case String:
                        bundle.putString(idxStr, readableArray.getString(i));
                        break;
                    case Map:
                        // Nested maps are converted by Arguments.toBundle rather than by this
                        // class's index layout, and are read back through WritableNativeMapHelper.
                        bundle.putBundle(idxStr, Arguments.toBundle(readableArray.getMap(i)));
                        break;
                    case Array:
                        // Nested arrays recurse, so they carry the same index and "type_<index>"
                        // keys.
                        Bundle arrayBundle = toBundle(readableArray.getArray(i));
                        bundle.putBundle(idxStr, arrayBundle);
                        break;
                    case Double:
                        bundle.putDouble(idxStr, readableArray.getDouble(i));
                        break;
                    default:
                        throw new IllegalArgumentException("Could not convert object with i: "
                                + i + ", type is: " + type);
                }
            }
        }

        return bundle;
    }


    /**
     * Unlike toBundle, a null input yields an empty array rather than null.
     */
    public static WritableNativeArray fromClientWritableArray(ClientWritableArray readableArray) {
        WritableNativeArray writableArray = new WritableNativeArray();

        if (readableArray == null) {
            return writableArray;
        }

        int size = readableArray.size();

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ReadableType type = readableArray.getType(i);
                switch (type) {
                    case Null:
                        writableArray.pushNull();
                        break;
                    case Boolean:
                        writableArray.pushBoolean(readableArray.getBoolean(i));
                        break;
                    case Number:
                        double n = readableArray.getDouble(i);
                        // Uses the same int-or-double rule as toBundle, so a Number with a
                        // fraction or outside the int range is pushed as a double.
                        if (n > Integer.MAX_VALUE || n < Integer.MIN_VALUE || n != Math.floor(n)) {
                            writableArray.pushDouble(n);
                        } else {
                            writableArray.pushInt(readableArray.getInt(i));
                        }
                        break;
                    case String:
                        writableArray.pushString(readableArray.getString(i));
                        break;
                    case Map:
                        // Nested values are cast, so getMap and getArray on the input must return
                        // ClientWritableMap and ClientWritableArray or the cast throws
                        // ClassCastException.
                        writableArray.pushMap((ClientWritableMap) readableArray.getMap(i));
                        break;
                    case Array:
                        writableArray.pushArray((ClientWritableArray) readableArray.getArray(i));
                        break;
                    case Double:
                        writableArray.pushDouble(readableArray.getDouble(i));
                        break;
                    default:
                        throw new IllegalArgumentException("Could not convert object with i: "
                                + i + ", type is: " + type);
                }
            }
        }

        return writableArray;
    }


    /**
     * A null Bundle gives an empty array. Elements are read in index order until the first index
     * with no value key or no type key.
     */
    public static ClientWritableArray clientArrayFromBundle(Bundle bundle) {
        ClientWritableArray cWritableArray = new ClientWritableArray();
        if (bundle == null) {
            return cWritableArray;
        }

        // size counts both the value keys and the type keys, so for a toBundle result it is twice
        // the element count. With two elements len is 4, and the loop returns at i = 2 because
        // there is no key "2".
        int len = bundle.size();

        for (int i = 0; i < len; i++) {
            String idxStr = i + "";
            if (!bundle.containsKey(i + "")) {
                return cWritableArray;
            }

            String idxTypeStr = "type" + "_" + idxStr;
            if (!bundle.containsKey(idxTypeStr)) {
                return cWritableArray;
            }

            String typeStr = bundle.getString(idxTypeStr, "");
            // A type string that names no ReadableType constant makes valueOf throw
            // IllegalArgumentException.
            ReadableType type = ReadableType.valueOf(typeStr);
            Object obj = bundle.get(idxStr);

            // When the stored value does not match its recorded type, the element is dropped
            // rather than pushed, so later elements move to lower positions.
            switch (type) {
                case Null:
                    if (obj == null) {
                        cWritableArray.pushNull();
                    }
                    break;
                case Boolean:
                    if (obj instanceof Boolean) {
                        cWritableArray.pushBoolean((Boolean) obj);
                    }
                    break;
                case Number:
                    // An Integer here came from the int branch of toBundle; any other value is
                    // cast as a Double.
                    if (obj instanceof Integer) {
                        cWritableArray.pushInt((Integer) obj);
                    } else {
                        cWritableArray.pushDouble((Double) obj);
                    }
                    break;
                case String:
                    if (obj instanceof String) {
                        cWritableArray.pushString((String) obj);
                    }
                    break;
                case Map:
                    if (obj instanceof Bundle) {
                        cWritableArray.pushMap(WritableNativeMapHelper.clientWritableMapFromBundle((Bundle) obj));
                    }
                    break;
                case Array:
                    if (obj instanceof Bundle) {
                        ClientWritableArray tmpArray = clientArrayFromBundle((Bundle) obj);
                        cWritableArray.pushArray(tmpArray);
                    } else if (obj.getClass().isArray()) {
                        cWritableArray.pushArray(Arguments.fromArray(obj));
                    }
                    break;
                case Double:
                    // Integer values under a Double type are skipped rather than widened.
                    if (!(obj instanceof Integer)) {
                        cWritableArray.pushDouble((Double) obj);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object with i: " + i + ".");
            }
        }

        return cWritableArray;
    }


    /**
     * Each argument is matched by its exact runtime class, so subclasses of the listed types fall
     * through to the exception.
     */
    public static ClientWritableArray clientWritableArrayFromJavaArgs(Object[] args) {
        ClientWritableArray arguments = new ClientWritableArray();
        for (int i = 0; i < args.length; i++) {
            Object argument = args[i];
            if (argument == null) {
                arguments.pushNull();
                continue;
            }
            Class argumentClass = argument.getClass();
            if (argumentClass == Boolean.class) {
                arguments.pushBoolean((Boolean) argument);
            } else if (argumentClass == Integer.class) {
                // Integers and Floats are widened and pushed as doubles, so an argument of 5 is
                // read back as 5.0 and not through the int path used by toBundle.
                arguments.pushDouble(((Integer) argument).doubleValue());
            } else if (argumentClass == Double.class) {
                arguments.pushDouble((Double) argument);
            } else if (argumentClass == Float.class) {
                arguments.pushDouble(((Float) argument).doubleValue());
            } else if (argumentClass == String.class) {
                arguments.pushString(argument.toString());
            } else if (argumentClass == ClientWritableMap.class) {
                arguments.pushMap((ClientWritableMap) argument);
            } else if (argumentClass == ClientWritableArray.class) {
                arguments.pushArray((ClientWritableArray) argument);
            } else {
                // Any other class, such as Long or a plain Map, stops the whole conversion with an
                // exception.
                throw new RuntimeException("Cannot convert argument of type " + argumentClass);
            }
        }
        return arguments;
    }

}
