/*
 * Carries the same four values as RegistQQRequestSmsAg_Resp, a control code, two byte arrays and a
 * token, and encodes and decodes them with JCE. Here the token uses tag 3 and strPromptInfo tag 4,
 * so the two layouts are not interchangeable on the wire. writeTo, readFrom and display all walk
 * the fields in tag order. The static caches are filled on the first readFrom and then shared.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQRequest_Resp extends JceStruct {
    /**
     * Lazily created and shared by all instances; it is passed to read only so the byte-array
     * overload is chosen.
     */
    static byte[] cache_SecCtrlInfo;
    static byte[] cache_strPromptInfo;
    public byte cSecCtrlCode;
    public byte[] SecCtrlInfo;
    public String strToken;
    public byte[] strPromptInfo;

    public RegistQQRequest_Resp() {
        this.cSecCtrlCode = (byte) 0;
        this.SecCtrlInfo = null;
        this.strToken = "";
        this.strPromptInfo = null;
        setCSecCtrlCode(this.cSecCtrlCode);
        setSecCtrlInfo(this.SecCtrlInfo);
        setStrToken(this.strToken);
        setStrPromptInfo(this.strPromptInfo);
    }

    /**
     * Unlike the other response class, the token parameter sits third and strPromptInfo fourth,
     * following the tag numbers used in writeTo.
     */
    public RegistQQRequest_Resp(byte cSecCtrlCode, byte[] SecCtrlInfo, String strToken, byte[] strPromptInfo) {
        this.cSecCtrlCode = (byte) 0;
        this.SecCtrlInfo = null;
        this.strToken = "";
        this.strPromptInfo = null;
        setCSecCtrlCode(cSecCtrlCode);
        setSecCtrlInfo(SecCtrlInfo);
        setStrToken(strToken);
        setStrPromptInfo(strPromptInfo);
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

    public String getStrToken() {
        return this.strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public byte[] getStrPromptInfo() {
        return this.strPromptInfo;
    }

    public void setStrPromptInfo(byte[] strPromptInfo) {
        this.strPromptInfo = strPromptInfo;
    }

    public boolean equals(Object o) {
        RegistQQRequest_Resp t = (RegistQQRequest_Resp) o;
        return JceUtil.equals(this.cSecCtrlCode, t.cSecCtrlCode) && JceUtil.equals(this.SecCtrlInfo, t.SecCtrlInfo) && JceUtil.equals(this.strToken, t.strToken) && JceUtil.equals(this.strPromptInfo, t.strPromptInfo);
    }

    public Object clone() {
        try {
            return (RegistQQRequest_Resp) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.cSecCtrlCode, 1);
        _os.write(this.SecCtrlInfo, 2);
        _os.write(this.strToken, 3);
        _os.write(this.strPromptInfo, 4);
    }

    /**
     * Every field is read with the required flag set to true, and tags must stay equal to those in
     * writeTo, for example the token at 3.
     */
    public void readFrom(JceInputStream _is) {
        setCSecCtrlCode(_is.read(this.cSecCtrlCode, 1, true));
        if (cache_SecCtrlInfo == null) {
            cache_SecCtrlInfo = new byte[1];
            byte secCtrlFill = (byte) 0;
            cache_SecCtrlInfo[0] = secCtrlFill;
        }
        setSecCtrlInfo(_is.read(cache_SecCtrlInfo, 2, true));
        setStrToken(_is.readString(3, true));
        // The cache is filled at most once, so repeated decodes skip the allocation and reuse the
        // shared array.
        if (cache_strPromptInfo == null) {
            cache_strPromptInfo = new byte[1];
            byte promptFill = (byte) 0;
            cache_strPromptInfo[0] = promptFill;
        }
        setStrPromptInfo(_is.read(cache_strPromptInfo, 4, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cSecCtrlCode, "cSecCtrlCode");
        _ds.display(this.SecCtrlInfo, "SecCtrlInfo");
        _ds.display(this.strToken, "strToken");
        _ds.display(this.strPromptInfo, "strPromptInfo");
    }

    /**
     * Returns a Security-qualified struct name rather than the Java package path.
     */
    public String className() {
        return "Security.RegistQQRequest_Resp";
    }
}
