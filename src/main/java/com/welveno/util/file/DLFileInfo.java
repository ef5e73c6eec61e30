package com.welveno.util.file;

/**
 * One file of the data line (files sent between the phone and the computer) as its list rows and
 * viewer show it. FileTransferAdapter.toFileInfo fills it from a DataLineMsgRecord; state is the
 * action state set there: 0 sending, 1 send failed, 2 expired, 3 receiving, 4 receive failed,
 * 5 done.
 */
public class DLFileInfo {
	public String fileName;
	public String filePath;
	public long fileSize;
	/** The FileManagerUtil file type; 5 is an image, 1 a video. */
	public int fileType;
	public long sessionId;
	public int state;
	/** True when the file is on this phone only, so there is nothing to fetch or forward. */
	public boolean local;
	/** The transfer state as the PC-file viewer (DLBaseFileViewActivity) shows it. */
	public com.welveno.activities.DLBaseFileViewActivity$DLFileState fileState;
}
