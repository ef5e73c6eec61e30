/*
 * Holds an IP string and a short port as a JCE struct, encoded as tag 0 and tag 1, with readFrom
 * and writeTo using the same tags.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IPDataAddress extends JceStruct {
    public String ip = "";
    public short port = 0;

    public IPDataAddress() {
    }

    public IPDataAddress(String ip, short port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Both tags are read as required, so a stream that lacks either one fails to decode
        // instead of leaving the defaults in place.
        this.ip = stream.readString(0, true);
        this.port = stream.read(this.port, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.ip, 0);
        stream.write(this.port, 1);
    }
}
