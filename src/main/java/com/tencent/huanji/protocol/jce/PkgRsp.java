package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An answer package as it comes from the server: the (encrypted) answer. The code gives no tag numbers: these follow the fields' order.
 */
public final class PkgRsp extends JceStruct {
    public byte[] body;

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.body != null) {
            out.write(this.body, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.body = in.read(this.body, 0, false);
    }
}
