/*
 * Defines a serializable request with a single field, a list of AppDetailParam entries, encoded in
 * JCE format under tag 0. writeTo omits the list when it is null and readFrom treats tag 0 as
 * optional, so a request without a list round-trips as an absent field. A static one-element
 * sample list, filled at class load, supplies the element type that readFrom needs.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SyncGetAppDetailRequest extends JceStruct implements Cloneable {

    /**
     * Shared decoding sample; the static block adds one AppDetailParam so the stream knows what to
     * build for each entry.
     */
    static ArrayList cache_appReqList = new ArrayList();
    public ArrayList appReqList = null;

    public String className() {
        return "jce.SyncGetAppDetailRequest";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.SyncGetAppDetailRequest";
    }

    public ArrayList getAppReqList() {
        return this.appReqList;
    }

    public void setAppReqList(ArrayList appReqList) {
        this.appReqList = appReqList;
    }

    public SyncGetAppDetailRequest() {}

    public SyncGetAppDetailRequest(ArrayList appReqList) {
        this.appReqList = appReqList;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        SyncGetAppDetailRequest request = (SyncGetAppDetailRequest) o;
        return (JceUtil.equals(this.appReqList, request.appReqList));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * If cloning were refused, the assertion fires only when assertions are enabled; otherwise
     * null is returned.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.appReqList) {
            stream.write(this.appReqList, 0);
        }
    }

    static {
        cache_appReqList.add(new AppDetailParam());
    }

    public void readFrom(JceInputStream stream) {
        this.appReqList = (ArrayList) stream.read(cache_appReqList, 0, false);
    }

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.appReqList, "appReqList");
    }

    public void displaySimple(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        // With only one field, the false flag means no separator is appended after it.
        displayer.displaySimple(this.appReqList, false);
    }
}
