package cooperation.qqpim;

/**
 * The names that the host and the contact-sync plug-in (com.belnonor) share: log tags, where a
 * download of the sync assistant was started from, the assistant's jump targets and the extras of
 * the plug-in's screens.
 */
public class QQPimDefineList {
	public static final String TAG = "QQPim";
	public static final String LOG_TAG = "QQPimLog";

	/** The plug-in's runtime, kept by the host's runtime under this name. */
	public static final String PLUGIN_ID = "qqpim_plugin.apk";

	/** Where a download of the sync assistant was started from (reported when it is installed). */
	public static final int FROM_SYNC_RESULT = 1;
	public static final int FROM_PLUGIN_ENTRY = 2;
	public static final int FROM_TIPS = 3;

	/** The sync assistant's page that a jump opens. */
	public static final String JUMP_SYNC_RESULT = "sync_result";
	public static final String JUMP_TYPE_RESTORE = "restore";

	/** The download screen's extras: its mode and the counts it shows. */
	public static final String EXTRA_DOWNLOAD_TYPE = "download_type";
	public static final int DOWNLOAD_TYPE_MERGE = 1;
	public static final int DOWNLOAD_TYPE_RESTORE = 2;
	public static final String EXTRA_REPEAT_CONTACT_COUNT = "repeat_contact_count";
	public static final String EXTRA_RESTORE_CONTACT_COUNT = "restore_contact_count";
}
