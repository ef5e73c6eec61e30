package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceInputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceStruct;

/**
 * Response envelope that pairs a ResponseHead at tag 0 with an optional opaque byte body at tag 1.
 * The head is always written and is required when reading.
 */
public final class ResponseCommand extends JceStruct {
    public ResponseHead head = null;
    public byte[] body = null;

    public ResponseCommand() {
    }

    @Override
    public void writeTo(JceOutputStream j) {
        j.write(this.head, 0);
        if (this.body != null) {
            j.write(this.body, 1);
        }
    }

    /**
     * These static templates are created on the first read and shared across instances. read uses
     * them only to know the types of tags 0 and 1.
     */
    static ResponseHead cacheHead;
    static byte[] cacheBody;
    @Override
    public void readFrom(JceInputStream j) {
        if (cacheHead == null) {
            cacheHead = new ResponseHead();
        }
        this.head = (ResponseHead) j.read(cacheHead, 0, true);

        if (cacheBody == null) {
            cacheBody = new byte[1];
            cacheBody[0] = 0;
        }
        this.body = j.read(cacheBody, 1, false);
    }

}
