package com.tencent.mobileqq.app;

import java.util.List;

/**
 * Told the outcome of Troop requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class TroopObserver implements BusinessObserver {
	public static final int TYPE_GET_TROOP_MEMBER_LIST_7 = 1;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_GET_TROOP_MEMBER_LIST_7:
			onGetTroopMemberList(isSuccess, (Long) arg(args, 0, Long.valueOf(0L)), (Integer) arg(args, 1, Integer.valueOf(0)), (List) arg(args, 2, null), (Long) arg(args, 3, Long.valueOf(0L)), (Integer) arg(args, 4, Integer.valueOf(0)), (String) arg(args, 5, null));
			break;
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	protected void onGetTroopMemberList(boolean p0, long p1, int p2, List p3, long p4, int p5, String p6) {
	}
}
