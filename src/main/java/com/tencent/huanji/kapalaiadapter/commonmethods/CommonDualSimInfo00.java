package com.tencent.huanji.kapalaiadapter.commonmethods;

/**
 * Adapter 0: the slot-taking getDeviceId and getSubscriberId of the TelephonyManager.
 */
public class CommonDualSimInfo00 extends DualSimInfoBase {
    public CommonDualSimInfo00() {
        super("getDeviceId", "getSubscriberId");
    }
}
