package com.tencent.huanji.kapalaiadapter.commonmethods;

/**
 * Adapter 1: the "Gemini" per-slot calls of the TelephonyManager.
 */
public class CommonDualSimInfo01 extends DualSimInfoBase {
    public CommonDualSimInfo01() {
        super("getDeviceIdGemini", "getSubscriberIdGemini");
    }
}
