/*
 * Manages an on-device tag-classify SDK. It downloads a packaged zip through QzoneModuleManager,
 * checks the zip's MD5 and the sizes of the files under sdkPath against configured values, reports
 * whether the native libraries and model files are present, and loads single .so files with
 * System.load. All settings are read once from QzoneConfig when the class initializes. A completed
 * download is marked by a boolean in LocalMultiProcConfig keyed by the download URL, together with
 * files in the app-private pic_tag_sdk directory, and the readiness checks need both.
 */
package cooperation.qzone.tagclassify;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.HexUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqprotect.singleupdate.MD5FileUtil;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.networkedmodule.ModuleDownloadListener;
import cooperation.qzone.networkedmodule.QzoneModuleManager;
import cooperation.qzone.util.FileUtils;
import cooperation.qzone.util.QZLog;

import java.io.File;
import java.io.IOException;

import unnamed.TagSdkDownloadListener;

public class AlbumTagClassifyFileLoaderUtil {
    public static String getSdkDirPath() {
        return sdkDirPath;
    }

    /**
     * These values come from QzoneConfig, with the literal as the fallback, and are never re-read,
     * so a config change only takes effect after the process restarts.
     */
    private static int markerMode = QzoneConfig.getInstance().getConfig("QZoneSetting", "photomarkermode", 13);
    private static String fileUrl = QzoneConfig.getInstance().getConfig("QZoneSetting", "phototagclassifyfile", "http://downloads.example/sngapp/app/update/20171018130618_2341/pic_tag_sdk.apk");
    private static String fileMd5 = QzoneConfig.getInstance().getConfig("QZoneSetting", "photoclassifyfilemd5", "c6e507d4c753d25e516157e9b91a9c06");
    private static String fileLengths = QzoneConfig.getInstance().getConfig("QZoneSetting", "photomarkerfilelength", "819772,1031384,2719116,6247220,4995768,10056,461");
    /**
     * Static fields initialize in textual order, so sdkDir must come before sdkDirPath, sdkPath
     * and requiredFilePaths. Moving it below them would build those paths from null.
     */
    private static File sdkDir = BaseApplicationImpl.getContext().getDir("pic_tag_sdk", Context.MODE_PRIVATE);
    private static final String sdkDirPath = sdkDir.getAbsolutePath();
    public static final String sdkPath = sdkDirPath + File.separator + "pic_tag_sdk" + File.separator;
    /**
     * The order of this array must match the comma-separated entries of fileLengths, because
     * isFileLengthMatched pairs them by index.
     */
    private static final String[] requiredFilePaths = {sdkPath + "libnnpack.so",
                                                       sdkPath + "libYTCommon.so",
                                                       sdkPath + "libYTTagClassify.so",
                                                       sdkPath + "libYTTagSdk.so",
                                                       sdkPath + "qzone13.rapidnetmodel",
                                                       sdkPath + "qzone13_bin.rapidnetproto",
                                                       sdkPath + "threshold.xml"};
    /**
     * Only this method and setDownloading assign this flag, and it is not synchronized.
     */
    private static boolean downloading = false;

    /**
     * The parameter shadows the field, so this returns the value passed in, not a previous state.
     */
    public static boolean setDownloading(boolean downloading) {
        AlbumTagClassifyFileLoaderUtil.downloading = downloading;
        return downloading;
    }

    public static String getFileUrl() {
        return fileUrl;
    }

    public static boolean isFileMd5Valid() {
        return isZipMd5Matched();
    }

    public static boolean isFileLengthValid() {
        return isFileLengthMatched();
    }

    public static int getMarkerMode() {
        return markerMode;
    }

    public static void downloadTagClassifyFile(ModuleDownloadListener moduleDownloadListener) {
        if (downloading) {
            return;
        }
        // The flag is keyed by the URL itself. If the configured URL changes, the new key reads
        // false and the SDK is downloaded again.
        boolean hasDownloaded = LocalMultiProcConfig.getBool(fileUrl, false);
        File apkFile = new File(sdkDirPath + File.separator + "pic_tag_sdk.zip");
        // Both the persisted flag and the zip on disk are needed to skip. If the zip was removed,
        // it is fetched again even though the flag is still true.
        if (hasDownloaded && apkFile.exists()) {
            QZLog.a("TagClassify | MarkerFileLoader", 2, "hasDownloaded ");
            return;
        }
        // Set before the cleanup so a second call returns at once. Each early return below resets
        // it, but after the hand-off to QzoneModuleManager it stays true until setDownloading is
        // called.
        downloading = true;
        if (apkFile.exists()) {
            if (!FileUtils.a(apkFile)) {
                QZLog.c("TagClassify | MarkerFileLoader", 2, "deleteFile zip failed, return ");
                downloading = false;
                return;
            }
        }
        // This local shadows the static sdkDir. It is the pic_tag_sdk subfolder at sdkPath, not
        // the app directory returned by getDir.
        File sdkDir = new File(sdkPath);
        if (sdkDir.exists()) {
            if (!FileUtils.a(sdkDir)) {
                QZLog.c("TagClassify | MarkerFileLoader", 2, "deleteFile failed, return ");
                downloading = false;
                return;
            }
        }

        // The listener receives the target zip file and the caller's listener, so the caller is
        // notified through it rather than by this method.
        QzoneModuleManager.getInstance().downloadModule("pic_tag_sdk.apk", new TagSdkDownloadListener(apkFile, moduleDownloadListener));
    }

