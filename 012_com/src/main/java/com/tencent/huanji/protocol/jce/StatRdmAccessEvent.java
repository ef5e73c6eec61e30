/*
 * Describes one event by its type string, result byte, start time and elapsed time, the source and
 * target version and build numbers, and a package type. These are encoded as JCE tags 0 to 8.
 * writeTo and readFrom walk the same tags in the same order, and every tag is optional on read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatRdmAccessEvent extends JceStruct {
    public long eventElapse;
    public byte eventresult;
    public String eventType;
    public long eventTime;
    public byte pkgType;
    public int srcBuildNo;
    public int srcVersionCode;
    public int targetBuildNo;
    public int targetVersionCode;

    /**
     * eventType starts empty, so a fresh object writes tag 0; the numeric fields start at zero.
     */
    public StatRdmAccessEvent() {
        this.eventType = "";
    }

    public StatRdmAccessEvent(String eventType, byte eventresult, long eventTime, long eventElapse, int srcVersionCode, int srcBuildNo, int targetVersionCode, int targetBuildNo, byte pkgType) {
        // The empty default is overwritten at once, so a null eventType argument stays null and
        // tag 0 is then omitted.
        this.eventType = "";
        this.eventType = eventType;
        this.eventresult = eventresult;
        this.eventTime = eventTime;
        this.eventElapse = eventElapse;
        this.srcVersionCode = srcVersionCode;
        this.srcBuildNo = srcBuildNo;
        this.targetVersionCode = targetVersionCode;
        this.targetBuildNo = targetBuildNo;
        this.pkgType = pkgType;
    }

    public void writeTo(JceOutputStream stream) {
        if (this.eventType != null) {
            stream.write(this.eventType, 0);
        }
        // Source fields (tags 4 and 5) come before target fields (tags 6 and 7), and readFrom must
        // use the same tag for each field.
        stream.write(this.eventresult, 1);
        stream.write(this.eventTime, 2);
        stream.write(this.eventElapse, 3);
        stream.write(this.srcVersionCode, 4);
        stream.write(this.srcBuildNo, 5);
        stream.write(this.targetVersionCode, 6);
        stream.write(this.targetBuildNo, 7);
        stream.write(this.pkgType, 8);
    }

    public void readFrom(JceInputStream stream) {
        // If tag 0 is absent, eventType becomes null. Other absent tags keep the field's current
        // value: an object read twice keeps the first pkgType when the second stream lacks tag 8.
        this.eventType = stream.readString(0, false);
        this.eventresult = stream.read(this.eventresult, 1, false);
        this.eventTime = stream.read(this.eventTime, 2, false);
        this.eventElapse = stream.read(this.eventElapse, 3, false);
        this.srcVersionCode = stream.read(this.srcVersionCode, 4, false);
        this.srcBuildNo = stream.read(this.srcBuildNo, 5, false);
        this.targetVersionCode = stream.read(this.targetVersionCode, 6, false);
        this.targetBuildNo = stream.read(this.targetBuildNo, 7, false);
        this.pkgType = stream.read(this.pkgType, 8, false);
    }
}
