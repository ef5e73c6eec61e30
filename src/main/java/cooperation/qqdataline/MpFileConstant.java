package cooperation.qqdataline;

/**
 * Broadcast actions of the transfers of files read from the computer (the "my computer" files):
 * sent while a download runs, ends, fails, and when the link to the computer changes.
 */
public class MpFileConstant {
	public static final String ACTION_DOWNLOAD_PROGRESS = "com.welveno.mpfile.download_progress";
	public static final String ACTION_DOWNLOAD_COMPLETED = "com.welveno.mpfile.download_completed";
	public static final String ACTION_DOWNLOAD_FAILED = "com.welveno.mpfile.download_failed";
	public static final String ACTION_PC_STATE = "com.welveno.mpfile.pc_state";
	public static final String ACTION_REFRESH = "com.welveno.mpfile.refresh";

	/** Extras: the record (uniseq) of the download, its progress 0..1, the saved file's path, the failure's code. */
	public static final String EXTRA_UNISEQ = "uniseq";
	public static final String EXTRA_PROGRESS = "progress";
	public static final String EXTRA_PATH = "path";
	public static final String EXTRA_ERROR_CODE = "errCode";

	/** Extras of ACTION_PC_STATE: the state (PC_STATE_*), its data (JSON bytes) and whether a password was wrong. */
	public static final String EXTRA_PC_STATE = "pcState";
	public static final String EXTRA_DATA = "data";
	public static final String EXTRA_PWD_WRONG = "pwdWrong";

	public static final int PC_STATE_DISCONNECTED = 0;
	public static final int PC_STATE_CONNECTED = 1;
	public static final int PC_STATE_FORBIDDEN = 2;
	/** The computer asks for its password; the data carries the room number (nonce). */
	public static final int PC_STATE_NEED_PASSWORD = 3;
	/** The answer to a password change; the data carries changePwd 1 when it was changed. */
	public static final int PC_STATE_PWD_CHANGED = 4;
}
