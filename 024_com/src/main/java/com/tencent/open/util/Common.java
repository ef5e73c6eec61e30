/*
 * Constants and static helpers for a web-buffer app list. They build the on-disk folder layout
 * under external storage, check storage state and free space, and delete and read files. Small
 * settings live in one private SharedPreferences file. Every path getter derives from getHomePath,
 * and every preference accessor uses the context held in mContext. getUpdateTime and
 * getExpirationTime return their stored values only while the index page exists; the URL, size and
 * integer helpers keep no state.
 */
package com.tencent.open.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.applist.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.HashMap;

public class Common {
    public static final int PLATFORM = 1;
    public static final String TAG = "AppCenter";
    public static final String AppCenterDBName = "appcenter";
    public static final String SHARE_PERFERENCE_DATA = "qzoneappcenter";
    /**
     * Resolved once when the class loads, so this string and every path built from it keep that
     * location even if storage is later remounted elsewhere.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String SDCARD_FOLDER_ROOT = ".AppCenterWebBuffer_QQ";
    public static final String SystemFolderFileName = "web";
    public static final String UserFolderFileName = "user";
    public static final String UserDataFolderFileName = "data";
    public static final String UserImagesFolderFileName = "qzoneappicon";
    public static final String ASSETS_FOLDER_ROOT = "openSdk/web";
    public static final String UPDATE_SYSTEMFOLDER_URL = "http://cdn.example/open/mobile/qz/resources_qq.zip";
    public static final String HomePageFileName = "apps.html";
    public static final String UpdateZipFileName = "resource.zip";
    public static final String DeleteSystemListFile = "_items_";
    public static final String jsInstanceName = "qqZoneAppList";
    /**
     * Read once during class initialization from the adapter singleton; every preferences accessor
     * below uses it, and a context the adapter returns later is not picked up here.
     */
    public static Context mContext = CommonDataAdapter.getInstance().getContext();
    public static boolean skinChanged = false;

    /**
     * Root of the layout, <external storage>/.AppCenterWebBuffer_QQ. Beneath it are web/ for
     * system files (apps.html, _items_), user/data and user/qzoneappicon for user files, and
     * resource.zip alongside them.
     */
    public static String getHomePath() {
        return SDCARD_PATH + File.separator + SDCARD_FOLDER_ROOT;
    }

    public static String getIndexPagePath() {
        return getSystemFolderPath() + File.separator + HomePageFileName;
    }

    public static String getSystemFolderPath() {
        return getHomePath() + File.separator + SystemFolderFileName;
    }

    public static String getUserFolderPath() {
        return getHomePath() + File.separator + UserFolderFileName;
    }

    public static String getUserDataFolderPath() {
        return getHomePath() + File.separator + UserFolderFileName + File.separator + UserDataFolderFileName;
    }

    public static String getUserImagesFolderPath() {
        return getHomePath() + File.separator + UserFolderFileName + File.separator + UserImagesFolderFileName;
    }

    public static String getUpdateZipFilePath() {
        return getHomePath() + File.separator + UpdateZipFileName;
    }

    public static String get_items_FilePath() {
        return getSystemFolderPath() + File.separator + DeleteSystemListFile;
    }

