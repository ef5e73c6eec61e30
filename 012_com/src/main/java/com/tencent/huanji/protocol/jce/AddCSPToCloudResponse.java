/*
 * Carries three ints, ret, addCount and totalCount, and moves them through JCE tags 0, 1 and 2 in
 * that order. writeTo and readFrom must use the same tag numbers. On read only ret is required.
 * display prints each value with its name, and displaySimple prints the same three values without
 * names.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AddCSPToCloudResponse extends JceStruct implements Cloneable {

    public int ret = 0;
    public int addCount = 0;
    public int totalCount = 0;

    public String className() {
        return "jce.AddCSPToCloudResponse";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.AddCSPToCloudResponse";
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getAddCount() {
        return addCount;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public AddCSPToCloudResponse() {
    }

    public AddCSPToCloudResponse(int ret, int addCount, int totalCount) {
        this.ret = ret;
        this.addCount = addCount;
        this.totalCount = totalCount;
    }

    /**
     * Two responses are equal when all three ints match; a null argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        AddCSPToCloudResponse other = (AddCSPToCloudResponse) obj;
        return JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.addCount, other.addCount)
                && JceUtil.equals(this.totalCount, other.totalCount);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The class implements Cloneable, so super.clone() copies all three ints into a new object.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Ints are always written, so a serialized response carries all three tags even when they
        // are 0.
        _os.write(ret, 0);
        _os.write(addCount, 1);
        _os.write(totalCount, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(ret, 0, true);
        // Optional reads: if tag 1 or 2 is absent, the current field value is kept, which is 0
        // after construction.
        this.addCount = _is.read(addCount, 1, false);
        this.totalCount = _is.read(totalCount, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(addCount, "addCount");
        _ds.display(totalCount, "totalCount");
    }

    /**
     * Prints the values without names; the last flag is false, so no separator follows totalCount.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(addCount, true);
        _ds.displaySimple(totalCount, false);
    }
}
