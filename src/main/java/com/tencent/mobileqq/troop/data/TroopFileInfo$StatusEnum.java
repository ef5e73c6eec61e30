package com.tencent.mobileqq.troop.data;

/**
 * Transfer state of a troop file. The code is the number the file viewers switch on
 * (7 not downloaded, 8 downloading, 9 and 10 stopped downloads, 11 downloaded, 12 deleted).
 */
public enum TroopFileInfo$StatusEnum {
	SCANNING(0), UPLOADING(1), UPLOAD_SUSPEND(2), UPLOAD_INTERRUPT(3), UPLOADED(4), OTHER_UPLOADING(5),
	NOT_DOWNLOAD(7), DOWNLOADING(8), DOWNLOAD_INTERRUPT(9), DOWNLOAD_SUSPEND(10), DOWNLOADED(11), DELETED(12);

	public final int code;

	TroopFileInfo$StatusEnum(int code) {
		this.code = code;
	}

	/** The states in which this device is still sending the file. */
	public static boolean isUploadingStatus(TroopFileInfo$StatusEnum status) {
		return status == SCANNING || status == UPLOADING || status == UPLOAD_SUSPEND || status == UPLOAD_INTERRUPT;
	}
}
