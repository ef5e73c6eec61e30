/*
 * Manages a downloadable marker package: it reads the package URL, expected MD5 and mode from
 * QzoneConfig once at class load, downloads the package into the private qzone_marker directory
 * through QzonePreDownloadManager, checks it by MD5 and extracts zip archives. A static
 * downloading flag stops downloadMarkerFile from starting a second request until setDownloading
 * clears it. A LocalMultiProcConfig boolean keyed by the download URL is read both before
 * downloading and by the path getters, and each getter returns a path under qzone_pic_marker only
 * when that flag is true and the file exists, else null.
 */
package cooperation.qzone.util;

import android.content.Context;
import android.util.Log;

import com.qq.taf.jce.HexUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qqprotect.singleupdate.MD5FileUtil;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QzonePreDownloadManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.MarkerDownloadListener;

public class AlbumMarkerFileLoaderUtil {

    /**
     * Besides being the download source, this URL is the key of the LocalMultiProcConfig boolean
     * that every getter and downloadMarkerFile consult.
     */
    private static String markerFileUrl;
    private static String markerFileMd5;
    private static String markerMode;
    private static AlbumMarkerFileLoaderUtil instance;
    /**
     * Set to true when a download starts; among the shown members only setDownloading sets it back
     * to false.
     */
    private static boolean downloading;
    private static QzonePreDownloadManager preDownloadManager;
    /**
     * Resolved once at class initialisation; Context.getDir creates the app-private directory if
     * it does not exist yet.
     */
    public static File markerDir = BaseApplicationImpl.getContext().getDir("qzone_marker", Context.MODE_PRIVATE);

    static {
        // These reads run only once per process, so later changes to QzoneConfig are not seen
        // until the class is loaded again; the third argument is the fallback when no value is
        // configured.
        markerFileUrl = QzoneConfig.getInstance().getConfig("QZoneSetting", "photomarkerfile", "http://cdn.example/sngapp/app/update/20170612201440_9506/qzone_pic_marker.apk");
        markerFileMd5 = QzoneConfig.getInstance().getConfig("QZoneSetting", "photomarkerfilemd5", "cbc237f792e001cf58f47bb4c0a3c419");
        markerMode = QzoneConfig.getInstance().getConfig("QZoneSetting", "photomarkermode", "13");
    }

    /**
     * Returns its argument so callers can assign and test in one expression.
     */
    public static boolean setDownloading(boolean isDown) {
        downloading = isDown;
        return isDown;
    }

    public static String getMarkerFileUrl() {
        return markerFileUrl;
    }

    /**
     * All state in this class is static, so the instance carries none; the method is synchronized
     * only so that lazy creation happens once.
     */
    public static synchronized AlbumMarkerFileLoaderUtil getInstance() {
        if (instance == null) {
            instance = new AlbumMarkerFileLoaderUtil();
        }
        return instance;
    }

    public static String getMarkerMode() {
        return markerMode;
    }

    public static void download() {
        downloadMarkerFile(null);
    }

    /**
     * The native MD5 gives raw bytes that are hex-encoded, while the fallback returns its own
     * string, so the comparison ignores case to accept either form.
     */
    public static boolean isMarkerFileValid() {
        String md5 = computeFileMd5(markerDir.getAbsolutePath() + "/qzone_pic_marker.zip");
        Log.d("MarkerFileLoader", "md5 : " + md5);
        return md5 != null && md5.equalsIgnoreCase(markerFileMd5);
    }

    /**
     * Tries the native MD5 first. If the native library cannot be linked, it falls back to
     * MD5FileUtil. A missing file, an IOException or an OutOfMemoryError yields "" rather than
     * null or an exception.
     */
    private static String computeFileMd5(String str) {
        System.currentTimeMillis();
        try {
            return HexUtil.bytes2HexStr(MD5.getFileMd5(str));
        } catch (UnsatisfiedLinkError e) {
            // Native MD5 is unavailable, fall back to the Java implementation
            File file = new File(str);
            if (file.exists()) {
                try {
                    String fileMd5 = MD5FileUtil.getFileMd5(file);
                    return fileMd5 == null ? "" : fileMd5;
                } catch (IOException e2) {
                    return "";
                }
            }
            return "";
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
            return "";
        }
    }

    /**
     * Does nothing while a download is in flight. The skip test checks that the URL flag is set
     * and that the zip exists, but the download itself writes to a temporary .apk name, so the zip
     * must be produced later from that file.
     */
    public static void downloadMarkerFile(Downloader.DownloadListener downloadListener) {
        if (!downloading) {
            if (preDownloadManager == null) {
                preDownloadManager = QzonePreDownloadManager.getInstance();
            }
            boolean bool = LocalMultiProcConfig.getBool(markerFileUrl, false);
            File file = new File(markerDir.getAbsolutePath() + "/qzone_pic_marker.zip");
            // Downloads again if either the flag is unset or the zip file is gone, so deleting the
            // zip is enough to force a new download.
            if (!bool || !file.exists()) {
                MarkerDownloadListener markerDownloadListener = new MarkerDownloadListener(downloadListener);
                // downloading is set before the request is queued, so a second call made during
                // the request returns early.
                String str = markerDir.getAbsolutePath() + "/tmpqzone_pic_marker.apk";
                downloading = true;
                Log.i("MarkerFileLoader", "mFileDownloadUrl :  " + markerFileUrl);
                preDownloadManager.download(markerFileUrl, str, markerDownloadListener);
            } else {
                Log.i("MarkerFileLoader", "hasDownloaded ");
            }
        }
    }

