package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The phone's ids that a request head carries: Android ids, the IMEI and IMSI of each SIM, and the
 * Wi-Fi MAC address. The code gives no field numbers for this struct, so it has no wire fields:
 * it works in memory and reads nothing from bytes.
 */
public final class Terminal extends JceStruct {
    public String androidId = "";
    public String androidIdSdCard = "";
    public String imei = "";
    public String imei2 = "";
    public String imsi = "";
    public String imsi2 = "";
    public String macAdress = "";

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
