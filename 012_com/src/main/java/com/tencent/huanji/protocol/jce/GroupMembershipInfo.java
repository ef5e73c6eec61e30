/*
 * Pairs a numeric group_raw_id (JCE tag 0) with a string group_source_id (tag 1), adding
 * accessors, equality over both fields, cloning, JCE encoding and text output through
 * JceDisplayer, all using the same field order.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GroupMembershipInfo extends JceStruct implements Cloneable
{
    public String className() {
        return "jce.GroupMembershipInfo";
    }
    
    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.GroupMembershipInfo";
    }
    
    /**
     * group_source_id starts as the empty string, so a default instance still writes tag 1.
     */
    public GroupMembershipInfo() {
        this.group_source_id = "";
    }
    
    public GroupMembershipInfo(final long group_raw_id, final String group_source_id) {
        this.group_source_id = "";
        this.group_raw_id = group_raw_id;
        this.group_source_id = group_source_id;
    }
    
    public long getGroup_raw_id() {
        return this.group_raw_id;
    }
    
    public void setGroup_raw_id(final long group_raw_id) {
        this.group_raw_id = group_raw_id;
    }
    
    public String getGroup_source_id() {
        return this.group_source_id;
    }
    
    public void setGroup_source_id(final String group_source_id) {
        this.group_source_id = group_source_id;
    }
    
    public boolean equals(final Object o) {
        if (o != null) {
            final GroupMembershipInfo groupMembershipInfo = (GroupMembershipInfo)o;
            // JceUtil.equals compares the long and then the string, so two objects are equal only
            // when both fields match.
            return JceUtil.equals(this.group_raw_id, groupMembershipInfo.group_raw_id) && JceUtil.equals(this.group_source_id, groupMembershipInfo.group_source_id);
        }
        return false;
    }
    
    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all instances hash alike, which
            // stays consistent with equals.
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    public Object clone() {
        Object clone = null;
        try {
            // Object.clone makes a shallow copy that shares the immutable string. Because the
            // class implements Cloneable, the catch branch is not reached.
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return clone;
    }
    
    @Override
    public void writeTo(final JceOutputStream jceos) {
        jceos.write(this.group_raw_id, 0);
        // A null string is not written, which leaves tag 1 out of the stream.
        if (this.group_source_id != null) {
            jceos.write(this.group_source_id, 1);
        }
    }
    
    @Override
    public void readFrom(final JceInputStream jceis) {
        this.group_raw_id = jceis.read(this.group_raw_id, 0, false);
        // readString takes no default, so a missing tag 1 sets group_source_id to null rather than
        // the empty string.
        this.group_source_id = jceis.readString(1, false);
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.group_raw_id, "group_raw_id");
        jceDisplayer.display(this.group_source_id, "group_source_id");
    }
    
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        // true adds a separator after the id, and false on the last field leaves none.
        jceDisplayer.displaySimple(this.group_raw_id, true);
        jceDisplayer.displaySimple(this.group_source_id, false);
    }
    
    public long group_raw_id;
    public String group_source_id;
}
