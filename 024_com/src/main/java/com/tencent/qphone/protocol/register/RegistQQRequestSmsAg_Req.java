/*
 * Wraps a single token string as a JCE struct, written and read under tag 1 only, so writeTo and
 * readFrom must keep that tag in step.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQRequestSmsAg_Req extends JceStruct {

    public String strToken = "";

	public String className() {
		return "Security.RegistQQRequestSmsAg_Req";
	}

    /**
     * Reassigns the empty-string default through the setter.
     */
    public RegistQQRequestSmsAg_Req() {
        setStrToken(strToken);
    }

    public RegistQQRequestSmsAg_Req(String strToken) {
        setStrToken(strToken);
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }
    
    /**
     * Casts the argument to this type and compares only strToken through JceUtil.equals.
     */
    public boolean equals(Object o) {
        RegistQQRequestSmsAg_Req t = (RegistQQRequestSmsAg_Req) o;
        return JceUtil.equals(this.strToken, t.strToken)
                ;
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
    }    

    /**
     * Replaces strToken with the string the stream holds at tag 1.
     */
    public void readFrom(JceInputStream _is) {
        strToken = _is.readString(1, true);
    }

    /**
     * Appends strToken with its label at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strToken, "strToken");
    }    
}
