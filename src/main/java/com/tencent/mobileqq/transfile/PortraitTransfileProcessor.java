package com.tencent.mobileqq.transfile;

/**
 * Downloads a picture of a profile (a photo of the album, a card background) by its file key to
 * its path. The picture service is reached through the message service, which is not rebuilt, so a
 * started download fails at once: its handlers hear the start and then the error.
 */
public class PortraitTransfileProcessor extends CommenTransFileProcessor {
	public PortraitTransfileProcessor(String uin, String filePath, String fileKey, short scale, int picType,
			TransFileController controller) {
		super(uin, filePath, fileKey, scale, picType, false, controller);
	}

	@Override
	public void start() {
		super.start();
		updateStatus(FileMsg.STATUS_RECV_START);
		setError(-1, "no picture service");
		updateStatus(FileMsg.STATUS_RECV_ERROR);
	}
}
