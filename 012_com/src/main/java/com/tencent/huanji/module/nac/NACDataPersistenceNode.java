/*
 * Jce-serializable record of a cached IP list for one nac key, with its type, area code and
 * expiration time. writeTo and readFrom use tags 0 to 4 in the same field order, and both display
 * methods print the fields in that order. Adding a field means giving it a new tag in all four
 * places.
 */
package com.tencent.huanji.module.nac;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NACDataPersistenceNode extends JceStruct implements Cloneable {
    /**
     * Shared template passed to read for tag 2; it is filled lazily with one empty string as its
     * sample element.
     */
    static ArrayList cache_iplist;
    public long areacode;
    public long expirationTime;
    public ArrayList iplist;
    public String nackey;
    public int type;

    public NACDataPersistenceNode() {
        this.nackey = "";
    }

    /**
     * Takes fields in tag order: key, type, ip list, area code, expiration time.
     */
    public NACDataPersistenceNode(String str, int i, ArrayList iPData, long j, long j2) {
        this.nackey = "";
        this.nackey = str;
        this.type = i;
        this.iplist = iPData;
        this.areacode = j;
        this.expirationTime = j2;
    }

    public String className() {
        return "nac.NACDataPersistenceNode";
    }

    public String fullClassName() {
        return "com.tencent.assistant.module.nac.NACDataPersistenceNode";
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            NACDataPersistenceNode nACDataPersistenceNode = (NACDataPersistenceNode) obj;
            // All five fields must match for two nodes to be equal.
            if (JceUtil.equals(this.nackey, nACDataPersistenceNode.nackey) && JceUtil.equals(this.type, nACDataPersistenceNode.type) && JceUtil.equals(this.iplist, nACDataPersistenceNode.iplist) && JceUtil.equals(this.areacode, nACDataPersistenceNode.areacode) && JceUtil.equals(this.expirationTime, nACDataPersistenceNode.expirationTime)) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all nodes share one hash bucket in
            // hash-based collections.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            // With assertions disabled the failure is silent and clone returns null.
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null nackey or iplist is left out of the stream, so that tag is absent when read back.
        if (this.nackey != null) {
            jceOutputStream.write(this.nackey, 0);
        }
        jceOutputStream.write(this.type, 1);
        if (this.iplist != null) {
            jceOutputStream.write(this.iplist, 2);
        }
        jceOutputStream.write(this.areacode, 3);
        jceOutputStream.write(this.expirationTime, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.nackey = jceInputStream.readString(0, false);
        // Each read passes the current value and false, which marks every tag as optional.
        this.type = jceInputStream.read(this.type, 1, false);
        if (cache_iplist == null) {
            cache_iplist = new ArrayList();
            cache_iplist.add("");
        }
        this.iplist = (ArrayList) jceInputStream.read(cache_iplist, 2, false);
        this.areacode = jceInputStream.read(this.areacode, 3, false);
        this.expirationTime = jceInputStream.read(this.expirationTime, 4, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.nackey, "nackey");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.iplist, "iplist");
        jceDisplayer.display(this.areacode, "areacode");
        jceDisplayer.display(this.expirationTime, "expirationTime");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.nackey, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.iplist, true);
        jceDisplayer.displaySimple(this.areacode, true);
        jceDisplayer.displaySimple(this.expirationTime, false);
    }
}
