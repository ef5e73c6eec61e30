package com.tencent.huanji.kapalaiadapter.commonmethods;

import android.content.Context;

/**
 * One way of reading a SIM slot's ids on a dual-SIM phone. Slot -1 is the phone's default SIM;
 * 0, 1 and 2 are the slots. Each answer is null or "" when this way does not work on the phone.
 */
public interface IDualSimInfo {
    /** The device id (IMEI) of the slot. */
    String getPrimaryInfo(int slot, Context context);

    /** The subscriber id (IMSI) of the SIM in the slot. */
    String getAltInfo(int slot, Context context);
}
