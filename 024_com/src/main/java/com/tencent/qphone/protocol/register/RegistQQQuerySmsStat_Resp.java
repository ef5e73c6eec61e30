/*
 * Holds a four-field reply (a one-byte control code, a byte array of control data, a token string
 * and a byte array of prompt info) and maps it to and from the JCE tagged format. writeTo and
 * readFrom use the same tags 1 to 4 in the same order, and every field is read as required. The
 * two methods must therefore change together, or a message written by one will not decode with the
 * other. equals checks all four fields through JceUtil, and display lists them by name.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQQuerySmsStat_Resp extends JceStruct {

    public byte cSecCtrlCode = 0;

    public byte[] SecCtrlInfo = null;

    public String strToken = "";

    public byte[] strPromptInfo = null;

	public String className() {
		return "Security.RegistQQQuerySmsStat_Resp";
	}

    /**
     * The setters receive the field initialisers, so a fresh instance has code 0, an empty token
     * and null arrays.
     */
    public RegistQQQuerySmsStat_Resp() {
        // pay attention to default value
        setCSecCtrlCode(cSecCtrlCode);
        setSecCtrlInfo(SecCtrlInfo);
        setStrToken(strToken);
        setStrPromptInfo(strPromptInfo);
    }
    
    public RegistQQQuerySmsStat_Resp(byte cSecCtrlCode, byte[] SecCtrlInfo, String strToken, byte[] strPromptInfo) {
        setCSecCtrlCode(cSecCtrlCode);
        setSecCtrlInfo(SecCtrlInfo);
        setStrToken(strToken);
        setStrPromptInfo(strPromptInfo);
    }

    public byte getCSecCtrlCode() {
        return cSecCtrlCode;
    }

    public void setCSecCtrlCode(byte cSecCtrlCode) {
        this.cSecCtrlCode = cSecCtrlCode;
    }

    public byte[] getSecCtrlInfo() {
        return SecCtrlInfo;
    }

    public void setSecCtrlInfo(byte[] SecCtrlInfo) {
        this.SecCtrlInfo = SecCtrlInfo;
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
     * Equality needs all four fields to match through JceUtil.
     */
    public boolean equals(Object o) {
        RegistQQQuerySmsStat_Resp t = (RegistQQQuerySmsStat_Resp) o;
        return JceUtil.equals(this.cSecCtrlCode, t.cSecCtrlCode)
                && JceUtil.equals(this.SecCtrlInfo, t.SecCtrlInfo)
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
     * Tags 1 to 4 follow field order; readFrom decodes exactly these tags.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(cSecCtrlCode, 1);
        _os.write(SecCtrlInfo, 2);
        _os.write(strToken, 3);
        _os.write(strPromptInfo, 4);
    }
    
    /**
     * These lazily built one-element arrays are shared across instances and only declare the
     * element type for the byte-array reads at tags 2 and 4.
     */
    static byte[] cache_SecCtrlInfo;
    static byte[] cache_strPromptInfo;

    public void readFrom(JceInputStream _is) {
        // The existing value acts only as the type hint for a single byte; since tag 1 is
        // required, input without it fails to decode.
        cSecCtrlCode = _is.read(cSecCtrlCode, 1, true);
 
        if (cache_SecCtrlInfo == null) {
            cache_SecCtrlInfo = new byte[1];
            cache_SecCtrlInfo[0] = (byte) 0;
        }      
        SecCtrlInfo = _is.read(cache_SecCtrlInfo, 2, true);
        
        // The token at tag 3 is required and read directly as a string.
        strToken = _is.readString(3, true);
        
        if (cache_strPromptInfo == null) {
            cache_strPromptInfo = new byte[1];
            cache_strPromptInfo[0] = (byte) 0;
        }      
        strPromptInfo = _is.read(cache_strPromptInfo, 4, true);    
        
    }
    
    /**
     * Writes each field with its name into the builder at the given nesting level, following the
     * tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(cSecCtrlCode, "cSecCtrlCode");
        _ds.display(SecCtrlInfo, "SecCtrlInfo");
        _ds.display(strToken, "strToken");
        _ds.display(strPromptInfo, "strPromptInfo"); 
    }
}
