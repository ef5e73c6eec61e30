/*
 * Holds a response encoded as JCE tags 0 to 6, where tags 0 (ret) and 1 (groups) are required when
 * reading and the rest are optional. writeTo and readFrom must agree on the tag numbers. The
 * static prototypes give the reader the element types: AppGroup for groups and Long for
 * defaultChoice.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetGroupAppsResponse extends JceStruct {
    public byte[] contextData;
    public byte hasNext;
    public int startIndex;
    public int ret;
    public ArrayList defaultChoice;
    public ArrayList groups;
    public long revision;
    static ArrayList cache_groups;
    static byte[] cache_contextData;
    static ArrayList cache_defaultChoice;

    public GetGroupAppsResponse() {
    }

    public GetGroupAppsResponse(int ret, ArrayList groups, long revision, byte[] contextData, byte hasNext, ArrayList defaultChoice, int startIndex) {
        this.ret = ret;
        this.groups = groups;
        this.revision = revision;
        this.contextData = contextData;
        this.hasNext = hasNext;
        this.defaultChoice = defaultChoice;
        this.startIndex = startIndex;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        // groups is written without a null check, matching its required status on read, so it must
        // be set before writeTo is called.
        stream.write(this.groups, 1);
        stream.write(this.revision, 2);
        if(this.contextData != null) {
            stream.write(this.contextData, 3);
        }

        stream.write(this.hasNext, 4);
        if(this.defaultChoice != null) {
            stream.write(this.defaultChoice, 5);
        }

        stream.write(this.startIndex, 6);
    }

    static {
        // The Long prototype makes tag 5 decode as a list of Long values, and the one-byte array
        // marks tag 3 as bytes.
        GetGroupAppsResponse.cache_groups = new ArrayList();
        AppGroup group = new AppGroup();
        GetGroupAppsResponse.cache_groups.add(group);
        GetGroupAppsResponse.cache_contextData = new byte[1];
        GetGroupAppsResponse.cache_contextData[0] = 0;
        GetGroupAppsResponse.cache_defaultChoice = new ArrayList();
        Long choice = Long.valueOf(0);
        GetGroupAppsResponse.cache_defaultChoice.add(choice);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.groups = ((ArrayList)stream.read(GetGroupAppsResponse.cache_groups, 1, true));
        this.revision = stream.read(this.revision, 2, false);
        this.contextData = ((byte[])stream.read(GetGroupAppsResponse.cache_contextData, 3, false));
        // An absent optional tag keeps the field's prior value, so startIndex stays 0 on a fresh
        // instance if tag 6 is missing.
        this.hasNext = stream.read(this.hasNext, 4, false);
        this.defaultChoice = ((ArrayList)stream.read(GetGroupAppsResponse.cache_defaultChoice, 5, false));
        this.startIndex = stream.read(this.startIndex, 6, false);
    }
}
