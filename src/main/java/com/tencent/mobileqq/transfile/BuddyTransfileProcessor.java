package com.tencent.mobileqq.transfile;

/**
 * Sends or receives the picture or file of a chat with one friend. Its parts (request, response,
 * server info, transfer context) stand in BuddyTransfileProcessor$*.java. The screens ask it how
 * far the transfer has got.
 */
public class BuddyTransfileProcessor {
	/** Whether the transfers use the newer protocol. */
	public static boolean PbOn = false;

	public final FileMsg fileMsg;
	public final BuddyTransfileProcessor$TranCtxt tranCtxt = new BuddyTransfileProcessor$TranCtxt();

	public BuddyTransfileProcessor(FileMsg fileMsg) {
		this.fileMsg = fileMsg;
	}

	/** How far the transfer has got, 0 to 100; -1 while its size is unknown. */
	public int getProgress() {
		if (fileMsg == null || fileMsg.fileSize <= 0) {
			return -1;
		}
		long done = Math.max(fileMsg.transferedSize, fileMsg.transferredSize);
		if (done >= fileMsg.fileSize) {
			return 100;
		}
		return (int) (done * 100 / fileMsg.fileSize);
	}

	/**
	 * Whether a request the server refused with this code may be sent again: a negative code tells
	 * the request did not get through, anything else is the server's answer.
	 */
	public static boolean shouldRetryByRetCode(int retCode) {
		return retCode < 0;
	}
}
