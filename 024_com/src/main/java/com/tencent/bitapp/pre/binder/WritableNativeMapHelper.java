/*
 * Converts map values, from a Bundle to the native map, from a Bundle to the client map, and from
 * the client map to the native map. Both Bundle conversions test each value's runtime class in the
 * same order, recurse into nested Bundles as nested maps and pass Java arrays to
 * Arguments.fromArray. WritableNativeArrayHelper.clientArrayFromBundle calls
 * clientWritableMapFromBundle for its nested maps.
 */
package com.tencent.bitapp.pre.binder;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.tencent.bitapp.pre.ClientWritableArray;
import com.tencent.bitapp.pre.ClientWritableMap;
import com.tencent.bitapp.pre.binder.server.proxy.jni.WritableNativeMap;

/**
 * 用于WritableNativeMap构造
 *
 */
public class WritableNativeMapHelper {
    /**
     * Checks run in order null, Java array, String, Number, Boolean, Bundle. Integer stays an int,
     * and any other Number such as a Long 5 is widened to 5.0. A value of any other class throws
     * IllegalArgumentException. A nested Bundle always becomes a map, even if it has toBundle's
     * index layout.
     */
    public static WritableNativeMap fromBundle(Bundle bundle) {
        WritableNativeMap writableMap = new com.tencent.bitapp.pre.binder.server.proxy.jni.WritableNativeMap();
        if (bundle == null) {
            return writableMap;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                writableMap.putNull(key);
            } else if (value.getClass().isArray()) {
                writableMap.putArray(key, Arguments.fromArray(value));
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    writableMap.putInt(key, (Integer) value);
                } else {
                    writableMap.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                WritableNativeMap subMap = fromBundle((Bundle) value);
                writableMap.putMap(key, subMap);
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return writableMap;
    }


    /**
     * Uses the same dispatch as fromBundle but builds client maps, including for nested Bundles.
     */
    public static ClientWritableMap clientWritableMapFromBundle(Bundle bundle) {
        ClientWritableMap writableMap = new ClientWritableMap();
        if (bundle == null) {
            return writableMap;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                writableMap.putNull(key);
            } else if (value.getClass().isArray()) {
                writableMap.putArray(key, Arguments.fromArray(value));
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    writableMap.putInt(key, (Integer) value);
                } else {
                    writableMap.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                ClientWritableMap subMap = clientWritableMapFromBundle((Bundle) value);
                writableMap.putMap(key, subMap);
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return writableMap;
    }

    /**
     * A null map gives an empty native map, but a non-null map with no keys gives null, so callers
     * must handle both results.
     */
    public static WritableNativeMap fromClientWritableMap(ClientWritableMap readableMap) {
        WritableNativeMap writableNativeMap = new com.tencent.bitapp.pre.binder.server.proxy.jni.WritableNativeMap();
        if (readableMap == null) {
            return writableNativeMap;
        }
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        // an empty map yields null
        if (!iterator.hasNextKey()) {
            return null;
        }

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            switch (type) {
                case Null:
                    writableNativeMap.putNull(key);
                    break;
                case Boolean:
                    writableNativeMap.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // Unlike the array helpers, every Number goes through getInt with no range
                    // check, so values beyond the int range are not kept as doubles.
                    writableNativeMap.putInt(key, readableMap.getInt(key));
                    break;
                case String:
                    writableNativeMap.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    // Nested values are cast to the client types, so another map or array
                    // implementation throws ClassCastException.
                    writableNativeMap.putMap(key, (ClientWritableMap) readableMap.getMap(key));
                    break;
                case Array:
                    writableNativeMap.putArray(key, (ClientWritableArray) readableMap.getArray(key));
                    break;
                case Double:
                    writableNativeMap.putDouble(key, readableMap.getDouble(key));
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }

        return writableNativeMap;
    }
}
