package com.tencent.mobileqq.app;

/**
 * The nearby business: people and troops near a place, people the account may know. Each request
 * sends its command with the caller's arguments; the answer tells the LBSObservers.
 */
public class LBSHandler extends BusinessHandler {
	/** The error of the last location lookup (0 when none). */
	public static int errorCode;
	private com.tencent.qphone.base.remote.ToServiceMsg last;

	public LBSHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return LBSObserver.class;
	}

	/** Asks for the people near (lat, lon); listType picks the list, tags filter it. */
	public void requestPeople(int listType, boolean refresh, long[] tags, int lat, int lon) {
		last = request("NeighborSvc.ReqGetPoint", LBSObserver.TYPE_UPDATE_NEIGHBORS_5, listType, refresh, tags, lat, lon);
	}

	public void requestTroops(boolean refresh, int lat, int lon) {
		last = request("NeighborSvc.ReqGetGroups", LBSObserver.TYPE_GET_GROUPS_3, refresh, lat, lon);
	}

	public void getNearbyTroops(boolean refresh, int lat, int lon) {
		requestTroops(refresh, lat, lon);
	}

	/** Asks for one page (from 1) of count people the account may know; told as TYPE_GET_MAY_KNOW. */
	public void requestMayKnowList(int count, int page) {
		last = request("NeighborSvc.ReqGetMayKnow", LBSObserver.TYPE_GET_MAY_KNOW, count, page);
	}

	/** Sends the last request again. */
	public void sendRequest() {
		if (last != null) {
			Object[] args = (Object[]) last.attributes.get(KEY_ARGS);
			last = request(last.serviceCmd, last.extraData.getInt(KEY_NOTIFY_TYPE), args == null ? new Object[0] : args);
		}
	}

	/** Forgets the pending request: sendRequest does nothing until the next one. */
	public void stop() {
		last = null;
	}
}
