package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A contact's nickname with its type and label. The fields go to
 * the other phone in this order, one tag each from 0, as its siblings (EmailInfo and the like) go;
 * all of them are optional on read.
 */
public final class NicknameInfo extends JceStruct {
    public String name = "";
    public int type;
    public String label = "";

    public NicknameInfo() {
    }

    public NicknameInfo(String name, int type, String label) {
        this.name = name;
        this.type = type;
        this.label = label;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.name != null) {
            out.write(this.name, 0);
        }
        out.write(this.type, 1);
        if (this.label != null) {
            out.write(this.label, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.name = in.readString(0, false);
        this.type = in.read(this.type, 1, false);
        this.label = in.readString(2, false);
    }
}
