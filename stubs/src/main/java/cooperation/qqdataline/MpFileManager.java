// Stands in for the data line plugin's service that reads files from the account's computer (the
// computer and the plugin are not part of this build): no computer ever answers, so a link is asked
// for and never made, and a download can't start (-1, which the viewers take as "plugin service not
// started").
package cooperation.qqdataline;

public class MpFileManager {
	private String nonce;
	private long nextSession = 1;

	/** The room number the computer gave for the password check. */
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public String getNonce() {
		return this.nonce;
	}

	/** Whether the computer is on the same local network. */
	public boolean isLanConnected() {
		return false;
	}

	/** Asks for a link to the computer (1 over the local network, 2 through the server); its session id. */
	public synchronized long connectPc(int mode) {
		return this.nextSession++;
	}

	/** Starts the download of a file of the computer; the new record's id, or -1 when it can't start. */
	public long downloadFile(long uniseq, long peerDin, String fileId, String fileName, long fileSize) {
		return -1L;
	}

	public long downloadFileWithConnection(long uniseq, long peerDin, String fileId, String fileName, long fileSize,
			long connectSessionId, int flag) {
		return -1L;
	}

	/** Sends the password the user typed for the computer; no computer answers it. */
	public void verifyPassword(String password) {
	}

	/** Stops a running download; nothing runs here. */
	public void cancelDownload(long uniseq) {
	}
}
