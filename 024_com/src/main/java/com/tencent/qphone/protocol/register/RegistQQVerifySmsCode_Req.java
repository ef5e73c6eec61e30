/*
 * Carries a request with a token string and a byte-array code, and converts it to and from JCE
 * encoding. writeTo puts strToken under tag 1 and MsgCode under tag 2. readFrom reads them back
 * with the same tags in the same order, and display prints both with their labels.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQVerifySmsCode_Req extends JceStruct {
    /**
     * Shared by all instances and allocated on the first decode; it only steers read to its
     * byte-array overload.
     */
    static byte[] cache_MsgCode;
    public byte[] MsgCode;
    public String strToken;

    /**
     * The token defaults to an empty string while MsgCode stays null until it is set or decoded.
     */
    public RegistQQVerifySmsCode_Req() {
        this.strToken = "";
        this.MsgCode = null;
        setStrToken(this.strToken);
        setMsgCode(this.MsgCode);
    }

    public RegistQQVerifySmsCode_Req(String strToken, byte[] MsgCode) {
        this.strToken = "";
        this.MsgCode = null;
        setStrToken(strToken);
        setMsgCode(MsgCode);
    }

    public String getStrToken() {
        return this.strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public byte[] getMsgCode() {
        return this.MsgCode;
    }

    public void setMsgCode(byte[] MsgCode) {
        this.MsgCode = MsgCode;
    }

    public boolean equals(Object o) {
        RegistQQVerifySmsCode_Req t = (RegistQQVerifySmsCode_Req) o;
        return JceUtil.equals(this.strToken, t.strToken) && JceUtil.equals(this.MsgCode, t.MsgCode);
    }

    public Object clone() {
        try {
            return (RegistQQVerifySmsCode_Req) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.strToken, 1);
        _os.write(this.MsgCode, 2);
    }

    /**
     * The token is read first at tag 1; both fields are requested with the required flag set to
     * true.
     */
    public void readFrom(JceInputStream _is) {
        setStrToken(_is.readString(1, true));
        // Guarded by a null check so the one-element array is allocated only once per class.
        if (cache_MsgCode == null) {
            cache_MsgCode = new byte[1];
            byte msgCodeFill = (byte) 0;
            cache_MsgCode[0] = msgCodeFill;
        }
        setMsgCode(_is.read(cache_MsgCode, 2, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strToken, "strToken");
        _ds.display(this.MsgCode, "MsgCode");
    }

    public String className() {
        return "Security.RegistQQVerifySmsCode_Req";
    }
}
