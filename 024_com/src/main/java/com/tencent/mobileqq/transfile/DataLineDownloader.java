/*
 * Resolves an image URL whose path starts with file/ or /file/ to the local file named after that
 * prefix. It returns null when the path has another form or the file is missing, and downloads
 * nothing.
 */
package com.tencent.mobileqq.transfile;

import com.tencent.image.DownloadParams;
import com.tencent.image.LocaleFileDownloader;
import com.tencent.image.URLDrawableHandler;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.OutputStream;

public class DataLineDownloader extends LocaleFileDownloader implements ProtocolDownloaderConstants {
    private static final String TAG = "_dataline_file";

    @Override
    public File downloadImage(OutputStream outputStream, DownloadParams downloadParams, URLDrawableHandler handler) {
        File file = null;
        String file1 = downloadParams.url.getFile();
        if (file1.startsWith("/file/") || file1.startsWith("file/")) {
            int i = file1.indexOf("file/");
            // Drops the text up to and including file/; for example, /file//sdcard/a.jpg yields
            // /sdcard/a.jpg.
            file = new File(file1.substring(i + "file/".length()));
            if (!file.exists()) {
                if (QLog.isColorLevel()) {
                    QLog.e("_dataline_file", 2, (new StringBuilder()).append("file not exists,path=").append(file1).toString());
                }
                file = null;
            }
        }
        return file;
    }


}
