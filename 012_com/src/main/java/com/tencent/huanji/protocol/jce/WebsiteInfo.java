/*
 * Carries a website entry (url, integer type, label) over the JCE wire format as field tags 0, 1
 * and 2. writeTo and readFrom must use the same tag numbers, or written data loads into the wrong
 * fields. All three fields are read as optional, so a stream missing a tag still decodes. display
 * and displaySimple render the same three fields, in tag order, into a caller's StringBuilder at a
 * given indent level.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WebsiteInfo extends JceStruct implements Cloneable {

    public String url = "";

    public int type = 0;

    public String label = "";

    public WebsiteInfo() {
    }

    public WebsiteInfo(String str, int i, String str2) {
        this.url = str;
        this.type = i;
        this.label = str2;
    }

    public String className() {
        return "jce.WebsiteInfo";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.WebsiteInfo";
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int i) {
        this.type = i;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        WebsiteInfo websiteInfo = (WebsiteInfo) obj;
        if (!JceUtil.equals(this.url, websiteInfo.url) || !JceUtil.equals(this.type, websiteInfo.type) || !JceUtil.equals(this.label, websiteInfo.label)) {
            return false;
        }
        return true;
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
     * Shallow copy via Object.clone; the fields are Strings and an int, so a copy shares only
     * immutable values.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * Null strings are skipped rather than written, so their tags are simply absent from the
     * stream; type is always written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.url != null) {
            jceOutputStream.write(this.url, 0);
        }
        jceOutputStream.write(this.type, 1);
        if (this.label != null) {
            jceOutputStream.write(this.label, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.url = jceInputStream.readString(0, false);
        // The current type is passed as the fallback, so a missing tag 1 leaves it at its existing
        // value (0 on a fresh instance).
        this.type = jceInputStream.read(this.type, 1, false);
        this.label = jceInputStream.readString(2, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.url, "url");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.label, "label");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.url, true);
        jceDisplayer.displaySimple(this.type, true);
        // Passing false here leaves out the separator after the last field.
        jceDisplayer.displaySimple(this.label, false);
    }
}
