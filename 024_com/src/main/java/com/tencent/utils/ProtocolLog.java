/*
 * Writes protocol error reports, one timestamped text file per error, in debug builds only. A
 * single instance is created lazily, and its constructor starts a ProtocolLogCleaner that is
 * handed this instance. cleanOldLogs deletes whatever OldLogFileFilter accepts for the current
 * time.
 */
package com.tencent.utils;

import com.tencent.qzone.app.AppConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import unnamed.ProtocolLogCleaner;
import unnamed.OldLogFileFilter;

public class ProtocolLog {
	/**
	 * Four days in milliseconds: 60*60*24*4*1000 = 345,600,000.
	 */
	private static final long LOG_OUT_TIME = (60 * 60 * 24 * 4 * 1000);

	public static boolean mDebug = true;
	public static boolean mViewMsg = true;

	private static Object lock = new Object();
	private static ProtocolLog instance = null;

	private ProtocolLog() {
		new ProtocolLogCleaner(this).start();
	}

	public static ProtocolLog get() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ProtocolLog();
				}
			}
		}

		return instance;
	}

	private static void ensureDirctoryExist() {
		if (ToolUtils.isMediaMounted()) {
			File dir = new File(AppConstants.FILE_DIR_PROTOCOL_LOG);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	private static File getFile(String fileName) {
		File errorLogFile = null;
		if (ToolUtils.isMediaMounted()) {
			StringBuffer localStringBuffer = new StringBuffer();
			// The file name is the given name, an underscore, the current milliseconds and ".txt",
			// for example login_1700000000000.txt.
			localStringBuffer.append(fileName).append("_").append(System.currentTimeMillis() + ".txt");

			File file = new File(AppConstants.FILE_DIR_PROTOCOL_LOG + localStringBuffer.toString());
			try {
				// createNewFile returns false if the file already exists, and then null is
				// returned and nothing is written.
				if (file.createNewFile()) {
					errorLogFile = file;
				}
			} catch (IOException e) {

			}
		}

		return errorLogFile;
	}

	private static boolean isSdcradReady() {
		return ToolUtils.isMediaMounted();
	}

	public static String generateHttpErrMsg(int replyCode, boolean emptyPayload) {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("HTTP Reply code(HTTP协议status line状态码，不是服务器自定义的错误码): " + replyCode + "\t\n");
		localStringBuffer.append("payload is empty?");
		localStringBuffer.append(emptyPayload ? "yes" : "no").append("\t\n");
		return localStringBuffer.toString();
	}

	/**
	 * Synchronized so that concurrent callers do not interleave directory creation and file
	 * writes. The outer catch swallows every exception, so logging never throws to the caller.
	 */
	public final synchronized void writeErrorLog(String fileName, String errorStr) {
		// Nothing is written unless both T.isIsDebug() and mDebug are true.
		if (!T.isIsDebug() || !mDebug) {
			return;
		}

		try {
			if (ToolUtils.isMediaMounted()) {
				File dir = new File(AppConstants.FILE_DIR_PROTOCOL_LOG);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}

			File errorLogFile = getFile(fileName);
			String errMsg = generateProtocolErrMsg(fileName, errorStr);
			// A null file (media not mounted or name clash) drops the report silently.
			if (errorLogFile == null) {
				return;
			}

			BufferedWriter writeStream = null;
			try {
				writeStream = new BufferedWriter(new FileWriter(errorLogFile));
				writeStream.write(errMsg);
				writeStream.flush();
			} catch (Exception e) {

			} finally {
				if (writeStream != null) {
					try {
						writeStream.close();
					} catch (Exception e1) {

					}
				}
			}
		} catch (Exception e) {
		}
	}

	private static String generateProtocolErrMsg(String fileName, String errorStr) {
		StringBuffer localStringBuffer = new StringBuffer();
		// Only the text after the last dot is kept. For "svc.user.login" this gives "login", and a
		// name with no dot is kept whole.
		localStringBuffer.append("Procotol cmd: " + fileName.substring(fileName.lastIndexOf(".") + 1) + "\t\n");
		localStringBuffer.append("Server errMsg: " + errorStr + "\t\n");
		localStringBuffer.append("Occur Error Time: " + Calendar.getInstance().getTime().toLocaleString() + "\t\n");
		return localStringBuffer.toString();
	}

	private static void writeLog(File fileName, String s) {
		BufferedWriter writeStream = null;
		try {
			writeStream = new BufferedWriter(new FileWriter(fileName));
			writeStream.write(s);
			writeStream.flush();
		} catch (Exception e) {

		} finally {
			if (writeStream != null) {
				try {
					writeStream.close();
				} catch (Exception e1) {

				}
			}
		}
	}

	private static void viewErrMsg() {
	}

	private void cleanOldLogs() {
		if (!T.isIsDebug()) {
			return;
		}

		File file = new File(AppConstants.FILE_DIR_PROTOCOL_LOG);
		File[] logFiles;
		try {
			long currentTimeMillis = System.currentTimeMillis();
			// currentTimeMillis is passed to the filter so every file is judged against the same
			// moment.
			logFiles = file.listFiles(new OldLogFileFilter(this, currentTimeMillis));

			// listFiles returns null when the directory is missing or unreadable.
			if (logFiles == null) {
				return;
			}

			File[] oldFiles = logFiles;
			for (File oldLog : oldFiles) {
				oldLog.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
