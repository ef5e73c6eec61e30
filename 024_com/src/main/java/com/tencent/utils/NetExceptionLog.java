/*
 * Lazily builds one shared writer for network-exception logs. The first get() call creates the
 * directory and file and opens a PrintWriter, and later calls return that same instance.
 */
package com.tencent.utils;

import com.syteria.util.ToolUtils;
import com.tencent.qzone.app.AppConstants;

import java.io.File;
import java.io.PrintWriter;

public class NetExceptionLog {

	private static volatile NetExceptionLog instance = null;
	private static Object lock = new Object();
	public static boolean PERFORMANCE_TEST = true;
	private File logFile;

	private PrintWriter logWriter;

	private NetExceptionLog() {
		try {
			ToolUtils.checkFileDir(AppConstants.FILE_DIR_NET_EXCEPTION_LOG);
			logFile = new File(AppConstants.FILE_DIR_NET_EXCEPTION_LOG + "QZonenetExeception.dat");
			if (!logFile.exists()) {
				logFile.createNewFile();
			}

			// PrintWriter(File) truncates the file, so each new instance starts an empty log. Any
			// failure leaves logWriter null, and getLogWriter callers must handle that.
			logWriter = new PrintWriter(logFile);
		} catch (Exception e) {

		}
	}

	public static NetExceptionLog get() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new NetExceptionLog();
				}
			}
		}

		return instance;
	}

	public final PrintWriter getLogWriter() {
		return logWriter;
	}

}
