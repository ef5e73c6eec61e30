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
}
