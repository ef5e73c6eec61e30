/*
 * Defines a serializable response made of an integer result code, a list of RecodItem records and
 * a MappingTable, encoded in JCE format under tags 0, 1 and 2. The result code is always written
 * and must be present when read, while the list and table are written only when non-null and read
 * as optional. Static samples built at class load give readFrom the list element type and the
 * table type, so they exist before any decode.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SyncGetUpdateDataRespone extends JceStruct implements Cloneable {

    public int ret = 0;
    /**
     * Decoding sample for tag 1; the static block adds one RecodItem so each list entry is decoded
     * as that struct.
     */
    static ArrayList cache_vtItem = new ArrayList();
    public ArrayList vtItem = null;
    /**
     * Set in the static block to a blank MappingTable that serves only as the type sample for tag
     * 2.
     */
    static MappingTable cache_table;
    public MappingTable table = null;

    public String className() {
        return "jce.SyncGetUpdateDataRespone";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.SyncGetUpdateDataRespone";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ArrayList getVtItem() {
        return this.vtItem;
    }

    public void setVtItem(ArrayList vtItem) {
        this.vtItem = vtItem;
    }

    public MappingTable getTable() {
        return this.table;
    }

    public void setTable(MappingTable table) {
        this.table = table;
    }

    public SyncGetUpdateDataRespone() {}

    public SyncGetUpdateDataRespone(int ret, ArrayList vtItem, MappingTable table) {
        this.ret = ret;
        this.vtItem = vtItem;
        this.table = table;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        SyncGetUpdateDataRespone respone = (SyncGetUpdateDataRespone) o;
        return (JceUtil.equals(this.ret, respone.ret) && JceUtil.equals(this.vtItem, respone.vtItem) && JceUtil.equals(
                this.table, respone.table));
    }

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
        // ret is written unconditionally because readFrom requires tag 0; the other two fields are
        // left off when null.
        stream.write(this.ret, 0);
        if (null != this.vtItem) {
            stream.write(this.vtItem, 1);
        }
        if (null != this.table) {
            stream.write(this.table, 2);
        }
    }

    static {
        cache_vtItem.add(new RecodItem());

        cache_table = new MappingTable();
    }

    public void readFrom(JceInputStream stream) {
        // A missing tag 0 fails the decode, while missing tags 1 and 2 are tolerated.
        this.ret = stream.read(this.ret, 0, true);
        this.vtItem = (ArrayList) stream.read(cache_vtItem, 1, false);
        this.table = (MappingTable) stream.read(cache_table, 2, false);
    }

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.ret, "ret");
        displayer.display(this.vtItem, "vtItem");
        displayer.display(this.table, "table");
    }

    public void displaySimple(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        // Values print in tag order, with a separator after each one except the last.
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.vtItem, true);
        displayer.displaySimple(this.table, false);
    }
}
