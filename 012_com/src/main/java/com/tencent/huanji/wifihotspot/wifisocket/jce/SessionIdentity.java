/*
 * Pairs a connection-type byte with a session id as a JCE struct. writeTo writes the byte at tag 0
 * and the id at tag 1, and readFrom marks both tags required. The constructors, equals and display
 * helpers all cover the same two fields in that order.
 */
package com.tencent.huanji.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SessionIdentity extends JceStruct implements Cloneable {
    /**
     * A raw byte code, -128 to 127, that starts at 0 in the no-argument constructor. The code
     * shown never checks it against a set of allowed values.
     */
    public byte connType;
    public String sessionId;

    public String className() {
        return "jce.SessionIdentity";
    }

    public String fullClassName() {
        return "com.tencent.assistant.wifitransfer.wifihotspot.wifisocket.jce.SessionIdentity";
    }

    public byte getConnType() {
        return this.connType;
    }

    public void setConnType(byte p_connType) {
        this.connType = p_connType;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String p_sessionId) {
        this.sessionId = p_sessionId;
    }

    public SessionIdentity() {
        this.sessionId = "";
    }

    /**
     * Presets sessionId to "" and then overwrites it with the argument, so a null argument leaves
     * sessionId null.
     */
    public SessionIdentity(byte p_connType, String p_sessionId) {
        this.sessionId = "";
        this.connType = p_connType;
        this.sessionId = p_sessionId;
    }

    /**
     * Returns false for null. Otherwise both connType and sessionId must match under
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SessionIdentity t = (SessionIdentity) o;
        if (JceUtil.equals(this.connType, t.connType) && JceUtil.equals(this.sessionId, t.sessionId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to the superclass clone and returns null if cloning is refused.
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

    /**
     * Both fields are written with no null check. Tag order is 0 for connType, then 1 for
     * sessionId.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.connType, 0);
        _os.write(this.sessionId, 1);
    }

    /**
     * Both tags are marked required, so an encoded SessionIdentity must carry both tag 0 and tag
     * 1.
     */
    public void readFrom(JceInputStream _is) {
        this.connType = _is.read(this.connType, 0, true);
        this.sessionId = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.connType, "connType");
        _ds.display(this.sessionId, "sessionId");
    }

    /**
     * connType passes true and sessionId passes false, because sessionId is the last field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.connType, true);
        _ds.displaySimple(this.sessionId, false);
    }
}
