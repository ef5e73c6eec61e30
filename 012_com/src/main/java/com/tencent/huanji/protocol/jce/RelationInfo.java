/*
 * Describes a relation by name, integer type and label, with accessors, field-by-field equality,
 * cloning and two text dumps through JceDisplayer alongside tagged serialization. Name, type and
 * label are handled in that order in writeTo, readFrom, display and displaySimple, using tags 0, 1
 * and 2 for serialization, so adding a field means updating all four methods.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RelationInfo extends JceStruct implements Cloneable {
    public String label = "";
    public String name = "";
    public int type = 0;

    /**
     * Returns a short identifier; fullClassName gives the package-qualified form.
     */
    public String className() {
        return "jce.RelationInfo";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.RelationInfo";
    }

    public RelationInfo() {
    }

    public RelationInfo(String name2, int type2, String label2) {
        this.name = name2;
        this.type = type2;
        this.label = label2;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type2) {
        this.type = type2;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label2) {
        this.label = label2;
    }

    /**
     * Two instances are equal when name, type and label all match under JceUtil.equals; a null
     * argument returns false before any cast.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        RelationInfo relationInfo = (RelationInfo) o;
        if (!JceUtil.equals(this.name, relationInfo.name) || !JceUtil.equals(this.type, relationInfo.type) || !JceUtil.equals(this.label, relationInfo.label)) {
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
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        if (this.name != null) {
            _os.write(this.name, 0);
        }
        _os.write(this.type, 1);
        if (this.label != null) {
            _os.write(this.label, 2);
        }
    }

    /**
     * Every tag is read as optional. The type read passes the current value as its fallback, while
     * the string reads take no fallback argument.
     */
    public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, false);
        this.type = _is.read(this.type, 1, false);
        this.label = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.name, "name");
        _ds.display(this.type, "type");
        _ds.display(this.label, "label");
    }

    /**
     * The second argument is true for the first two fields and false for the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.label, false);
    }
}
