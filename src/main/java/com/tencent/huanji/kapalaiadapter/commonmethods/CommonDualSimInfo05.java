package com.tencent.huanji.kapalaiadapter.commonmethods;

import android.content.Context;

/**
 * Adapter 5: one telephony service per slot, registered as "phone" and "phone2" (slot 1).
 */
public class CommonDualSimInfo05 extends DualSimInfoBase {
    public CommonDualSimInfo05() {
        super(null, null);
    }

    @Override
    protected Object getTelephony(int slot, Context context) throws Exception {
        return context.getSystemService(slot == 0 ? Context.TELEPHONY_SERVICE : "phone" + (slot + 1));
    }
}
