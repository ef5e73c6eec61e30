package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A short message as it leaves the phone: its address, date, read flag, type (inbox, sent...), body, subject and locked flag. The fields go to
 * the other phone in this order, one tag each from 0, as its siblings go; all of them are optional
 * on read.
 */
public final class ShortMessage extends JceStruct {
    public String address = "";
    public long date;
    public int read;
    public int type;
    public String body = "";
    public String subject = "";
    public int locked;

    public ShortMessage() {
    }

    public ShortMessage(String address, long date, int read, int type, String body, String subject, int locked) {
        this.address = address;
        this.date = date;
        this.read = read;
        this.type = type;
        this.body = body;
        this.subject = subject;
        this.locked = locked;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.address != null) {
            out.write(this.address, 0);
        }
        out.write(this.date, 1);
        out.write(this.read, 2);
        out.write(this.type, 3);
        if (this.body != null) {
            out.write(this.body, 4);
        }
        if (this.subject != null) {
            out.write(this.subject, 5);
        }
        out.write(this.locked, 6);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.address = in.readString(0, false);
        this.date = in.read(this.date, 1, false);
        this.read = in.read(this.read, 2, false);
        this.type = in.read(this.type, 3, false);
        this.body = in.readString(4, false);
        this.subject = in.readString(5, false);
        this.locked = in.read(this.locked, 6, false);
    }
}
