/*
 * Finds the first .apk file bundled in the app's assets, copies it to a qqsso/ folder under
 * SDCARD_PATH or to the app's files directory, and hands the copy to the system package installer
 * through a VIEW intent. The storage checks turn StatFs block counts into free bytes so that
 * callers can pick a target before copying. The asset name is cached in the static QQSSO_APKNAME
 * on first use. The static bInstalling flag is shared with the broadcast receiver that reacts when
 * the install finishes. checkAsserts copies the archive, opens its assets through a reflected
 * AssetManager, and compares a channel id read from it with the running app's id.
 */
package com.tencent.mobileqq.adp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;

public class AdpUtils implements AppConstants {
    /**
     * Custom broadcast action that the receiver answers by copying and installing the bundled
     * archive, while PACKADD_ACTION is the system package-added broadcast.
     */
    public static String INSTALL_ACTION = "com.tencent.mobileqq.adp.action.CLICK_ADVERTISEMENT";
    public static String QQSSO_APKNAME = null;
    public static String QQSSO_PACKNAME = "com.tencent.wcd.appplaza";
    public static String PACKADD_ACTION = "android.intent.action.PACKAGE_ADDED";
    /**
     * 86400000 milliseconds, that is 24 hours.
     */
    public static final int RETRYTIMEINTERVAL = 86400000;
    /**
     * Set by the receiver after it launches the installer, and cleared when the package-added
     * broadcast for QQSSO_PACKNAME arrives, so only installs started from here are acted on.
     */
    public static boolean bInstalling = false;

    /**
     * Lazy cache that scans the assets only while the field is null; if no .apk asset exists the
     * field stays null and every call scans again.
     */
    public static String getQQSSO_APKNAME(Context context) {
        if (QQSSO_APKNAME == null) {
            QQSSO_APKNAME = getQQSSOapkName(context);
        }
        return QQSSO_APKNAME;
    }

    public static void setQQSSO_APKNAME(String apkname) {
        QQSSO_APKNAME = apkname;
    }

