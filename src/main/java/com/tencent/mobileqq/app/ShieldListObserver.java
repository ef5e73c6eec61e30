package com.tencent.mobileqq.app;

import java.util.List;

/**
 * Told the outcome of ShieldList requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class ShieldListObserver implements BusinessObserver {
	public static final int TYPE_ADD_SHIELD_LIST_2 = 1;
	public static final int TYPE_DELETE_SHIELD_LIST_2 = 2;
	public static final int TYPE_SHIELD_ADD_RESULT_2 = 3;
	public static final int TYPE_SHIELD_REMOVE_RESULT_2 = 4;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_ADD_SHIELD_LIST_2:
			onAddShieldList(isSuccess, (List) arg(args, 0, null));
			break;
		case TYPE_DELETE_SHIELD_LIST_2:
			onDeleteShieldList(isSuccess, (List) arg(args, 0, null));
			break;
		case TYPE_SHIELD_ADD_RESULT_2:
			onShieldAddResult(isSuccess, (List) arg(args, 0, null));
			break;
		case TYPE_SHIELD_REMOVE_RESULT_2:
			onShieldRemoveResult(isSuccess, (List) arg(args, 0, null));
			break;
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	protected void onAddShieldList(boolean p0, List<Long> p1) {
	}

	protected void onDeleteShieldList(boolean p0, List<Long> p1) {
	}

	protected void onShieldAddResult(boolean p0, List<Long> p1) {
	}

	protected void onShieldRemoveResult(boolean p0, List<Long> p1) {
	}
}
