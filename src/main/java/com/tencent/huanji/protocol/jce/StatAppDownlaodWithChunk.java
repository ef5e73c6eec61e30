package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The record of an app download (statistics type 14). The code only marks it as cached; its tag
 * numbers follow the fields' order.
 */
public final class StatAppDownlaodWithChunk extends JceStruct {
    /** 1 when the record was saved after a failed real-time report. */
    public byte isCache;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.isCache, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.isCache = in.read(this.isCache, 0, false);
    }
}
