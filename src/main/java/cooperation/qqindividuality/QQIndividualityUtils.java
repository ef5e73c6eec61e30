package cooperation.qqindividuality;

/** The host's side of the individuality (signature and emoticon DIY) plug-in: the names it shares with the plug-in. */
public class QQIndividualityUtils {
	/** The action of the call that the plug-in's IPC client makes to its module once it is started. */
	public static final String SERVER_ACTION = "qqindividuality_server_action";
}
