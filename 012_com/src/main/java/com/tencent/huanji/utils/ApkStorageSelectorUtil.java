/*
 * Chooses the directory where downloaded APKs are stored, derives sibling video and file
 * directories from it, and keeps the results in public static fields. The static initializer seeds
 * the fields with FileUtil.getApkDir(), starts an ApkStorageSelectorTask on a temporary thread and
 * registers an SD card state listener. refreshStorage probes the primary external storage first,
 * then asks selectBestDir to rank the other storage roots and internal app storage, and finally
 * reassigns all five static fields. Every candidate is tested with isDirWritable, which creates
 * directories and files, so a scan changes the disk.
 */
package com.tencent.huanji.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.manager.SystemEventManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mqq.app.MobileQQ;

import unnamed.ApkStorageSelectorTask;
import unnamed.SdCardStateListenerStub;

public class ApkStorageSelectorUtil {
    /**
     * Selected APK directory; after refreshStorage it is the chosen candidate or, failing that,
     * FileUtil.getApkDir().
     */
    public static String apkDir;
    /**
     * Every candidate directory considered by the last refreshStorage, including ones that failed
     * the write test.
     */
    public static List apkDirs = new ArrayList(1);
    /**
     * Storage roots seen by the last refreshStorage; while scanning, the same set removes
     * duplicate roots in selectBestDir.
     */
    public static Set storageDirs;
    /**
     * Null when the derived video directory is not writable; fileDir below follows the same rule.
     */
    public static String videoDir;
    public static String fileDir;

    static {
        // Seeds the fields so getApkDir returns a value before any refreshStorage call.
        ApkStorageSelectorUtil.apkDir = FileUtil.getApkDir();
        ApkStorageSelectorUtil.apkDirs.add(ApkStorageSelectorUtil.apkDir);
        ApkStorageSelectorUtil.storageDirs = new HashSet(0);
        ApkStorageSelectorUtil.scheduleStorageScan();
        SystemEventManager.getInstance().registerListener(new SdCardStateListenerStub());
    }

    public ApkStorageSelectorUtil() {
        super();
    }

    public static void scheduleStorageScan() {
        TemporaryThreadManager.getInstance().start(new ApkStorageSelectorTask());
    }

