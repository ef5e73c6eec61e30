/*
 * Moves a flat record of 52 app-related fields to and from the JCE binary format. writeTo emits
 * each field under a fixed numeric tag from 0 to 51, and readFrom reads the same tags back in the
 * same order. On the wire a field is known only by its tag, so the tag numbers in the two methods
 * must stay paired. String, nested-struct and byte-array fields are written only when non-null,
 * while numbers and booleans are always written. The static cache_ objects give readFrom a
 * prototype of the right type for the three non-string object fields.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Field declaration order does not match tag order. For example, time is declared near the end but
 * travels as tag 1, so moving declarations has no effect on the encoding, while renumbering a tag
 * in either method does.
 */
public final class StatAppInstall extends JceStruct {
    /**
     * Type prototype handed to the stream when decoding tag 22. It tells the reader to build a
     * Reporter, and readFrom stores the returned struct in reporter.
     */
    static Reporter cache_reporter;
    public String packageName;
    /**
     * Defaults to true in both constructors. If tag 2 is missing when reading into a fresh
     * instance, it stays true because readFrom passes the current value as the fallback.
     */
    public boolean savePackage;
    public String extraData;
    public String failDesc;
    public String callerVia;
    public String signatureMd5;
    public String manifestMd5;
    public byte appType;
    public String channelId;
    public int actionFlag;
    public String slot;
    public String recommendId;
    public Reporter reporter;
    public int isCache;
    public String callFrom;
    public long pushId;
    public String pushInfo;
    /**
     * Defaults to 1 in both constructors. readFrom keeps that 1 when tag 29 is absent from the
     * stream.
     */
    public int idType;
    public int versionCode;
    public int uiType;
    public long appId;
    public long time;
    public byte type;
    public byte result;
    public byte OpType;
    public byte installType;
    public int scene;
    public long apkId;
    public long callerUin;
    public long categoryId;
    public long categoryTagId;
    /**
     * One-element array whose only job is to tell the stream that tag 24 is a byte array. Its
     * contents are irrelevant to the decoded result.
     */
    static byte[] cache_abTestData;
    public byte[] abTestData;
    public byte isPassInstallCheck;
    public String createVia;
    public String searchUid;
    public String expatiation;
    public int callerVersionCode;
    public int sourceScene;
    public long downloadDate;
    /**
     * Defaults to -1 rather than 0. Because primitives are always written, an instance that never
     * sets it still sends -1 under tag 39, and a read without tag 39 keeps -1.
     */
    public int notDisturbingInstallStatus;
    public long lastModifiedTime;
    public String apkFilePath;
    public long apkFileLenth;
    public int failCode;
    public StExtraDeviceInfo4Install extraDeviceInfo;
    public String sourceSceneSlot;
    public String contentId;
    public String versionInfo;
    public String traceId;
    public byte pkgType;
    public int BuildNo;
    public int srcVersionCode;
    /**
     * Prototype for the nested struct under tag 44. It is created in the static block, so it
     * exists before any readFrom call can use it.
     */
    static StExtraDeviceInfo4Install cache_extraDeviceInfo;

    /**
     * Strings start as empty rather than null, so a freshly built instance writes every string
     * tag. reporter, abTestData and extraDeviceInfo stay null until assigned, so their tags 22, 24
     * and 44 are left out of the output.
     */
    public StatAppInstall() {
        packageName = "";
        savePackage = true;
        extraData = "";
        failDesc = "";
        callerVia = "";
        signatureMd5 = "";
        manifestMd5 = "";
        channelId = "";
        slot = "";
        recommendId = "";
        callFrom = "";
        pushInfo = "";
        idType = 1;
        createVia = "";
        searchUid = "";
        expatiation = "";
        notDisturbingInstallStatus = -1;
        apkFilePath = "";
        sourceSceneSlot = "";
        contentId = "";
        versionInfo = "";
        traceId = "";
    }

