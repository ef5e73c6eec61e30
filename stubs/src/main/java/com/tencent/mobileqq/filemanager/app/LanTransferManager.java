// Stands in for the transfer of files over the local network from a phone or computer nearby (a
// device link that is not rebuilt): a file asked for ends as a failed transfer.
package com.tencent.mobileqq.filemanager.app;

/** Receives the file of a session that a device on the local network offers. */
public class LanTransferManager {
	private final FileManager fileManager;

	public LanTransferManager(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	/**
	 * Accepts the file of the record of session sessionId. No device link is here, so the transfer
	 * ends as a failed one (see FileManager.sendFile).
	 */
	public void recvFile(long sessionId) {
		this.fileManager.sendFile(this.fileManager.queryBySessionId(sessionId));
	}
}
