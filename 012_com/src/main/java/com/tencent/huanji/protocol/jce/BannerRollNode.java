/*
 * Holds four strings and serializes them with JCE under tags 0 to 3, with writeTo and readFrom
 * using the same fixed tag order.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BannerRollNode extends JceStruct {

    public String img = "";

    public String title = "";

    public String desc = "";

    public String fontColorRGB = "";

    public BannerRollNode() {
    }

    public BannerRollNode(String img, String title, String desc, String fontColorRGB) {
        this.img = img;
        this.title = title;
        this.desc = desc;
        this.fontColorRGB = fontColorRGB;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.img, 0);
        _os.write(this.title, 1);
        _os.write(this.desc, 2);
        _os.write(this.fontColorRGB, 3);
    }

    /**
     * The true flag makes each field required, so input missing any of tags 0 to 3 fails to decode
     * instead of leaving the empty defaults.
     */
    public void readFrom(JceInputStream _is) {
        this.img = _is.readString(0, true);
        this.title = _is.readString(1, true);
        this.desc = _is.readString(2, true);
        this.fontColorRGB = _is.readString(3, true);
    }

}
