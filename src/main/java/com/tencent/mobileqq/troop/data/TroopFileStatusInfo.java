package com.tencent.mobileqq.troop.data;

import java.util.UUID;

/**
 * A snapshot of one troop file's transfer, as the file viewers see it; status holds the numeric
 * code of TroopFileInfo$StatusEnum.
 */
public class TroopFileStatusInfo {
	public UUID id;
	public UUID fileId;
	public long troopUin;
	public String filePath;
	public String fileName;
	public long fileSize;
	public long transferredSize;
	public String localFile;
	public String thumbnailFile;
	public int busId;
	public int errorCode;
	public int status = TroopFileInfo$StatusEnum.NOT_DOWNLOAD.code;
}
