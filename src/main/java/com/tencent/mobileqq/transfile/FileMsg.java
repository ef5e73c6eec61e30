package com.tencent.mobileqq.transfile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The state of one file transfer (a picture, voice, file or avatar going up or down), handed to
 * the TransProcessorHandler of the screens that show it. Older and newer processors use different
 * names for the same things (transferedSize and transferredSize, outStream and outputStream,
 * request and curRequest); both are kept.
 */
public class FileMsg {
	public static final int TYPE_SEND = 0;
	public static final int TYPE_RECV = 1;

	public static final int TRANSFILE_TYPE_PIC = 1;
	public static final int TRANSFILE_TYPE_FILE = 0;
	public static final int TRANSFILE_TYPE_PTT = 2;

	public static final int STATUS_UNKNOWN = -1;
	public static final int STATUS_SEND_START = 1001;
	public static final int STATUS_SEND_PROCESS = 1002;
	public static final int STATUS_SEND_FINISHED = 1003;
	public static final int STATUS_SEND_ERROR = 1005;
	public static final int STATUS_RECV_START = 2001;
	public static final int STATUS_RECV_PROCESS = 2002;
	public static final int STATUS_RECV_FINISHED = 2003;
	public static final int STATUS_RECV_ERROR = 2005;

	public int type = TYPE_SEND;
	public int fileType;
	public int transType;
	public int transferType;
	public int actionType;
	public int mode;
	public int status = STATUS_UNKNOWN;
	public int state;
	public int sendFlag;
	public int errorCode;
	public boolean isSend;
	public boolean isStream;

	public String filePath;
	public String fileExtension;
	public String fileKey;
	public String fileUrl;
	public String url;
	public String key;
	public String uKey;
	public String serverPath;
	public String serverUrl;
	public String encryptUsrInfo;
	public String verifyCode;

	public String uin;
	public String friendUin;
	public String peerUin;
	public String senderUin;
	public String sessionUin;
	public String fromUin;
	public String toUin;

	public long uniseq;
	public long msgId;
	public long messageId;
	public long messageSeq;
	public long transferId;
	public long fileId;
	public long fileSize;
	public long totalSize;
	public long transferedSize;
	public long transferredSize;
	public long progress;

	public byte[] transferData;
	public byte[] stream;
	public InputStream inputStream;
	public OutputStream outputStream;
	public OutputStream outStream;
	public Object request;
	public Object curRequest;

	public FileMsg() {
	}

	public FileMsg(String filePath, int type) {
		this.filePath = filePath;
		this.type = type;
		this.isSend = type == TYPE_SEND;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/** Opens the stream the transfer needs: reading the file to send, or writing the one received. */
	public void open() throws IOException {
		if (type == TYPE_SEND) {
			openInputStream();
		} else {
			getOutputStream();
		}
	}

	public InputStream openInputStream() throws IOException {
		if (inputStream == null && filePath != null) {
			inputStream = new FileInputStream(filePath);
		}
		return inputStream;
	}

	/** The stream the received bytes go to; the file at filePath is opened for appending. */
	public OutputStream getOutputStream() throws IOException {
		if (outputStream == null) {
			if (outStream != null) {
				outputStream = outStream;
			} else if (filePath != null) {
				outputStream = new FileOutputStream(filePath, true);
			}
			outStream = outputStream;
		}
		return outputStream;
	}

	public OutputStream getOutStream() throws IOException {
		return getOutputStream();
	}

	/** Closes the file streams. */
	public void close() {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException ignored) {
		}
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException ignored) {
		}
		inputStream = null;
		outputStream = null;
		outStream = null;
	}

	/** Ends the transfer: the streams are closed and the transferred size is the whole file. */
	public void finish() {
		close();
		if (fileSize > 0) {
			transferedSize = fileSize;
			transferredSize = fileSize;
		}
	}
}
