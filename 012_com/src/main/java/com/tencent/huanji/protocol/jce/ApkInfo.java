/*
 * Carries the description of one downloadable package (identifiers, version codes, sizes, URLs,
 * hashes, rating, permissions and media lists) as a JCE struct that can be written to and rebuilt
 * from a tagged binary stream. writeTo emits each field under a fixed numeric tag, and readFrom
 * pulls the same tags back in ascending order, so both methods must keep identical tag numbers.
 * Nested values are other structs of this package, and the static cache_ objects give readFrom a
 * template for each of them.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ApkInfo extends JceStruct {
    /**
     * Class-wide templates created once in the static block. readFrom hands them to the stream so
     * it knows which type to build for tags 3, 6, 12, 14, 19 and 21. The shown code never modifies
     * them after the static block.
     */
    static PicInfo cache_iconUrl;
    static ArrayList cache_snapshotsUrl;
    static ArrayList cache_videoList;
    static ArrayList cache_apkDownUrl;
    static RatingInfo cache_rating;
    static ArrayList cache_permissions;
    /**
     * Defaults for a fresh instance: numbers are zero and strings are empty. The list and struct
     * fields stay null until they are set by the all-arguments constructor, by direct assignment
     * or by readFrom.
     */
    public byte lang = (byte) 0;
    public String signatureMd5 = "";
    public int minSdkVersion = 0;
    public String channelId = "";
    public int localVersionCode = 0;
    public ArrayList videoList = null;
    public long updateApkUserCount = 0;
    public int minQLauncherVersionCode = 0;
    public long downCount = 0;
    public int maxQLauncherVersionCode = 0;
    public int showType = 0;
    public String signatureMd5New = "";
    public String newFeature = "";
    public byte verifyType = (byte) 0;
    public ArrayList snapshotsUrl = null;
    public int grayVersionCode = 0;
    public String apkMd5 = "";
    public String editorIntro = "";
    public String sourceSite = "";
    public int versionCode = 0;
    public long fileSize = 0;
    public long flag = 0;
    public long publishTime = 0;
    public long apkId = 0;
    public String apkUrl = "";
    public ArrayList apkDownUrl = null;
    public PicInfo iconUrl = null;
    public String description = "";
    public RatingInfo rating = null;
    public ArrayList permissions = null;
    public int themeVersionCode = 0;
    public String localManifestMd5 = "";
    public String versionName = "";

    public ApkInfo() {
    }

    /**
     * Assigns every argument straight to its field with no checks and no copying, so the lists and
     * nested structs stay shared with the caller.
     */
    public ApkInfo(long apkId, String versionName, int versionCode, PicInfo iconUrl, String apkUrl, long fileSize, ArrayList snapshotsUrl, long downCount, long publishTime, String description, String newFeature, String editorIntro, RatingInfo rating, long flag, ArrayList permissions, String signatureMd5, int minSdkVersion, byte lang, int showType, ArrayList videoList, ArrayList apkDownUrl, String apkMd5, byte verifyType, String channelId, int grayVersionCode, String signatureMd5New, int minQLauncherVersionCode, int maxQLauncherVersionCode, int themeVersionCode, int localVersionCode, String localManifestMd5, long updateApkUserCount, String sourceSite) {
        this.apkId = apkId;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.iconUrl = iconUrl;
        this.apkUrl = apkUrl;
        this.fileSize = fileSize;
        this.snapshotsUrl = snapshotsUrl;
        this.downCount = downCount;
        this.publishTime = publishTime;
        this.description = description;
        this.newFeature = newFeature;
        this.editorIntro = editorIntro;
        this.rating = rating;
        this.flag = flag;
        this.permissions = permissions;
        this.signatureMd5 = signatureMd5;
        this.minSdkVersion = minSdkVersion;
        this.lang = lang;
        this.showType = showType;
        this.videoList = videoList;
        this.apkDownUrl = apkDownUrl;
        this.apkMd5 = apkMd5;
        this.verifyType = verifyType;
        this.channelId = channelId;
        this.grayVersionCode = grayVersionCode;
        this.signatureMd5New = signatureMd5New;
        this.minQLauncherVersionCode = minQLauncherVersionCode;
        this.maxQLauncherVersionCode = maxQLauncherVersionCode;
        this.themeVersionCode = themeVersionCode;
        this.localVersionCode = localVersionCode;
        this.localManifestMd5 = localManifestMd5;
        this.updateApkUserCount = updateApkUserCount;
        this.sourceSite = sourceSite;
    }

    static {
        // Builds the read templates once when the class loads. Each list template holds exactly
        // one sample element, and that element's type tells the reader what to decode for every
        // element of that list.
        cache_iconUrl = new PicInfo();
        cache_snapshotsUrl = new ArrayList();
        SnapshotsPic snapshotsPic = new SnapshotsPic();
        cache_snapshotsUrl.add(snapshotsPic);
        cache_rating = new RatingInfo();
        cache_permissions = new ArrayList();
        // The permissions template carries an empty string, so tag 14 decodes as a list of
        // strings.
        cache_permissions.add("");
        cache_videoList = new ArrayList();
        Video video = new Video();
        cache_videoList.add(video);
        cache_apkDownUrl = new ArrayList();
        ApkDownUrl apkDownUrl = new ApkDownUrl();
        cache_apkDownUrl.add(apkDownUrl);
    }

    /**
     * Writes fields in ascending tag order. Tags 0 to 18, and the primitive fields after them, go
     * out unconditionally. The object fields from tag 19 on are skipped when null, so a reader
     * sees those tags as absent. Example: with videoList null and apkDownUrl set, the stream
     * carries tag 18 followed directly by tag 21.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.apkId, 0);
        jceOutputStream.write(this.versionName, 1);
        jceOutputStream.write(this.versionCode, 2);
        jceOutputStream.write(this.iconUrl, 3);
        jceOutputStream.write(this.apkUrl, 4);
        jceOutputStream.write(this.fileSize, 5);
        jceOutputStream.write(this.snapshotsUrl, 6);
        jceOutputStream.write(this.downCount, 7);
        jceOutputStream.write(this.publishTime, 8);
        jceOutputStream.write(this.description, 9);
        jceOutputStream.write(this.newFeature, 10);
        jceOutputStream.write(this.editorIntro, 11);
        jceOutputStream.write(this.rating, 12);
        jceOutputStream.write(this.flag, 13);
        jceOutputStream.write(this.permissions, 14);
        jceOutputStream.write(this.signatureMd5, 15);
        jceOutputStream.write(this.minSdkVersion, 16);
        jceOutputStream.write(this.lang, 17);
        jceOutputStream.write(this.showType, 18);
        if (this.videoList != null) {
            jceOutputStream.write(this.videoList, 19);
        }
        if (this.apkDownUrl != null) {
            // Tag 20 is used by neither writeTo nor readFrom; apkDownUrl sits at 21 on both sides.
            jceOutputStream.write(this.apkDownUrl, 21);
        }
        if (this.apkMd5 != null) {
            jceOutputStream.write(this.apkMd5, 22);
        }
        jceOutputStream.write(this.verifyType, 23);
        if (this.channelId != null) {
            jceOutputStream.write(this.channelId, 24);
        }
        jceOutputStream.write(this.grayVersionCode, 25);
        if (this.signatureMd5New != null) {
            jceOutputStream.write(this.signatureMd5New, 26);
        }
        jceOutputStream.write(this.minQLauncherVersionCode, 27);
        jceOutputStream.write(this.maxQLauncherVersionCode, 28);
        jceOutputStream.write(this.themeVersionCode, 29);
        jceOutputStream.write(this.localVersionCode, 30);
        if (this.localManifestMd5 != null) {
            jceOutputStream.write(this.localManifestMd5, 31);
        }
        jceOutputStream.write(this.updateApkUserCount, 32);
        if (this.sourceSite != null) {
            jceOutputStream.write(this.sourceSite, 33);
        }
    }

    /**
     * Reads tags in the same ascending order as writeTo. The third argument to each read is the
     * JCE required flag: tags 1 to 17 are required, while tag 0 and every tag from 18 on are
     * optional. For primitive fields the current value is passed as the default, so a missing
     * optional tag leaves that field unchanged.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.apkId = jceInputStream.read(this.apkId, 0, false);
        this.versionName = jceInputStream.readString(1, true);
        this.versionCode = jceInputStream.read(this.versionCode, 2, true);
        // Struct and list tags pass the matching cache_ template and cast the returned object back
        // to the field's type.
        this.iconUrl = (PicInfo) jceInputStream.read(cache_iconUrl, 3, true);
        this.apkUrl = jceInputStream.readString(4, true);
        this.fileSize = jceInputStream.read(this.fileSize, 5, true);
        this.snapshotsUrl = (ArrayList) jceInputStream.read(cache_snapshotsUrl, 6, true);
        this.downCount = jceInputStream.read(this.downCount, 7, true);
        this.publishTime = jceInputStream.read(this.publishTime, 8, true);
        this.description = jceInputStream.readString(9, true);
        this.newFeature = jceInputStream.readString(10, true);
        this.editorIntro = jceInputStream.readString(11, true);
        this.rating = (RatingInfo) jceInputStream.read(cache_rating, 12, true);
        this.flag = jceInputStream.read(this.flag, 13, true);
        this.permissions = (ArrayList) jceInputStream.read(cache_permissions, 14, true);
        this.signatureMd5 = jceInputStream.readString(15, true);
        this.minSdkVersion = jceInputStream.read(this.minSdkVersion, 16, true);
        this.lang = jceInputStream.read(this.lang, 17, true);
        // From here on every tag is read with the required flag off, so input that stops after tag
        // 17 does not fail the required check.
        this.showType = jceInputStream.read(this.showType, 18, false);
        this.videoList = (ArrayList) jceInputStream.read(cache_videoList, 19, false);
        this.apkDownUrl = (ArrayList) jceInputStream.read(cache_apkDownUrl, 21, false);
        this.apkMd5 = jceInputStream.readString(22, false);
        this.verifyType = jceInputStream.read(this.verifyType, 23, false);
        this.channelId = jceInputStream.readString(24, false);
        this.grayVersionCode = jceInputStream.read(this.grayVersionCode, 25, false);
        this.signatureMd5New = jceInputStream.readString(26, false);
        this.minQLauncherVersionCode = jceInputStream.read(this.minQLauncherVersionCode, 27, false);
        this.maxQLauncherVersionCode = jceInputStream.read(this.maxQLauncherVersionCode, 28, false);
        this.themeVersionCode = jceInputStream.read(this.themeVersionCode, 29, false);
        this.localVersionCode = jceInputStream.read(this.localVersionCode, 30, false);
        this.localManifestMd5 = jceInputStream.readString(31, false);
        this.updateApkUserCount = jceInputStream.read(this.updateApkUserCount, 32, false);
        this.sourceSite = jceInputStream.readString(33, false);
    }
}
