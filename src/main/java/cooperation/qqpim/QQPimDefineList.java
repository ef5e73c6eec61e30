package cooperation.qqpim;

/**
 * The names that the host and the contact-sync plug-in (com.belnonor) share: log tags, where a
 * download of the sync assistant was started from, the assistant's jump targets, the extras of
 * the plug-in's screens and the IPC names between the host and the plug-in's sync service.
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
	/** The page that the download screen (merge or restore) opens when the assistant is there. */
	public static final String u = "download";

	/** The download screen's extras: its mode and the counts it shows. */
	public static final String EXTRA_DOWNLOAD_TYPE = "download_type";
	public static final int DOWNLOAD_TYPE_MERGE = 1;
	public static final int DOWNLOAD_TYPE_RESTORE = 2;
	public static final String EXTRA_REPEAT_CONTACT_COUNT = "repeat_contact_count";
	public static final String EXTRA_RESTORE_CONTACT_COUNT = "restore_contact_count";

	/** The sync screen's extras: the account it backs up and the account's second key. */
	public static final String EXTRA_ACCOUNT = "account";
	public static final String EXTRA_A2 = "a2";

	/**
	 * The IPC module that the plug-in's sync service registers, and the name under which the
	 * plug-in calls the host's side; the actions and bundle keys that go through it.
	 */
	public static final String QIPC_MODULE_NAME = "QQPimIPCModule";
	public static final String ACTION_GET_TIPS_INFO = "action_get_tips_info";
	public static final String ACTION_PING = "action_ping";
	public static final String ACTION_TIPS_CLICKED = "action_tips_clicked";
	public static final String ACTION_FIRST_BACKUP = "action_first_backup";
	/** Sent to the host by the plug-in's sync service each time the service is started. */
	public static final String g = "action_sync_server_start";
	public static final String KEY_TIPS_PARAM = "key_tips_param";
	public static final String KEY_TIPS_EXTRA = "key_tips_extra";
	public static final String KEY_TIPS_TYPE = "key_tips_type";
	public static final String KEY_TIPS_INFO = "key_tips_info";
}
