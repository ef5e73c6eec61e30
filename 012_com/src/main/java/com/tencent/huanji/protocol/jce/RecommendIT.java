/*
 * Holds an image string, a description and an integer order, and moves them to and from a JCE
 * stream under tags 0, 1 and 2. writeTo and readFrom use the same tag numbers, so they must change
 * together.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RecommendIT extends JceStruct {
    public String desc;
    public String img;
    public int order;

    public RecommendIT() {
        this.img = "";
        this.desc = "";
        this.order = -1;
    }

    /**
     * Each field gets its default first and is then replaced by the argument, so a null argument
     * leaves that field null.
     */
    public RecommendIT(String img2, String desc2, int order2) {
        this.img = "";
        this.desc = "";
        this.order = -1;
        this.img = img2;
        this.desc = desc2;
        this.order = order2;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.img != null) {
            _os.write(this.img, 0);
        }
        if (this.desc != null) {
            _os.write(this.desc, 1);
        }
        _os.write(this.order, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.img = _is.readString(0, false);
        this.desc = _is.readString(1, false);
        this.order = _is.read(this.order, 2, false);
    }
}
