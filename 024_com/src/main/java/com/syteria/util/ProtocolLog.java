/*
 * Writes protocol error reports to their own text files under the protocol log directory and
 * echoes protocol messages to logcat. Both outputs depend on QZLog's logcat switch plus the static
 * mDebug and mViewMsg flags. One lazily created instance is shared, and constructing it starts a
 * LogCleanerThread that is given that instance. Each writeErrorLog call checks the directory,
 * creates a fresh file and writes one report into it, while deleteExpiredLogs removes the files
 * that ExpiredLogFilter accepts.
 */
package com.syteria.util;

import com.tencent.qzone.app.AppConstants;
import com.syteria.component.util.QZLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import unnamed.LogCleanerThread;
import unnamed.ExpiredLogFilter;

public class ProtocolLog {
	/**
	 * Four days in milliseconds: 1000*60*60*24*4 = 345,600,000.
	 */
	public static final long LOG_OUT_TIME = 1000l * 60 * 60 * 24 * 4;//4天
	private static Object lock=new Object();
	private static ProtocolLog instance = null;
	
	/**
	 * added a mDebug log switch
	 * default value is [true]
	 * 
	 */
	public static boolean mDebug=true;
	
	public static boolean mViewMsg=true;
	
	private ProtocolLog(){
		new LogCleanerThread(this).start();
	}
	
	/**
	 * Uses double-checked locking on lock. The outer null test skips locking once the instance
	 * exists, and the inner test stops two threads that both saw null from each building an
	 * instance and starting a second cleaner thread.
	 */
	public static ProtocolLog get(){
		if(instance==null){
			synchronized(lock){
				if(instance==null)
					instance = new ProtocolLog();
			}
		}
		return instance;
		
	}
	
	private static void ensureDirctoryExist(){
		if(SDCardUtil.isSDCardMounted()){
			File mkFileDir = new File(AppConstants.FILE_DIR_PROTOCOL_LOG);
			if(!mkFileDir.exists())
				mkFileDir.mkdirs();
		}
	}
	
	/**
	 * Returns a newly created file named cmd_currentMillis.txt, with the name appended to the
	 * directory constant and no separator added. It returns null when the SD card is not mounted,
	 * when the file already exists (createNewFile returns false) or when creation throws.
	 */
	private static File getFile(String cmd){
		File file = null;
		if(SDCardUtil.isSDCardMounted()){
			StringBuffer fileName = new StringBuffer().append(cmd).append("_")
				.append(System.currentTimeMillis()+".txt");
			
			File logFile = new File(AppConstants.FILE_DIR_PROTOCOL_LOG+fileName.toString());
			try{
				if(logFile.createNewFile()){
					file = logFile;
				}
			}catch(IOException e){}
		}
		return file;
	}
	
	private static boolean isSdcradReady(){
		return SDCardUtil.isSDCardMounted();
	}
	
	private static String generateHttpErrMsg(int code,boolean isPayloadEmpty){
		StringBuffer b = new StringBuffer();
		b.append("HTTP Reply code(HTTP协议status line状态码，不是服务器自定义的错误码): ").append(code).append("\t\n");
		b.append(new StringBuilder().append("payload is empty?").append(isPayloadEmpty?"yes":"no").append("\t\n").toString());
		return b.toString();
	}
	
	/**
	 * Synchronized on the shared instance, so concurrent reports never write at the same time.
	 * Nothing is written unless logcat and mDebug are both on, and every failure, including a null
	 * protocolCmd, is swallowed.
	 */
	public final synchronized void writeErrorLog(String protocolCmd,String errMsg){
		if(
				QZLog.isLogcatEnabled()&&
				mDebug){
			try
			{
				ensureDirctoryExist();
				File file = getFile(protocolCmd);
				if(file ==null){
					return;
				}
				StringBuffer fileBuffer =  new StringBuffer();
				
				// Keeps only the text after the last dot, so "a.b.GetList" gives "GetList"; with
				// no dot, lastIndexOf returns -1 and the whole command is kept.
				fileBuffer.append("Procotol cmd: ").append(protocolCmd.substring(protocolCmd.lastIndexOf(".") + 1)).append("\t\n");
				fileBuffer.append("Server errMsg: ").append(errMsg).append("\t\n");
				fileBuffer.append("Occur Error Time: ").append(Calendar.getInstance().getTime().toLocaleString()).append("\t\n");
				
				BufferedWriter bw = null;
				try{
				// FileWriter without append truncates, but getFile has only just created this file
				// empty.
				bw = new BufferedWriter(new FileWriter(file));
				bw.write(fileBuffer.toString());
				bw.flush();
				}catch(Exception e){}
				finally{
					if(bw!=null){
						bw.close();
						bw = null;
					}
				}
			}catch(Exception e){}
		}
	}
	
	/** A protocol message, shown in logcat while logcat and mViewMsg are on. */
	public void log(String tag,String msg){
		if(QZLog.isLogcatEnabled()&&mViewMsg)
			QZLog.i(tag,msg);
	}
	
	private static String generateProtocolErrMsg(String protocolCmd,String errMsg){
		StringBuffer b = new StringBuffer();
		b.append("Procotol cmd: ").append(protocolCmd.substring(protocolCmd.lastIndexOf(".") + 1)).append("\t\n");
		b.append("Server errMsg: ").append(errMsg).append("\t\n");
		b.append("Occur Error Time: ").append(Calendar.getInstance().getTime().toLocaleString()).append("\t\n");
		return b.toString();
	}
	
	/**
	 * Overwrites the file with logs; write and close failures are both swallowed, so the caller
	 * gets no signal of either.
	 */
	private static void writeLog(File file,String logs){
		BufferedWriter bw = null;
		try{
		bw = new BufferedWriter(new FileWriter(file));
		bw.write(logs);
		bw.flush();
		
		}catch(Exception e){}
		finally{
			if(bw!=null){
				try{
					bw.close();
				}catch(Exception e){}
			}
		}
	}
	
	private static void viewErrMsg(){
		
	}
	
	//删除过期日志
	public void deleteExpiredLogs(){
		// Runs only while logcat is enabled. The filter gets this instance and a single timestamp,
		// so every file is judged against the same moment, and a null listFiles result (directory
		// missing or unreadable) is skipped.
		if(
				QZLog.isLogcatEnabled() ){
			File file = new File(AppConstants.FILE_DIR_PROTOCOL_LOG);
				try{
					long currentTime = System.currentTimeMillis();
					File[] fileList = file.listFiles(new ExpiredLogFilter(this,currentTime));
					if(fileList!=null)
					for(File f : fileList)
						f.delete();
				}catch(Exception e){
					e.printStackTrace();
				}
		}
	}
	
}
