/*
 * Pairs a mac string with an int rssi as a JCE struct at tags 0 and 1, and both tags are required
 * on read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LbsWifiMac extends JceStruct {
    public String mac;
    public int rssi;

    public LbsWifiMac() {
        this.mac = "";
        this.rssi = 0;
    }

    public LbsWifiMac(String mac, int rssi) {
        this.mac = "";
        this.rssi = 0;
        this.mac = mac;
        this.rssi = rssi;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Both tags are required, so decoding fails when either one is missing from the stream.
        this.mac = stream.readString(0, true);
        this.rssi = stream.read(this.rssi, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.mac, 0);
        stream.write(this.rssi, 1);
    }
}
