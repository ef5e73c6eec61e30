package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A contact's SIP address with its type and label. The fields go to
 * the other phone in this order, one tag each from 0, as its siblings (EmailInfo and the like) go;
 * all of them are optional on read.
 */
public final class SipAddressInfo extends JceStruct {
    public String sip_address = "";
    public int type;
    public String label = "";

    public SipAddressInfo() {
    }

    public SipAddressInfo(String sip_address, int type, String label) {
        this.sip_address = sip_address;
        this.type = type;
        this.label = label;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.sip_address != null) {
            out.write(this.sip_address, 0);
        }
        out.write(this.type, 1);
        if (this.label != null) {
            out.write(this.label, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.sip_address = in.readString(0, false);
        this.type = in.read(this.type, 1, false);
        this.label = in.readString(2, false);
    }
}
