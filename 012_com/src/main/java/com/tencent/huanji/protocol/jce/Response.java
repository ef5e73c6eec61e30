/*
 * Pairs an RspHead with a byte body as a JCE struct, encoding them at tags 0 and 1. Unlike
 * Request, both tags are required on read and writeTo writes both with no condition.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Response extends JceStruct {
    public RspHead head;
    public byte[] body;

    public Response() {
    }

    public Response(RspHead head, byte[] body) {
        this.head = head;
        this.body = body;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.head, 0);
        os.write(this.body, 1);
    }

    static RspHead cacheHead = new RspHead();

    static byte[] cacheBody = new byte[1];
    static {
        cacheBody[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The static cacheHead and cacheBody only serve as type templates for the reads; the
        // decoded values are stored in this instance's fields.
        this.head = (RspHead) is.read(cacheHead, 0, true);
        this.body = (byte[]) is.read(cacheBody, 1, true);
    }
}
