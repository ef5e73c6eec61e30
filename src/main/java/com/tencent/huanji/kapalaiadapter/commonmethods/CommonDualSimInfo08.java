package com.tencent.huanji.kapalaiadapter.commonmethods;

/**
 * Adapter 8: the slot-taking getMeid (CDMA phones) and getSubscriberId of the TelephonyManager.
 */
public class CommonDualSimInfo08 extends DualSimInfoBase {
    public CommonDualSimInfo08() {
        super("getMeid", "getSubscriberId");
    }
}
