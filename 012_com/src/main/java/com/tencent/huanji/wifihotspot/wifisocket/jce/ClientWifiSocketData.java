/*
 * Carries one socket message as a JCE struct: a request id, a command id, an opaque byte payload,
 * an annex flag and an annex save path. writeTo and readFrom encode the fields under tags 0 to 4,
 * and the two methods must keep the same tags for each field. The display methods render the same
 * five fields in the same order for logging.
 */
package com.tencent.huanji.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ClientWifiSocketData extends JceStruct implements Cloneable {
    /**
     * A static one-byte placeholder that is shared by every instance. Its only role is to give
     * readFrom a byte[] argument, so Java selects the byte-array overload of read for tag 2.
     */
    static byte[] cache_cmdData;
    public String annexSavePath = "";
    public int cmdId;
    public byte[] cmdData;
    /**
     * Starts true, so a struct built with the no-argument constructor reports an annex until it is
     * told otherwise.
     */
    public boolean haveAnnex = true;
    public int requestId;

    public String className() {
        return "jce.ClientWifiSocketData";
    }

    public String fullClassName() {
        return "com.tencent.assistant.wifitransfer.wifihotspot.wifisocket.jce.ClientWifiSocketData";
    }

    /**
     * The payload array is stored by reference. Later changes to the caller's array are therefore
     * visible through this struct.
     */
    public ClientWifiSocketData(int p_requestId, int p_cmdId, byte[] p_cmdData, boolean p_haveAnnex, String p_annexSavePath) {
        this.requestId = p_requestId;
        this.cmdId = p_cmdId;
        this.cmdData = p_cmdData;
        this.haveAnnex = p_haveAnnex;
        this.annexSavePath = p_annexSavePath;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public void setRequestId(int p_requestId) {
        this.requestId = p_requestId;
    }

    public int getCmdId() {
        return this.cmdId;
    }

    public void setCmdId(int p_cmdId) {
        this.cmdId = p_cmdId;
    }

    public byte[] getCmdData() {
        return this.cmdData;
    }

    public void setCmdData(byte[] p_cmdData) {
        this.cmdData = p_cmdData;
    }

    public boolean getHaveAnnex() {
        return this.haveAnnex;
    }

    public void setHaveAnnex(boolean p_haveAnnex) {
        this.haveAnnex = p_haveAnnex;
    }

    public String getAnnexSavePath() {
        return this.annexSavePath;
    }

    public void setAnnexSavePath(String p_annexSavePath) {
        this.annexSavePath = p_annexSavePath;
    }

    public ClientWifiSocketData() {
    }

    /**
     * Returns false for null. Otherwise every one of the five fields must match under
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ClientWifiSocketData t = (ClientWifiSocketData) o;
        if (JceUtil.equals(this.requestId, t.requestId) && JceUtil.equals(this.cmdId, t.cmdId) && JceUtil.equals(this.cmdData, t.cmdData) && JceUtil.equals(this.haveAnnex, t.haveAnnex) && JceUtil.equals(this.annexSavePath, t.annexSavePath)) {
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
     * Delegates to the superclass clone. If cloning is refused, the method returns null once the
     * assert is passed over.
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
     * Fields are written in ascending tag order. A null cmdData or annexSavePath is left out of
     * the stream entirely; for example, a null payload yields only tags 0, 1, 3 and 4.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.requestId, 0);
        _os.write(this.cmdId, 1);
        if (this.cmdData != null) {
            _os.write(this.cmdData, 2);
        }
        _os.write(this.haveAnnex, 3);
        if (this.annexSavePath != null) {
            _os.write(this.annexSavePath, 4);
        }
    }

    /**
     * Tags 0 and 1 are marked required, and tags 2 to 4 are optional. Each primitive read passes
     * the field's current value as its first argument.
     */
    public void readFrom(JceInputStream _is) {
        this.requestId = _is.read(this.requestId, 0, true);
        this.cmdId = _is.read(this.cmdId, 1, true);
        // The placeholder is built lazily on the first decode and reused by every later one.
        if (cache_cmdData == null) {
            cache_cmdData = new byte[1];
            ((byte[]) cache_cmdData)[0] = (byte) 0;
        }
        this.cmdData = (byte[]) _is.read(cache_cmdData, 2, false);
        this.haveAnnex = _is.read(this.haveAnnex, 3, false);
        this.annexSavePath = _is.readString(4, false);
    }

    /**
     * Labels each field with its name. displaySimple below prints the values alone, passing true
     * for every field except the last.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.requestId, "requestId");
        _ds.display(this.cmdId, "cmdId");
        _ds.display(this.cmdData, "cmdData");
        _ds.display(this.haveAnnex, "haveAnnex");
        _ds.display(this.annexSavePath, "annexSavePath");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.requestId, true);
        _ds.displaySimple(this.cmdId, true);
        _ds.displaySimple(this.cmdData, true);
        _ds.displaySimple(this.haveAnnex, true);
        _ds.displaySimple(this.annexSavePath, false);
    }
}
