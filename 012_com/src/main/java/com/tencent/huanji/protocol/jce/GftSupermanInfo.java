/*
 * Holds three longs, userFlag, beginTime and endTime, at JCE tags 0 to 2; writeTo always emits all
 * three, while readFrom treats each one as optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GftSupermanInfo extends JceStruct {
    public long userFlag;
    public long beginTime;
    public long endTime;

    public GftSupermanInfo() {
    }

    public GftSupermanInfo(final long userFlag, final long beginTime, final long endTime) {
        this.userFlag = userFlag;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public void writeTo(final JceOutputStream jceos) {
        jceos.write(this.userFlag, 0);
        jceos.write(this.beginTime, 1);
        jceos.write(this.endTime, 2);
    }

    @Override
    public void readFrom(final JceInputStream jceis) {
        // Each field's current value is the default used when its tag is absent, so a fresh object
        // decodes a missing tag as 0.
        this.userFlag = jceis.read(this.userFlag, 0, false);
        this.beginTime = jceis.read(this.beginTime, 1, false);
        this.endTime = jceis.read(this.endTime, 2, false);
    }
}