    /**
     * Extracts each non-directory entry with a non-empty name under str, reusing one 1 KB buffer;
     * the zip is closed in finally even if extraction throws partway.
     */
    public static void unzipMarkerFile(File file, String str) throws IOException {
        ZipFile zipFile = new ZipFile(file);
        try {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        byte[] bArr = new byte[1024];
        File baseDir = new File(str);
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            if (!zipEntry.isDirectory() && zipEntry.getName() != null && zipEntry.getName().length() > 0) {
                // The raw entry name is checked first and the re-decoded file second, because
                // decoding in getExtractFile can change the path; an entry that fails either check
                // is skipped and logged, not treated as an error.
                if (!isInsideDir(baseDir, new File(baseDir, zipEntry.getName()))) {
                    Log.w("MarkerFileLoader", "skip zip entry : " + zipEntry.getName());
                    continue;
                }
                File extractFile = getExtractFile(str, zipEntry.getName());
                if (!isInsideDir(baseDir, extractFile)) {
                    Log.w("MarkerFileLoader", "skip zip entry : " + zipEntry.getName());
                    continue;
                }
                // The output stream is opened before the input stream, so the nested finally
                // closes the input only if it was opened and always closes the output.
                OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(extractFile));
                InputStream bufferedInputStream = null;
                try {
                bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                while (true) {
                    int read = bufferedInputStream.read(bArr, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(bArr, 0, read);
                }
                bufferedOutputStream.flush();
                } finally {
                    try {
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                    } finally {
                        bufferedOutputStream.close();
                    }
                }
            }
        }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Compares canonical paths with a trailing separator added, so for base /d/m, /d/m/x passes
     * but /d/m2/x and ../ escapes fail; the base directory itself is not counted as inside.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * Splits the entry name on "/", creates every parent directory under str, and returns the file
     * for the last segment. For "a/b/c.txt" it makes str/a/b and returns str/a/b/c.txt. A name
     * with no "/" is returned under str unchanged, with no re-decoding and no directory creation.
     */
    public static File getExtractFile(String str, String str2) {
        String[] split = str2.split("/");
        File file = new File(str);
        if (split.length <= 1) {
            return new File(file, str2);
        }
        File file2 = file;
        for (int i = 0; i < split.length - 1; i++) {
            String str3 = split[i];
            try {
                // Reinterprets the segment's ISO-8859-1 bytes as GB2312 so that non-ASCII names
                // stored in that encoding come out readable; on failure the segment is kept as it
                // was.
                str3 = new String(str3.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            file2 = new File(file2, str3);
        }
        if (!file2.exists()) {
            file2.mkdirs();
        }
        str = split[split.length - 1];
        try {
            str = new String(str.getBytes("8859_1"), "GB2312");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        return new File(file2, str);
    }

    /**
     * Like the getters below, it returns null when the URL flag is unset, even if the file is
     * present on disk.
     */
    public static String getThresholdXmlPath() {
        if (LocalMultiProcConfig.getBool(markerFileUrl, false)) {
            String str = markerDir.getAbsolutePath() + "/qzone_pic_marker/threshold.xml";
            File file = new File(str);
            if (file != null && file.exists()) {
                Log.i("MarkerFileLoader", "xmlPath : " + str);
                return str;
            }
        }
        return null;
    }

    public static String getLibPath() {
        if (LocalMultiProcConfig.getBool(markerFileUrl, false)) {
            String str = markerDir.getAbsolutePath() + "/qzone_pic_marker/libmultilabel.so";
            File file = new File(str);
            if (file != null && file.exists()) {
                Log.d("MarkerFileLoader", "libpath : " + str);
                return str;
            }
        }
        return null;
    }

    public static String getParamBinPath() {
        if (LocalMultiProcConfig.getBool(markerFileUrl, false)) {
            String str = markerDir.getAbsolutePath() + "/qzone_pic_marker/deepsmart_v4.3_v12_qzone13.param.bin";
            File file = new File(str);
            if (file != null && file.exists()) {
                Log.d("MarkerFileLoader", "paramPath : " + str);
                return str;
            }
        }
        return null;
    }

    public static String getBinPath() {
        if (LocalMultiProcConfig.getBool(markerFileUrl, false)) {
            String str = markerDir.getAbsolutePath() + "/qzone_pic_marker/qzone13.bin";
            File file = new File(str);
            if (file != null && file.exists()) {
                Log.d("MarkerFileLoader", "binPath : " + str);
                return str;
            }
        }
        return null;
    }

    /**
     * Last of the fixed-name lookups; each getter differs only in the file name under
     * qzone_pic_marker and its log tag.
     */
    public static String getWordsPath() {
        if (LocalMultiProcConfig.getBool(markerFileUrl, false)) {
            String str = markerDir.getAbsolutePath() + "/qzone_pic_marker/Fu_words.txt";
            File file = new File(str);
            if (file != null && file.exists()) {
                Log.d("MarkerFileLoader", "wordsPath : " + str);
                return str;
            }
        }
        return null;
    }
}