    /**
     * Writes fields in ascending tag order, 0 through 51. A null string, reporter, abTestData or
     * extraDeviceInfo is skipped, which leaves its tag absent, and readFrom reads every tag as
     * optional, so such a gap decodes without error. Primitive fields cannot be null and are
     * always written, including zeros and the -1 default.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // This null guard, like the ones after it, is needed because the all-argument constructor
        // copies caller values straight in. A null packageName passed there ends up here and
        // causes tag 0 to be omitted.
        if(this.packageName != null) {
            jceOutputStream.write(this.packageName, 0);
        }

        jceOutputStream.write(this.time, 1);
        jceOutputStream.write(this.savePackage, 2);
        jceOutputStream.write(this.type, 3);
        jceOutputStream.write(this.result, 4);
        jceOutputStream.write(this.OpType, 5);
        jceOutputStream.write(this.installType, 6);
        jceOutputStream.write(this.scene, 7);
        if(this.extraData != null) {
            jceOutputStream.write(this.extraData, 8);
        }

        jceOutputStream.write(this.versionCode, 9);
        jceOutputStream.write(this.appId, 10);
        jceOutputStream.write(this.apkId, 11);
        if(this.failDesc != null) {
            jceOutputStream.write(this.failDesc, 12);
        }

        jceOutputStream.write(this.callerUin, 13);
        if(this.callerVia != null) {
            jceOutputStream.write(this.callerVia, 14);
        }

        if(this.signatureMd5 != null) {
            jceOutputStream.write(this.signatureMd5, 15);
        }

        if(this.manifestMd5 != null) {
            jceOutputStream.write(this.manifestMd5, 16);
        }

        jceOutputStream.write(this.appType, 17);
        if(this.channelId != null) {
            jceOutputStream.write(this.channelId, 18);
        }

        jceOutputStream.write(this.actionFlag, 19);
        if(this.slot != null) {
            jceOutputStream.write(this.slot, 20);
        }

        if(this.recommendId != null) {
            jceOutputStream.write(this.recommendId, 21);
        }

        // Nested struct: the stream encodes Reporter's own fields inside tag 22 through its
        // writeTo.
        if(this.reporter != null) {
            jceOutputStream.write(this.reporter, 22);
        }

        jceOutputStream.write(this.categoryId, 23);
        // Raw bytes go under tag 24. A null array means the tag is not written at all.
        if(this.abTestData != null) {
            jceOutputStream.write(this.abTestData, 24);
        }

        jceOutputStream.write(this.isCache, 25);
        if(this.callFrom != null) {
            jceOutputStream.write(this.callFrom, 26);
        }

        jceOutputStream.write(this.pushId, 27);
        if(this.pushInfo != null) {
            jceOutputStream.write(this.pushInfo, 28);
        }

        jceOutputStream.write(this.idType, 29);
        jceOutputStream.write(this.uiType, 30);
        jceOutputStream.write(this.categoryTagId, 31);
        jceOutputStream.write(this.isPassInstallCheck, 32);
        if(this.createVia != null) {
            jceOutputStream.write(this.createVia, 33);
        }

        if(this.searchUid != null) {
            jceOutputStream.write(this.searchUid, 34);
        }

        if(this.expatiation != null) {
            jceOutputStream.write(this.expatiation, 35);
        }

        jceOutputStream.write(this.callerVersionCode, 36);
        jceOutputStream.write(this.sourceScene, 37);
        jceOutputStream.write(this.downloadDate, 38);
        // Written unconditionally, so the -1 default goes out unless a caller changed it.
        jceOutputStream.write(this.notDisturbingInstallStatus, 39);
        jceOutputStream.write(this.lastModifiedTime, 40);
        if(this.apkFilePath != null) {
            jceOutputStream.write(this.apkFilePath, 41);
        }

        jceOutputStream.write(this.apkFileLenth, 42);
        jceOutputStream.write(this.failCode, 43);
        if(this.extraDeviceInfo != null) {
            jceOutputStream.write(this.extraDeviceInfo, 44);
        }

        if(this.sourceSceneSlot != null) {
            jceOutputStream.write(this.sourceSceneSlot, 45);
        }

        if(this.contentId != null) {
            jceOutputStream.write(this.contentId, 46);
        }

        if(this.versionInfo != null) {
            jceOutputStream.write(this.versionInfo, 47);
        }

        if(this.traceId != null) {
            jceOutputStream.write(this.traceId, 48);
        }

        // Tags 49 to 51 close the struct, and readFrom consumes them in the same order.
        jceOutputStream.write(this.pkgType, 49);
        jceOutputStream.write(this.BuildNo, 50);
        jceOutputStream.write(this.srcVersionCode, 51);
    }

    /**
     * Every tag is read with isRequire false, so a stream missing any of them still decodes.
     * Number and boolean reads receive the field's current value as the fallback: on a no-arg
     * instance, a stream without tag 29 leaves idType at 1. String tags go through readString,
     * which receives no current value, so a missing string tag does not keep the empty-string
     * default.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.packageName = jceInputStream.readString(0, false);
        this.time = jceInputStream.read(this.time, 1, false);
        this.savePackage = jceInputStream.read(this.savePackage, 2, false);
        this.type = jceInputStream.read(this.type, 3, false);
        this.result = jceInputStream.read(this.result, 4, false);
        this.OpType = jceInputStream.read(this.OpType, 5, false);
        this.installType = jceInputStream.read(this.installType, 6, false);
        this.scene = jceInputStream.read(this.scene, 7, false);
        this.extraData = jceInputStream.readString(8, false);
        this.versionCode = jceInputStream.read(this.versionCode, 9, false);
        this.appId = jceInputStream.read(this.appId, 10, false);
        this.apkId = jceInputStream.read(this.apkId, 11, false);
        this.failDesc = jceInputStream.readString(12, false);
        this.callerUin = jceInputStream.read(this.callerUin, 13, false);
        this.callerVia = jceInputStream.readString(14, false);
        this.signatureMd5 = jceInputStream.readString(15, false);
        this.manifestMd5 = jceInputStream.readString(16, false);
        this.appType = jceInputStream.read(this.appType, 17, false);
        this.channelId = jceInputStream.readString(18, false);
        this.actionFlag = jceInputStream.read(this.actionFlag, 19, false);
        this.slot = jceInputStream.readString(20, false);
        this.recommendId = jceInputStream.readString(21, false);
        // cache_reporter only selects Reporter as the type to decode for tag 22. The cast narrows
        // the struct the stream returns.
        this.reporter = (Reporter)jceInputStream.read(StatAppInstall.cache_reporter, 22, false);
        this.categoryId = jceInputStream.read(this.categoryId, 23, false);
        // The one-byte prototype selects byte-array decoding for tag 24. The array that comes
        // back, not the prototype, is stored.
        this.abTestData = (byte[])jceInputStream.read(StatAppInstall.cache_abTestData, 24, false);
        this.isCache = jceInputStream.read(this.isCache, 25, false);
        this.callFrom = jceInputStream.readString(26, false);
        this.pushId = jceInputStream.read(this.pushId, 27, false);
        this.pushInfo = jceInputStream.readString(28, false);
        this.idType = jceInputStream.read(this.idType, 29, false);
        this.uiType = jceInputStream.read(this.uiType, 30, false);
        this.categoryTagId = jceInputStream.read(this.categoryTagId, 31, false);
        this.isPassInstallCheck = jceInputStream.read(this.isPassInstallCheck, 32, false);
        this.createVia = jceInputStream.readString(33, false);
        this.searchUid = jceInputStream.readString(34, false);
        this.expatiation = jceInputStream.readString(35, false);
        this.callerVersionCode = jceInputStream.read(this.callerVersionCode, 36, false);
        this.sourceScene = jceInputStream.read(this.sourceScene, 37, false);
        this.downloadDate = jceInputStream.read(this.downloadDate, 38, false);
        this.notDisturbingInstallStatus = jceInputStream.read(this.notDisturbingInstallStatus, 39, false);
        this.lastModifiedTime = jceInputStream.read(this.lastModifiedTime, 40, false);
        this.apkFilePath = jceInputStream.readString(41, false);
        this.apkFileLenth = jceInputStream.read(this.apkFileLenth, 42, false);
        this.failCode = jceInputStream.read(this.failCode, 43, false);
        // Same pattern as tag 22: cache_extraDeviceInfo supplies the type, and the decoded struct
        // becomes extraDeviceInfo.
        this.extraDeviceInfo = (StExtraDeviceInfo4Install)jceInputStream.read(StatAppInstall.cache_extraDeviceInfo, 44, false);
        this.sourceSceneSlot = jceInputStream.readString(45, false);
        this.contentId = jceInputStream.readString(46, false);
        this.versionInfo = jceInputStream.readString(47, false);
        this.traceId = jceInputStream.readString(48, false);
        this.pkgType = jceInputStream.read(this.pkgType, 49, false);
        this.BuildNo = jceInputStream.read(this.BuildNo, 50, false);
        this.srcVersionCode = jceInputStream.read(this.srcVersionCode, 51, false);
    }

    static {
        // Prototypes are built once when the class loads and are shared by every instance's
        // readFrom.
        StatAppInstall.cache_reporter = new Reporter();
        // A single zero byte is enough, because only the array's type matters to the reader.
        StatAppInstall.cache_abTestData = new byte[1];
        StatAppInstall.cache_abTestData[0] = 0;
        StatAppInstall.cache_extraDeviceInfo = new StExtraDeviceInfo4Install();
    }

    /**
     * Parameters are listed in tag order 0 to 51, not declaration order. opType and buildNo fill
     * the fields OpType and BuildNo. The defaults assigned first are all overwritten below, so the
     * result holds exactly the arguments, nulls included.
     */
    public StatAppInstall(String packageName, long time, boolean savePackage, byte type, byte result, byte opType, byte installType, int scene,
            String extraData, int versionCode, long appId, long apkId, String failDesc, long callerUin, String callerVia, String signatureMd5, String manifestMd5,
            byte appType, String channelId, int actionFlag, String slot, String recommendId, Reporter reporter, long categoryId,
            byte[] abTestData, int isCache, String callFrom, long pushId, String pushInfo, int idType, int uiType, long categoryTagId, byte isPassInstallCheck, String createVia, String searchUid,
            String expatiation, int callerVersionCode, int sourceScene, long downloadDate, int notDisturbingInstallStatus, long lastModifiedTime, String apkFilePath, long apkFileLenth, int failCode, StExtraDeviceInfo4Install extraDeviceInfo, String sourceSceneSlot, String contentId, String versionInfo, String traceId, byte pkgType, int buildNo, int srcVersionCode) {
        this.packageName = "";
        this.savePackage = true;
        this.extraData = "";
        this.failDesc = "";
        this.callerVia = "";
        this.signatureMd5 = "";
        this.manifestMd5 = "";
        this.channelId = "";
        this.slot = "";
        this.recommendId = "";
        this.callFrom = "";
        this.pushInfo = "";
        this.idType = 1;
        this.createVia = "";
        this.searchUid = "";
        this.expatiation = "";
        this.notDisturbingInstallStatus = -1;
        this.apkFilePath = "";
        this.sourceSceneSlot = "";
        this.contentId = "";
        this.versionInfo = "";
        this.traceId = "";
        // From here each argument replaces the default above. A null string argument therefore
        // stays null, and writeTo skips its tag.
        this.packageName = packageName;
        this.time = time;
        this.savePackage = savePackage;
        this.type = type;
        this.result = result;
        this.OpType = opType;
        this.installType = installType;
        this.scene = scene;
        this.extraData = extraData;
        this.versionCode = versionCode;
        this.appId = appId;
        this.apkId = apkId;
        this.failDesc = failDesc;
        this.callerUin = callerUin;
        this.callerVia = callerVia;
        this.signatureMd5 = signatureMd5;
        this.manifestMd5 = manifestMd5;
        this.appType = appType;
        this.channelId = channelId;
        this.actionFlag = actionFlag;
        this.slot = slot;
        this.recommendId = recommendId;
        this.reporter = reporter;
        this.categoryId = categoryId;
        this.abTestData = abTestData;
        this.isCache = isCache;
        this.callFrom = callFrom;
        this.pushId = pushId;
        this.pushInfo = pushInfo;
        this.idType = idType;
        this.uiType = uiType;
        this.categoryTagId = categoryTagId;
        this.isPassInstallCheck = isPassInstallCheck;
        this.createVia = createVia;
        this.searchUid = searchUid;
        this.expatiation = expatiation;
        this.callerVersionCode = callerVersionCode;
        this.sourceScene = sourceScene;
        this.downloadDate = downloadDate;
        this.notDisturbingInstallStatus = notDisturbingInstallStatus;
        this.lastModifiedTime = lastModifiedTime;
        this.apkFilePath = apkFilePath;
        this.apkFileLenth = apkFileLenth;
        this.failCode = failCode;
        this.extraDeviceInfo = extraDeviceInfo;
        this.sourceSceneSlot = sourceSceneSlot;
        this.contentId = contentId;
        this.versionInfo = versionInfo;
        this.traceId = traceId;
        this.pkgType = pkgType;
        this.BuildNo = buildNo;
        this.srcVersionCode = srcVersionCode;
    }
}
