package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The device facts that an install record carries. The code gives no field numbers for this
 * struct, so it has no wire fields: it works in memory and reads nothing from bytes.
 */
public final class StExtraDeviceInfo4Install extends JceStruct {
    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
