/*
 * Records a packageName with its versionCode, a powerValue and a start and end time, encoded as
 * JCE tags 0 to 4; all five are optional on read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatTraffic extends JceStruct {
    public long endTime;
    public String packageName;
    public long powerValue;
    public long startTime;
    public int versionCode;

    /**
     * packageName starts empty, while the numeric fields start at zero.
     */
    public StatTraffic() {
        this.packageName = "";
    }

    public StatTraffic(String packageName, int versionCode, long powerValue, long startTime, long endTime) {
        this.packageName = "";
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.powerValue = powerValue;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void writeTo(JceOutputStream stream) {
        // A null packageName omits tag 0; the numeric tags are always written.
        if (this.packageName != null) {
            stream.write(this.packageName, 0);
        }
        stream.write(this.versionCode, 1);
        stream.write(this.powerValue, 2);
        stream.write(this.startTime, 3);
        stream.write(this.endTime, 4);
    }

    public void readFrom(JceInputStream stream) {
        // An absent tag 0 yields null. Absent numeric tags keep their current values, so a
        // startTime set before decoding survives a stream without tag 3.
        this.packageName = stream.readString(0, false);
        this.versionCode = stream.read(this.versionCode, 1, false);
        this.powerValue = stream.read(this.powerValue, 2, false);
        this.startTime = stream.read(this.startTime, 3, false);
        this.endTime = stream.read(this.endTime, 4, false);
    }
}
