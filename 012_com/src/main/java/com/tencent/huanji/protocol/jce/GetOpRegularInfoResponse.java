/*
 * Holds a result code and a list of OpRegularInfo entries as JCE tags 0 and 1; both are required
 * on read, and both are written without null checks.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetOpRegularInfoResponse extends JceStruct {
    public int ret;
    public ArrayList opRegularInfoList;
    static ArrayList cache_opRegularInfoList;

    public GetOpRegularInfoResponse() {
    }

    public GetOpRegularInfoResponse(int ret, ArrayList opRegularInfoList) {
        this.ret = ret;
        this.opRegularInfoList = opRegularInfoList;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        // opRegularInfoList must be non-null before writeTo, since it is written unguarded and
        // readFrom demands tag 1.
        stream.write(this.opRegularInfoList, 1);
    }

    static {
        // One OpRegularInfo serves as the element template for tag 1.
        GetOpRegularInfoResponse.cache_opRegularInfoList = new ArrayList();
        OpRegularInfo info = new OpRegularInfo();
        GetOpRegularInfoResponse.cache_opRegularInfoList.add(info);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.opRegularInfoList = ((ArrayList)stream.read(GetOpRegularInfoResponse.cache_opRegularInfoList, 1, true));
    }
}