    /**
     * Returns false for a null name, a missing file or an UnsatisfiedLinkError. The name is
     * appended directly to sdkPath, so pass a bare file name such as "libYTCommon.so".
     */
    public synchronized static boolean loadSo(String name) {
        boolean ret = false;
        if (name != null) {
            String soPath = sdkPath + name;
            File soFile = new File(soPath);
            if (soFile.exists()) {
                try {
                    if (QLog.isColorLevel()) {
                        QLog.i("TagClassify | MarkerFileLoader", 2, "start load so : " + soPath);
                    }
                    System.load(soPath);
                    ret = true;
                    if (QLog.isColorLevel()) {
                        QLog.i("TagClassify | MarkerFileLoader", 2, "load " + soPath + " success!");
                    }
                } catch (UnsatisfiedLinkError e) {
                    ret = false;
                    if (QLog.isColorLevel()) {
                        QLog.i("TagClassify | MarkerFileLoader", 2, "load tag classify so failed: " + e.getMessage());
                    }
                }
            } else {
                if (QLog.isColorLevel()) {
                    QLog.i("TagClassify | MarkerFileLoader", 2, "no tag classify so");
                }
                ret = false;
            }
        }
        return ret;
    }

    public static boolean isNativeSoReady() {
        boolean soReady = false;
        // Requires the persisted download flag plus all four .so files. threshold.xml and the
        // model files are not checked here.
        if (LocalMultiProcConfig.getBool(fileUrl, false) &&
                isFileExist("libnnpack.so") &&
                isFileExist("libYTCommon.so") &&
                isFileExist("libYTTagClassify.so") &&
                isFileExist("libYTTagSdk.so")) {
            soReady = true;
        } else if (QLog.isColorLevel()) {
            QLog.d("TagClassify | MarkerFileLoader", 2, "native so is not exist!");
        }
        return soReady;
    }

    public static boolean isNativeBinReady() {
        boolean binReady = false;
        // Same flag check as isNativeSoReady, but only the two rapidnet model files are required.
        if (LocalMultiProcConfig.getBool(fileUrl, false) &&
                isFileExist("qzone13.rapidnetmodel") &&
                isFileExist("qzone13_bin.rapidnetproto")) {
            binReady = true;
        } else if (QLog.isColorLevel()) {
            QLog.d("TagClassify | MarkerFileLoader", 2, "native bin is not exist!");
        }
        return binReady;
    }

    private static boolean isFileExist(String fileName) {
        String filePath = sdkPath + fileName;
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 判断下载到本地的md5是否是想要的md5
     */
    private static boolean isZipMd5Matched() {
        // The zip is expected in sdkDirPath, one level above sdkPath.
        String fileMd5 = calcFileMd5(sdkDirPath + File.separator + "pic_tag_sdk.zip");
        QZLog.a("TagClassify | MarkerFileLoader", 2, "md5 : " + fileMd5);
        // The comparison ignores case, so uppercase and lowercase hex digests match the configured
        // value equally.
        if (fileMd5 != null && fileMd5.equalsIgnoreCase(AlbumTagClassifyFileLoaderUtil.fileMd5)) {
            return true;
        }
        return false;
    }

    private static boolean isFileLengthMatched() {
        // fileLengths must have at least as many entries as requiredFilePaths, each parseable as
        // an int.
        String[] lengths = fileLengths.split(",");
        for (int i = 0; i < lengths.length; i++) {
            QZLog.a("TagClassify | MarkerFileLoader", 2, "fileLength : " + i + "; length : " + lengths[i]);
        }
        // Stops at the first file that is missing or whose byte length differs. For example, the
        // first entry is compared with libnnpack.so and the fifth with qzone13.rapidnetmodel.
        for (int i = 0; i < requiredFilePaths.length; i++) {
            String path = requiredFilePaths[i];
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.exists() || file.length() !=  Integer.parseInt(lengths[i])) {
                    QZLog.d("TagClassify | MarkerFileLoader", 2, "length : " + file.length() + "; fileLength : " + lengths[i]);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the hex digest, or an empty string when the file is missing, the fallback returns
     * null or throws IOException, or memory runs out.
     */
    private static String calcFileMd5(String path) {
        String md5Result = "";
        QZLog.a("TagClassify | MarkerFileLoader", 2, "calcMD5 filePath: " + path);
        long start = System.currentTimeMillis();
        // Tries the native MD5 first. The catch below only runs when that native call cannot be
        // linked.
        try {
            md5Result = HexUtil.bytes2HexStr(MD5.getFileMd5(path));
        } catch (UnsatisfiedLinkError e) {
            // fall back to the Java implementation when the native md5 is unavailable
            File file = new File(path);
            if (file.exists()) {
                try {
                    md5Result = MD5FileUtil.a(file);
                    if (md5Result == null) {
                        md5Result = "";
                    }
                } catch (IOException e1) {
                    md5Result = "";
                }

            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            md5Result = "";
        }
        QZLog.a("TagClassify | MarkerFileLoader", 2, "calcMD5 md5:" + md5Result + ",cost:" + (System.currentTimeMillis() - start));
        return md5Result;
    }
}
