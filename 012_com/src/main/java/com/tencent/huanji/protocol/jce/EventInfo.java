/*
 * Describes a dated item with a start_date string, an int type and a label, encoded for JCE at
 * tags 0, 1 and 2. It has the same shape as EmailInfo: null strings are left out on write, and
 * every tag is optional on read. Equality, cloning and display walk the fields in tag order.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class EventInfo extends JceStruct implements Cloneable {
    public String label = "";
    /**
     * Kept as a plain string; nothing here parses or checks its format, so any text round-trips
     * unchanged.
     */
    public String start_date = "";
    public int type = 0;

    public String className() {
        return "jce.EventInfo";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.EventInfo";
    }

    public EventInfo() {
    }

    /**
     * Parameter order follows the tags, with start_date first, which differs from the order the
     * fields are declared in.
     */
    public EventInfo(String start_date, int type, String label) {
        this.start_date = start_date;
        this.type = type;
        this.label = label;
    }

    public String getStart_date() {
        return this.start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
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
        EventInfo t = (EventInfo) o;
        if (!JceUtil.equals(this.start_date, t.start_date) || !JceUtil.equals(this.type, t.type) || !JceUtil.equals(this.label, t.label)) {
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
     * type at tag 1 is always emitted, so a struct with both start_date and label null still
     * produces one field.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.start_date != null) {
            _os.write(this.start_date, 0);
        }
        _os.write(this.type, 1);
        if (this.label != null) {
            _os.write(this.label, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.start_date = _is.readString(0, false);
        // Because the current value is the fallback, a reused instance keeps its old type when tag
        // 1 is absent, while a fresh instance gets 0.
        this.type = _is.read(this.type, 1, false);
        this.label = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.start_date, "start_date");
        _ds.display(this.type, "type");
        _ds.display(this.label, "label");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.start_date, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.label, false);
    }
}
