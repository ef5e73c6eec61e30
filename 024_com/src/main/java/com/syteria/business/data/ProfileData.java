/*
 * Caches one ProfileData per nonzero id in a shared static map, created on the first call to get;
 * each instance keeps named property values, with the nickname under a fixed key and read back as
 * text.
 */
package com.syteria.business.data;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileData {
    private static HashMap sProfileMap = new HashMap();
    private ConcurrentHashMap properties = new ConcurrentHashMap();
    private long profileId;

    private static final String KEY_NICKNAME = "nickname";

    private ProfileData(long profileId) {
        this.profileId = profileId;
    }

    private void setNickname(String nickname) {
        // ConcurrentHashMap rejects null values, so passing a null nickname throws
        // NullPointerException.
        properties.put(KEY_NICKNAME, nickname);
    }

    private String getNickname() {
        return getStringProperty(KEY_NICKNAME);
    }

    private void setProperty(String key, Object object) {
        properties.put(key, object);
    }

    private Object getProperty(String key) {
        return properties.get(key);
    }

    private String getStringProperty(String key) {
        Object value = properties.get(key);
        if (value == null) {
            return null;
        } else {
            try {
                // A value that is not a String fails this cast and yields null, the same as an
                // absent key.
                return (String) value;
            } catch (ClassCastException e) {
                return null;
            }
        }
    }

    public static ProfileData get(long profileId) {
        // Id 0 gets null and is never cached.
        if (profileId == 0)
            return null;
        else {
            // Locking the map makes lookup and insert one step, so concurrent callers with the
            // same id share one instance.
            synchronized (sProfileMap) {
                ProfileData data = (ProfileData) sProfileMap.get(profileId);
                if (data == null) {
                    data = new ProfileData(profileId);
                    sProfileMap.put(profileId, data);
                }
                return data;
            }
        }
    }
}
