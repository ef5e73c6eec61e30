package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The record of an app download (statistics type 14). The code only marks it as cached and gives
 * no field numbers, so it has no wire fields: it works in memory and reads nothing from bytes.
 */
public final class StatAppDownlaodWithChunk extends JceStruct {
    /** 1 when the record was saved after a failed real-time report. */
    public byte isCache;

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
