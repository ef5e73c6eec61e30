package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A contact's note. The fields go to
 * the other phone in this order, one tag each from 0, as its siblings (EmailInfo and the like) go;
 * all of them are optional on read.
 */
public final class NoteInfo extends JceStruct {
    public String note = "";

    public NoteInfo() {
    }

    public NoteInfo(String note) {
        this.note = note;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.note != null) {
            out.write(this.note, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.note = in.readString(0, false);
    }
}
