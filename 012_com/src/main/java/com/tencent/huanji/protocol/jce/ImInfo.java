/*
 * Describes one entry made of a data string, an int type, a label, a protocol and a custom
 * protocol, as a JCE struct with tags 0 to 4 in that order. readFrom treats every tag as optional,
 * and writeTo always writes the int but skips null strings, so an encoded object may hold anywhere
 * from one to five tags. display, displaySimple, equals and the serializers all walk the fields in
 * the same tag order, so a field added later has to be added to each of them. The getters and
 * setters read and assign the public fields directly.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ImInfo extends JceStruct implements Cloneable {
    public String custom_protocol = "";
    public String data = "";
    public String label = "";
    public String protocol = "";
    /**
     * The only primitive field, so it is the one tag that writeTo emits on every call.
     */
    public int type = 0;

    public ImInfo() {
    }

    public ImInfo(String data, int type, String label, String protocol, String custom_protocol) {
        this.data = data;
        this.type = type;
        this.label = label;
        this.protocol = protocol;
        this.custom_protocol = custom_protocol;
    }

    public String className() {
        return "jce.ImInfo";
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
     * Prints the fields in tag order and not in declaration order, so data comes first and
     * custom_protocol comes last.
     */
    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.data, "data");
        displayer.display(this.type, "type");
        displayer.display(this.label, "label");
        displayer.display(this.protocol, "protocol");
        displayer.display(this.custom_protocol, "custom_protocol");
    }

    /**
     * The trailing true on each call adds a separator after that value; custom_protocol passes
     * false because it is written last.
     */
    public void displaySimple(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.data, true);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.label, true);
        displayer.displaySimple(this.protocol, true);
        displayer.displaySimple(this.custom_protocol, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ImInfo imInfo = (ImInfo) obj;
        // JceUtil.equals compares the int type along with the four strings, and all five must
        // match for the result to be true.
        return JceUtil.equals(this.data, imInfo.data) && JceUtil.equals(this.type, imInfo.type) && JceUtil.equals(this.label, imInfo.label) && JceUtil.equals(this.protocol, imInfo.protocol) && JceUtil.equals(this.custom_protocol, imInfo.custom_protocol);
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.ImInfo";
    }

    public String getCustom_protocol() {
        return this.custom_protocol;
    }

    public String getData() {
        return this.data;
    }

    public String getLabel() {
        return this.label;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public int getType() {
        return this.type;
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
        // Every tag is optional; when tag 1 is missing, read returns the value passed in, so type
        // keeps its current value, which is 0 on a new object.
        this.data = stream.readString(0, false);
        this.type = stream.read(this.type, 1, false);
        this.label = stream.readString(2, false);
        this.protocol = stream.readString(3, false);
        this.custom_protocol = stream.readString(4, false);
    }

    public void setCustom_protocol(String custom_protocol) {
        this.custom_protocol = custom_protocol;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Null strings are skipped, which leaves out that tag; the matching read in readFrom is
        // optional, so the round trip still works.
        if (this.data != null) {
            stream.write(this.data, 0);
        }
        // Written without a null check because an int cannot be null, so tag 1 is always present
        // in the output.
        stream.write(this.type, 1);
        if (this.label != null) {
            stream.write(this.label, 2);
        }
        if (this.protocol != null) {
            stream.write(this.protocol, 3);
        }
        if (this.custom_protocol != null) {
            stream.write(this.custom_protocol, 4);
        }
    }
}
