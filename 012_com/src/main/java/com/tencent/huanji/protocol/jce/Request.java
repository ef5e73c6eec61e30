/*
 * Wraps a ReqHead and a byte body as a JCE struct: the head sits at tag 0 and must be present when
 * reading, while the body at tag 1 may be absent.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Request extends JceStruct {
    public ReqHead head;
    public byte[] body;

    public Request() {
    }

    public Request(ReqHead head, byte[] body) {
        this.head = head;
        this.body = body;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.head, 0);
        // A null body is left out of the output, which matches the optional read of tag 1 in
        // readFrom.
        if (null != this.body) {
            os.write(this.body, 1);
        }
    }

    static ReqHead cacheHead = new ReqHead();

    static byte[] cacheBody = new byte[1];
    static {
        cacheBody[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.head = (ReqHead) is.read(cacheHead, 0, true);
        this.body = (byte[]) is.read(cacheBody, 1, false);
    }
}
