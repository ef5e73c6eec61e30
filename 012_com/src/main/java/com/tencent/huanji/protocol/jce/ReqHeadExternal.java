/*
 * Carries an integer id and an opaque byte payload as a JCE struct, writing them under tags 0 and
 * 1 and reading both back as required fields.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReqHeadExternal extends JceStruct {
    public int id;
    public byte[] content;

    public ReqHeadExternal() {
    }

    public ReqHeadExternal(int id, byte[] content) {
        this.id = id;
        this.content = content;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.id, 0);
        os.write(this.content, 1);
    }

    static byte[] cacheContent = new byte[1];
    static {
        cacheContent[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.id = is.read(this.id, 0, true);
        // The static one-byte array only tells read that tag 1 holds a byte array; the field
        // receives the decoded array.
        this.content = (byte[]) is.read(cacheContent, 1, true);
    }
}
