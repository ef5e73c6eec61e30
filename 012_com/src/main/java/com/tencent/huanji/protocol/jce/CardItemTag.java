/*
 * Holds three strings and reads and writes them as JCE tags 0, 1 and 2, in the same order in both
 * directions.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CardItemTag extends JceStruct {

    public String tagName = "";

    public String actionUrl = "";

    public String extraData = "";

    public CardItemTag() {
    }

    public CardItemTag(String tagName, String actionUrl, String extraData) {
        this.tagName = tagName;
        this.actionUrl = actionUrl;
        this.extraData = extraData;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.tagName, 0);
        _os.write(this.actionUrl, 1);
        _os.write(this.extraData, 2);
    }

    /**
     * Each read passes true, which marks the field as required, so decoding fails if any of the
     * three tags is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.tagName = _is.readString(0, true);
        this.actionUrl = _is.readString(1, true);
        this.extraData = _is.readString(2, true);
    }

}
