package com.tencent.huanji.kapalaiadapter.commonmethods;

/**
 * Adapter 4: the "Ext" per-slot calls of the TelephonyManager.
 */
public class CommonDualSimInfo04 extends DualSimInfoBase {
    public CommonDualSimInfo04() {
        super("getDeviceIdExt", "getSubscriberIdExt");
    }
}
