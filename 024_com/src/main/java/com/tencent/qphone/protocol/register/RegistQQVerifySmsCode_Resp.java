/*
 * Carries a response with a result code, a token and a byte-array prompt, and converts it to and
 * from JCE encoding. writeTo uses tags 1 for cResultCode, 2 for strToken and 3 for strPromptInfo.
 * readFrom must keep that mapping to decode correctly, and display prints the fields in the same
 * order. The static prompt cache is created on the first readFrom and reused by all instances.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQVerifySmsCode_Resp extends JceStruct {
    /**
     * Allocated lazily and shared across instances; passing it to read selects the byte-array
     * overload.
     */
    static byte[] cache_strPromptInfo;
    public byte cResultCode;
    public String strToken;
    public byte[] strPromptInfo;

    public RegistQQVerifySmsCode_Resp() {
        this.cResultCode = (byte) 0;
        this.strToken = "";
        this.strPromptInfo = null;
        setCResultCode(this.cResultCode);
        setStrToken(this.strToken);
        setStrPromptInfo(this.strPromptInfo);
    }

    /**
     * Stores each argument through its setter; a null strPromptInfo stays null.
     */
    public RegistQQVerifySmsCode_Resp(byte cResultCode, String strToken, byte[] strPromptInfo) {
        this.cResultCode = (byte) 0;
        this.strToken = "";
        this.strPromptInfo = null;
        setCResultCode(cResultCode);
        setStrToken(strToken);
        setStrPromptInfo(strPromptInfo);
    }

    public byte getCResultCode() {
        return this.cResultCode;
    }

    public void setCResultCode(byte cResultCode) {
        this.cResultCode = cResultCode;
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
        RegistQQVerifySmsCode_Resp t = (RegistQQVerifySmsCode_Resp) o;
        return JceUtil.equals(this.cResultCode, t.cResultCode) && JceUtil.equals(this.strToken, t.strToken) && JceUtil.equals(this.strPromptInfo, t.strPromptInfo);
    }

    public Object clone() {
        try {
            return (RegistQQVerifySmsCode_Resp) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.cResultCode, 1);
        _os.write(this.strToken, 2);
        _os.write(this.strPromptInfo, 3);
    }

    /**
     * The current cResultCode is passed only to select the byte overload of read; the value
     * decoded at tag 1 replaces it.
     */
    public void readFrom(JceInputStream _is) {
        setCResultCode(_is.read(this.cResultCode, 1, true));
        setStrToken(_is.readString(2, true));
        // The null check makes the allocation happen once, so later decodes reuse the same array.
        if (cache_strPromptInfo == null) {
            cache_strPromptInfo = new byte[1];
            byte promptFill = (byte) 0;
            cache_strPromptInfo[0] = promptFill;
        }
        setStrPromptInfo(_is.read(cache_strPromptInfo, 3, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cResultCode, "cResultCode");
        _ds.display(this.strToken, "strToken");
        _ds.display(this.strPromptInfo, "strPromptInfo");
    }

    /**
     * Reports a Security-qualified struct name, not the Java package and class name.
     */
    public String className() {
        return "Security.RegistQQVerifySmsCode_Resp";
    }
}
