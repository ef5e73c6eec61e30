/*
 * Holds one comment tag as a JCE struct: tagId and tagName strings, a score, a byte tagType and a
 * long count under tags 0 to 4, with writeTo and readFrom using matching tags.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommentTagInfo extends JceStruct {
    public long count;
    public int score;
    public String tagId;
    public String tagName;
    public byte tagType;

    public CommentTagInfo() {
        this.tagId = "";
        this.tagName = "";
        this.score = 0;
        this.tagType = 0;
        this.count = 0;
    }

    public CommentTagInfo(String tagId, String tagName, int score, byte tagType, long count) {
        this.tagId = "";
        this.tagName = "";
        this.score = 0;
        this.tagType = 0;
        this.count = 0;
        this.tagId = tagId;
        this.tagName = tagName;
        this.score = score;
        this.tagType = tagType;
        this.count = count;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The string tags are written only when non-null, while the numeric ones are always
        // written.
        if (this.tagId != null) {
            jceOutputStream.write(this.tagId, 0);
        }
        if (this.tagName != null) {
            jceOutputStream.write(this.tagName, 1);
        }
        jceOutputStream.write(this.score, 2);
        jceOutputStream.write(this.tagType, 3);
        jceOutputStream.write(this.count, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional. Numeric reads fall back to the field's current value, so
        // a missing count on a new instance stays 0.
        this.tagId = jceInputStream.readString(0, false);
        this.tagName = jceInputStream.readString(1, false);
        this.score = jceInputStream.read(this.score, 2, false);
        this.tagType = jceInputStream.read(this.tagType, 3, false);
        this.count = jceInputStream.read(this.count, 4, false);
    }
}
