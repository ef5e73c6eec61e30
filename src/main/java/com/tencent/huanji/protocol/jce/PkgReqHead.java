package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The head of a request package: the request's id and the client's guid. The code gives no tag numbers: these follow the fields' order.
 */
public final class PkgReqHead extends JceStruct {
    public int requestId;
    public String cguid = "";

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.requestId, 0);
        if (this.cguid != null) {
            out.write(this.cguid, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.requestId = in.read(this.requestId, 0, false);
        this.cguid = in.readString(1, false);
    }
}
