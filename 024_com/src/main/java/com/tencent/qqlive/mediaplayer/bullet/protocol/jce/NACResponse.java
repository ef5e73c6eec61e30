package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceInputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Decodes a result code at tag 0 and an optional list of ServerInfo entries at tag 1. writeTo
 * omits the list when it is null.
 */
public final class NACResponse extends JceStruct {
    public int code = 0;
    public ArrayList<ServerInfo> servers = null;

    public NACResponse() {
    }

    @Override
    public void writeTo(JceOutputStream j) {
        j.write(this.code, 0);
        if (this.servers != null) {
            j.write(this.servers, 1);
        }
    }

    /**
     * This static prototype list holds one empty ServerInfo and is built on the first read. Its
     * element tells read how to decode each entry of tag 1. The unchecked cast then restores the
     * generic list type.
     */
    static ArrayList<ServerInfo> cacheServers;
    @Override
    public void readFrom(JceInputStream j) {
        this.code = j.read(this.code, 0, true);

        if (cacheServers == null) {
            cacheServers = new ArrayList<ServerInfo>();
            ServerInfo info = new ServerInfo();
            cacheServers.add(info);
        }
        this.servers = (ArrayList<ServerInfo>) j.read(cacheServers, 1, false);
    }

}
