/*
 * Bundles four description strings into a JCE struct, written under tags 0 to 3 and read back with
 * every tag optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RelatedInfo extends JceStruct {
    public String commentDesc;
    public String countDesc;
    public String downDesc;
    public String typeDesc;

    public RelatedInfo() {
        this.typeDesc = "";
        this.downDesc = "";
        this.commentDesc = "";
        this.countDesc = "";
    }

    /**
     * As in the no-argument constructor, each field starts as an empty string and is then
     * overwritten, so passing null leaves that field null.
     */
    public RelatedInfo(String typeDesc2, String downDesc2, String commentDesc2, String countDesc2) {
        this.typeDesc = "";
        this.downDesc = "";
        this.commentDesc = "";
        this.countDesc = "";
        this.typeDesc = typeDesc2;
        this.downDesc = downDesc2;
        this.commentDesc = commentDesc2;
        this.countDesc = countDesc2;
    }

    /**
     * A null field is skipped rather than written, so its tag is absent from the stream; this is
     * why readFrom reads each tag as not required.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.typeDesc != null) {
            _os.write(this.typeDesc, 0);
        }
        if (this.downDesc != null) {
            _os.write(this.downDesc, 1);
        }
        if (this.commentDesc != null) {
            _os.write(this.commentDesc, 2);
        }
        if (this.countDesc != null) {
            _os.write(this.countDesc, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.typeDesc = _is.readString(0, false);
        this.downDesc = _is.readString(1, false);
        this.commentDesc = _is.readString(2, false);
        this.countDesc = _is.readString(3, false);
    }
}
