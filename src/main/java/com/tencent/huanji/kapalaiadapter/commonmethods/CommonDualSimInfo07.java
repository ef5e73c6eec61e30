package com.tencent.huanji.kapalaiadapter.commonmethods;

import android.content.Context;

/**
 * Adapter 7: a TelephonyManager per slot, from the static TelephonyManager.getDefault(slot) that
 * some phones have.
 */
public class CommonDualSimInfo07 extends DualSimInfoBase {
    public CommonDualSimInfo07() {
        super(null, null);
    }

    @Override
    protected Object getTelephony(int slot, Context context) throws Exception {
        return Class.forName("android.telephony.TelephonyManager").getMethod("getDefault", int.class).invoke(null, slot);
    }
}
