/*
 * Holds one response record that is encoded to and decoded from the JCE tagged binary format.
 * writeTo emits tags 0 to 3 in ascending order, readFrom reads the same tags back into the public
 * fields, and the static prototypes tell the reader which element types to build. Only tag 0 (ret)
 * is required when reading, and the list and byte array are left out on write when null. Besides
 * the codec, it supplies field-wise equals, clone and two text dumps built with JceDisplayer.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetCSPFromCloudResponse extends JceStruct implements Cloneable {
    public int hasNext;
    public int ret;
    public byte[] pageContext;
    public ArrayList vtCSPMsg;
    /**
     * Prototype list holding one CSPItem, shared by all instances; readFrom passes it so the
     * decoder knows to build a list of CSPItem for tag 1.
     */
    static ArrayList cache_vtCSPMsg;
    static byte[] cache_pageContext;

    public GetCSPFromCloudResponse() {
    }

    public GetCSPFromCloudResponse(int ret, ArrayList vtCSPMsg, byte[] pageContext, int hasNext) {
        this.ret = ret;
        this.vtCSPMsg = vtCSPMsg;
        this.pageContext = pageContext;
        this.hasNext = hasNext;
    }

    /**
     * Compares the four fields with JceUtil.equals, so two responses match only when ret, the
     * list, the byte array and hasNext all agree. A null argument yields false, but the argument
     * is cast without a type check, so a non-null object of another class throws
     * ClassCastException.
     */
    public boolean equals(Object other) {
        boolean result = false;
        if(other != null) {
            GetCSPFromCloudResponse response = (GetCSPFromCloudResponse)other;
            if((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.vtCSPMsg, response.vtCSPMsg)) && (JceUtil.equals(this.pageContext, response.pageContext)) && (JceUtil.equals(this.hasNext, response.hasNext))) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Prints a stack trace on every call and returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException, the assert fails when
     * assertions are enabled, and otherwise null is returned.
     */
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        }
        catch(CloneNotSupportedException e) {
            assert false;

            return copy;
        }

        return copy;
    }

    public int getHasNext() {
        return this.hasNext;
    }

    public int getRet() {
        return this.ret;
    }

    public byte[] getPageContext() {
        return this.pageContext;
    }

    public ArrayList getVtCSPMsg() {
        return this.vtCSPMsg;
    }

    public String className() {
        return "jce.GetCSPFromCloudResponse";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.GetCSPFromCloudResponse";
    }

    /**
     * Tags 0 and 3 are always written, while tags 1 and 2 are skipped when null, which readFrom
     * accepts because it reads them as optional.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        if(this.vtCSPMsg != null) {
            stream.write(this.vtCSPMsg, 1);
        }

        if(this.pageContext != null) {
            stream.write(this.pageContext, 2);
        }

        stream.write(this.hasNext, 3);
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setPageContext(byte[] pageContext) {
        this.pageContext = pageContext;
    }

    public void setVtCSPMsg(ArrayList vtCSPMsg) {
        this.vtCSPMsg = vtCSPMsg;
    }

    static {
        GetCSPFromCloudResponse.cache_vtCSPMsg = new ArrayList();
        CSPItem item = new CSPItem();
        GetCSPFromCloudResponse.cache_vtCSPMsg.add(item);
        GetCSPFromCloudResponse.cache_pageContext = new byte[1];
        GetCSPFromCloudResponse.cache_pageContext[0] = 0;
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.vtCSPMsg = (ArrayList)stream.read(GetCSPFromCloudResponse.cache_vtCSPMsg, 1, false);
        this.pageContext = ((byte[])stream.read(GetCSPFromCloudResponse.cache_pageContext, 2, false));
        // Passing the current field as the default means a missing tag 3 leaves hasNext as it was,
        // for example 0 on a freshly constructed instance.
        this.hasNext = stream.read(this.hasNext, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
        displayer.display(this.vtCSPMsg, "vtCSPMsg");
        displayer.display(this.pageContext, "pageContext");
        displayer.display(this.hasNext, "hasNext");
    }

    /**
     * Writes all values on one line; the false flag on the last field leaves no separator after
     * it.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.vtCSPMsg, true);
        displayer.displaySimple(this.pageContext, true);
        displayer.displaySimple(this.hasNext, false);
    }
}
