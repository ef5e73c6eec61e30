/*
 * Holds one Security.RespondRefreshVPic response as a JCE struct of eight fields. writeTo encodes
 * them under tags 0 to 7 and readFrom decodes the same tags back through the setters. Tags 0 to 2
 * must be present when reading, and the rest are optional. display prints every field by name for
 * debugging.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespondRefreshVPic
        extends JceStruct {
    /**
     * These three one-byte arrays are shared by all instances and are created lazily inside
     * readFrom on the first decode, never by the constructors.
     */
    static byte[] cache_SecCtrlInfo;
    static byte[] cache_strPromptInfo;
    static byte[] cache_vpic_bin;
    public byte cSecCtrlCode = 0;
    public String className() {
        return "Security.RespondRefreshVPic";
    }
    public byte[] SecCtrlInfo = null;
    public byte[] strPromptInfo = null;
    public byte refreshFlag = 0;
    public String strToken = "";
    public String vpic_sid = "";
    public String vpic_tips = "";
    public byte[] vpic_bin = null;

    /**
     * Passing each field's own initial value through its setter leaves the defaults unchanged:
     * empty strings, zero bytes and null arrays.
     */
    public RespondRefreshVPic() {
        setVpic_bin(this.vpic_bin);
        setVpic_tips(this.vpic_tips);
        setVpic_sid(this.vpic_sid);
        setRefreshFlag(this.refreshFlag);
        setStrToken(this.strToken);
        setCSecCtrlCode(this.cSecCtrlCode);
        setSecCtrlInfo(this.SecCtrlInfo);
        setStrPromptInfo(this.strPromptInfo);
    }

    /**
     * The setters assign directly, so the three byte arrays passed here are stored as the same
     * references the caller holds.
     */
    public RespondRefreshVPic(byte[] vpic_bin, String vpic_tips, String vpic_sid, byte refreshFlag, String strToken, byte cSecCtrlCode, byte[] SecCtrlInfo, byte[] strPromptInfo) {
        setVpic_bin(vpic_bin);
        setVpic_tips(vpic_tips);
        setVpic_sid(vpic_sid);
        setRefreshFlag(refreshFlag);
        setStrToken(strToken);
        setCSecCtrlCode(cSecCtrlCode);
        setSecCtrlInfo(SecCtrlInfo);
        setStrPromptInfo(strPromptInfo);
    }

    public byte[] getVpic_bin() {
        return this.vpic_bin;
    }

    public void setVpic_bin(byte[] vpic_bin) {
        this.vpic_bin = vpic_bin;
    }

    public String getVpic_tips() {
        return this.vpic_tips;
    }

    public void setVpic_tips(String vpic_tips) {
        this.vpic_tips = vpic_tips;
    }

    public String getVpic_sid() {
        return this.vpic_sid;
    }

    public void setVpic_sid(String vpic_sid) {
        this.vpic_sid = vpic_sid;
    }

    public byte getRefreshFlag() {
        return this.refreshFlag;
    }

    public void setRefreshFlag(byte refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public String getStrToken() {
        return this.strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public byte getCSecCtrlCode() {
        return this.cSecCtrlCode;
    }

    public void setCSecCtrlCode(byte cSecCtrlCode) {
        this.cSecCtrlCode = cSecCtrlCode;
    }

    public byte[] getSecCtrlInfo() {
        return this.SecCtrlInfo;
    }

    public void setSecCtrlInfo(byte[] SecCtrlInfo) {
        this.SecCtrlInfo = SecCtrlInfo;
    }

    public byte[] getStrPromptInfo() {
        return this.strPromptInfo;
    }

    public void setStrPromptInfo(byte[] strPromptInfo) {
        this.strPromptInfo = strPromptInfo;
    }

    /**
     * The argument is cast without a type check. A null argument throws NullPointerException, and
     * an object of another class throws ClassCastException, instead of returning false. Fields are
     * otherwise compared one by one with JceUtil.equals.
     */
    public boolean equals(Object o) {
        RespondRefreshVPic t = (RespondRefreshVPic) o;
        return (JceUtil.equals(this.vpic_bin, t.vpic_bin)) && (JceUtil.equals(this.vpic_tips, t.vpic_tips)) && (JceUtil.equals(this.vpic_sid, t.vpic_sid)) && (JceUtil.equals(this.refreshFlag, t.refreshFlag)) && (JceUtil.equals(this.strToken, t.strToken)) && (JceUtil.equals(this.cSecCtrlCode, t.cSecCtrlCode)) && (JceUtil.equals(this.SecCtrlInfo, t.SecCtrlInfo)) && (JceUtil.equals(this.strPromptInfo, t.strPromptInfo));
    }

    /**
     * If the superclass throws CloneNotSupportedException, the method returns null when assertions
     * are disabled and throws AssertionError when they are enabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Tags 0, 1, 2, 3 and 5 are written unconditionally. Tags 4, 6 and 7 are skipped when their
     * field is null, so such a field is simply absent from the encoding. The tag numbers must
     * match those used in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.vpic_bin, 0);
        _os.write(this.vpic_tips, 1);
        _os.write(this.vpic_sid, 2);
        _os.write(this.refreshFlag, 3);
        if (this.strToken != null) {
            _os.write(this.strToken, 4);
        }
        _os.write(this.cSecCtrlCode, 5);
        if (this.SecCtrlInfo != null) {
            _os.write(this.SecCtrlInfo, 6);
        }
        if (this.strPromptInfo != null) {
            _os.write(this.strPromptInfo, 7);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The cached arrays only serve as type prototypes for the stream reader.
        if (cache_vpic_bin == null) {
            cache_vpic_bin = new byte[1];
            byte zero = 0;
            byte[] cache = cache_vpic_bin;
            cache[0] = zero;
        }
        // Tags 0 to 2 are read with the required flag set to true, matching the fields that
        // writeTo always emits first.
        setVpic_bin(_is.read(cache_vpic_bin, 0, true));
        setVpic_tips(_is.readString(1, true));
        setVpic_sid(_is.readString(2, true));
        // For optional primitive tags, the current field value is passed as the default. If the
        // tag is missing, the field keeps whatever it held before the read instead of being reset.
        setRefreshFlag(_is.read(this.refreshFlag, 3, false));
        setStrToken(_is.readString(4, false));
        setCSecCtrlCode(_is.read(this.cSecCtrlCode, 5, false));
        if (cache_SecCtrlInfo == null) {
            cache_SecCtrlInfo = new byte[1];
            byte zero = 0;
            byte[] cache = cache_SecCtrlInfo;
            cache[0] = zero;
        }
        // The cached prototype for tags 6 and 7 is created the same way as for tag 0. It is only
        // needed so the reader knows to decode a byte array.
        setSecCtrlInfo(_is.read(cache_SecCtrlInfo, 6, false));
        if (cache_strPromptInfo == null) {
            cache_strPromptInfo = new byte[1];
            byte zero = 0;
            byte[] cache = cache_strPromptInfo;
            cache[0] = zero;
        }
        setStrPromptInfo(_is.read(cache_strPromptInfo, 7, false));
    }

    /**
     * Unlike writeTo, this prints all eight fields, including null ones, each labelled with its
     * field name at the given nesting level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vpic_bin, "vpic_bin");
        _ds.display(this.vpic_tips, "vpic_tips");
        _ds.display(this.vpic_sid, "vpic_sid");
        _ds.display(this.refreshFlag, "refreshFlag");
        _ds.display(this.strToken, "strToken");
        _ds.display(this.cSecCtrlCode, "cSecCtrlCode");
        _ds.display(this.SecCtrlInfo, "SecCtrlInfo");
        _ds.display(this.strPromptInfo, "strPromptInfo");
    }
}
