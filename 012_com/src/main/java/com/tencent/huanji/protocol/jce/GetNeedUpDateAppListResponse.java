/*
 * Holds a response with a result code, a String-keyed map of TransedAppResultInfo values and a
 * list of strings, encoded as JCE tags 0 to 2. Every tag is optional on read, and both collections
 * are skipped on write when null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetNeedUpDateAppListResponse extends JceStruct {
    public int ret;
    public Map mpUpdateApkUlr;
    public ArrayList vtSortedIdentifyNameIndex;
    static Map cache_mpUpdateApkUlr;
    static ArrayList cache_vtSortedIdentifyNameIndex;

    public GetNeedUpDateAppListResponse() {
    }

    public GetNeedUpDateAppListResponse(int ret, Map mpUpdateApkUlr, ArrayList vtSortedIdentifyNameIndex) {
        this.ret = ret;
        this.mpUpdateApkUlr = mpUpdateApkUlr;
        this.vtSortedIdentifyNameIndex = vtSortedIdentifyNameIndex;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        if(this.mpUpdateApkUlr != null) {
            stream.write(this.mpUpdateApkUlr, 1);
        }

        if(this.vtSortedIdentifyNameIndex != null) {
            stream.write(this.vtSortedIdentifyNameIndex, 2);
        }
    }

    static {
        // The map template gives String keys with TransedAppResultInfo values, and the list
        // template holds one String so that tag 2 decodes as a list of strings.
        GetNeedUpDateAppListResponse.cache_mpUpdateApkUlr = new HashMap();
        TransedAppResultInfo info = new TransedAppResultInfo();
        GetNeedUpDateAppListResponse.cache_mpUpdateApkUlr.put("", info);
        GetNeedUpDateAppListResponse.cache_vtSortedIdentifyNameIndex = new ArrayList();
        GetNeedUpDateAppListResponse.cache_vtSortedIdentifyNameIndex.add("");
    }

    public void readFrom(JceInputStream stream) {
        // ret is optional here, so a missing tag 0 leaves it unchanged instead of failing the
        // decode.
        this.ret = stream.read(this.ret, 0, false);
        this.mpUpdateApkUlr = ((Map)stream.read(GetNeedUpDateAppListResponse.cache_mpUpdateApkUlr, 1, false));
        this.vtSortedIdentifyNameIndex = ((ArrayList)stream.read(GetNeedUpDateAppListResponse.cache_vtSortedIdentifyNameIndex, 2, false));
    }
}
