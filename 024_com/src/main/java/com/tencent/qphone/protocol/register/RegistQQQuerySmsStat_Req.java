/*
 * Pairs a token with a telephone-number string as a JCE struct. writeTo emits strToken at tag 1
 * and strTelNum at tag 2, and readFrom reads strings from the same tags, so the tags on both sides
 * must stay aligned. Both fields are plain strings, so reading needs no static cache array.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQQuerySmsStat_Req extends JceStruct {

    public String strToken = "";

    public String strTelNum = "";

	public String className() {
		return "Security.RegistQQQuerySmsStat_Req";
	}

    /**
     * Both fields start as empty strings; the setters just reassign those defaults.
     */
    public RegistQQQuerySmsStat_Req() {
        // pay attention to default value
        setStrToken(strToken);
        setStrTelNum(strTelNum);
    }

    public RegistQQQuerySmsStat_Req(String strToken, String strTelNum) {
        setStrToken(strToken);
        setStrTelNum(strTelNum);
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public String getStrTelNum() {
        return strTelNum;
    }

    public void setStrTelNum(String strTelNum) {
        this.strTelNum = strTelNum;
    }    
    
    /**
     * Compares both strings with JceUtil.equals after casting the argument to this type.
     */
    public boolean equals(Object o) {
        RegistQQQuerySmsStat_Req t = (RegistQQQuerySmsStat_Req) o;
        return JceUtil.equals(this.strToken, t.strToken)
                && JceUtil.equals(this.strTelNum, t.strTelNum);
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
        _os.write(strTelNum, 2);
    }    

    public void readFrom(JceInputStream _is) {
        strToken = _is.readString(1, true);
        strTelNum = _is.readString(2, true);
    }

    /**
     * Writes each field with its name into the builder at the given nesting level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strToken, "strToken");
        _ds.display(strTelNum, "strTelNum");
    }    
}
