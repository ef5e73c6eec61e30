package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceInputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceStruct;

/**
 * Describes one server endpoint. The host at tag 0 is required on read, while the port at tag 1 is
 * optional. writeTo always writes both fields.
 */
public final class ServerInfo extends JceStruct {
    public String host = "";
    public int port = 0;

    public ServerInfo() {
    }

    @Override
    public void writeTo(JceOutputStream j) {
        j.write(this.host, 0);
        j.write(this.port, 1);
    }

    @Override
    public void readFrom(JceInputStream j) {
        this.host = j.readString(0, true);
        this.port = j.read(this.port, 1, false);
    }

}
