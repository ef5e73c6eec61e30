package com.tencent.mobileqq.troop.data;

import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.util.UUID;

/**
 * One file of a troop's file list: its identity, transfer state and uploader. Times are in seconds.
 */
public class TroopFileInfo {
	public UUID fileId = UUID.randomUUID();
	/** Path of the file on the server, null until the server has it. */
	public String filePath;
	public String fileName;
	public long fileSize;
	public long transferredSize;
	/** Path of the file on this device, once uploaded from or downloaded to it. */
	public String localFile;
	public String thumbnailPath;
	public long uploadTime;
	public long deadTime;
	public int busId = 102;
	public int uploaderUin;
	/** The same uploader uin, under the name the uploader grouping uses. */
	public int uploaderId;
	public String uploaderName;
	public boolean highlight;
	/** Set for a file this device has just uploaded, so the list regroups. */
	public boolean isNewFile;
	public int errorCode;
	public TroopFileInfo$StatusEnum status = TroopFileInfo$StatusEnum.NOT_DOWNLOAD;

	public String getFormattedSize() {
		return FileUtil.formatFileSize(fileSize);
	}

	public String getUploaderUinString() {
		long uin = uploaderUin != 0 ? uploaderUin & 0xFFFFFFFFL : uploaderId & 0xFFFFFFFFL;
		return String.valueOf(uin);
	}

	/** The uploader's card in the troop, else the name the server gave, else the uin. */
	public String getUploaderName(QQAppInterface app, long troopUin) {
		String uin = getUploaderUinString();
		String name = null;
		if (app != null) {
			TroopManager tm = (TroopManager) app.getManager(51);
			if (tm != null) {
				name = tm.getTroopMemberCard(String.valueOf(troopUin), uin);
			}
		}
		if (TextUtils.isEmpty(name)) {
			name = uploaderName;
		}
		return TextUtils.isEmpty(name) ? uin : name;
	}

	public String getUploaderDisplayName(QQAppInterface app, long troopUin) {
		return getUploaderName(app, troopUin);
	}

	public TroopFileStatusInfo toStatusInfo(long troopUin) {
		TroopFileStatusInfo s = new TroopFileStatusInfo();
		s.id = fileId;
		s.fileId = fileId;
		s.troopUin = troopUin;
		s.filePath = filePath;
		s.fileName = fileName;
		s.fileSize = fileSize;
		s.transferredSize = transferredSize;
		s.localFile = localFile;
		s.thumbnailFile = thumbnailPath;
		s.busId = busId;
		s.errorCode = errorCode;
		s.status = status.code;
		return s;
	}
}
