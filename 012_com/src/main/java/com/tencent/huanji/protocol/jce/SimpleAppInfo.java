/*
 * Describes one app as a JCE struct and copies it to and from the tagged binary stream. Each field
 * has a fixed tag, and readFrom and writeTo walk the tags in the same rising order. Tag 15 and
 * tags 29 to 36 appear in neither method. Eight tags are required on read: 0, 1, 2, 8, 9, 10, 11
 * and 12. On write, the reference fields behind those tags are written without a null check.
 * Optional strings, lists and structs are skipped when null, so they are simply absent from the
 * stream. The four static cache objects are shared, read-only type templates for the nested
 * values.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SimpleAppInfo extends JceStruct
{
    /**
     * These two RatingInfo templates and the ActionUrl template below are passed to read() only so
     * it knows which struct type to decode. The decoded value is cast and stored in the matching
     * field.
     */
    static RatingInfo cache_appRating;
    static RatingInfo cache_apkRating;
    static ArrayList cache_apkDownUrl;
    static ActionUrl cache_miniVideoSrcUrl;
    public String appName;
    public String iconUrl;
    public String apkUrl;
    public String packageName;
    public String versionName;
    public String channelId;
    public String shareLocalContent;
    public String shareReachContent;
    public String appDownDesc;
    public String miniVideoUrl;
    public String miniVideoOrientation;
    public String miniVideoSnapShot;
    public String miniVideoSrcName;
    public String miniVideoSrcLogo;
    public long appId;
    public long fileSize;
    public int versionCode;
    public long appDownCount;
    public long apkDownCount;
    public RatingInfo appRating;
    public RatingInfo apkRating;
    public long flag;
    public int showType;
    public int minSdkVersion;
    public long apkId;
    public ArrayList apkDownUrl;
    public byte verifyType;
    public int grayVersionCode;
    public int checkLevel;
    public int categoryId;
    public int showWindow;
    public int parentId;
    public byte autoOpen;
    public int miniVideoSrcId;
    public ActionUrl miniVideoSrcUrl;
    public int publishTime;

    /**
     * Every string field gets an empty default, so a fresh object writes all optional string tags
     * instead of skipping them. Numeric fields start at zero, and the nested structs and list
     * start as null.
     */
    public SimpleAppInfo()
    {
        appName = "";
        iconUrl = "";
        apkUrl = "";
        packageName = "";
        versionName = "";
        channelId = "";
        shareLocalContent = "";
        shareReachContent = "";
        appDownDesc = "";
        miniVideoUrl = "";
        miniVideoOrientation = "";
        miniVideoSnapShot = "";
        miniVideoSrcName = "";
        miniVideoSrcLogo = "";
    }

    /**
     * Assigns every argument as given, with no empty-string defaults and no copying. Null
     * arguments for optional fields are later left out by writeTo, while null appName, iconUrl,
     * appRating or apkRating reach the unguarded writes.
     */
    public SimpleAppInfo(long appId, String appName, String iconUrl, long fileSize, String apkUrl, String packageName, 
            String versionName, int versionCode, long appDownCount, long apkDownCount, RatingInfo appRating, 
            RatingInfo apkRating, long flag, int showType, int minSdkVersion, long apkId, ArrayList apkDownUrl, 
            byte verifyType, String channelId, int grayVersionCode, int checkLevel, int categoryId, int showWindow, 
            String shareLocalContent, String shareReachContent, int parentId, String appDownDesc, byte autoOpen, 
            String miniVideoUrl, String miniVideoOrientation, String miniVideoSnapShot, int miniVideoSrcId, 
            String miniVideoSrcName, String miniVideoSrcLogo, ActionUrl miniVideoSrcUrl, int publishTime)
    {
        this.appId = appId;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.fileSize = fileSize;
        this.apkUrl = apkUrl;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appDownCount = appDownCount;
        this.apkDownCount = apkDownCount;
        this.appRating = appRating;
        this.apkRating = apkRating;
        this.flag = flag;
        this.showType = showType;
        this.minSdkVersion = minSdkVersion;
        this.apkId = apkId;
        this.apkDownUrl = apkDownUrl;
        this.verifyType = verifyType;
        this.channelId = channelId;
        this.grayVersionCode = grayVersionCode;
        this.checkLevel = checkLevel;
        this.categoryId = categoryId;
        this.showWindow = showWindow;
        this.shareLocalContent = shareLocalContent;
        this.shareReachContent = shareReachContent;
        this.parentId = parentId;
        this.appDownDesc = appDownDesc;
        this.autoOpen = autoOpen;
        this.miniVideoUrl = miniVideoUrl;
        this.miniVideoOrientation = miniVideoOrientation;
        this.miniVideoSnapShot = miniVideoSnapShot;
        this.miniVideoSrcId = miniVideoSrcId;
        this.miniVideoSrcName = miniVideoSrcName;
        this.miniVideoSrcLogo = miniVideoSrcLogo;
        this.miniVideoSrcUrl = miniVideoSrcUrl;
        this.publishTime = publishTime;
    }

    /**
     * Each numeric read passes the field's current value. When an optional tag is missing, that
     * value comes back unchanged. For example, a stream without tag 14 leaves minSdkVersion as it
     * was. readString gets no such fallback value.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        appId = jceinputstream.read(appId, 0, true);
        appName = jceinputstream.readString(1, true);
        iconUrl = jceinputstream.readString(2, true);
        fileSize = jceinputstream.read(fileSize, 3, false);
        apkUrl = jceinputstream.readString(4, false);
        packageName = jceinputstream.readString(5, false);
        versionName = jceinputstream.readString(6, false);
        versionCode = jceinputstream.read(versionCode, 7, false);
        // Tags 8 to 12 are required even though the optional tags 3 to 7 come before them. A
        // stream lacking any of them fails here rather than falling back to a default.
        appDownCount = jceinputstream.read(appDownCount, 8, true);
        apkDownCount = jceinputstream.read(apkDownCount, 9, true);
        // A rating object is decoded from the stream using the shared template's type. The
        // template itself is not stored into appRating.
        appRating = (RatingInfo)jceinputstream.read(cache_appRating, 10, true);
        apkRating = (RatingInfo)jceinputstream.read(cache_apkRating, 11, true);
        flag = jceinputstream.read(flag, 12, true);
        showType = jceinputstream.read(showType, 13, false);
        minSdkVersion = jceinputstream.read(minSdkVersion, 14, false);
        // The jump from tag 14 to 16 must stay the same in writeTo. Otherwise apkId would be read
        // from an empty tag and keep its old value.
        apkId = jceinputstream.read(apkId, 16, false);
        // The list template holds one ApkDownUrl, so each decoded element is built as that type.
        apkDownUrl = (ArrayList)jceinputstream.read(cache_apkDownUrl, 17, false);
        verifyType = jceinputstream.read(verifyType, 18, false);
        channelId = jceinputstream.readString(19, false);
        grayVersionCode = jceinputstream.read(grayVersionCode, 20, false);
        checkLevel = jceinputstream.read(checkLevel, 21, false);
        categoryId = jceinputstream.read(categoryId, 22, false);
        showWindow = jceinputstream.read(showWindow, 23, false);
        shareLocalContent = jceinputstream.readString(24, false);
        shareReachContent = jceinputstream.readString(25, false);
        parentId = jceinputstream.read(parentId, 26, false);
        appDownDesc = jceinputstream.readString(27, false);
        autoOpen = jceinputstream.read(autoOpen, 28, false);
        // Tags 29 to 36 are skipped. The mini-video fields start at 37, matching the tags written
        // below.
        miniVideoUrl = jceinputstream.readString(37, false);
        miniVideoOrientation = jceinputstream.readString(38, false);
        miniVideoSnapShot = jceinputstream.readString(39, false);
        miniVideoSrcId = jceinputstream.read(miniVideoSrcId, 40, false);
        miniVideoSrcName = jceinputstream.readString(41, false);
        miniVideoSrcLogo = jceinputstream.readString(42, false);
        // The ActionUrl template gives the struct type for optional tag 43.
        miniVideoSrcUrl = (ActionUrl)jceinputstream.read(cache_miniVideoSrcUrl, 43, false);
        publishTime = jceinputstream.read(publishTime, 44, false);
    }

    /**
     * Writes tags in rising order, the same order readFrom expects.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(appId, 0);
        // Tags 1 and 2 are written unguarded because readFrom requires them. A null here is not
        // skipped the way the optional strings are.
        jceoutputstream.write(appName, 1);
        jceoutputstream.write(iconUrl, 2);
        jceoutputstream.write(fileSize, 3);
        // The null guard removes tag 4 from the stream. readString(4, false) then has no value to
        // read for it.
        if (apkUrl != null)
        {
            jceoutputstream.write(apkUrl, 4);
        }
        if (packageName != null)
        {
            jceoutputstream.write(packageName, 5);
        }
        if (versionName != null)
        {
            jceoutputstream.write(versionName, 6);
        }
        jceoutputstream.write(versionCode, 7);
        jceoutputstream.write(appDownCount, 8);
        jceoutputstream.write(apkDownCount, 9);
        // Both ratings are written with no null check, matching the required tags 10 and 11 in
        // readFrom.
        jceoutputstream.write(appRating, 10);
        jceoutputstream.write(apkRating, 11);
        jceoutputstream.write(flag, 12);
        jceoutputstream.write(showType, 13);
        jceoutputstream.write(minSdkVersion, 14);
        // Tag 16 is written directly after 14, keeping the same gap as readFrom.
        jceoutputstream.write(apkId, 16);
        if (apkDownUrl != null)
        {
            jceoutputstream.write(apkDownUrl, 17);
        }
        jceoutputstream.write(verifyType, 18);
        if (channelId != null)
        {
            jceoutputstream.write(channelId, 19);
        }
        jceoutputstream.write(grayVersionCode, 20);
        jceoutputstream.write(checkLevel, 21);
        jceoutputstream.write(categoryId, 22);
        jceoutputstream.write(showWindow, 23);
        if (shareLocalContent != null)
        {
            jceoutputstream.write(shareLocalContent, 24);
        }
        if (shareReachContent != null)
        {
            jceoutputstream.write(shareReachContent, 25);
        }
        jceoutputstream.write(parentId, 26);
        if (appDownDesc != null)
        {
            jceoutputstream.write(appDownDesc, 27);
        }
        jceoutputstream.write(autoOpen, 28);
        // Each mini-video string is guarded on its own, so any mix of present and absent tags from
        // 37 to 42 can be written.
        if (miniVideoUrl != null)
        {
            jceoutputstream.write(miniVideoUrl, 37);
        }
        if (miniVideoOrientation != null)
        {
            jceoutputstream.write(miniVideoOrientation, 38);
        }
        if (miniVideoSnapShot != null)
        {
            jceoutputstream.write(miniVideoSnapShot, 39);
        }
        jceoutputstream.write(miniVideoSrcId, 40);
        if (miniVideoSrcName != null)
        {
            jceoutputstream.write(miniVideoSrcName, 41);
        }
        if (miniVideoSrcLogo != null)
        {
            jceoutputstream.write(miniVideoSrcLogo, 42);
        }
        if (miniVideoSrcUrl != null)
        {
            jceoutputstream.write(miniVideoSrcUrl, 43);
        }
        jceoutputstream.write(publishTime, 44);
    }

    /**
     * Runs once when the class loads, before any readFrom call can use the templates.
     */
    static 
    {
        cache_appRating = new RatingInfo();
        cache_apkRating = new RatingInfo();
        cache_apkDownUrl = new ArrayList();
        // One ApkDownUrl is enough, since it only shows the element type.
        ApkDownUrl apkdownurl = new ApkDownUrl();
        cache_apkDownUrl.add(apkdownurl);
        cache_miniVideoSrcUrl = new ActionUrl();
    }
}
