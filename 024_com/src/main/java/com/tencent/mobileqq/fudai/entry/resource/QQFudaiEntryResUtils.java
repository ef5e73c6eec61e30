/*
 * Works out where the festive entry's resource packs live on disk and computes lightweight MD5
 * summaries of files and folders. The static block fixes three directories once, at class load.
 * Lookups then join the config's md5 value and an optional sub-path under internalResDir only;
 * externalResDir and downloadCacheDir are only exposed as fields. A file summary hashes the file's
 * name and length rather than its bytes. A folder summary hashes its children's summaries in
 * sorted order, recursing into subfolders.
 */
package com.tencent.mobileqq.fudai.entry.resource;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.fudai.entry.QQFudaiEntryManager;
import com.tencent.mobileqq.fudai.entry.config.QQFudaiEntryConfigV2;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FileComparator;

public class QQFudaiEntryResUtils {
    public static final String downloadCacheDir;
    public static final String externalResDir;
    public static final String internalResDir;

    static {
        boolean sdCardExist;
        // Any failure while reading the storage state counts as no external storage, the same as
        // an unmounted card.
        try {
            sdCardExist = "mounted".equals(Environment.getExternalStorageState());
        } catch (Throwable e) {
            sdCardExist = false;
        }
        File filesDir = BaseApplicationImpl.getApplication().getFilesDir();
        // With storage mounted, external resources and the download cache sit under
        // AppConstants.SDCARD_PATH. Otherwise both fall back to the app's private files dir, so
        // externalResDir then equals internalResDir.
        File resRootDir = sdCardExist ? new File(AppConstants.SDCARD_PATH) : filesDir;
        File cacheRootDir = sdCardExist ? resRootDir : filesDir;
        downloadCacheDir = new File(cacheRootDir, "qq_fudai_res_download_cache").getAbsolutePath();
        internalResDir = new File(filesDir, "qq_fudai_res").getAbsolutePath();
        externalResDir = new File(resRootDir, "qq_fudai_res").getAbsolutePath();
    }

    public static String getBaseResPath(QQFudaiEntryConfigV2 config, String subPath) {
        return resolveResPath(config.baseRes, subPath);
    }

    public static String getBusinessResPath(QQFudaiEntryConfigV2 config, String subPath) {
        return resolveResPath(config.businessRes, subPath);
    }

    /**
     * Returns the absolute path of internalResDir/md5/subPath, or of internalResDir/md5 when
     * subPath is empty, but only if that file exists. A missing file or a null resInfo gives null.
     */
    private static String resolveResPath(QQFudaiEntryConfigV2.UrlResInfo resInfo, String subPath) {
        String path = null;
        if (resInfo != null) {
            File file = new File(internalResDir, resInfo.md5);
            if (!TextUtils.isEmpty(subPath)) {
                File subFile = new File(file, subPath);
                if (subFile.exists()) {
                    path = subFile.getAbsolutePath();
                }
            } else if (file.exists()) {
                path = file.getAbsolutePath();
            }
            return path;
        }
        return null;
    }

    public static String getTransferFrameAnimPath(QQFudaiEntryConfigV2 config) {
        return resolveResDirPath(config.transferRes, "frame_anim");
    }

    /**
     * Unlike resolveResPath, this builds the path without checking that it exists, and it reports
     * a null resInfo with an empty string instead of null.
     */
    private static String resolveResDirPath(QQFudaiEntryConfigV2.UrlResInfo resInfo, String subPath) {
        if (resInfo != null) {
            File file = new File(internalResDir, resInfo.md5);
            return !TextUtils.isEmpty(subPath) ? new File(file, subPath).getAbsolutePath() : file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Gives a lowercase hex MD5 of the file name followed by its decimal length. For example,
     * a.png of 1024 bytes hashes the bytes of "a.png1024". Content is never read, so any change
     * that keeps the name and length keeps the summary. A null path, a missing file or a digest
     * error yields null and logs a warning.
     */
    public static String encodeFileSummary(String filePath) {
        String summary;
        String digest = null;
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    String name = file.getName();
                    long length = file.length();
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update((name + length).getBytes());
                    digest = HexUtil.bytesToHexString(messageDigest.digest());
                } catch (Exception e) {
                    QLog.e("QQFudaiEntryResUtils", 1, "encodeFileSummary fail.");
                    QQFudaiEntryManager.reportException("QQFudaiEntryResUtils_encodeFileSummary");
                }
            }
        }
        if (digest != null) {
            summary = digest.toLowerCase();
        } else {
            summary = digest;
        }
        if (TextUtils.isEmpty(summary)) {
            QLog.w("QQFudaiEntryResUtils", 1, String.format("encodeFileSummary empty summary file, filePath=%s", filePath));
        }
        return summary;
    }

    /**
     * If the path is not a directory or is empty, listFiles returns null or nothing, so the
     * summary is null. Otherwise each child contributes its file summary or its recursive folder
     * summary, and the concatenation is hashed. Renaming, resizing, adding or removing any nested
     * file therefore alters the hashed string.
     */
    public static String encodeFolderSummary(String folderPath) {
        String summary;
        String digest = null;
        if (folderPath != null) {
            File[] listFiles = new File(folderPath).listFiles();
            if (listFiles != null && listFiles.length > 0) {
                try {
                    // Sorting first stops the summary from depending on the order listFiles
                    // happens to return.
                    Arrays.sort(listFiles, new FileComparator());
                    List<String> arrayList = new ArrayList<>();
                    for (File file : listFiles) {
                        if (file.isFile()) {
                            arrayList.add(encodeFileSummary(file.getAbsolutePath()));
                        } else {
                            arrayList.add(encodeFolderSummary(file.getAbsolutePath()));
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    for (String childSummary : arrayList) {
                        // A null child summary, such as one from an empty subfolder, is appended
                        // by StringBuilder as the text "null", so it still feeds the hash.
                        sb.append(childSummary);
                    }
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(sb.toString().getBytes());
                    digest = HexUtil.bytesToHexString(messageDigest.digest());
                } catch (Exception e) {
                    QLog.e("QQFudaiEntryResUtils", 1, "encodeFolderSummary fail.");
                    QQFudaiEntryManager.reportException("QQFudaiEntryResUtils_encodeFolderSummary");
                }
            }
        }
        // Lowercasing normalises whatever letter case HexUtil emits.
        if (digest != null) {
            summary = digest.toLowerCase();
        } else {
            summary = digest;
        }
        if (TextUtils.isEmpty(summary)) {
            QLog.w("QQFudaiEntryResUtils", 1, String.format("encodeFileSummary empty summary folder, filePath=%s", folderPath));
        }
        return summary;
    }
}
