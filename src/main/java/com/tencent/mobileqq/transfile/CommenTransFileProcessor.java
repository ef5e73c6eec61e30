package com.tencent.mobileqq.transfile;

/**
 * A picture transfer of the profile services that is told by its file key: the key, the size it
 * is fetched in and the kind of picture. The controller keeps it under its key while it runs;
 * cancel stops it and forgets it.
 */
public abstract class CommenTransFileProcessor extends BaseTransProcessor {
	/** Where a verify code asked for by a picture transfer is checked and refreshed. */
	public static final String VERIFY_CODE_URL = com.tencent.mobileqq.service.lbs.LbsPortraitUtil.VERIFY_CODE_URL;
	public static final String REFRESH_VERIFY_URL = com.tencent.mobileqq.service.lbs.LbsPortraitUtil.REFRESH_VERIFY_URL;
	public final String fileKey;
	public final short scale;
	public final int picType;

	public CommenTransFileProcessor(String uin, String filePath, String fileKey, short scale, int picType,
			boolean isSend, TransFileController controller) {
		super(uin, filePath, isSend, controller);
		this.fileKey = fileKey;
		this.scale = scale;
		this.picType = picType;
		this.file.fileKey = fileKey;
	}

	/** Stops the transfer for good; its handlers hear no more of it. */
	public void cancel() {
		stop();
		cleanup();
		if (controller != null) {
			controller.removeProcessor(fileKey);
		}
	}

	/** The transfer ended (done or failed): the controller no longer keeps it. */
	@Override
	public void updateStatus(int status) {
		if ((status == FileMsg.STATUS_RECV_FINISHED || status == FileMsg.STATUS_RECV_ERROR
				|| status == FileMsg.STATUS_SEND_FINISHED || status == FileMsg.STATUS_SEND_ERROR) && controller != null) {
			controller.removeProcessor(fileKey);
		}
		super.updateStatus(status);
	}
}
