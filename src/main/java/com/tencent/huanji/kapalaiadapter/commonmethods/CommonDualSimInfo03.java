package com.tencent.huanji.kapalaiadapter.commonmethods;

/**
 * Adapter 3: the "Ds" (dual standby) per-slot calls of the TelephonyManager.
 */
public class CommonDualSimInfo03 extends DualSimInfoBase {
    public CommonDualSimInfo03() {
        super("getDeviceIdDs", "getSubscriberIdDs");
    }
}
