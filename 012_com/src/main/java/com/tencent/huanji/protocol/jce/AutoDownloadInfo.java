/*
 * Holds one app's auto-download record and converts it to and from the JCE tagged binary format.
 * writeTo emits each field under a fixed numeric tag, and readFrom reads the same tags back, so
 * the two methods must agree on every tag number and type. Any peer that decodes these bytes
 * depends on that layout too. Tags 0 to 5 are required on decode and always written; the rest are
 * optional, and writeTo skips optional fields whose value is null. The static cache_ fields are
 * shared templates that readFrom passes to the stream so it knows what type to build for each
 * nested or list field.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AutoDownloadInfo extends JceStruct {
    /**
     * Static and shared by every instance; the static block puts one ApkDownUrl in it so the
     * stream can take the list's element type from that sample when decoding tag 11. readFrom only
     * passes it to the stream, so it must not be changed elsewhere.
     */
    static ArrayList<ApkDownUrl> cache_apkDownUrl = new ArrayList<>();
    static byte[] cache_recommendedId;
    static PicInfo cache_iconUrl;
    static RatingInfo cache_rating;
    static DownloadSubscriptionInfo cache_subscriptionInfo;
    /**
     * String fields start as empty strings rather than null, so a freshly built object can go
     * through writeTo, including the unguarded writes of tags 0 to 5. After readFrom, an optional
     * string whose tag was absent is null instead.
     */
    public String packageName = "";
    public String appName = "";
    public String signatureMd5 = "";
    public int versionCode;
    public String apkMd5 = "";
    public long fileSize;
    public String diffApkMd5 = "";
    public long diffFileSize;
    public String versionName = "";
    public long appId;
    public long apkId;
    public ArrayList<ApkDownUrl> apkDownUrl;
    public byte[] recommendedId;
    public PicInfo iconUrl;
    public String description = "";
    public String newFeature = "";
    public RatingInfo rating;
    public String editorIntro = "";
    public String recommendedReason = "";
    public int localVersionCode;
    public String localManifestMd5 = "";
    public int localGrayVersionCode;
    public short patchAlgorithm;
    public String localVersionName = "";
    public String localFileListMd5 = "";
    public DownloadSubscriptionInfo subscriptionInfo;
    public int type;
    public int sameVersionCover;

    /**
     * Writes tags in ascending order from 0 to 27. Tags 0 to 5 and every primitive field are
     * always written, and primitives are written even when zero. Each optional object field is
     * written only when non-null, so a reader sees its tag as absent. Renumbering a tag or
     * changing its type breaks decoding by any peer that uses the current layout.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.packageName, 0);
        stream.write(this.appName, 1);
        stream.write(this.signatureMd5, 2);
        stream.write(this.versionCode, 3);
        stream.write(this.apkMd5, 4);
        stream.write(this.fileSize, 5);
        // diffApkMd5 becomes null when readFrom finds no tag 6, so a decoded object can be
        // re-encoded only because of this check; the later guarded strings follow the same
        // pattern.
        if (this.diffApkMd5 != null) {
            stream.write(this.diffApkMd5, 6);
        }
        stream.write(this.diffFileSize, 7);
        if (this.versionName != null) {
            stream.write(this.versionName, 8);
        }
        stream.write(this.appId, 9);
        stream.write(this.apkId, 10);
        if (this.apkDownUrl != null) {
            stream.write(this.apkDownUrl, 11);
        }
        if (this.recommendedId != null) {
            stream.write(this.recommendedId, 12);
        }
        if (this.iconUrl != null) {
            stream.write(this.iconUrl, 13);
        }
        if (this.description != null) {
            stream.write(this.description, 14);
        }
        if (this.newFeature != null) {
            stream.write(this.newFeature, 15);
        }
        if (this.rating != null) {
            stream.write(this.rating, 16);
        }
        if (this.editorIntro != null) {
            stream.write(this.editorIntro, 17);
        }
        if (this.recommendedReason != null) {
            stream.write(this.recommendedReason, 18);
        }
        stream.write(this.localVersionCode, 19);
        if (this.localManifestMd5 != null) {
            stream.write(this.localManifestMd5, 20);
        }
        stream.write(this.localGrayVersionCode, 21);
        stream.write(this.patchAlgorithm, 22);
        if (this.localVersionName != null) {
            stream.write(this.localVersionName, 23);
        }
        if (this.localFileListMd5 != null) {
            stream.write(this.localFileListMd5, 24);
        }
        if (this.subscriptionInfo != null) {
            stream.write(this.subscriptionInfo, 25);
        }
        stream.write(this.type, 26);
        stream.write(this.sameVersionCover, 27);
    }

    static {
        // Seeds the templates before any readFrom runs. The list and the byte array each get one
        // sample element. The struct templates are blank instances used only for their type.
        cache_apkDownUrl.add(new ApkDownUrl());
        cache_recommendedId = new byte[1];
        cache_recommendedId[0] = 0;
        cache_iconUrl = new PicInfo();
        cache_rating = new RatingInfo();
        cache_subscriptionInfo = new DownloadSubscriptionInfo();
    }

    public AutoDownloadInfo() {
    }

    /**
     * Parameters follow tag order, 0 to 27. Each argument is stored as given, including null and
     * the caller's own list, array and struct objects, so later changes the caller makes to those
     * objects show through this instance.
     */
    public AutoDownloadInfo(String packageName, String appName, String signatureMd5, int versionCode, String apkMd5, long fileSize, String diffApkMd5, long diffFileSize, String versionName, long appId, long apkId, ArrayList<ApkDownUrl> apkDownUrl, byte[] recommendedId, PicInfo iconUrl, String description, String newFeature, RatingInfo rating, String editorIntro, String recommendedReason, int localVersionCode, String localManifestMd5, int localGrayVersionCode, short patchAlgorithm, String localVersionName, String localFileListMd5, DownloadSubscriptionInfo subscriptionInfo, int type, int sameVersionCover) {
        this.packageName = packageName;
        this.appName = appName;
        this.signatureMd5 = signatureMd5;
        this.versionCode = versionCode;
        this.apkMd5 = apkMd5;
        this.fileSize = fileSize;
        this.diffApkMd5 = diffApkMd5;
        this.diffFileSize = diffFileSize;
        this.versionName = versionName;
        this.appId = appId;
        this.apkId = apkId;
        this.apkDownUrl = apkDownUrl;
        this.recommendedId = recommendedId;
        this.iconUrl = iconUrl;
        this.description = description;
        this.newFeature = newFeature;
        this.rating = rating;
        this.editorIntro = editorIntro;
        this.recommendedReason = recommendedReason;
        this.localVersionCode = localVersionCode;
        this.localManifestMd5 = localManifestMd5;
        this.localGrayVersionCode = localGrayVersionCode;
        this.patchAlgorithm = patchAlgorithm;
        this.localVersionName = localVersionName;
        this.localFileListMd5 = localFileListMd5;
        this.subscriptionInfo = subscriptionInfo;
        this.type = type;
        this.sameVersionCover = sameVersionCover;
    }

    /**
     * Reads tags 0 to 27 in ascending order. If any of the required tags 0 to 5 is missing,
     * decoding fails. For primitive tags the current field value is passed in and is returned when
     * an optional tag is absent. For example, a message without tag 21 leaves localGrayVersionCode
     * at whatever it held before, which is 0 on a new instance. Optional strings and objects come
     * back null when absent.
     */
    public void readFrom(JceInputStream stream) {
        this.packageName = stream.readString(0, true);
        this.appName = stream.readString(1, true);
        this.signatureMd5 = stream.readString(2, true);
        this.versionCode = stream.read(this.versionCode, 3, true);
        this.apkMd5 = stream.readString(4, true);
        this.fileSize = stream.read(this.fileSize, 5, true);
        this.diffApkMd5 = stream.readString(6, false);
        this.diffFileSize = stream.read(this.diffFileSize, 7, false);
        this.versionName = stream.readString(8, false);
        this.appId = stream.read(this.appId, 9, false);
        this.apkId = stream.read(this.apkId, 10, false);
        // The list is decoded using the element type of the single sample in cache_apkDownUrl. The
        // raw cast only restores the declared generic type.
        this.apkDownUrl = (ArrayList) stream.read(cache_apkDownUrl, 11, false);
        this.recommendedId = (byte[]) stream.read(cache_recommendedId, 12, false);
        this.iconUrl = (PicInfo) stream.read(cache_iconUrl, 13, false);
        this.description = stream.readString(14, false);
        this.newFeature = stream.readString(15, false);
        this.rating = (RatingInfo) stream.read(cache_rating, 16, false);
        this.editorIntro = stream.readString(17, false);
        this.recommendedReason = stream.readString(18, false);
        this.localVersionCode = stream.read(this.localVersionCode, 19, false);
        this.localManifestMd5 = stream.readString(20, false);
        this.localGrayVersionCode = stream.read(this.localGrayVersionCode, 21, false);
        // The short overload is chosen because patchAlgorithm is passed in, so tag 22 must hold a
        // value that fits a short.
        this.patchAlgorithm = stream.read(this.patchAlgorithm, 22, false);
        this.localVersionName = stream.readString(23, false);
        this.localFileListMd5 = stream.readString(24, false);
        this.subscriptionInfo = (DownloadSubscriptionInfo) stream.read(cache_subscriptionInfo, 25, false);
        this.type = stream.read(this.type, 26, false);
        this.sameVersionCover = stream.read(this.sameVersionCover, 27, false);
    }
}