    /**
     * Builds new local collections and assigns the fields only at the end, so readers never see a
     * half-filled list or set.
     */
    public static void refreshStorage() {
        String selectedDir = null;
        List dirs = new ArrayList(4);
        Set roots = new HashSet(4);
        String candidateDir;
        try {
            long externalSize;
            if (FileUtil.isExternalStorageWritable()) {
                String root = Environment.getExternalStorageDirectory().getPath();
                roots.add(root);
                // The app-specific folder is tried first; root/BaoDownload is tried only when it
                // is not writable and some space is free, yet both paths are appended to dirs.
                candidateDir = root + "/tencent/huanji/apk";
                externalSize = ApkUtil.getExternalAvailableSize();
                dirs.add(candidateDir);
                // A directory is selected right away only with more than 100 MB free
                if (ApkStorageSelectorUtil.isDirWritable(candidateDir)) {
                    // 104857600 bytes is 100 MB; with 50 MB free the directory stays a candidate
                    // but selectedDir stays null, so selectBestDir can still win.
                    if (externalSize > 104857600L) {
                        selectedDir = candidateDir;
                    }
                } else if (externalSize > 0L) {
                    candidateDir = root + "/BaoDownload";
                    if (ApkStorageSelectorUtil.isDirWritable(candidateDir)) {
                        if (externalSize > 104857600L) {
                            selectedDir = candidateDir;
                        }
                    } else {
                        candidateDir = null;
                    }
                } else {
                    candidateDir = null;
                }
                dirs.add(root + "/BaoDownload");
            } else {
                externalSize = 0L;
                candidateDir = null;
            }

            // roots already holds the external root, so selectBestDir skips it through set.add
            // returning false.
            Pair pair = ApkStorageSelectorUtil.selectBestDir(candidateDir, dirs, roots);
            // A writable external candidate is replaced only when the best other directory has at
            // least as much space: 50 MB external against 80 MB elsewhere picks the other one,
            // against 30 MB keeps external. When pair.first is null, candidateDir becomes
            // selectedDir, which may be null even if an external candidate existed.
            if (selectedDir == null && pair.first != null) {
                Long bestSize = (Long) pair.second;
                if (candidateDir == null || bestSize >= externalSize) {
                    candidateDir = (String) pair.first;
                }
            } else {
                candidateDir = selectedDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
            candidateDir = selectedDir;
        }

        String dir = candidateDir == null ? FileUtil.getApkDir() : candidateDir;
        ApkStorageSelectorUtil.storageDirs = roots;
        ApkStorageSelectorUtil.apkDirs = dirs;
        ApkStorageSelectorUtil.apkDir = dir;
        ApkStorageSelectorUtil.videoDir = ApkStorageSelectorUtil.getVideoDir();
        ApkStorageSelectorUtil.fileDir = ApkStorageSelectorUtil.getFileDir();
    }

    /**
     * Appends a BaoDownload path for each new storage root to list and each root to set, and
     * returns the writable directory with the most free space plus that space, or null and 0.
     */
    public static Pair selectBestDir(String s, List list, Set set) {
        long bestSize = 0L;
        String bestDir = null;
        List storagePaths = ExternalStorage.getStoragePaths();
        if (storagePaths != null && storagePaths.size() > 0) {
            for (String storagePath : (List<String>) storagePaths) {
                // Duplicate roots and the path equal to s are skipped; a root equal to s is still
                // recorded in set.
                if (set.add(storagePath) && !storagePath.equals(s)) {
                    String dir = storagePath + "/BaoDownload";
                    list.add(dir);
                    if (ApkStorageSelectorUtil.isDirWritable(dir)) {
                        long size = ApkStorageSelectorUtil.getAvailableSpace(storagePath);
                        if (size > bestSize) {
                            bestSize = size;
                            bestDir = dir;
                        }
                    }
                }
            }
        }

        QHuanjiAppInterface.getMobileQQ();
        String internalDir = MobileQQ.getContext().getFilesDir().getAbsolutePath() + "/huanji/apk";
        if (!TextUtils.isEmpty(internalDir)) {
            set.add(Environment.getDataDirectory().getPath());
            long internalSize = DeviceUtils.getAvailableDataSize();
            list.add(internalDir);
            // Internal storage is used only when no external directory has 100 MB free
            if (bestSize < 104857600L && internalSize > bestSize && ApkStorageSelectorUtil.isDirWritable(internalDir)) {
                bestDir = internalDir;
                bestSize = internalSize;
            }
        }
        return Pair.create(bestDir, Long.valueOf(bestSize));
    }

    public static String getApkDir() {
        return ApkStorageSelectorUtil.apkDir;
    }

    /**
     * Keeps 4 blocks in reserve and clamps at zero: 4096-byte blocks with 10 available gives 6 ×
     * 4096 = 24576, with 3 available gives 0.
     */
    public static long getAvailableSpace(String path) {
        File file = new File(path);
        StatFs statFs = new StatFs(file.getPath());
        long blockSize = (long) statFs.getBlockSize();
        long freeSpace = (((long) statFs.getAvailableBlocks()) - 4) * blockSize;
        return freeSpace < 0 ? 0 : freeSpace;
    }

    /**
     * Strips a trailing "/apk", so ".../huanji/apk" becomes ".../huanji/video", while
     * ".../BaoDownload" becomes ".../BaoDownload/video"; the write test creates the folder.
     */
    public static String getVideoDir() {
        String s;
        String type = getApkDir();
        if (type.endsWith("/apk")) {
            type = type.substring(0, type.lastIndexOf("/apk"));
        }
        s = type + "/video";
        if (!isDirWritable(s)) {
            s = null;
        }
        return s;
    }

    /**
     * Derives the path as getVideoDir does, with "/file" in place of "/video".
     */
    public static String getFileDir() {
        String temp;
        String type = getApkDir();
        if (type.endsWith("/apk")) {
            type = type.substring(0, type.lastIndexOf("/apk"));
        }
        temp = type + "/file";
        if (!isDirWritable(temp)) {
            temp = null;
        }
        return temp;
    }

    // Checks writability by creating the directory and writing a small marker file into it
    public static boolean isDirWritable(String path) {
        RandomAccessFile randomAccessFile = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                // The mkdirs result is ignored; a failed creation shows up as an IOException when
                // the marker file is opened.
                file.mkdirs();
            }
            // The .bao file is left on disk at 10 bytes with 5 zero bytes written; the handle is
            // closed in finally whether or not the write succeeded.
            randomAccessFile = new RandomAccessFile(path + File.separator + ".bao", "rw");
            randomAccessFile.setLength(10);
            randomAccessFile.seek(0);
            randomAccessFile.write(new byte[]{0, 0, 0, 0, 0});
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
