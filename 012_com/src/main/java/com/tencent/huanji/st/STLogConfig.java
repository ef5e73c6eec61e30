/*
 * Supplies report limits per type byte, mostly read from the Settings singleton; getPolicyLimit
 * returns a fixed 500 for type 21, and the item version is always 1.
 */
package com.tencent.huanji.st;

import com.tencent.huanji.Settings;

public class STLogConfig {
    public static int getMaxCount(byte type) {
        return Settings.getInstance().getReportNetType(type);
    }

    public static long getItemVersion() {
        return 1L;
    }

    @Deprecated
    public static int getPolicyLimit(byte type) {
        if (type == 21) {
            return 500;
        }
        return Settings.getInstance().getReportSize(type);
    }
}
