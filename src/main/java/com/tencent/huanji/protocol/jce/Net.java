package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The network a request goes over: its type, the operator and network names, and the Wi-Fi's ids. The code gives no field numbers for this struct, so it has no wire fields: it works in
 * memory and reads nothing from bytes.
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
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
