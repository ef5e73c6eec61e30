/*
 * Carries two strings, an identity and its namespace, as a JCE struct at tags 0 and 1. Both tags
 * are optional on read, and writeTo leaves out any null string, so the two sides agree on which
 * tags may be absent. The display methods write readable text into a caller's StringBuilder
 * through JceDisplayer, while equals compares the two strings field by field through JceUtil.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IdentityInfo extends JceStruct implements Cloneable {
    public String identity = "";
    public String identity_namespace = "";

    public IdentityInfo() {
    }

    public IdentityInfo(String identity, String identity_namespace) {
        this.identity = identity;
        this.identity_namespace = identity_namespace;
    }

    public String className() {
        return "jce.IdentityInfo";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Writes each field with its name, in the same identity-then-namespace order as the wire tags,
     * at the given indent level.
     */
    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.identity, "identity");
        displayer.display(this.identity_namespace, "identity_namespace");
    }

    /**
     * Writes the values without names; the boolean passed to displaySimple is true for every field
     * but the last, so only the namespace is written without a trailing separator.
     */
    public void displaySimple(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.identity, true);
        displayer.displaySimple(this.identity_namespace, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        IdentityInfo identityInfo = (IdentityInfo) obj;
        return JceUtil.equals(this.identity, identityInfo.identity) && JceUtil.equals(this.identity_namespace, identityInfo.identity_namespace);
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.IdentityInfo";
    }

    public String getIdentity() {
        return this.identity;
    }

    public String getIdentity_namespace() {
        return this.identity_namespace;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Both reads pass false for the required flag, so a stream that lacks either tag still
        // decodes.
        this.identity = stream.readString(0, false);
        this.identity_namespace = stream.readString(1, false);
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentity_namespace(String identity_namespace) {
        this.identity_namespace = identity_namespace;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // A null field is skipped instead of written, so its tag is simply missing from the
        // output; readFrom accepts this because both tags are optional.
        if (this.identity != null) {
            stream.write(this.identity, 0);
        }
        if (this.identity_namespace != null) {
            stream.write(this.identity_namespace, 1);
        }
    }
}
