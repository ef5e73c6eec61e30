package com.tencent.huanji.kapalaiadapter.commonmethods;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Reads a slot's ids through the two per-slot methods that a phone maker adds to its telephony
 * object (named by the subclass); the default slot (-1) uses the standard calls. A phone without
 * those methods, or an app without READ_PHONE_STATE, gets null.
 */
public abstract class DualSimInfoBase implements IDualSimInfo {
    private final String deviceIdMethod;
    private final String subscriberIdMethod;

    protected DualSimInfoBase(String deviceIdMethod, String subscriberIdMethod) {
        this.deviceIdMethod = deviceIdMethod;
        this.subscriberIdMethod = subscriberIdMethod;
    }

    /** The object whose per-slot methods are called: the phone's TelephonyManager unless a subclass says otherwise. */
    protected Object getTelephony(int slot, Context context) throws Exception {
        return context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getPrimaryInfo(int slot, Context context) {
        return read(slot, context, deviceIdMethod, true);
    }

    @Override
    public String getAltInfo(int slot, Context context) {
        return read(slot, context, subscriberIdMethod, false);
    }

    private String read(int slot, Context context, String method, boolean deviceId) {
        try {
            if (slot < 0) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return deviceId ? manager.getDeviceId() : manager.getSubscriberId();
            }
            Object telephony = getTelephony(slot, context);
            if (telephony == null) {
                return null;
            }
            if (method == null) {
                Method m = telephony.getClass().getMethod(deviceId ? "getDeviceId" : "getSubscriberId");
                return (String) m.invoke(telephony);
            }
            Method m = telephony.getClass().getMethod(method, int.class);
            return (String) m.invoke(telephony, slot);
        } catch (Throwable e) {
            return null;
        }
    }
}
