/*
 * Holds retry settings as a JCE struct with five fields at tags 0 to 4. writeTo always emits all
 * five, while readFrom treats every tag as optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RetryCfg extends JceStruct {
    public byte useNewRetry;
    public byte maxRetryCount;
    public int maxWaitDuration;
    public int retryInterval;
    public int noNetworkRetryInterval;

    public RetryCfg() {
    }

    public RetryCfg(byte useNewRetry, byte maxRetryCount, int maxWaitDuration, int retryInterval, int noNetworkRetryInterval) {
        this.useNewRetry = useNewRetry;
        this.maxRetryCount = maxRetryCount;
        this.maxWaitDuration = maxWaitDuration;
        this.retryInterval = retryInterval;
        this.noNetworkRetryInterval = noNetworkRetryInterval;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The first two fields go out as bytes and the rest as ints. The reads in readFrom use the
        // same types, so each tag decodes into the matching overload.
        os.write(this.useNewRetry, 0);
        os.write(this.maxRetryCount, 1);
        os.write(this.maxWaitDuration, 2);
        os.write(this.retryInterval, 3);
        os.write(this.noNetworkRetryInterval, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes the field's current value as its default, so a tag missing from the
        // input leaves that field unchanged, which is zero on a newly constructed object.
        this.useNewRetry = is.read(this.useNewRetry, 0, false);
        this.maxRetryCount = is.read(this.maxRetryCount, 1, false);
        this.maxWaitDuration = is.read(this.maxWaitDuration, 2, false);
        this.retryInterval = is.read(this.retryInterval, 3, false);
        this.noNetworkRetryInterval = is.read(this.noNetworkRetryInterval, 4, false);
    }
}
