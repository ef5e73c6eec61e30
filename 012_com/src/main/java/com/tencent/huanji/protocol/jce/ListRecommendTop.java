/*
 * Holds three strings and a byte named trendType as a JCE struct at tags 0 to 3. Every tag is
 * optional on read; writeTo skips null strings but always writes the byte, so tag 2 is present in
 * every encoded object.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ListRecommendTop extends JceStruct {
    public String topDesc;
    public String topDescTail;
    public String topTypeImage;
    public byte trendType;

    public ListRecommendTop() {
        this.topTypeImage = "";
        this.topDesc = "";
        this.trendType = 0;
        this.topDescTail = "";
    }

    /**
     * The fields are set to their defaults first and then overwritten with the arguments, so a
     * null argument leaves that field null.
     */
    public ListRecommendTop(String topTypeImage, String topDesc, byte trendType, String topDescTail) {
        this.topTypeImage = "";
        this.topDesc = "";
        this.trendType = 0;
        this.topDescTail = "";
        this.topTypeImage = topTypeImage;
        this.topDesc = topDesc;
        this.trendType = trendType;
        this.topDescTail = topDescTail;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.topTypeImage = stream.readString(0, false);
        this.topDesc = stream.readString(1, false);
        // When tag 2 is absent, read returns the value passed in, so trendType keeps its current
        // value, which is 0 on a new object.
        this.trendType = stream.read(this.trendType, 2, false);
        this.topDescTail = stream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // A null string is left out rather than written; this matches the optional reads of tags
        // 0, 1 and 3 in readFrom.
        if (this.topTypeImage != null) {
            stream.write(this.topTypeImage, 0);
        }
        if (this.topDesc != null) {
            stream.write(this.topDesc, 1);
        }
        stream.write(this.trendType, 2);
        if (this.topDescTail != null) {
            stream.write(this.topDescTail, 3);
        }
    }
}
