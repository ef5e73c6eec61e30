/*
 * Carries one report payload as raw bytes, together with a type byte and a version, encoded as JCE
 * tags 0 to 2.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatReportItem extends JceStruct {
    /**
     * One-byte template array that tells the decoder tag 2 holds a byte array.
     */
    static byte[] cache_data = new byte[1];
    public byte[] data;
    public byte type;
    public long version;

    static {
        cache_data[0] = (byte) 0;
    }

    /**
     * version defaults to 1, not 0, so an item whose version is never set still writes 1.
     */
    public StatReportItem() {
        this.version = 1;
    }

    public StatReportItem(byte type, long version, byte[] data) {
        this.version = 1;
        this.type = type;
        this.version = version;
        this.data = data;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.type, 0);
        stream.write(this.version, 1);
        // A null payload omits tag 2; type and version are always written.
        if (this.data != null) {
            stream.write(this.data, 2);
        }
    }

    public void readFrom(JceInputStream stream) {
        this.type = stream.read(this.type, 0, false);
        this.version = stream.read(this.version, 1, false);
        this.data = (byte[]) stream.read(cache_data, 2, false);
    }
}
