package com.tencent.mobileqq.app;

import java.util.List;

/**
 * Told the outcome of BizTroop requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class BizTroopObserver implements BusinessObserver {
	public static final int TYPE_TROOP_MEMBER_LIST_RESULT_3 = 1;
	/** The answer to requestOpenTroopInfo; its data is the troop's uin. */
	public static final int TYPE_OPEN_TROOP_INFO = 2;
	/** The answer to fetchVideoUrls; its data is the playable URLs (a List) and the live type (an Integer). */
	public static final int TYPE_VIDEO_URLS = 3;
	/** The answer to requestTroopFileList; its data is the troop's uin, the index asked from and whether the time list was asked. */
	public static final int TYPE_TROOP_FILE_LIST = 4;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_TROOP_MEMBER_LIST_RESULT_3:
			onTroopMemberListResult(isSuccess, (Integer) arg(args, 0, Integer.valueOf(0)), (List) arg(args, 1, null));
			break;
		case TYPE_OPEN_TROOP_INFO:
			onGetOpenTroopInfo(isSuccess, args.length > 0 && args[0] instanceof String ? (String) args[0] : null);
			break;
		case TYPE_VIDEO_URLS:
			onGetVideoUrls(isSuccess, (List) arg(args, 0, null), (Integer) arg(args, 1, Integer.valueOf(-1)));
			break;
		case TYPE_TROOP_FILE_LIST:
			onGetTroopFileList(isSuccess, (Long) arg(args, 0, Long.valueOf(0L)), (Integer) arg(args, 1, Integer.valueOf(0)),
					Boolean.TRUE.equals(arg(args, 2, null)));
			break;
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	protected void onTroopMemberListResult(boolean p0, int p1, List p2) {
	}

	/** The open troop's info has come (isSuccess) and is kept by the FriendManager, or could not be had. */
	protected void onGetOpenTroopInfo(boolean isSuccess, String troopUin) {
	}

	/** The video's playable URLs have come (isSuccess), with its live type (0 live), or could not be had. */
	protected void onGetVideoUrls(boolean isSuccess, List urls, int liveType) {
	}

	/** The list of the troop's files, asked from index (byTime: the time list's), has come (isSuccess) or could not be had. */
	protected void onGetTroopFileList(boolean isSuccess, long troopUin, int index, boolean byTime) {
	}
}
