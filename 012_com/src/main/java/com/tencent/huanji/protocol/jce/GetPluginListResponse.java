/*
 * Holds a result code, a list of MAPlugin entries and a revision as JCE tags 0 to 2; tags 0 and 1
 * are required on read, and tag 2 is optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetPluginListResponse extends JceStruct {
    public int ret;
    public ArrayList plugins;
    public long revision;
    static ArrayList cache_plugins;

    public GetPluginListResponse() {
    }

    public GetPluginListResponse(int ret, ArrayList plugins, long revision) {
        this.ret = ret;
        this.plugins = plugins;
        this.revision = revision;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        // plugins is written with no null check, so it must be set before writing; readFrom also
        // requires it.
        stream.write(this.plugins, 1);
        stream.write(this.revision, 2);
    }

    static {
        GetPluginListResponse.cache_plugins = new ArrayList();
        MAPlugin plugin = new MAPlugin();
        GetPluginListResponse.cache_plugins.add(plugin);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.plugins = ((ArrayList)stream.read(GetPluginListResponse.cache_plugins, 1, true));
        // A missing revision leaves the field at its prior value.
        this.revision = stream.read(this.revision, 2, false);
    }
}
