/*
 * Holds a request encoded as JCE tags 0 to 4: two maps keyed by String, a short for patch
 * capabilities, an int client type and a TerminalExtra struct. readFrom requires only tag 0, the
 * appInfoList map. writeTo writes that map and the two numbers unconditionally, and skips the
 * struct and the second map when they are null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class GetNeedUpDateAppListRequest extends JceStruct {
    public Map apkFileInfoList;
    public int clientType;
    public TerminalExtra terminalExtra;
    public short clientPatchCaps;
    public Map appInfoList;
    static Map cache_appInfoList;
    static TerminalExtra cache_terminalExtra;
    static Map cache_apkFileInfoList;

    public GetNeedUpDateAppListRequest() {
    }

    public GetNeedUpDateAppListRequest(Map appInfoList, short clientPatchCaps, int clientType, TerminalExtra terminalExtra, Map apkFileInfoList) {
        this.appInfoList = appInfoList;
        this.clientPatchCaps = clientPatchCaps;
        this.clientType = clientType;
        this.terminalExtra = terminalExtra;
        this.apkFileInfoList = apkFileInfoList;
    }

    public void writeTo(JceOutputStream stream) {
        // appInfoList has no null guard, which fits its being required on read, so it must be set
        // before writing.
        stream.write(this.appInfoList, 0);
        stream.write(this.clientPatchCaps, 1);
        stream.write(this.clientType, 2);
        if(this.terminalExtra != null) {
            stream.write(this.terminalExtra, 3);
        }

        if(this.apkFileInfoList != null) {
            stream.write(this.apkFileInfoList, 4);
        }
    }

    static {
        // Each map prototype carries one String key and one value so the decoder learns both
        // types: ApkFileInfo values for tag 0 and ApkFileInfoV2 values for tag 4.
        GetNeedUpDateAppListRequest.cache_appInfoList = new HashMap();
        ApkFileInfo info = new ApkFileInfo();
        GetNeedUpDateAppListRequest.cache_appInfoList.put("", info);
        GetNeedUpDateAppListRequest.cache_terminalExtra = new TerminalExtra();
        GetNeedUpDateAppListRequest.cache_apkFileInfoList = new HashMap();
        ApkFileInfoV2 infoV2 = new ApkFileInfoV2();
        GetNeedUpDateAppListRequest.cache_apkFileInfoList.put("", infoV2);
    }

    public void readFrom(JceInputStream stream) {
        this.appInfoList = ((Map)stream.read(GetNeedUpDateAppListRequest.cache_appInfoList, 0, true));
        // Tags 1 to 4 are optional, and the numeric ones keep their previous values when missing.
        this.clientPatchCaps = stream.read(this.clientPatchCaps, 1, false);
        this.clientType = stream.read(this.clientType, 2, false);
        this.terminalExtra = ((TerminalExtra)stream.read(GetNeedUpDateAppListRequest.cache_terminalExtra, 3, false));
        this.apkFileInfoList = ((Map)stream.read(GetNeedUpDateAppListRequest.cache_apkFileInfoList, 4, false));
    }
}
