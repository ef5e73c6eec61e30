/*
 * Wraps a single OAuth2 code as bytes and moves it through a JCE stream under tag 0; a null code
 * is not written, and the read treats the tag as optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TicketOAuth2Code extends JceStruct {

    static byte[] cache_code;

    static {
        cache_code = new byte[1];
        cache_code[0] = 0;
    }

    public byte[] code;

    public TicketOAuth2Code() {
    }

    public TicketOAuth2Code(byte[] code) {
        this.code = code;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.code != null) {
            jceOutputStream.write(this.code, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.code = (byte[]) jceInputStream.read(cache_code, 0, false);
    }
}
