/*
 * Works out where a received file of a given category is stored locally, and tests whether a host
 * answers on the network. getLocalFilePath first checks the relative path with staysInBaseDir,
 * then picks a base directory per category from FileUtil.
 */
package com.tencent.huanji.switchphone;

import android.text.TextUtils;

import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.XLog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class SwitchphoneUtils {
    /**
     * Returns null for rejected paths, for unknown keys, and for contacts and calllog, whose
     * target file is only prepared on disk. The length argument is not read, and key must be
     * non-null.
     */
    public static String getLocalFilePath(String key, String filePath, long length) {
        String path = null;
        String typeDir;
        if (!staysInBaseDir(filePath)) {
            return path;
        }
        if (key.equals("switchphone/contacts") || key.equals("switchphone/calllog")) {
            typeDir = FileUtil.getSwitchPhoneSubDir(key);
            typeDir += File.separator + filePath;
            XLog.debug("BussinessEngine", "getLocalFileExistPath, realType : " + key + ", reviceFileSavePath : " + typeDir);
            if (!TextUtils.isEmpty(typeDir)) {
                FileUtil.prepareFile(typeDir);
            }
            return path;
        } else if (key.equals("switchphone/browserMask") || key.equals("switchphone/sms") || key.equals("switchphone/music")) {
            typeDir = FileUtil.getSwitchPhoneSubDir(key);
            return typeDir + "/" + filePath;
        } else if (key.equals("switchphone/video")) {
            String extension = FileUtil.getFileExtension(filePath);
            // unknown extensions and wmv/flv/mov are stored with an .mp4 suffix
            boolean convertToMp4 = extension == null || extension.toLowerCase().contains("wmv") || extension.toLowerCase().contains("flv") || extension.toLowerCase().contains("mov");
            // For example "clip.flv" becomes "clip.flv.mp4" under the external video directory,
            // while "clip.mp4" is kept as is.
            if (convertToMp4) {
                filePath = filePath + ".mp4";
            }
            typeDir = FileUtil.getExternalDir("switchphone/video");
            return typeDir + "/" + filePath;
        } else if (key.equals("switchphone/picture")) {
            // Pictures go under the external switchphone directory itself rather than under a
            // picture subdirectory.
            typeDir = FileUtil.getExternalDir("switchphone");
            return typeDir + "/" + filePath;
        } else if (!key.equals("switchphone/apk")) {
            return path;
        } else {
            typeDir = FileUtil.getApkDir();
            return typeDir + "/" + filePath;
        }
    }

    private static boolean staysInBaseDir(String relativePath) {
        if (relativePath == null) {
            return true;
        }
        // Counts directory depth segment by segment, skipping empty and "." segments. Any ".."
        // that takes the depth below zero fails, so "a/../../b" is rejected while "a/../b" passes.
        int depth = 0;
        for (String part : relativePath.split("/")) {
            if (part.equals("..")) {
                if (--depth < 0) {
                    return false;
                }
            } else if (!part.isEmpty() && !part.equals(".")) {
                depth++;
            }
        }
        return true;
    }

    public static boolean isHostReachable(String host) {
        boolean result = false;
        if (!TextUtils.isEmpty(host)) {
            try {
                // Blocks for name resolution plus up to 1000 ms; resolution and I/O failures are
                // printed and reported as false.
                result = InetAddress.getByName(host).isReachable(1000);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
