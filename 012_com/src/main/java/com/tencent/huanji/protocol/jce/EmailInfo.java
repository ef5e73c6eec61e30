/*
 * Holds an address string, an int type and a label string as a JCE struct at tags 0, 1 and 2.
 * writeTo and readFrom must keep the same tag numbers in the same ascending order, because the
 * decoder matches fields by tag rather than by position. Equality checks all three fields in that
 * order.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class EmailInfo extends JceStruct implements Cloneable {
    public String address = "";
    public String label = "";
    public int type = 0;

    public String className() {
        return "jce.EmailInfo";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.EmailInfo";
    }

    public EmailInfo() {
    }

    /**
     * Arguments come in tag order (address, type, label), not in the order the fields are
     * declared.
     */
    public EmailInfo(String address, int type, String label) {
        this.address = address;
        this.type = type;
        this.label = label;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        EmailInfo t = (EmailInfo) o;
        if (!JceUtil.equals(this.address, t.address) || !JceUtil.equals(this.type, t.type) || !JceUtil.equals(this.label, t.label)) {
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
     * Null strings are skipped, so an instance with only type set writes just tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.address != null) {
            _os.write(this.address, 0);
        }
        _os.write(this.type, 1);
        if (this.label != null) {
            _os.write(this.label, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.address = _is.readString(0, false);
        // All three tags are optional here. For type, the current value is passed as the fallback,
        // so an instance holding type 3 that reads a stream without tag 1 keeps 3.
        this.type = _is.read(this.type, 1, false);
        this.label = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.address, "address");
        _ds.display(this.type, "type");
        _ds.display(this.label, "label");
    }

    /**
     * Writes the three values in tag order; only the last one gets false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.address, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.label, false);
    }
}
