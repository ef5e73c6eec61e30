/*
 * Pairs an int result code with an echoed string for JCE transport: ret goes to tag 0 and strEcho
 * to tag 1. readFrom decodes them in that same ascending tag order. Equality compares both fields,
 * and clone and the display methods follow the same pattern as EchoRequest.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class EchoResponse extends JceStruct implements Cloneable {
    public String strEcho = "";
    public int ret = 0;

    public String className() {
        return "jce.EchoResponse";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.EchoResponse";
    }

    public EchoResponse() {
    }

    public EchoResponse(int ret, String strEcho) {
        this.ret = ret;
        this.strEcho = strEcho;
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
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
        // Both fields must match through JceUtil.equals; a mismatch in either one returns false.
        EchoResponse t = (EchoResponse) o;
        if (!JceUtil.equals(this.ret, t.ret) || !JceUtil.equals(this.strEcho, t.strEcho)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * ret is always written because an int cannot be null; strEcho at tag 1 is left out of the
     * stream when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.strEcho != null) {
            _os.write(this.strEcho, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as required, so a stream without ret fails to decode; tag 1 is optional.
        this.ret = _is.read(this.ret, 0, true);
        this.strEcho = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.strEcho, "strEcho");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but the last, so strEcho takes false.
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.strEcho, false);
    }
}
