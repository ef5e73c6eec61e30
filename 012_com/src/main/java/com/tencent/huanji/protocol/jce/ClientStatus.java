/*
 * Carries three client state values as a JCE struct. writeTo emits action, hasActivity and
 * lastBackgroundTime under tags 0, 1 and 2, and readFrom reads them back under the same tags, so
 * the tag numbers in both methods must stay in step.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientStatus extends JceStruct {
    public int action;
    public int hasActivity;
    public long lastBackgroundTime;

    public ClientStatus() {
        this.action = 0;
        this.hasActivity = 0;
        this.lastBackgroundTime = 0;
    }

    public ClientStatus(int action, int hasActivity, long lastBackgroundTime) {
        this.action = 0;
        this.hasActivity = 0;
        this.lastBackgroundTime = 0;
        this.action = action;
        this.hasActivity = hasActivity;
        this.lastBackgroundTime = lastBackgroundTime;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.action, 0);
        jceOutputStream.write(this.hasActivity, 1);
        jceOutputStream.write(this.lastBackgroundTime, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each field is read with the required flag set, so the stream is told that every tag must
        // be present. The current value is passed only to select the primitive overload.
        this.action = jceInputStream.read(this.action, 0, true);
        this.hasActivity = jceInputStream.read(this.hasActivity, 1, true);
        this.lastBackgroundTime = jceInputStream.read(this.lastBackgroundTime, 2, true);
    }
}
