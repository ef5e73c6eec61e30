/*
 * Carries the reply to a self-update check: version identity, full and diff APK hashes, URLs and
 * sizes, lists of download URLs, and pop-window settings, under JCE tags 0 to 28. readFrom treats
 * tags 0, 1 and 3 to 8 as required and the rest as optional. writeTo emits required fields and
 * primitives unconditionally and skips null optional strings and lists. The two lists share
 * ApkDownUrl as their element type.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CheckSelfUpdateResponse extends JceStruct {
    static ArrayList cache_apkDownUrl;
    static ArrayList cache_diffApkUrlList;
    public String apkMd5 = "";
    public long apkId = 0;
    public ArrayList apkDownUrl = null;
    public String apkUrl = "";
    public long appId = 0;
    public int buildNo = 0;
    public long diffFileSize = 0;
    public String iconUrl = "";
    public byte isPopWindow = (byte) 0;
    public String newFeature = "";
    public long popInterval = 0;
    /**
     * popTime is the only field whose default is not zero. A response without tag 19 decodes with
     * popTime 1, not 0.
     */
    public int popTime = 1;
    public byte force = (byte) 0;
    public long fileSize = 0;
    public String diffApkMd5 = "";
    public String diffApkUrl = "";
    public ArrayList diffApkUrlList = null;
    public String popWindowTitle = "";
    public long publishTime = 0;
    public int ret = 0;
    public int sameVersionCover = 0;
    public String signatureMd5 = "";
    public String channelId = "";
    public int localVersionCode = 0;
    public String localManifestMd5 = "";
    public int type = 0;
    public String desc = "";
    public int versionCode = 0;
    public String versionName = "";

    /**
     * The parameters follow tag order, from ret at tag 0 to buildNo at tag 28, not the order of
     * the field declarations. Each argument is stored as given.
     */
    public CheckSelfUpdateResponse(int ret, int versionCode, String versionName, byte force, long publishTime, String newFeature, String apkMd5, String apkUrl, long fileSize, String diffApkMd5, String diffApkUrl, long diffFileSize, String signatureMd5, ArrayList apkDownUrl, ArrayList diffApkUrlList, byte isPopWindow, long apkId, long appId, String iconUrl, int popTime, long popInterval, String popWindowTitle, String channelId, int localVersionCode, String localManifestMd5, String desc, int type, int sameVersionCover, int buildNo) {
        this.ret = ret;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.force = force;
        this.publishTime = publishTime;
        this.newFeature = newFeature;
        this.apkMd5 = apkMd5;
        this.apkUrl = apkUrl;
        this.fileSize = fileSize;
        this.diffApkMd5 = diffApkMd5;
        this.diffApkUrl = diffApkUrl;
        this.diffFileSize = diffFileSize;
        this.signatureMd5 = signatureMd5;
        this.apkDownUrl = apkDownUrl;
        this.diffApkUrlList = diffApkUrlList;
        this.isPopWindow = isPopWindow;
        this.apkId = apkId;
        this.appId = appId;
        this.iconUrl = iconUrl;
        this.popTime = popTime;
        this.popInterval = popInterval;
        this.popWindowTitle = popWindowTitle;
        this.channelId = channelId;
        this.localVersionCode = localVersionCode;
        this.localManifestMd5 = localManifestMd5;
        this.desc = desc;
        this.type = type;
        this.sameVersionCover = sameVersionCover;
        this.buildNo = buildNo;
    }

    /**
     * ret, versionCode, force, publishTime, newFeature, apkMd5, apkUrl and fileSize are required,
     * so input that lacks any of them fails. Every later tag falls back to the current field
     * value.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.versionCode = jceInputStream.read(this.versionCode, 1, true);
        // versionName at tag 2 is optional even though the tags on either side of it are required.
        // It therefore needs the null check in writeTo, while tags 1 and 3 do not.
        this.versionName = jceInputStream.readString(2, false);
        this.force = jceInputStream.read(this.force, 3, true);
        this.publishTime = jceInputStream.read(this.publishTime, 4, true);
        this.newFeature = jceInputStream.readString(5, true);
        this.apkMd5 = jceInputStream.readString(6, true);
        this.apkUrl = jceInputStream.readString(7, true);
        this.fileSize = jceInputStream.read(this.fileSize, 8, true);
        this.diffApkMd5 = jceInputStream.readString(9, false);
        this.diffApkUrl = jceInputStream.readString(10, false);
        this.diffFileSize = jceInputStream.read(this.diffFileSize, 11, false);
        this.signatureMd5 = jceInputStream.readString(12, false);
        this.apkDownUrl = (ArrayList) jceInputStream.read(cache_apkDownUrl, 13, false);
        this.diffApkUrlList = (ArrayList) jceInputStream.read(cache_diffApkUrlList, 14, false);
        this.isPopWindow = jceInputStream.read(this.isPopWindow, 15, false);
        this.apkId = jceInputStream.read(this.apkId, 16, false);
        this.appId = jceInputStream.read(this.appId, 17, false);
        this.iconUrl = jceInputStream.readString(18, false);
        // Because popTime is passed as its own fallback, a fresh instance keeps the initializer
        // value 1 when tag 19 is missing.
        this.popTime = jceInputStream.read(this.popTime, 19, false);
        this.popInterval = jceInputStream.read(this.popInterval, 20, false);
        this.popWindowTitle = jceInputStream.readString(21, false);
        this.channelId = jceInputStream.readString(22, false);
        this.localVersionCode = jceInputStream.read(this.localVersionCode, 23, false);
        this.localManifestMd5 = jceInputStream.readString(24, false);
        this.desc = jceInputStream.readString(25, false);
        this.type = jceInputStream.read(this.type, 26, false);
        this.sameVersionCover = jceInputStream.read(this.sameVersionCover, 27, false);
        this.buildNo = jceInputStream.read(this.buildNo, 28, false);
    }

    /**
     * Emits tags 0 to 28 in the same order as readFrom. For example, with diffApkUrl null and
     * diffFileSize 0, tag 10 is omitted, and tag 11 is still written as 0.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.versionCode, 1);
        if (this.versionName != null) {
            jceOutputStream.write(this.versionName, 2);
        }
        jceOutputStream.write(this.force, 3);
        jceOutputStream.write(this.publishTime, 4);
        // newFeature, apkMd5 and apkUrl are written without null checks, matching their required
        // reads. All three default to empty strings rather than null.
        jceOutputStream.write(this.newFeature, 5);
        jceOutputStream.write(this.apkMd5, 6);
        jceOutputStream.write(this.apkUrl, 7);
        jceOutputStream.write(this.fileSize, 8);
        if (this.diffApkMd5 != null) {
            jceOutputStream.write(this.diffApkMd5, 9);
        }
        if (this.diffApkUrl != null) {
            jceOutputStream.write(this.diffApkUrl, 10);
        }
        jceOutputStream.write(this.diffFileSize, 11);
        if (this.signatureMd5 != null) {
            jceOutputStream.write(this.signatureMd5, 12);
        }
        if (this.apkDownUrl != null) {
            jceOutputStream.write(this.apkDownUrl, 13);
        }
        if (this.diffApkUrlList != null) {
            jceOutputStream.write(this.diffApkUrlList, 14);
        }
        jceOutputStream.write(this.isPopWindow, 15);
        jceOutputStream.write(this.apkId, 16);
        jceOutputStream.write(this.appId, 17);
        if (this.iconUrl != null) {
            jceOutputStream.write(this.iconUrl, 18);
        }
        jceOutputStream.write(this.popTime, 19);
        jceOutputStream.write(this.popInterval, 20);
        if (this.popWindowTitle != null) {
            jceOutputStream.write(this.popWindowTitle, 21);
        }
        if (this.channelId != null) {
            jceOutputStream.write(this.channelId, 22);
        }
        jceOutputStream.write(this.localVersionCode, 23);
        if (this.localManifestMd5 != null) {
            jceOutputStream.write(this.localManifestMd5, 24);
        }
        if (this.desc != null) {
            jceOutputStream.write(this.desc, 25);
        }
        jceOutputStream.write(this.type, 26);
        jceOutputStream.write(this.sameVersionCover, 27);
        jceOutputStream.write(this.buildNo, 28);
    }

    static {
        // Both the tag-13 and the tag-14 lists use a one-element ApkDownUrl prototype, so they
        // decode to the same element type.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ApkDownUrl());
        cache_apkDownUrl = arrayList;
        cache_diffApkUrlList = new ArrayList();
        cache_diffApkUrlList.add(new ApkDownUrl());
    }

    public CheckSelfUpdateResponse() {
    }
}
