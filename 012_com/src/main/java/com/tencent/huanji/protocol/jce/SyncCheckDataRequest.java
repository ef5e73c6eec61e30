/*
 * Defines a serializable message holding a list of RecodItem records plus two integers, a page
 * number and a total, encoded in the JCE tag-based format. writeTo puts the list under tag 0,
 * pageNo under tag 1 and total under tag 2, and readFrom reads the same tags back as optional, so
 * the two methods must keep matching tag numbers. A static sample list, filled once at class load,
 * is handed to the stream by readFrom.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SyncCheckDataRequest extends JceStruct implements Cloneable {

    /**
     * Shared by every instance; its single RecodItem tells the stream which struct type to build
     * for each decoded list entry.
     */
    static ArrayList cache_vtItem = new ArrayList();
    public ArrayList vtItem = null;
    public int pageNo = 0;
    public int total = 0;

    public String className() {
        return "jce.SyncCheckDataRequest";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.SyncCheckDataRequest";
    }

    public ArrayList getVtItem() {
        return this.vtItem;
    }

    public void setVtItem(ArrayList vtItem) {
        this.vtItem = vtItem;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public SyncCheckDataRequest() {}

    public SyncCheckDataRequest(ArrayList vtItem, int pageNo, int total) {
        this.vtItem = vtItem;
        this.pageNo = pageNo;
        this.total = total;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        SyncCheckDataRequest request = (SyncCheckDataRequest) o;
        return (JceUtil.equals(this.vtItem, request.vtItem) && JceUtil.equals(this.pageNo, request.pageNo) && JceUtil
                .equals(this.total, request.total));
    }

    /**
     * Builds an exception, prints its stack trace and returns 0, so all instances share one hash
     * value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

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
        // A null list is left out of the output entirely, which a reader accepts because tag 0 is
        // read as optional.
        if (null != this.vtItem) {
            stream.write(this.vtItem, 0);
        }
        stream.write(this.pageNo, 1);
        stream.write(this.total, 2);
    }

    static {
        cache_vtItem.add(new RecodItem());
    }

    public void readFrom(JceInputStream stream) {
        this.vtItem = (ArrayList) stream.read(cache_vtItem, 0, false);
        // Passing the current field as the default keeps its value when tag 1 is absent, e.g. 0
        // for a freshly built instance.
        this.pageNo = stream.read(this.pageNo, 1, false);
        this.total = stream.read(this.total, 2, false);
    }

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.vtItem, "vtItem");
        displayer.display(this.pageNo, "pageNo");
        displayer.display(this.total, "total");
    }

    public void displaySimple(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        // The true flag on every value but the last appends a separator after it, giving one line
        // of values in field order.
        displayer.displaySimple(this.vtItem, true);
        displayer.displaySimple(this.pageNo, true);
        displayer.displaySimple(this.total, false);
    }
}
