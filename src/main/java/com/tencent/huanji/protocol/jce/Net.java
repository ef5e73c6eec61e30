package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The network a request goes over: its type, the operator and network names, and the Wi-Fi's ids. The code gives no tag numbers: these follow the fields' order.
 */
public final class Net extends JceStruct {
    public int netType;
    public String extNetworkOperator = "";
    public int extNetworkType;
    public byte isWap;
    public int nacMode;
    public byte ipType;
    public String wifiBssid = "";
    public String wifiSsid = "";

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.netType, 0);
        if (this.extNetworkOperator != null) {
            out.write(this.extNetworkOperator, 1);
        }
        out.write(this.extNetworkType, 2);
        out.write(this.isWap, 3);
        out.write(this.nacMode, 4);
        out.write(this.ipType, 5);
        if (this.wifiBssid != null) {
            out.write(this.wifiBssid, 6);
        }
        if (this.wifiSsid != null) {
            out.write(this.wifiSsid, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.netType = in.read(this.netType, 0, false);
        this.extNetworkOperator = in.readString(1, false);
        this.extNetworkType = in.read(this.extNetworkType, 2, false);
        this.isWap = in.read(this.isWap, 3, false);
        this.nacMode = in.read(this.nacMode, 4, false);
        this.ipType = in.read(this.ipType, 5, false);
        this.wifiBssid = in.readString(6, false);
        this.wifiSsid = in.readString(7, false);
    }
}
