package com.tencent.mobileqq.app;

/**
 * The troop business of the open troops: their info, topics and videos. Each request sends its
 * command with the caller's arguments; the answer tells the BizTroopObservers.
 */
public class BizTroopHandler extends BusinessHandler {
	public static final String CMD_TROOP_FILE_LIST = "TroopFileSvc.GetFileList";

	public BizTroopHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return BizTroopObserver.class;
	}

	public void requestOpenTroopInfo(String troopUin) {
		requestWithData("OidbSvc.0x88d", BizTroopObserver.TYPE_OPEN_TROOP_INFO, troopUin, troopUin);
	}

	/** Asks for a troop's members; the answer (a code and the TroopMemberInfo list) tells onTroopMemberListResult. */
	public void requestOpenTroopMemberList(String troopUin, String troopCode) {
		request("friendlist.GetTroopMemberList", BizTroopObserver.TYPE_TROOP_MEMBER_LIST_RESULT_3, troopUin, troopCode);
	}

	public void setTroopTopicId(String troopUin, String topicId) {
		request("OidbSvc.0x89a", -1, troopUin, topicId);
	}

	public void fetchVideoUrls(String videoUrl) {
		request("OidbSvc.0x6d5", BizTroopObserver.TYPE_VIDEO_URLS, videoUrl);
	}

	/** Asks for a troop's files from index on (byTime: a page of the time list); the answer tells onGetTroopFileList. */
	public void requestTroopFileList(long troopUin, int index, boolean byTime) {
		requestWithData(CMD_TROOP_FILE_LIST, BizTroopObserver.TYPE_TROOP_FILE_LIST, new Object[] { troopUin, index, byTime },
				troopUin, index, byTime);
	}
}
