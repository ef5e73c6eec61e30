/*
 * Holds a two-field request (a token string and a byte array) and converts it to and from the JCE
 * tagged binary format. writeTo emits the fields under tags 1 and 2, and readFrom reads them back
 * under the same tags, so the two methods must be changed together whenever a field is added or
 * renumbered.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQGetQQ_Req extends JceStruct {

    public String strToken = "";

    public byte[] MsgCode = null;

	public String className() {
		return "Security.RegistQQGetQQ_Req";
	}

    /**
     * Passes the field initialisers back through the setters, so a new instance starts with an
     * empty token and a null MsgCode.
     */
    public RegistQQGetQQ_Req() {
        // pay attention to default value
        setStrToken(strToken);
        setMsgCode(MsgCode);
    }

    public RegistQQGetQQ_Req(String strToken, byte[] MsgCode) {
        setStrToken(strToken);
        setMsgCode(MsgCode);
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public byte[] getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(byte[] MsgCode) {
        this.MsgCode = MsgCode;
    }    
    
    public boolean equals(Object o) {
        RegistQQGetQQ_Req t = (RegistQQGetQQ_Req) o;
        return JceUtil.equals(this.strToken, t.strToken)
                && JceUtil.equals(this.MsgCode, t.MsgCode);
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
    public void writeTo(JceOutputStream _os) {
        _os.write(strToken, 1);
        _os.write(MsgCode, 2);
    }    
    
    /**
     * Shared by all instances and built lazily on the first readFrom; it only tells the reader to
     * expect a byte array, while the decoded bytes are whatever read returns.
     */
    static byte[] cache_MsgCode;

    public void readFrom(JceInputStream _is) {
        // Both fields are read as required, so input lacking tag 1 or tag 2 makes the read fail
        // rather than keep the defaults.
        strToken = _is.readString(1, true);
        
        if (cache_MsgCode == null) {
            cache_MsgCode = new byte[1];
            cache_MsgCode[0] = (byte) 0;
        }         
        MsgCode = _is.read(cache_MsgCode, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        
        _ds.display(strToken, "strToken");
        _ds.display(MsgCode, "MsgCode");
    }    
}
