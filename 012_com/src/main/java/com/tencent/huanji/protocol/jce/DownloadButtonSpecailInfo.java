/*
 * Maps a download button's special content (app and apk ids, text with its colour and a begin and
 * end time) to and from a JCE binary stream. Each field is bound to a fixed numeric tag from 0 to
 * 5, and writeTo and readFrom must keep the same tag for each field so encoded data stays readable
 * on both sides.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DownloadButtonSpecailInfo extends JceStruct {
    public long apkId;
    public long appId;
    public long beginTime;
    public int contentColor;
    public String contentTxt = "";
    public long endTime;

    public DownloadButtonSpecailInfo() {
    }

    public DownloadButtonSpecailInfo(long appId, long apkId, int contentColor, String contentTxt, long beginTime, long endTime) {
        this.appId = appId;
        this.apkId = apkId;
        this.contentColor = contentColor;
        this.contentTxt = contentTxt;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Every field is written on each call, in ascending tag order, with no null checks.
        jceOutputStream.write(this.appId, 0);
        jceOutputStream.write(this.apkId, 1);
        jceOutputStream.write(this.contentColor, 2);
        jceOutputStream.write(this.contentTxt, 3);
        jceOutputStream.write(this.beginTime, 4);
        jceOutputStream.write(this.endTime, 5);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional on read, so when it is absent appId keeps the value it already held,
        // passed here as the default.
        this.appId = jceInputStream.read(this.appId, 0, false);
        // Tags 1 to 5 are marked required, so input lacking any of them fails to read.
        this.apkId = jceInputStream.read(this.apkId, 1, true);
        this.contentColor = jceInputStream.read(this.contentColor, 2, true);
        this.contentTxt = jceInputStream.readString(3, true);
        this.beginTime = jceInputStream.read(this.beginTime, 4, true);
        this.endTime = jceInputStream.read(this.endTime, 5, true);
    }
}
