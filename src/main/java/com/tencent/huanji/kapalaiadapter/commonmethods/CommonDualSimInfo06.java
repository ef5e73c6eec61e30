package com.tencent.huanji.kapalaiadapter.commonmethods;

/**
 * Adapter 6: the slot-taking getImei and getSubscriberId of the TelephonyManager.
 */
public class CommonDualSimInfo06 extends DualSimInfoBase {
    public CommonDualSimInfo06() {
        super("getImei", "getSubscriberId");
    }
}
