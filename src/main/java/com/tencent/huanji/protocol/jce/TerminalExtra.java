package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The phone's hardware and ROM facts that a request head carries: CPU name, cores and clock
 * range, total RAM, ROM name and version. The code gives no field numbers for this struct, so it
 * has no wire fields: it works in memory and reads nothing from bytes.
 */
public final class TerminalExtra extends JceStruct {
    public String cpuName = "";
    public int cpuCoresNum;
    public int cpuMaxFreq;
    public int cpuMinFreq;
    public long ramTotalSize;
    public String romName = "";
    public String romVersion = "";

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
