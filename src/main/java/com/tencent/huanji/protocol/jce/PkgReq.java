package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A request package as it goes to the server: its head and the (encrypted) request. The code gives no tag numbers: these follow the fields' order.
 */
public final class PkgReq extends JceStruct {
    static PkgReqHead cache_pkgReqHead;
    public PkgReqHead pkgReqHead;
    public byte[] body;

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.pkgReqHead != null) {
            out.write(this.pkgReqHead, 0);
        }
        if (this.body != null) {
            out.write(this.body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        if (cache_pkgReqHead == null) {
            cache_pkgReqHead = new PkgReqHead();
        }
        this.pkgReqHead = (PkgReqHead) in.read(cache_pkgReqHead, 0, false);
        this.body = in.read(this.body, 1, false);
    }
}
