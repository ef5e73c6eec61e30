/*
 * Request carrying one long, type, as JCE tag 0; writeTo always emits it.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GftGetUserInfoRequest extends JceStruct {
    public long type;

    public GftGetUserInfoRequest() {
    }

    public GftGetUserInfoRequest(final long type) {
        this.type = type;
    }

    @Override
    public void writeTo(final JceOutputStream jceos) {
        jceos.write(this.type, 0);
    }

    @Override
    public void readFrom(final JceInputStream jceis) {
        // The tag is required, so decoding fails if tag 0 is absent.
        this.type = jceis.read(this.type, 0, true);
    }
}
