/*
 * Describes one APK, whether installed or found as a file, so it can be passed between processes
 * as a Parcelable and is also marked Serializable. Identity for hashCode and equals comes from
 * getLocalApkInfoKey, which joins the package name, version code and gray version code. Two
 * entries for the same package are therefore distinct only when one of those codes differs. The
 * bits in flags drive getAppType and getApkType, and getStartIntent asks the package manager for a
 * launch intent for mPackageName.
 */
package com.tencent.huanji.localres.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.huanji.QHuanjiAppInterface;

import java.io.Serializable;

import mqq.app.MobileQQ;

import unnamed.LocalApkInfoCreator;

public class LocalApkInfo
        implements Parcelable, Serializable {
    public static final byte APP_NORMAL_TYPE = 1;
    public static final byte APP_SYSTEM_TYPE_ = 2;
    public static final byte APP_SYSTEM_UPDATE_TYPE = 4;
    public static final byte APP_INSTALL_TYPE_NO_SYSTEM = 1;
    public static final byte APP_INSTALL_TYPE_SYSTEM = 2;
    /**
     * Reading a Parcel must follow the exact field order that writeToParcel writes, so this
     * creator and writeToParcel have to change together.
     */
    public static final Parcelable.Creator<LocalApkInfo> CREATOR = new LocalApkInfoCreator();
    public static final int ILLEGAL_LAUNCH_TIME = -1;
    public static final int INSTALL_LOCATION_PHONE = 1;
    public static final int INSTALL_LOCATION_SDCARD = 2;
    public static final int APK_STATE_NORMAL = 1;
    public static final int APK_STATE_INSTALL = 2;
    public static final int APK_STATE_SILENT_INSTALL = 3;
    public String mPackageName;
    public String mVersionName;
    public String mAppName;
    public String mIconLocalPath = "";
    public String mSortKey;
    public int mAppIconRes;
    public int mVersionCode;
    public int mGrayVersionCode;
    public int launchCount;
    public int flags;
    public long occupySize;
    public long mInstallDate;
    public String signature;
    public String manifestMd5;
    public String mLocalFilePath;
    public String mLocalFilePath_BackUp;
    /**
     * Starts at -1, the value of ILLEGAL_LAUNCH_TIME, until a real launch time is set;
     * mFakeLastLaunchTime uses the same default.
     */
    public long mLastLaunchTime = -1L;
    public long mFakeLastLaunchTime = -1L;
    public long mDataUsage;
    public long mBatteryUsage;
    public boolean mInstall;
    /**
     * Defaults to 1, the value of INSTALL_LOCATION_PHONE.
     */
    public byte mInstalleLocation = 1;
    public int mUid;
    public long mAppid;
    public boolean mIsSelect;
    public boolean mIsEmpty;
    public boolean mIsUpdateApk;
    public String fileListMd5;
    public long mLastModified;
    public boolean mIsSmartSlect;
    public boolean mIsHistory;
    /**
     * Defaults to 1, the value of APK_STATE_NORMAL.
     */
    public int mApkState = 1;
    public boolean mIsInternalDownload = true;
    public boolean isCommercialApp;
    public boolean mIsEnabled = true;
    public String cutEocdMd5;

    public LocalApkInfo() {
    }

    /**
     * occupySize and installDate are boxed and unboxed here, so passing null for either throws
     * NullPointerException. Fields not taken as parameters keep their defaults, for example
     * mGrayVersionCode stays 0 and mLastLaunchTime stays -1.
     */
    public LocalApkInfo(String packageName, String versionName, String appName, String sortKey, int appIconRes, int versionCode, int launchCount, int flags, Long occupySize, Long installDate, String signature, String manifestMd5, String localFilePath, long dataUsage, long batteryUsage, String fileListMd5, String cutEocdMd5) {
        this.mPackageName = packageName;
        this.mVersionName = versionName;
        this.mAppName = appName;
        this.mSortKey = sortKey;
        this.mAppIconRes = appIconRes;
        this.mVersionCode = versionCode;
        this.launchCount = launchCount;
        this.flags = flags;
        this.occupySize = occupySize.longValue();
        this.mInstallDate = installDate.longValue();
        this.signature = signature;
        this.manifestMd5 = manifestMd5;
        this.mLocalFilePath = localFilePath;
        this.mDataUsage = dataUsage;
        this.mBatteryUsage = batteryUsage;
        this.fileListMd5 = fileListMd5;
        this.cutEocdMd5 = cutEocdMd5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int writeFlags) {
        parcel.writeString(this.mPackageName);
        parcel.writeString(this.mVersionName);
        parcel.writeString(this.mAppName);
        parcel.writeString(this.mSortKey);
        parcel.writeInt(this.mAppIconRes);
        parcel.writeInt(this.mVersionCode);
        parcel.writeInt(this.launchCount);
        parcel.writeInt(this.flags);
        parcel.writeLong(this.occupySize);
        parcel.writeLong(this.mInstallDate);
        parcel.writeString(this.signature);
        parcel.writeString(this.manifestMd5);
        parcel.writeString(this.fileListMd5);
        parcel.writeString(this.mLocalFilePath);
        parcel.writeLong(this.mLastLaunchTime);
        parcel.writeLong(this.mFakeLastLaunchTime);
        parcel.writeLong(this.mDataUsage);
        parcel.writeLong(this.mBatteryUsage);
        parcel.writeByte(this.mInstalleLocation);
        parcel.writeInt(this.mUid);
        parcel.writeByte((byte) (this.mIsSelect ? 1 : 0));
        parcel.writeByte((byte) (this.mIsSmartSlect ? 1 : 0));
        parcel.writeByte((byte) (this.mIsEnabled ? 1 : 0));
        parcel.writeString(this.cutEocdMd5);
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, which agrees with equals, since two null keys compare equal
        // through TextUtils.equals.
        String key = getLocalApkInfoKey();
        if (key == null) {
            return 0;
        }
        return key.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if ((other != null) && ((other instanceof LocalApkInfo))) {
            LocalApkInfo otherInfo = (LocalApkInfo) other;
            // Comparison is by key only, so an entry with package "com.example.app", version 12
            // and gray version 0 equals any other with the same three values, whatever its file
            // path or name.
            return TextUtils.equals(otherInfo.getLocalApkInfoKey(), getLocalApkInfoKey());
        }
        return false;
    }

    public String getLocalApkInfoKey() {
        // Example: package "com.example.app", version code 12, gray version code 3 gives
        // "com.example.app123". An empty or null package name is returned unchanged instead.
        if (!TextUtils.isEmpty(this.mPackageName)) {
            return this.mPackageName + this.mVersionCode + this.mGrayVersionCode;
        }
        return this.mPackageName;
    }

    public Intent getStartIntent() {
        QHuanjiAppInterface.getMobileQQ();
        // getLaunchIntentForPackage returns null when the package has no launchable activity, so
        // callers must handle a null intent.
        return MobileQQ.getContext().getPackageManager().getLaunchIntentForPackage(this.mPackageName);
    }

    public byte getAppType() {
        // Only bit 0x1 is checked here; bit 0x80, which getApkType also reads, does not affect
        // this result.
        if ((this.flags & 0x1) != 0) {
            return APP_SYSTEM_TYPE_;
        }
        return APP_NORMAL_TYPE;
    }

    /**
     * Bit 0x1 is tested first, so flags 0x81 give 2 (APP_SYSTEM_TYPE_), flags 0x80 alone give 4
     * (APP_SYSTEM_UPDATE_TYPE), and flags 0 give 1.
     */
    public byte getApkType() {
        if ((this.flags & 0x1) != 0) {
            return APP_SYSTEM_TYPE_;
        }
        if ((this.flags & 0x80) != 0) {
            return APP_SYSTEM_UPDATE_TYPE;
        }
        return APP_NORMAL_TYPE;
    }
}
