package com.tencent.mobileqq.transfile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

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
	/** The picture code the server asks for before it goes on, and the user data to send back with it. */
	public byte[] encryptUsrInfo;
	public KQQFS.VerifyCode verifyCode;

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

	/** The file's id on the server (the voice intro's uuid). */
	public String uuid;
	/** The address of the file server the transfer goes to; marked failed when the transfer fails. */
	public String serverAddress;
	/** Where the network answers of the transfer came from. */
	public final NetInfo netInfo = new NetInfo();
	/** When the transfer began, to time it. */
	public long startTime = System.currentTimeMillis();
	/** The stream a download writes its received bytes to (see openReceiveStream). */
	public OutputStream revStream;

	/** 1 for a troop file, 2 for a discussion file. */
	public int groupType;
	/** The file's status on the server: 0 when the server already holds the file (size then not sent). */
	public int fileStatus;
	/** 1 when the file goes out with the flag set in its protocol data. */
	public int extraFlag;
	/** The path sent in place of filePath when it is set. */
	public String sendPath;
	/** The local path the message showed before the file was sent. */
	public String originalPath;
	/** Extra data written into the file's protocol string. */
	public Object protocolExtra;
	/** The text sent with the file. */
	public String msgText;
	/** The uid of the message the file goes out in. */
	public long msgUid;

	/** Where a response of the transfer came from. */
	public static class NetInfo {
		public String serverIp;
	}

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

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/** Opens revStream on path (a new file) for a download's received bytes. */
	public void openReceiveStream(String path) throws IOException {
		closeReceiveStream();
		revStream = new FileOutputStream(path);
	}

	public void closeReceiveStream() {
		if (revStream != null) {
			try {
				revStream.close();
			} catch (IOException ignored) {
			}
			revStream = null;
		}
	}

	/** Reads length bytes of the file at filePath from offset from; null when they can't be read. */
	public byte[] readSlice(int from, int length) {
		if (filePath == null || length < 0) {
			return null;
		}
		RandomAccessFile in = null;
		try {
			in = new RandomAccessFile(filePath, "r");
			byte[] buf = new byte[length];
			in.seek(from);
			in.readFully(buf);
			return buf;
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** Records the transfer as done: the streams are closed and the transferred size is the file's. */
	public void commit() {
		closeReceiveStream();
		finish();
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
