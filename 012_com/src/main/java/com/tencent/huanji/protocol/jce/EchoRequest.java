/*
 * Carries a single string through JCE serialization. writeTo puts strEcho at tag 0, and readFrom
 * reads it back from the same tag. equals, clone and the two display methods cover comparison,
 * copying and debug text.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class EchoRequest extends JceStruct implements Cloneable {
    /**
     * Starts as an empty string. writeTo leaves tag 0 out entirely when this is null, so only a
     * non-null value reaches the stream.
     */
    public String strEcho = "";

    public String className() {
        return "jce.EchoRequest";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.EchoRequest";
    }

    public EchoRequest() {
    }

    public EchoRequest(String strEcho) {
        this.strEcho = strEcho;
    }

    public String getStrEcho() {
        return this.strEcho;
    }

    public void setStrEcho(String strEcho) {
        this.strEcho = strEcho;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.strEcho, ((EchoRequest) o).strEcho);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a field-by-field copy, which works because the class declares Cloneable;
     * the copy shares the same String instance.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.strEcho != null) {
            _os.write(this.strEcho, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The false flag makes tag 0 optional when decoding.
        this.strEcho = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.strEcho, "strEcho");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.strEcho, false);
    }
}
