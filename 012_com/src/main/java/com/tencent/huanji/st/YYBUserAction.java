/*
 * Reports a named event to the Beacon UserAction API. Each call builds a fresh map with keys B1 to
 * B6: the Global qua value, the phone GUID, the device id from getDeviceId2 (in both B3 and B4),
 * the OS release and the caller's error text.
 */
package com.tencent.huanji.st;

import android.os.Build;

import com.tencent.beacon.event.UserAction;
import com.tencent.huanji.Global;
import com.tencent.huanji.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class YYBUserAction {
    public static void reportUserAction(String eventName, String errorInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("B1", Global.getQua());
        params.put("B2", Global.getPhoneGuid());
        params.put("B3", DeviceUtils.getDeviceId2());
        params.put("B4", DeviceUtils.getDeviceId2());
        params.put("B5", Build.VERSION.RELEASE);
        params.put("B6", errorInfo);
        UserAction.onUserAction(eventName, true, -1L, -1L, params, true);
    }
}
