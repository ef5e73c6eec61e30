package com.melsavio.crashhandler.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the crash-report server that crash logs are uploaded to, which can't be had here:
 * a folder of this machine takes the logs (system property crash.report.dir; by default
 * crash-reports in the temp folder).
 */
public class CrashReportServer {

	/** Sends the log; true once the server holds a copy of it. */
	public static boolean upload(File log) {
		File dir = new File(System.getProperty("crash.report.dir",
				new File(System.getProperty("java.io.tmpdir"), "crash-reports").getPath()));
		dir.mkdirs();
		byte[] buf = new byte[8192];
		try (InputStream in = new FileInputStream(log);
				OutputStream out = new FileOutputStream(new File(dir, log.getName()))) {
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
