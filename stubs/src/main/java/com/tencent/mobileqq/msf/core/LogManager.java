// Stands in for the message service SDK's log manager; the service and the log-report server it
// uploads to are not part of this build, so a report is never sent.
package com.tencent.mobileqq.msf.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs log files and reports them to the log server. */
public class LogManager {

    /** Writes the given files, each under its own name, into one zip at zipFileName. */
    public static void zipFiles(List<? extends File> files, String zipFileName) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName));
        try {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            out.close();
        }
    }

    /** Reports a zip of logs; no log server answers here, so nothing is sent and false is returned. */
    public static boolean doReportLogSelf(int appid, String zipFileName, String cmd, String opInfo) {
        return false;
    }
}
