/*
 * Carries a single session id as a JCE struct. It is written and read under tag 1, and that tag is
 * required when decoding. Apart from that field, it offers only name strings, equality, cloning
 * and display helpers.
 */
package com.tencent.huanji.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Heartbeat extends JceStruct implements Cloneable {
    public String sessionId;

    public String className() {
        return "jce.Heartbeat";
    }

    public String fullClassName() {
        return "com.tencent.assistant.wifitransfer.wifihotspot.wifisocket.jce.Heartbeat";
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String p_sessionId) {
        this.sessionId = p_sessionId;
    }

    public Heartbeat() {
        this.sessionId = "";
    }

    /**
     * The "" preset is overwritten at once, so a null argument leaves sessionId null.
     */
    public Heartbeat(String p_sessionId) {
        this.sessionId = "";
        this.sessionId = p_sessionId;
    }

    /**
     * Returns false for null. Otherwise it compares only sessionId, through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Heartbeat t = (Heartbeat) o;
        if (JceUtil.equals(this.sessionId, t.sessionId)) {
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
     * Only tag 1 is used; no tag 0 is written. Unlike the other structs here, this method writes
     * sessionId without checking it for null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sessionId, 1);
    }

    /**
     * Tag 1 is marked required, so readFrom and writeTo must both keep using tag 1 for sessionId.
     */
    public void readFrom(JceInputStream _is) {
        this.sessionId = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sessionId, "sessionId");
    }

    /**
     * Passes false because sessionId is the only field and so also the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sessionId, false);
    }
}