    /**
     * Lists the asset root and returns the first entry ending in .apk, in listing order, or null
     * when none matches or the listing throws.
     */
    public static String getQQSSOapkName(Context context) {
        String apkName = null;
        try {
            String[] apks = context.getAssets().list("");
            if ((apks != null) && (apks.length != 0)) {
                for (int i = 0; i < apks.length; i++) {
                    if (apks[i].endsWith(".apk")) {
                        apkName = apks[i];
                        break;
                    }
                }
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return apkName;
    }

    /**
     * False when storage is unmounted, because the size is then 0, or when free bytes are below
     * needSize; for example, needSize 2097152 with 1048576 bytes free gives false.
     */
    public static boolean checkExternalStorageSize(long needSize) {
        long externalTotalSize = getExternalStorageAvailableSize();
        if ((externalTotalSize <= 0L) || (externalTotalSize < needSize)) {
            return false;
        }
        return true;
    }

    public static boolean checkInternalStorageSize(Context context, long needSize) {
        File file = context.getFilesDir();

        StatFs sf = new StatFs(file.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availableCount = sf.getAvailableBlocks();
        // Free bytes are available blocks times block size: 500 blocks of 4096 bytes give 2048000,
        // which fails a 2097152-byte request.
        long internalTotalSize = availableCount * blockSize;
        if ((internalTotalSize <= 0L) || (internalTotalSize < needSize)) {
            return false;
        }
        return true;
    }

    public static long getExternalStorageAvailableSize() {
        long sum = 0L;
        String SDCstate = Environment.getExternalStorageState();
        // The size stays 0 unless the state is "mounted", so callers treat 0 as no usable card.
        if (SDCstate.equals("mounted")) {
            File path = Environment.getExternalStorageDirectory();

            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();

            sum = availCount * blockSize;
        }
        return sum;
    }

    public static boolean isSdcardExist() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Copies the cached asset archive into the card's qqsso/ folder when bsd is true, otherwise
     * into the files directory, and returns true on success. An existing file with that name
     * counts as done, and its content is not checked.
     */
    public static boolean saveApkToCard(Context context, boolean bsd) {
        boolean bSuccess ;
        String filePath;
        String dirPath;
        if (bsd) {
            filePath = SDCARD_PATH + "qqsso/" + getQQSSO_APKNAME(context);
            dirPath = SDCARD_PATH + "qqsso/";
        } else {
            filePath = context.getFilesDir().toString() + "/" + getQQSSO_APKNAME(context);
            dirPath = context.getFilesDir().toString() + "/";
        }
        File apkFile = new File(filePath);

        if (apkFile.exists()) {
            return true;
        }
        bSuccess = false;

        File dir = new File(dirPath);
        // Fails early if the folder is missing and cannot be created.
        if ((!dir.exists()) && (!dir.mkdirs())) {
            return false;
        }
        InputStream apkStream = null;
        OutputStream outFileStream = null;

        try {
            apkFile.createNewFile();
            apkStream = context.getAssets().open(getQQSSO_APKNAME(context));
            outFileStream = new FileOutputStream(apkFile);

            byte[] buf = new byte[1024];
            int read;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((read = apkStream.read(buf, 0, buf.length)) >= 0) {
                outFileStream.write(buf, 0, read);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial file so that the exists() shortcut above does not later accept a
            // truncated copy.
            apkFile.delete();
            return bSuccess;
        } finally {
            if (apkStream != null) {
                try {
                    apkStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outFileStream != null) {
                try {
                    outFileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * True when the package manager knows packname; NameNotFoundException means the package is not
     * installed.
     */
    public static boolean isInstallQQsso(Context context, String packname)
    {
        PackageManager pm = context.getPackageManager();
        boolean isInstall;

        try {
            PackageInfo info = pm.getPackageInfo(packname, 0);
            if (info == null) {
                isInstall = false;
            } else {
                isInstall = true;
            }
        } catch (PackageManager.NameNotFoundException nfE) {
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * Rebuilds the same path that saveApkToCard wrote to, so it must be called with the same flag
     * after a successful copy.
     */
    public static void startInstallApk(Context context, boolean bSDCARD) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // NEW_TASK is required because the context may be a receiver's context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String filepath;
        if (bSDCARD)
            filepath = SDCARD_PATH + "qqsso/" + getQQSSO_APKNAME(context);
        else
            filepath = context.getFilesDir().toString() + "/" + getQQSSO_APKNAME(context);
        // Files in the private files directory cannot otherwise be read by the installer, so the
        // copy is first made world-readable with chmod 644; the process is not waited on.
        if (!bSDCARD) {
            String command = "chmod 644 " + filepath;
            try {
                Runtime.getRuntime().exec(command);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        intent.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    /**
     * Copies the archive to whichever storage is present, whether or not the copy succeeds, then
     * reads channel.ini from that archive's assets. The trimmed text after its first 8 characters
     * is compared case-insensitively with the app's own channel id, and a read failure yields
     * false.
     */
    public static boolean checkAsserts(Context context)
    {
        boolean bSDCard = isSdcardExist();
        saveApkToCard(context, bSDCard);
        AssetManager asserts = null;

        if (bSDCard)
            asserts = getSelfAssets(SDCARD_PATH + "qqsso/" + getQQSSO_APKNAME(context));
        else {
            asserts = getSelfAssets(context.getFilesDir().toString() + "/" + getQQSSO_APKNAME(context));
        }

        String assertsChannel = null;
        boolean bSuccess;
        try {
            assertsChannel = AppSetting.InputStreamToString(asserts.open("channel.ini"));
            if (assertsChannel != null) {
                assertsChannel = assertsChannel.trim();
                // Text of 8 characters or fewer is compared whole.
                if (assertsChannel.length() > 8)
                    assertsChannel = assertsChannel.substring(8);
            }
            String localChannel = AppSetting.getChannelID(context);
            bSuccess = assertsChannel.equalsIgnoreCase(localChannel);
        } catch (IOException e) {
            e.printStackTrace();
            bSuccess = false;
        }
        return bSuccess;
    }

    /**
     * Builds an empty AssetManager through its constructor and calls addAssetPath by reflection so
     * it reads from the given archive; on any failure it logs the error and returns whatever was
     * built, which may be null.
     */
    private static AssetManager getSelfAssets(String npath) {
        AssetManager newAssets = null;
        try {
            Class clazz = Class.forName("android.content.res.AssetManager");
            Constructor constructor = clazz.getConstructor(new Class[0]);
            newAssets = (AssetManager)constructor.newInstance(new Object[0]);
            Method m = clazz.getDeclaredMethod("addAssetPath", new Class[]{ String.class });

            m.invoke(newAssets, new Object[]{npath } );
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return newAssets;
    }
}
