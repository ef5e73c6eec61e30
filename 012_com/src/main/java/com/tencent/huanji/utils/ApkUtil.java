/*
 * Static helpers that read package and storage data through the Android PackageManager and StatFs.
 * getLocalApkInfo builds a LocalApkInfo for an installed package, calling getGrayCode and
 * getInstallLocation while filling it; getArchiveInfo and getGrayCodeFromArchive perform similar
 * lookups on an APK file that is not installed. getExternalAvailableSize reports free primary
 * external space and is used by ApkStorageSelectorUtil when ranking download directories. Package
 * lookup failures are caught and returned as null or 0.
 */
package com.tencent.huanji.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.localres.model.LocalApkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mqq.app.MobileQQ;

public class ApkUtil {
    /**
     * Both constants are fixed when the class loads and do not follow later changes made by
     * ApkStorageSelectorUtil.refreshStorage.
     */
    public static final String baseDir;
    public static final String tempDir = FileUtil.getApkDir();

    static {
        baseDir = FileUtil.getApkDir();
    }

    public ApkUtil() {
        super();
    }

    /**
     * Returns null when the package is not installed; otherwise fills every field from PackageInfo
     * and ApplicationInfo plus file metadata.
     */
    public static LocalApkInfo getLocalApkInfo(String pkgName) {
        LocalApkInfo info;
        QHuanjiAppInterface.getMobileQQ();
        PackageManager manager = MobileQQ.getContext().getBaseContext().getPackageManager();
        PackageInfo pinfo = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, needed for the signature hash filled in
            // below.
            pinfo = manager.getPackageInfo(pkgName, 64);
        } catch (Exception e) {
            // Package is not installed
        }

        if(pinfo == null) {
            return null;
        }

        ApplicationInfo appInfo = pinfo.applicationInfo;
        info = new LocalApkInfo();
        info.mPackageName = pinfo.packageName;
        // A null version name becomes "" so the field is never null.
        info.mVersionName = pinfo.versionName == null ? "" : pinfo.versionName;
        info.mVersionCode = pinfo.versionCode;
        info.mLocalFilePath = appInfo.sourceDir;
        info.flags = appInfo.flags;
        info.mGrayVersionCode = ApkUtil.getGrayCode(manager, pinfo.packageName);
        info.mIsEnabled = appInfo.enabled;
        info.mInstall = true;
        // getInstallLocation returns only 1 or 2, so the byte cast loses nothing.
        info.mInstalleLocation = ((byte)ApkUtil.getInstallLocation(info));
        info.mAppIconRes = appInfo.icon;
        info.mAppName = appInfo.loadLabel(manager).toString().trim();
        File sourceDir = new File(appInfo.sourceDir);
        // File.length() returns 0 for an unreadable file, so the stream's available() count is
        // tried instead; if that fails too, occupySize stays 0.
        long length = sourceDir.length();

        if(length <= 0L) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(sourceDir);
                length = (long)stream.available();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                if(stream != null) {
                    try {
                        stream.close();
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        info.occupySize = length;
        info.mInstallDate = sourceDir.lastModified();
        info.mLastLaunchTime = 0L;
        if(pinfo.signatures != null && pinfo.signatures.length >= 1) {
            // Only the last signature is hashed, so a package with several signers is identified
            // by its final one.
            info.signature = MD5.toMD5(pinfo.signatures[pinfo.signatures.length - 1].toCharsString());
        }

        info.manifestMd5 = ManifestMd5Generator.generate(info.mLocalFilePath);
        return info;
    }

    /**
     * An empty path returns null without touching pm; a null pm is replaced with the application's
     * own.
     */
    public static PackageInfo getArchiveInfo(PackageManager pm, String apkFilePath, int flags) {
        PackageInfo archiveInfo = null;
        if(!TextUtils.isEmpty(apkFilePath)) {
            if(pm == null) {
                QHuanjiAppInterface.getMobileQQ();
                pm = MobileQQ.getContext().getBaseContext().getPackageManager();
            }

            try {
                archiveInfo = pm.getPackageArchiveInfo(apkFilePath, flags);
            }
            catch(Throwable th) {
                th.printStackTrace();
            }
        }
        
        return archiveInfo;
    }

    public static List getRecentPackages(Context context) {
        // "activity" is Context.ACTIVITY_SERVICE and the count is Integer.MAX_VALUE; package names
        // keep the returned order, may repeat, and tasks without a base intent component are
        // skipped.
        List<ActivityManager.RecentTaskInfo> recentTasks = ((ActivityManager)context.getSystemService("activity")).getRecentTasks(2147483647, 0);
        List runningPackages = new ArrayList();
        if(recentTasks != null) {
            for(ActivityManager.RecentTaskInfo next : recentTasks) {
                if((next.baseIntent != null) && ((next.baseIntent.getComponent() != null))) {
                    runningPackages.add(next.baseIntent.getComponent().getPackageName());
                }
            }
        }

        return runningPackages;
    }

    public static int getInstallLocation(LocalApkInfo apkInfo) {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // On API levels above ECLAIR_MR1, bit 262144 is ApplicationInfo.FLAG_EXTERNAL_STORAGE:
            // set gives 2 (external), clear gives 1; older levels compare the APK path with the
            // external storage root.
            return (apkInfo.flags & 262144) == 0 ? 1 : 2;
        }

        return apkInfo.mLocalFilePath.startsWith(Environment.getExternalStorageDirectory().getPath()) ? 2 : 1;
    }

    public static long getExternalAvailableSize() {
        File file;
        long available;
        if("mounted".equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getPath();
            file = new File(path);
            StatFs statFs = new StatFs(file.getPath());
            // Same reserve of 4 blocks as ApkStorageSelectorUtil.getAvailableSpace: 4096-byte
            // blocks with 1000 available gives 996 × 4096 = 4079616 bytes.
            available = (((long)statFs.getBlockSize())) * (((long)statFs.getAvailableBlocks()) - 4);
            return available < 0 ? 0 : available;
        }

        // Storage that is not mounted reports 0.
        available = 0;
        return available < 0 ? 0 : available;
    }

    public static int getGrayCode(PackageManager packageManager, String packageName) {
        int grayCode = 0;
        try {
            // Flag 128 is PackageManager.GET_META_DATA; a missing key yields Bundle.getInt's
            // default 0, as does an unknown package.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 128);
            if((appInfo != null) && ((appInfo.metaData != null))) {
                grayCode = appInfo.metaData.getInt("com.tencent.android.qqdownloader.GRAY_CODE");
            }
        }
        catch(PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }

        return grayCode;
    }

    public static int getGrayCodeFromArchive(PackageManager pManager, String apkFilePath) {
        int grayCode = 0;
        if(!TextUtils.isEmpty(apkFilePath)) {
            // Reads the same meta-data key from the APK file through getArchiveInfo, returning 0
            // for an empty path or unparsable archive.
            PackageInfo pInfo = ApkUtil.getArchiveInfo(pManager, apkFilePath, 128);
            if(pInfo != null) {
                try {
                    ApplicationInfo appInfo = pInfo.applicationInfo;
                    if((appInfo != null) && ((appInfo.metaData != null))) {
                        grayCode = appInfo.metaData.getInt("com.tencent.android.qqdownloader.GRAY_CODE");
                    }
                }
                catch(Exception e) {
                    // Missing meta data leaves the gray code at 0
                }
            }
        }

        return grayCode;
    }

    public static void reserved(String path) {
    }
}
