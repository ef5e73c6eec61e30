/*
 * Appends timestamped lines about the server list to one shared file. The first get() call creates
 * the directory, opens the file with a PrintWriter, and keeps it for later calls.
 */
package com.tencent.utils;

import com.syteria.util.ToolUtils;
import com.tencent.qzone.app.AppConstants;

import java.io.File;
import java.io.PrintWriter;
import java.util.Calendar;

public class ServerListLog {

	private static volatile ServerListLog instance = null;
	private static Object lock = new Object();
	public static boolean PERFORMANCE_TEST = true;
	private File logFile;

	private PrintWriter logWriter;

	private ServerListLog() {
		try {
			ToolUtils.checkFileDir(AppConstants.FILE_DIR_SERVER_LIST_LOG);
			logFile = new File(AppConstants.FILE_DIR_SERVER_LIST_LOG + "QZoneServerList.bat");
			if (!logFile.exists()) {
				logFile.createNewFile();
			}

			// PrintWriter(File) truncates any existing content. If any step fails, logWriter stays
			// null.
			logWriter = new PrintWriter(logFile);
		} catch (Exception e) {

		}
	}

	public static ServerListLog get() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ServerListLog();
				}
			}
		}

		return instance;
	}

	private PrintWriter getLogWriter() {
		return logWriter;
	}

	public final void appendLog(String msg) {
		if (!T.isIsDebug()) {
			return;
		}

		Calendar calendar = Calendar.getInstance();
		// The locale time string is joined directly to msg, with no separator.
		StringBuilder log = new StringBuilder(calendar.getTime().toLocaleString());
		log.append(msg);
		PrintWriter printWriter = getLogWriter();
		// A null writer drops the message. Flushing after each line keeps the file current.
		if (printWriter != null) {
			printWriter.println(log.toString());
			printWriter.flush();
		}
	}

}
