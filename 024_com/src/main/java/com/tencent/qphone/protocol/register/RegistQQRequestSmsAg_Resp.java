/*
 * Carries one response with a control code, two byte-array fields and a token string, and converts
 * it to and from the JCE tagged binary format. writeTo emits the fields under tags 1 to 4.
 * readFrom reads them back under the same tags, and display prints them in that order. The static
 * cache arrays are created on the first readFrom and shared by every later instance.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQRequestSmsAg_Resp extends JceStruct {
    /**
     * Created lazily in readFrom and shared across instances; passing it to read makes Java pick
     * the byte-array overload.
     */
    static byte[] cache_SecCtrlInfo;
    static byte[] cache_strPromptInfo;
    public byte cSecCtrlCode;
    public byte[] SecCtrlInfo;
    public String strToken;
    public byte[] strPromptInfo;

    /**
     * Sets zero, null arrays and an empty token; the setters are plain assignments, so these calls
     * only store the same defaults again.
     */
    public RegistQQRequestSmsAg_Resp() {
        this.cSecCtrlCode = (byte) 0;
        this.SecCtrlInfo = null;
        this.strPromptInfo = null;
        this.strToken = "";
        setCSecCtrlCode(this.cSecCtrlCode);
        setSecCtrlInfo(this.SecCtrlInfo);
        setStrPromptInfo(this.strPromptInfo);
        setStrToken(this.strToken);
    }

    /**
     * Stores the arguments as given, including null arrays. strPromptInfo comes before strToken
     * here, matching their tags 3 and 4.
     */
    public RegistQQRequestSmsAg_Resp(byte cSecCtrlCode, byte[] SecCtrlInfo, byte[] strPromptInfo, String strToken) {
        this.cSecCtrlCode = (byte) 0;
        this.SecCtrlInfo = null;
        this.strPromptInfo = null;
        this.strToken = "";
        setCSecCtrlCode(cSecCtrlCode);
        setSecCtrlInfo(SecCtrlInfo);
        setStrPromptInfo(strPromptInfo);
        setStrToken(strToken);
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

    public String getStrToken() {
        return this.strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public boolean equals(Object o) {
        RegistQQRequestSmsAg_Resp t = (RegistQQRequestSmsAg_Resp) o;
        return JceUtil.equals(this.cSecCtrlCode, t.cSecCtrlCode) && JceUtil.equals(this.SecCtrlInfo, t.SecCtrlInfo) && JceUtil.equals(this.strPromptInfo, t.strPromptInfo) && JceUtil.equals(this.strToken, t.strToken);
    }

    public Object clone() {
        try {
            return (RegistQQRequestSmsAg_Resp) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return null;
        }
    }

    /**
     * Each tag number is a wire contract: readFrom must use the same number for the field, or
     * decoding assigns bytes to the wrong member.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cSecCtrlCode, 1);
        _os.write(this.SecCtrlInfo, 2);
        _os.write(this.strPromptInfo, 3);
        _os.write(this.strToken, 4);
    }

    public void readFrom(JceInputStream _is) {
        setCSecCtrlCode(_is.read(this.cSecCtrlCode, 1, true));
        // Built only while null, so the one-element array is allocated once and then reused by
        // every readFrom call.
        if (cache_SecCtrlInfo == null) {
            cache_SecCtrlInfo = new byte[1];
            byte secCtrlFill = (byte) 0;
            cache_SecCtrlInfo[0] = secCtrlFill;
        }
        setSecCtrlInfo(_is.read(cache_SecCtrlInfo, 2, true));
        if (cache_strPromptInfo == null) {
            cache_strPromptInfo = new byte[1];
            byte promptFill = (byte) 0;
            cache_strPromptInfo[0] = promptFill;
        }
        setStrPromptInfo(_is.read(cache_strPromptInfo, 3, true));
        // The token is read last, under tag 4, although it is declared before strPromptInfo;
        // declaration order does not affect the encoding.
        setStrToken(_is.readString(4, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cSecCtrlCode, "cSecCtrlCode");
        _ds.display(this.SecCtrlInfo, "SecCtrlInfo");
        _ds.display(this.strPromptInfo, "strPromptInfo");
        _ds.display(this.strToken, "strToken");
    }

    public String className() {
        return "Security.RegistQQRequestSmsAg_Resp";
    }
}
