package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The head of a request package: the request's id and the client's guid. The code gives no field numbers for this struct, so it has no wire fields: it works in
 * memory and reads nothing from bytes.
 */
public final class PkgReqHead extends JceStruct {
    public int requestId;
    public String cguid = "";

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
