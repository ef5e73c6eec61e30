/*
 * Describes an installed app by package name, app id and version code, encoded as JCE tags 0, 1
 * and 2. Every tag is required on read, and writeTo writes all three without null checks.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InstalledAppItem extends JceStruct {
    public long appId;
    public String packageName;
    public int versionCode;

    public InstalledAppItem() {
        this.packageName = "";
        this.appId = 0;
        this.versionCode = 0;
    }

    /**
     * The defaults are set first and then replaced by the arguments, so the object ends up holding
     * exactly what was passed in.
     */
    public InstalledAppItem(String packageName, long appId, int versionCode) {
        this.packageName = "";
        this.appId = 0;
        this.versionCode = 0;
        this.packageName = packageName;
        this.appId = appId;
        this.versionCode = versionCode;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Each read is marked required, so a stream that is missing any of the three tags fails to
        // decode.
        this.packageName = stream.readString(0, true);
        this.appId = stream.read(this.appId, 1, true);
        this.versionCode = stream.read(this.versionCode, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.packageName, 0);
        stream.write(this.appId, 1);
        stream.write(this.versionCode, 2);
    }
}