    /**
     * A card exposed to a computer over USB reports MEDIA_SHARED and counts as inaccessible.
     * Otherwise only the fully mounted state returns true, so read-only or removed cards also give
     * false.
     */
    public static boolean hasSDCardAcessed() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_SHARED)) {
            return false;
        } else
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
    }

    public static long getSDCardAvailableCount() {
        StatFs statFs = new StatFs(SDCARD_PATH);
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        // Both factors are held as long, so the product cannot overflow int; for example 1000 free
        // blocks of 4096 bytes give 4,096,000 bytes.
        return blocks * blockSize;
    }

    public static void destroyApplication() {
        // Kills the current process at once with no cleanup, so in-memory state such as
        // lastUpdateTime is lost unless saveUserData ran first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean deleteDirAndFiles(String dirpath) {
        File dir = new File(dirpath);
        return deleteDir(dir);
    }

    /**
     * Depth-first: children are removed before the directory itself, because a non-empty directory
     * cannot be deleted. A plain file skips the loop and is deleted directly. It returns true
     * whenever it returns, whatever the individual delete calls reported.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the directory cannot be listed, and the loop condition
            // then treats it as empty.
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDir(files[i]);
                } else if (files[i].isFile()) {
                    deleteFile(files[i]);
                }
            }
        }
        dir.delete();
        return true;
    }

    private static boolean deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            deleteDir(file);
        }
        return true;
    }

    /**
     * Returns true when nothing exists at the path or the delete succeeds, and false only when an
     * existing entry could not be removed, such as a non-empty directory.
     */
    public static boolean deleteFile(String path) {
        boolean sucess = true;
        File file = new File(path);
        if (file.exists())
            sucess = file.delete();

        return sucess;
    }

    /**
     * Kept only in memory; saveUserData persists it and loadUserData restores it, giving 0 when it
     * was never saved.
     */
    public static long lastUpdateTime = 0;

    public static void saveUserData() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("lastUpdateTime", lastUpdateTime);
        editor.commit();
    }

    public static void loadUserData() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        lastUpdateTime = preferences.getLong("lastUpdateTime", 0);
    }
    public static int getAppTabVC()
    {
        SharedPreferences preferences = mContext.getSharedPreferences(
            SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        // -1 means setAppTabVC has not stored a version code yet.
        return preferences.getInt("appTabVersionCode", -1);
    }
    public static void setAppTabVC(int versionCode)
    {
        SharedPreferences preferences = mContext.getSharedPreferences(
            SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt("appTabVersionCode",versionCode);
        editor.commit();
    }

    /**
     * Reads one character at a time with the platform default charset and drops carriage returns,
     * newlines and tabs, so the result is a single line. A missing file gives an empty string, and
     * a read error returns whatever was read before it.
     */
    public static String readFileByLines(String fileName) {
        File file = new File(fileName);
        InputStreamReader reader = null;
        StringBuffer sb = new StringBuffer();
        String readData = "";

        if (!file.exists()) {
            Logger.debug("Wren", "readFileByLines file is not found!!, path = " + fileName);
            return readData;
        }
        try {
            reader = new InputStreamReader(new FileInputStream(file));
            int ch = 0;
            while ((ch = reader.read()) != -1) {
                char c = (char) ch;
                if (c == '\r' || c == '\n' || c == '\t') {
                    continue;
                }
                sb.append((char) ch);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        readData = sb.toString();
        return readData;
    }

    /**
     * Copies the stream to the file in 4 KB chunks until read returns -1, then closes both streams
     * even when copying fails. The nested finally still closes the input if closing the output
     * throws. It returns true on success and otherwise propagates the IOException; either way the
     * caller cannot reuse the input stream afterwards.
     */
    public static boolean writeFile(InputStream zipInput, File zipEntryfile) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(zipEntryfile);
            byte[] buf = new byte[4096];
            int bytesRead;
            while (-1 != (bytesRead = zipInput.read(buf))) {
                fos.write(buf, 0, bytesRead);
            }
            fos.flush();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } finally {
                if (null != zipInput)
                    zipInput.close();
            }
        }
        return true;
    }

    public static String getAppCenterDBName() {
        return AppCenterDBName;
    }

    /**
     * Gives an empty string while the index page is absent, so a stored timestamp is ignored once
     * the web files are gone, for example after deleteDirAndFiles removes the system folder.
     */
    public static String getUpdateTime() {
        File index = new File(getIndexPagePath());
        if (!index.exists())
            return "";
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        return preferences.getString("centerassetupdateTimeStamp", "");
    }

    public static void setUpdateTIme(String updateTime) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("centerassetupdateTimeStamp", updateTime);
        editor.commit();
    }
    /**
     * Unlike getUpdateTime, this returns the stored ETag whether or not the index page exists.
     */
    public static String getETag() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        return preferences.getString("centerassetETag", "");
    }

    public static void setETag(String eTag) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("centerassetETag", eTag);
        editor.commit();
    }
    /**
     * Returns 0 when the index page is missing, the same way getUpdateTime treats the timestamp.
     */
    public static long getExpirationTime()
    {
        File index = new File(getIndexPagePath());
        if (!index.exists())
            return 0;
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        return preferences.getLong("centerassetExpiration", 0);
    }
    public static void setExpiration(long expiration)
    {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("centerassetExpiration", expiration);
        editor.commit();
    }
    public static String getSkey() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        return preferences.getString("skey", "");
    }

    public static void setSkey(String skey) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("skey", skey);
        editor.commit();
    }

    public static long getSkeyTimeout() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        return preferences.getLong("skeytimeout", 0);
    }

    public static void setSkeyTimeout(long timeout) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                SHARE_PERFERENCE_DATA, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("skeytimeout", timeout);
        editor.commit();
    }
    /**
     * Splits the raw encoded query on & and each pair on its first = only, then decodes both
     * sides, so an encoded & or = inside a value does not break the split. For example a=1%3D2&b
     * gives a -> 1=2 and b -> empty. A URL with no query returns an empty map, and a repeated name
     * keeps its last value.
     */
    public static HashMap decodeUrl(String url) {
        HashMap map = new HashMap();
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        String[] pairs;
        if (query != null) {
            pairs = query.split("&");
        } else {
            return map;
        }

        for (String s : pairs) {
            String[] entity = s.split("=", 2);
            // a parameter without a value maps to an empty string
            map.put(URLDecoder.decode(entity[0]), entity.length > 1 ? URLDecoder.decode(entity[1]) : "");
        }

        return map;
    }

    /**
     * Takes a byte count and prints it in KB, switching to MB once the KB value exceeds 1024. With
     * pattern 0.00, 3145728 bytes gives 3072 KB and then 3.00MB, while exactly 1048576 bytes stays
     * at 1024KB.
     */
    public static String fileSizeFormat(double size, String fmt) {
        DecimalFormat df = new DecimalFormat(fmt);
        size /= 1024;
        if (size > 1024) {
            size /= 1024;
            return df.format(size) + "MB";
        }
        return df.format(size) + "KB";
    }
    /**
     * Returns -1 for null or non-numeric text, so a genuine "-1" input cannot be told apart from a
     * failure.
     */
    public static Integer tryParse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return Integer.valueOf(-1);
        }
    }
}
