/*
 * Carries one call record and serializes it with JCE under tags 0 to 4. The record holds a phone
 * number string, an integer call type, a long date, an integer duration and an integer number
 * type. It follows the same pattern as CSPItem, which embeds it at tag 2: getters and setters,
 * field-by-field equals, a shallow clone, and writeTo and readFrom that must keep the same tag
 * order.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 通话
 */
public final class CallLog extends JceStruct implements Cloneable {

    /**
     * 电话号码
     */
    public String number = "";

    /**
     * 通话类型
     */
    public int type;

    /**
     * 时间
     */
    public long date;

    /**
     * 通话时间
     */
    public int duration;

    /**
     * 号码类型
     */
    public int numberType;

    public String className() {
        return "jce.CallLog";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.CallLog";
    }

    public CallLog() {
    }

    public CallLog(String number, int type, long date, int duration, int numberType) {
        this.number = number;
        this.type = type;
        this.date = date;
        this.duration = duration;
        this.numberType = numberType;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getNumberType() {
        return this.numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    /**
     * All five fields must match through JceUtil.equals, with number compared as a string and the
     * rest as primitive values; a null argument returns false.
     */
    public boolean equals(Object o) {
        if (null != o) {
            CallLog calllog = (CallLog) o;
            return (JceUtil.equals(this.number, calllog.number)) && (JceUtil.equals(this.type, calllog.type)) && (JceUtil.equals(this.date, calllog.date)) && (JceUtil.equals(this.duration, calllog.duration)) && (JceUtil.equals(this.numberType, calllog.numberType));
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }

        return o;
    }

    /**
     * number is written only when non-null, while the four numeric fields are always written, so a
     * default-constructed CallLog writes an empty string at tag 0 and zeros at tags 1 to 4.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.number != null) {
            _os.write(this.number, 0);
        }

        _os.write(this.type, 1);
        _os.write(this.date, 2);
        _os.write(this.duration, 3);
        _os.write(this.numberType, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is optional, and each numeric read passes the current value as its default, so
        // a missing tag leaves that field unchanged; for example, a stream without tag 3 keeps
        // duration as it was.
        this.number = _is.readString(0, false);
        this.type = _is.read(this.type, 1, false);
        this.date = _is.read(this.date, 2, false);
        this.duration = _is.read(this.duration, 3, false);
        this.numberType = _is.read(this.numberType, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.number, "number");
        _ds.display(this.type, "type");
        _ds.display(this.date, "date");
        _ds.display(this.duration, "duration");
        _ds.display(this.numberType, "numberType");
    }

    /**
     * Fields appear in the same order as in display; only numberType passes false, so no separator
     * follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.number, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.date, true);
        _ds.displaySimple(this.duration, true);
        _ds.displaySimple(this.numberType, false);
    }

}
