package com.tencent.mobileqq.app;

/**
 * The troop business: member lists and topics of troops. Each request sends its command with the
 * caller's arguments; the answer tells the TroopObservers.
 */
public class TroopHandler extends BusinessHandler {
	public TroopHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return TroopObserver.class;
	}

	public void fetchTroopMemberList(boolean refresh, String troopUin, String troopCode) {
		request("friendlist.GetTroopMemberList", TroopObserver.TYPE_GET_TROOP_MEMBER_LIST_7, refresh, troopUin, troopCode);
	}

	public void requestTopicOperation(int operation, String uin, String topic) {
		request("OidbSvc.0x8a7", -1, operation, uin, topic);
	}
}
