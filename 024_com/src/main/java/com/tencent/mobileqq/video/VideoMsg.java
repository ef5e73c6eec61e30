/*
 * Holds the state of one video file transfer: phase status, direction type, session id, progress,
 * file metadata and the streams used to read or write the file. The constructor picks the
 * direction from type. For sending, it keeps filePath, reads the file's length and lowercased
 * extension, and opens an input stream. Otherwise the path goes to localPath. getInputStream
 * reopens filePath on each call, while getOutputStream opens filePath once and reuses that stream
 * until closeOutputStream clears the field.
 */
package com.tencent.mobileqq.video;

import com.tencent.mobileqq.utils.httputils.HttpMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoMsg {

	/**
	 * Send codes run 1000–1005 and receive codes 2000–2005 in the same order (request, start,
	 * process, finished, cancel, error), so the last digit names the same phase in both
	 * directions.
	 */
	public static final int STATUS_SEND_REQUEST = 1000;
	public static final int STATUS_SEND_START = 1001;
	public static final int STATUS_SEND_PROCESS = 1002;
	public static final int STATUS_SEND_FINISHED = 1003;
	public static final int STATUS_SEND_CANCEL = 1004;
	public static final int STATUS_SEND_ERROR = 1005;

	public static final int STATUS_RECV_REQUEST = 2000;
	public static final int STATUS_RECV_START = 2001;
	public static final int STATUS_RECV_PROCESS = 2002;
	public static final int STATUS_RECV_FINISHED = 2003;
	public static final int STATUS_RECV_CANCEL = 2004;
	public static final int STATUS_RECV_ERROR = 2005;

	public static final int TYPE_RECV_ONLINE = 2;
	public static final int TYPE_RECV = 1;
	public static int TYPE_SEND = 0;
	
	// 文件发送接收状态, 包括 请求, 开始, 正在传输, 结束, 取消, 错误
	public int status = -1;
	// 消息类型: 0 发送, 1 接收, 2 在线接收
	public int type;
	// 文件传输会话id
	public int sessionId;
	// 文件名称
	public String fileName;
	// 传输进度
	public long transferred;
	
	protected String md5;
	public String fileKey;
	public long fileLength;
	public String fileExtension;
	protected String mimeType;
	
	public byte[] data;
	
	/* 与Http服务器交互信息的管理者 */
	public HttpMsg httpMsg;
	
	/* 文件输入输出流 */
	public InputStream inputStream = null;
	public OutputStream outputStream = null;
	
	/* 文件的路径,包括在本地存储的路径 */
	public String localPath;
	public String filePath;
	
	/* 上一次文件传输的时刻 */
	public long lastUpdateTime;
	
	/* 出错重传次数 */
	public int retryCount;
	
	/* 文件 */
	private File file;
	
	/**
	 * Any exception is swallowed, so a missing send file leaves inputStream null while fileName,
	 * type and filePath are already set.
	 */
	public VideoMsg(String fileName,String filePath,int type){
		//初始化
		try{
			this.fileName = fileName;
			this.type = type;
			if (type == TYPE_SEND){

				this.filePath = filePath;
				file = new File(this.filePath);				
				// When the file does not exist, fileLength stays 0 and fileExtension stays null.
				if(file.exists() && TYPE_SEND == type){
					fileLength = file.length();
					int dot = filePath.lastIndexOf(".");
					// The extension keeps its dot and is lowercased, so "/sdcard/clip.MP4" gives
					// ".mp4" and a path with no dot gives "".
					fileExtension = dot >= 0 ? filePath.substring(dot).toLowerCase() : "";	
				}
				inputStream = new FileInputStream(filePath);
			}else{
				this.localPath = filePath;
			}	
		}catch(Exception e){						
		}		
	}	

	
	private void setFileKey(String filekey){
		this.fileKey = filekey;
	}	

	/**
	 * A stream open on another path is closed, so data goes to the new path.
	 */
	private void setOutputPath(String outputPath){
		
		try {
			if (outputStream != null && (outputPath == null || !outputPath.equals(this.filePath)))
				closeOutputStream();
			this.filePath = outputPath;
			// A stream still open on the same path is kept, so repeated calls with one path append
			// through a single stream.
			if (outputStream == null) {					
					outputStream = new FileOutputStream(outputPath);
			}
		} catch (FileNotFoundException e) {
		}
	}	
	
	/**
	 * Opens a fresh stream on filePath on every call, closing and replacing the field. Returns
	 * null if the file cannot be opened.
	 */
	public final InputStream getInputStream() {		
		try {
			if (inputStream != null)
				inputStream.close();
		} catch (IOException e) {
		}
		try {
			inputStream = new FileInputStream(this.filePath);
		} catch (FileNotFoundException e) {
			inputStream = null;
		}
		return inputStream;
	}

	/**
	 * Returns null if the file at filePath cannot be opened, and tries again on the next call
	 * because the field stays null.
	 */
	public final OutputStream getOutputStream() {	

		if (this.outputStream == null) {
			try {
				this.outputStream = new FileOutputStream(this.filePath);
			} catch (FileNotFoundException e) {
			}
		}
		return this.outputStream;		
	}
	
	private void closeOutputStream() {
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException e) {
			
		}
		// Clearing the field lets the next getOutputStream or setOutputPath call open a fresh
		// stream.
		outputStream = null;
	}
	
	private void setTransferred(long transferred){
		this.transferred = transferred;
	}	
	
	
}
