package com.tencent.mobileqq.filemanager.data;

import java.lang.reflect.Field;
import java.util.List;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.TableBuilder;

/**
 * Stored in the FileManagerEntity table (see Entity); its fields are the columns that callers read and write.
 */
public class FileManagerEntity extends Entity {
	public long TroopUin;
	public String Uuid;
	public String VelneLiaDirKey;
	public String VelneLiaFileId;
	public boolean bCannotPlay;
	public boolean bSend;
	public int busId;
	public int cloudType;
	public float fProgress;
	public String fileName;
	public long fileSize;
	public boolean isReaded;
	public boolean isZipInnerFile;
	/** When the file was last sent or received, 0 before that. */
	public long lastTime;
	public String mContext;
	public int nFileType;
	public int nOpType;
	public long nSessionId;
	public int nVelneLiaSrcType;
	public long peerDin;
	public String peerNick;
	public int peerType;
	public String peerUin;
	public String selfUin;
	public long srvTime;
	public int status;
	public String strDataLineMPFileID;
	public String strFilePath;
	public String strLargeThumPath;
	public String strMiddleThumPath;
	/** Where the file lies on the server. */
	public String strServerPath;
	public String strSrcName;
	public String strThumbPath;
	public String strTroopFilePath;
	public long uniseq;

	public int getCloudType() {
		return cloudType;
	}

	public void setCloudType(int cloudType) {
		this.cloudType = cloudType;
	}

	/** The file's path on this device. */
	public String getFilePath() {
		return strFilePath;
	}

	/** A file this account sent whose upload failed (status 0) or was stopped (status 3), so the server lacks it. */
	public boolean sendCloudUnsuccessful() {
		return bSend && (status == 0 || status == 3);
	}

	/**
	 * A file this account forwards to a friend (peer type 0) or a discussion (3000) whose forward
	 * still runs: sent, in transfer (status 2), and not from a file on this device (the server copies it).
	 */
	public boolean isFromProcessingForward2c2cOrDiscItem() {
		return bSend && status == 2 && (peerType == 0 || peerType == 3000)
				&& (strFilePath == null || !new java.io.File(strFilePath).exists());
	}

	/** Takes every column field of the other entity; this one keeps its own row id and status. */
	public void copyFrom(FileManagerEntity other) {
		if (other == null) {
			return;
		}
		List fields = TableBuilder.getFields(FileManagerEntity.class);
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.get(i);
			try {
				f.set(this, f.get(other));
			} catch (IllegalAccessException e) {
				// the column fields are public
			}
		}
	}
}
