package com.tencent.huanji.kapalaiadapter.commonmethods;

import android.content.Context;

/**
 * Adapter 2: the multi-SIM telephony manager that some phones add beside the standard one
 * (android.telephony.MSimTelephonyManager), with its slot-taking getDeviceId and getSubscriberId.
 */
public class CommonDualSimInfo02 extends DualSimInfoBase {
    public CommonDualSimInfo02() {
        super("getDeviceId", "getSubscriberId");
    }

    @Override
    protected Object getTelephony(int slot, Context context) throws Exception {
        return Class.forName("android.telephony.MSimTelephonyManager").getMethod("getDefault").invoke(null);
    }
}
