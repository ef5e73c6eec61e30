/*
 * Defines a serializable record describing an app: two long ids, a package name, a channel id, a
 * byte-array recommendation id and a list of ApkDownUrl entries, encoded in JCE format under tags
 * 0 to 5. The two ids and the package name are always written and read as required; the remaining
 * three fields are written only when non-null and read as optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TransedAppResultInfo extends JceStruct {

    public long appId = 0L;
    public long apkId = 0L;
    public String pkgName = "";
    public String channelId = "";
    static byte[] cache_recommendId;
    public byte[] recommendId = null;
    static ArrayList cache_apkDownUrl;
    public ArrayList apkDownUrl = null;

    public TransedAppResultInfo() {}

    public TransedAppResultInfo(long appId, long apkId, String pkgName, String channelId, byte[] recommendId,
            ArrayList apkDownUrl) {
        this.appId = appId;
        this.apkId = apkId;
        this.pkgName = pkgName;
        this.channelId = channelId;
        this.recommendId = recommendId;
        this.apkDownUrl = apkDownUrl;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.appId, 0);
        stream.write(this.apkId, 1);
        stream.write(this.pkgName, 2);
        if (null != this.channelId) {
            stream.write(this.channelId, 3);
        }
        if (null != this.recommendId) {
            stream.write(this.recommendId, 4);
        }
        if (null != this.apkDownUrl) {
            stream.write(this.apkDownUrl, 5);
        }
    }

    static {
        // A one-element array is enough as a sample, since it only tells the stream to decode tag
        // 4 as a byte array.
        cache_recommendId = new byte[1];
        ((byte[]) cache_recommendId)[0] = 0;

        cache_apkDownUrl = new ArrayList();
        // One ApkDownUrl sample fixes the element type used when decoding the list at tag 5.
        cache_apkDownUrl.add(new ApkDownUrl());
    }

    public void readFrom(JceInputStream stream) {
        this.appId = stream.read(this.appId, 0, true);
        this.apkId = stream.read(this.apkId, 1, true);
        this.pkgName = stream.readString(2, true);
        this.channelId = stream.readString(3, false);
        this.recommendId = ((byte[]) stream.read(cache_recommendId, 4, false));

        this.apkDownUrl = ((ArrayList) stream.read(cache_apkDownUrl, 5, false));
    }
}
