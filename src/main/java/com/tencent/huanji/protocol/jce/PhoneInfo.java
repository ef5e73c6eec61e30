package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A contact's phone number with its type and label. The fields go to
 * the other phone in this order, one tag each from 0, as its siblings (EmailInfo and the like) go;
 * all of them are optional on read.
 */
public final class PhoneInfo extends JceStruct {
    public String number = "";
    public int type;
    public String label = "";

    public PhoneInfo() {
    }

    public PhoneInfo(String number, int type, String label) {
        this.number = number;
        this.type = type;
        this.label = label;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.number != null) {
            out.write(this.number, 0);
        }
        out.write(this.type, 1);
        if (this.label != null) {
            out.write(this.label, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.number = in.readString(0, false);
        this.type = in.read(this.type, 1, false);
        this.label = in.readString(2, false);
    }
}
