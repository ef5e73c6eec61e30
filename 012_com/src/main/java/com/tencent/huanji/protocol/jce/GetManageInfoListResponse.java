/*
 * Holds a result code, a list of MAManageInfo entries and a revision number, encoded as JCE tags 0
 * to 2; only ret is required on read, and the list is left out on write when null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetManageInfoListResponse extends JceStruct {
    public long revision;
    public int ret;
    public ArrayList manageInfoList;
    static ArrayList cache_manageInfoList;

    public GetManageInfoListResponse() {
    }

    public GetManageInfoListResponse(int ret, ArrayList manageInfoList, long revision) {
        this.ret = ret;
        this.manageInfoList = manageInfoList;
        this.revision = revision;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        if(this.manageInfoList != null) {
            stream.write(this.manageInfoList, 1);
        }

        stream.write(this.revision, 2);
    }

    static {
        // The single MAManageInfo is a template that tells the decoder the type of each list
        // element.
        GetManageInfoListResponse.cache_manageInfoList = new ArrayList();
        MAManageInfo info = new MAManageInfo();
        GetManageInfoListResponse.cache_manageInfoList.add(info);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.manageInfoList = (ArrayList)stream.read(GetManageInfoListResponse.cache_manageInfoList, 1, false);
        // If tag 2 is absent, revision keeps its previous value.
        this.revision = stream.read(this.revision, 2, false);
    }
}
