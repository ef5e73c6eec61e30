package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The phone's ids that a request head carries: Android ids, the IMEI and IMSI of each SIM, and the
 * Wi-Fi MAC address. The code gives no tag numbers: these follow the
 * fields' order.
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
        if (this.androidId != null) {
            out.write(this.androidId, 0);
        }
        if (this.androidIdSdCard != null) {
            out.write(this.androidIdSdCard, 1);
        }
        if (this.imei != null) {
            out.write(this.imei, 2);
        }
        if (this.imei2 != null) {
            out.write(this.imei2, 3);
        }
        if (this.imsi != null) {
            out.write(this.imsi, 4);
        }
        if (this.imsi2 != null) {
            out.write(this.imsi2, 5);
        }
        if (this.macAdress != null) {
            out.write(this.macAdress, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.androidId = in.readString(0, false);
        this.androidIdSdCard = in.readString(1, false);
        this.imei = in.readString(2, false);
        this.imei2 = in.readString(3, false);
        this.imsi = in.readString(4, false);
        this.imsi2 = in.readString(5, false);
        this.macAdress = in.readString(6, false);
    }
}
