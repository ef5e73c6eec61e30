/*
 * Response that optionally carries one GftSupermanInfo at JCE tag 0.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GftGetUserInfoResponse extends JceStruct {
    public GftSupermanInfo supermanInfo;

    public GftGetUserInfoResponse() {
    }

    public GftGetUserInfoResponse(final GftSupermanInfo supermanInfo) {
        this.supermanInfo = supermanInfo;
    }

    @Override
    public void writeTo(final JceOutputStream jceos) {
        // A null supermanInfo is skipped, so the encoded response then has no tag 0.
        if (this.supermanInfo != null) {
            jceos.write(this.supermanInfo, 0);
        }
    }

    @Override
    public void readFrom(final JceInputStream jceis) {
        // Tag 0 is read as optional, which matches writeTo because it may omit the tag.
        this.supermanInfo = (GftSupermanInfo) jceis.read(GftGetUserInfoResponse.cache_supermanInfo, 0, false);
    }

    static GftSupermanInfo cache_supermanInfo;

    static {
        // This is created once at class load and serves as the type template for read.
        GftGetUserInfoResponse.cache_supermanInfo = new GftSupermanInfo();
    }
}
