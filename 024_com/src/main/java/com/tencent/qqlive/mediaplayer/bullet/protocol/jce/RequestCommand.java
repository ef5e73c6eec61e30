package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceInputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceStruct;

/**
 * Envelope that pairs a RequestHead at tag 0 with an opaque byte body at tag 1. The head is always
 * written and is required on read. The body is optional both ways.
 */
public final class RequestCommand extends JceStruct {
    public RequestHead head = null;
    public byte[] body = null;

    public RequestCommand() {
    }

    @Override
    public void writeTo(JceOutputStream j) {
        j.write(this.head, 0);
        if (this.body != null) {
            j.write(this.body, 1);
        }
    }

    /**
     * These static templates are created lazily and shared by all instances. read uses them to
     * decide the types of tags 0 and 1. Each call stores the object that read returns, never the
     * template itself.
     */
    static RequestHead cacheHead;
    static byte[] cacheBody;
    @Override
    public void readFrom(JceInputStream j) {
        if (cacheHead == null) {
            cacheHead = new RequestHead();
        }
        this.head = (RequestHead) j.read(cacheHead, 0, true);

        if (cacheBody == null) {
            cacheBody = new byte[1];
            cacheBody[0] = 0;
        }
        this.body = j.read(cacheBody, 1, false);
    }

}
