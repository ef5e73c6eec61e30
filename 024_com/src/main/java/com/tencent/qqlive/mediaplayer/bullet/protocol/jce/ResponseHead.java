package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceInputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceStruct;

/**
 * Encodes a response status as four tags: code, request id, flag and message. writeTo writes all
 * four unconditionally, and readFrom requires every one of them.
 */
public final class ResponseHead extends JceStruct {
    public int code = 0;
    public int requestId = 0;
    public int flag = 0;
    public String message = "";

    public ResponseHead() {
    }

    @Override
    public void writeTo(JceOutputStream j) {
        j.write(this.code, 0);
        j.write(this.requestId, 1);
        j.write(this.flag, 2);
        j.write(this.message, 3);
    }

    @Override
    public void readFrom(JceInputStream j) {
        this.code = j.read(this.code, 0, true);
        this.requestId = j.read(this.requestId, 1, true);
        this.flag = j.read(this.flag, 2, true);
        this.message = j.readString(3, true);
    }

}
