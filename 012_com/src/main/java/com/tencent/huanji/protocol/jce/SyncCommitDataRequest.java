/*
 * Defines a serializable message carrying a string-keyed map of RecodItem records and a
 * MappingTable, encoded in JCE format with the map at tag 0 and the table at tag 1. writeTo skips
 * whichever field is null and readFrom reads both tags as optional, so either may be absent on the
 * wire. Static samples built at class load give readFrom the key, value and struct types to
 * decode.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class SyncCommitDataRequest extends JceStruct implements Cloneable {

    public Map mpItem = null;
    public MappingTable table = null;

    public String className() {
        return "jce.SyncCommitDataRequest";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.SyncCommitDataRequest";
    }

    public Map getMpItem() {
        return this.mpItem;
    }

    public void setMpItem(Map mpItem) {
        this.mpItem = mpItem;
    }

    public MappingTable getTable() {
        return this.table;
    }

    public void setTable(MappingTable table) {
        this.table = table;
    }

    public SyncCommitDataRequest() {}

    public SyncCommitDataRequest(Map mpItem, MappingTable table) {
        this.mpItem = mpItem;
        this.table = table;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        SyncCommitDataRequest request = (SyncCommitDataRequest) o;
        return (JceUtil.equals(this.mpItem, request.mpItem) && JceUtil.equals(this.table, request.table));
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
        // Each field is written only when non-null; since the matching reads are optional, a null
        // here just leaves that tag out of the stream.
        if (null != this.mpItem) {
            stream.write(this.mpItem, 0);
        }
        if (null != this.table) {
            stream.write(this.table, 1);
        }
    }

    static Map cache_mpItem;
    static MappingTable cache_table;
    static {
        cache_mpItem = new HashMap();
        // This one entry gives the stream a String key sample and a RecodItem value sample, which
        // fix the types used to decode every map entry.
        cache_mpItem.put("", new RecodItem());

        // A blank MappingTable used only as the type sample for decoding tag 1.
        cache_table = new MappingTable();
    }
    public void readFrom(JceInputStream stream) {
        this.mpItem = (Map) stream.read(cache_mpItem, 0, false);
        this.table = (MappingTable) stream.read(cache_table, 1, false);
    }

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.mpItem, "mpItem");
        displayer.display(this.table, "table");
    }

    public void displaySimple(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.mpItem, true);
        displayer.displaySimple(this.table, false);
    }
}
