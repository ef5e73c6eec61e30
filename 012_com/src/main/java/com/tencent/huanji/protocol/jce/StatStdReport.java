/*
 * Holds a named report with scene, extraData, time, versionInfo and traceId, encoded as JCE tags 0
 * to 5. Only name is mandatory when decoding; every other tag is optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatStdReport extends JceStruct {
    public String extraData;
    public String name;
    public int scene;
    public long time;
    public String traceId;
    public String versionInfo;

    /**
     * Strings start empty, so a fresh object writes all of the string tags.
     */
    public StatStdReport() {
        this.name = "";
        this.extraData = "";
        this.versionInfo = "";
        this.traceId = "";
    }

    public StatStdReport(String name, int scene, String extraData, long time, String versionInfo, String traceId) {
        this.name = "";
        this.extraData = "";
        this.versionInfo = "";
        this.traceId = "";
        this.name = name;
        this.scene = scene;
        this.extraData = extraData;
        this.time = time;
        this.versionInfo = versionInfo;
        this.traceId = traceId;
    }

    public void writeTo(JceOutputStream stream) {
        // name is written without a null check, unlike the other strings, and readFrom requires
        // tag 0, so every encoded report carries it.
        stream.write(this.name, 0);
        stream.write(this.scene, 1);
        if (this.extraData != null) {
            stream.write(this.extraData, 2);
        }
        stream.write(this.time, 3);
        if (this.versionInfo != null) {
            stream.write(this.versionInfo, 4);
        }
        if (this.traceId != null) {
            stream.write(this.traceId, 5);
        }
    }

    public void readFrom(JceInputStream stream) {
        // Decoding fails if tag 0 is missing. The remaining tags are optional, and an absent
        // string becomes null.
        this.name = stream.readString(0, true);
        this.scene = stream.read(this.scene, 1, false);
        this.extraData = stream.readString(2, false);
        this.time = stream.read(this.time, 3, false);
        this.versionInfo = stream.readString(4, false);
        this.traceId = stream.readString(5, false);
    }
}
