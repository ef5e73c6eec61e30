/*
 * Routes each onUpdate call by its type number to one of eleven empty callbacks that subclasses
 * override. Six types pass only isSuccess, two pass nothing, and three unpack a String and a flag
 * from data while ignoring isSuccess.
 */
package com.tencent.mobileqq.app;


/**
 * Told the outcome of QQInit requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class QQInitObserver implements BusinessObserver {
	/**
	 * These numbers are the type values onUpdate switches on, so a sender must pass the same
	 * number for its event.
	 */
	public static final int TYPE_DATA_READY_1 = 1;
	public static final int TYPE_DISCUSSION_INIT_1 = 2;
	public static final int TYPE_INIT_COMPLETE = 3;
	public static final int TYPE_INIT_COMPLETED_1 = 4;
	public static final int TYPE_INIT_FINISHED = 5;
	public static final int TYPE_INIT_RESULT_1 = 6;
	public static final int TYPE_INIT_STATE_CHANGED_2 = 7;
	public static final int TYPE_INIT_STATUS_2 = 8;
	public static final int TYPE_RECENT_LIST_FINISHED_1 = 9;
	public static final int TYPE_SET_ACCOUNT_RESULT_2 = 10;
	public static final int TYPE_TROOP_INIT_1 = 11;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		// A lone value becomes a one-slot array, so it is read as argument 0; for example, data
		// "x" gives {"x"}, and null gives {null}.
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_DATA_READY_1:
			onDataReady(isSuccess);
			break;
		case TYPE_DISCUSSION_INIT_1:
			onDiscussionInit(isSuccess);
			break;
		case TYPE_INIT_COMPLETE:
			onInitComplete();
			break;
		case TYPE_INIT_COMPLETED_1:
			onInitCompleted(isSuccess);
			break;
		case TYPE_INIT_FINISHED:
			onInitFinished();
			break;
		case TYPE_INIT_RESULT_1:
			onInitResult(isSuccess);
			break;
		case TYPE_INIT_STATE_CHANGED_2:
			onInitStateChanged((String) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		case TYPE_INIT_STATUS_2:
			onInitStatus((String) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		case TYPE_RECENT_LIST_FINISHED_1:
			onRecentListFinished(isSuccess);
			break;
		case TYPE_SET_ACCOUNT_RESULT_2:
			onSetAccountResult((String) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		case TYPE_TROOP_INIT_1:
			onTroopInit(isSuccess);
			break;
		// Unknown type numbers are ignored.
		default:
			break;
		}
	}

	/**
	 * Falls back to dflt when i is past the end or the slot is null. For example, args {"x"} asked
	 * for index 1 gives Boolean.FALSE, so unboxing the flag cannot fail on null.
	 */
	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	public void onDataReady(boolean p0) {
	}

	public void onDiscussionInit(boolean p0) {
	}

	public void onInitComplete() {
	}

	public void onInitCompleted(boolean p0) {
	}

	public void onInitFinished() {
	}

	public void onInitResult(boolean p0) {
	}

	public void onInitStateChanged(String p0, boolean p1) {
	}

	public void onInitStatus(String p0, boolean p1) {
	}

	public void onRecentListFinished(boolean p0) {
	}

	public void onSetAccountResult(String p0, boolean p1) {
	}

	public void onTroopInit(boolean p0) {
	}
}
