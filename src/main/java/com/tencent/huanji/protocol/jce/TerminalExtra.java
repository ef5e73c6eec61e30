package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The phone's hardware and ROM facts that a request head carries: CPU name, cores and clock
 * range, total RAM, ROM name and version. The code gives no tag numbers: these
 * follow the fields' order.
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
        if (this.cpuName != null) {
            out.write(this.cpuName, 0);
        }
        out.write(this.cpuCoresNum, 1);
        out.write(this.cpuMaxFreq, 2);
        out.write(this.cpuMinFreq, 3);
        out.write(this.ramTotalSize, 4);
        if (this.romName != null) {
            out.write(this.romName, 5);
        }
        if (this.romVersion != null) {
            out.write(this.romVersion, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.cpuName = in.readString(0, false);
        this.cpuCoresNum = in.read(this.cpuCoresNum, 1, false);
        this.cpuMaxFreq = in.read(this.cpuMaxFreq, 2, false);
        this.cpuMinFreq = in.read(this.cpuMinFreq, 3, false);
        this.ramTotalSize = in.read(this.ramTotalSize, 4, false);
        this.romName = in.readString(5, false);
        this.romVersion = in.readString(6, false);
    }
}
