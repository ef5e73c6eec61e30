package com.syteria.preference;

import com.qq.jce.wup.UniAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 * The zone's server-given settings, as the config service last published them: each main key
 * ("QZoneSetting", "PhotoUpload", ...) holds an encoded attribute set of named values.
 */
public class QzoneConfig {
    private static final QzoneConfig instance = new QzoneConfig();

    private Map config = new HashMap();
    private final Map<String, UniAttribute> decoded = new HashMap<String, UniAttribute>();

    public static QzoneConfig getInstance() {
        return instance;
    }

    /** Takes the config service's new snapshot; values are read from it from now on. */
    public synchronized void updateConfig(Map config) {
        this.config = config == null ? new HashMap() : config;
        decoded.clear();
    }

    /** The value under the main and secondary key, as text; null when the server gave none. */
    public synchronized String getConfig(String mainKey, String secondKey) {
        UniAttribute attr = decoded.get(mainKey);
        if (attr == null) {
            Object body = config.get(mainKey);
            if (!(body instanceof byte[])) {
                return null;
            }
            attr = new UniAttribute();
            attr.decode((byte[]) body);
            decoded.put(mainKey, attr);
        }
        Object value = attr.get(secondKey, null);
        return value == null ? null : String.valueOf(value);
    }

    public String getConfig(String mainKey, String secondKey, String defaultValue) {
        String value = getConfig(mainKey, secondKey);
        return value == null ? defaultValue : value;
    }

    /** The value as a number; defaultValue when there is none or it is no number. */
    public int getConfig(String mainKey, String secondKey, int defaultValue) {
        String value = getConfig(mainKey, secondKey);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
