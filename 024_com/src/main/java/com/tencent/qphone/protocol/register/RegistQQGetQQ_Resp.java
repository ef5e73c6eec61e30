/*
 * Holds a four-field reply (a one-byte result code, a byte array, a token string and a second byte
 * array) and converts it to and from the JCE tagged format. writeTo writes the fields in order
 * under tags 1 to 4, and readFrom expects the same tags, each marked required. Renumbering one
 * side without the other therefore breaks decoding. equals compares the fields one by one through
 * JceUtil, and display prints each field under its own name.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQGetQQ_Resp extends JceStruct {

    public byte cResultCode = 0;

    public byte[] MsgCode = null;

    public String strToken = "";

    public byte[] strPromptInfo = null;

	public String className() {
		return "Security.RegistQQGetQQ_Resp";
	}

    /**
     * Re-applies the declared defaults through the setters: result code 0, empty token, and both
     * byte arrays null.
     */
    public RegistQQGetQQ_Resp() {
        // pay attention to default value
        setCResultCode(cResultCode);
        setMsgCode(MsgCode);
        setStrToken(strToken);
        setStrPromptInfo(strPromptInfo);
    }
    
    public RegistQQGetQQ_Resp(byte cResultCode, byte[] MsgCode, String strToken, byte[] strPromptInfo) {
        setCResultCode(cResultCode);
        setMsgCode(MsgCode);
        setStrToken(strToken);
        setStrPromptInfo(strPromptInfo);
    }

    public byte getCResultCode() {
        return cResultCode;
    }

    public void setCResultCode(byte cResultCode) {
        this.cResultCode = cResultCode;
    }

    public byte[] getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(byte[] MsgCode) {
        this.MsgCode = MsgCode;
    }
    
    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public byte[] getStrPromptInfo() {
        return strPromptInfo;
    }

    public void setStrPromptInfo(byte[] strPromptInfo) {
        this.strPromptInfo = strPromptInfo;
    }

    /**
     * All four fields must match for two replies to be equal.
     */
    public boolean equals(Object o) {
        RegistQQGetQQ_Resp t = (RegistQQGetQQ_Resp) o;
        return JceUtil.equals(this.cResultCode, t.cResultCode)
                && JceUtil.equals(this.MsgCode, t.MsgCode)
                && JceUtil.equals(this.strToken, t.strToken)
                && JceUtil.equals(this.strPromptInfo, t.strPromptInfo);
    }
    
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
     * The tag order here (1 code, 2 MsgCode, 3 token, 4 prompt info) is the wire contract that
     * readFrom relies on.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(cResultCode, 1);
        _os.write(MsgCode, 2);
        _os.write(strToken, 3);
        _os.write(strPromptInfo, 4);
    }
    
    /**
     * Both arrays are static, created on the first readFrom and then reused by every instance.
     * Each one only shows the reader that a byte array is expected at its tag and does not hold
     * any result.
     */
    static byte[] cache_MsgCode;    
    static byte[] cache_strPromptInfo;
    
    public void readFrom(JceInputStream _is) {
        // The current value is passed only to give the reader the byte type; because the field is
        // required, a missing tag 1 fails instead of falling back.
        cResultCode = _is.read(cResultCode, 1, true);
 
        if (cache_MsgCode == null) {
            cache_MsgCode = new byte[1];
            cache_MsgCode[0] = (byte) 0;
        }      
        MsgCode = _is.read(cache_MsgCode, 2, true);
        
        // Tag 3 is a string, so it is read with readString and needs no template.
        strToken = _is.readString(3, true);
        
        if (cache_strPromptInfo == null) {
            cache_strPromptInfo = new byte[1];
            cache_strPromptInfo[0] = (byte) 0;
        }      
        strPromptInfo = _is.read(cache_strPromptInfo, 4, true);    
        
    }
    
    /**
     * Appends every field, labelled with its name, to the builder at the given indent level, in
     * the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(cResultCode, "cResultCode");
        _ds.display(MsgCode, "MsgCode");
        _ds.display(strToken, "strToken");
        _ds.display(strPromptInfo, "strPromptInfo"); 
    }
}
