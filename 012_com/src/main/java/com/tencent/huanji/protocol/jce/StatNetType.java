/*
 * Pairs a scene byte with a timestamp and encodes them as JCE tags 0 and 1.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatNetType extends JceStruct {
    public byte scene;
    public long timestamp;

    public StatNetType() {
    }

    public StatNetType(byte scene, long timestamp) {
        this.scene = scene;
        this.timestamp = timestamp;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.scene, 0);
        stream.write(this.timestamp, 1);
    }

    public void readFrom(JceInputStream stream) {
        // Both tags are required, so decoding fails if either one is missing from the stream.
        this.scene = stream.read(this.scene, 0, true);
        this.timestamp = stream.read(this.timestamp, 1, true);
    }
}
