/*
 * Holds fixed directory tables for file scanning: system root paths, and download folders under
 * the external storage root. getDirsByType maps a numeric type code to one of these tables.
 * Callers read the returned array directly, because the tables are public static arrays that are
 * built once when the class is first loaded.
 */
package com.tencent.huanji.utils.fillscan;

import android.os.Environment;

public class FileScanFactorsTable {
    /**
     * Literal absolute paths at the filesystem root, independent of external storage;
     * getDirsByType never returns this table.
     */
    public static String[] systemDirs = {
            "/sys",
            "/system",
            "/data/app",
            "/etc",
            "/acct",
            "/bin",
            "/dev",
            "/home",
            "/media",
            "/proc",
            "/srv",
            "/usr",
            "/boot",
            "/lib",
            "/cache",
            "/tmp",
            "/res",
            "/mnt/asec",
            "/data/hwvefs",
    };
    /**
     * Each entry is built when the class is initialized by appending a suffix to
     * Environment.getExternalStorageDirectory().getAbsolutePath(), so the storage root is read
     * only once. For example, with a root of /storage/emulated/0 the first entry becomes
     * /storage/emulated/0/Download. Suffixes keep their exact text, including a trailing slash,
     * spaces or non-ASCII characters, so callers comparing paths see them as written.
     */
    public static String[] downloadDirs = {
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/UCDownloads/",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/baidu/AppSearch/downloads",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/PandaSpace/apps",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yingyonghui/apk",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/gomarket/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/mumayi/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/mm/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/wostore",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/gfan/market",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/nDuoaMarket",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/hispace/application",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/aoramarket/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/.LeStore/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/ggmarket",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/wandoujia/app",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/360Download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/91 WireLess/PandaSpace/apps",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShoujiKong/Downloadapk",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/SogouDownload",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/appcenter/app",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/XunleiAppMarket/Download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/anzhi/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/gfan/market",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/MxBrowser/Downloads",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/sprite/Apk",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/baidu/searchbox/downloads",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/games",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/.customer",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/DopoolTV/thridapp",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/qlauncher_themes",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/iControl",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.sohu.sonyvideo/update",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/baidu/flyflow/downloads",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/QQfile_recv",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/hao123/down/apk",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/QQBrowser/安装包",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/ydBrowser/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/qqmusic/dts",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/360Browser",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/tmsappstore/apk",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/tassistant/file",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/tassistant/wifi/apk",
    };


    /**
     * Returns the shared static array itself rather than a copy, so any change a caller makes to
     * it alters the table for every later caller.
     */
    public static String[] getDirsByType(int type) {
        String[] dirs = null;
        switch (type) {
            // Type 0 is the only code with a table; it selects the external-storage download
            // folders.
            case 0:
                dirs = downloadDirs;
                break;
            // Every other code, including negative values and 1, leaves dirs null, so callers must
            // handle a null result before iterating.
            default:
                break;
        }
        return dirs;
    }
}
