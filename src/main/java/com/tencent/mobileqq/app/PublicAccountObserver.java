/*
 * Turns each business update into a call to one of ten overridable methods. onUpdate first makes
 * the payload an argument array, then switches on the type and reads each argument through arg,
 * which puts in 0, null or false where one is missing or null. The receiving methods do nothing
 * here, so a subclass hears only the types whose methods it overrides.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.PublicAccountInfo;

/**
 * Told the outcome of PublicAccount requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class PublicAccountObserver implements BusinessObserver {
	/**
	 * These ten values, 1 to 10, are the types onUpdate switches on; a new type needs its own case
	 * there, or it is dropped.
	 */
	public static final int TYPE_ACCOUNT_INFO_CHANGED_2 = 1;
	public static final int TYPE_ACCOUNT_INFO_FETCHED_2 = 2;
	public static final int TYPE_ACCOUNT_INFO_REMOVED_2 = 3;
	public static final int TYPE_ACCOUNT_INFO_RESULT_2 = 4;
	public static final int TYPE_ACCOUNT_INFO_UPDATED_2 = 5;
	public static final int TYPE_ACCOUNT_LIST_CHANGED = 6;
	public static final int TYPE_ACCOUNT_LIST_RESULT_2 = 7;
	public static final int TYPE_ACCOUNTS_CHANGED = 8;
	public static final int TYPE_REFRESH_REQUIRED = 9;
	public static final int TYPE_REFRESH_RESULT_2 = 10;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		// A payload that is not an Object[] becomes a one-element array; for example, type 7 with
		// data Integer 5 gives args {5}, so onAccountListResult gets (5, false).
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_ACCOUNT_INFO_CHANGED_2:
			onAccountInfoChanged((Integer) arg(args, 0, Integer.valueOf(0)), (PublicAccountInfo) arg(args, 1, null));
			break;
		case TYPE_ACCOUNT_INFO_FETCHED_2:
			onAccountInfoFetched((Integer) arg(args, 0, Integer.valueOf(0)), (PublicAccountInfo) arg(args, 1, null));
			break;
		case TYPE_ACCOUNT_INFO_REMOVED_2:
			onAccountInfoRemoved((Integer) arg(args, 0, Integer.valueOf(0)), (PublicAccountInfo) arg(args, 1, null));
			break;
		case TYPE_ACCOUNT_INFO_RESULT_2:
			onAccountInfoResult((Integer) arg(args, 0, Integer.valueOf(0)), (PublicAccountInfo) arg(args, 1, null));
			break;
		case TYPE_ACCOUNT_INFO_UPDATED_2:
			onAccountInfoUpdated((Integer) arg(args, 0, Integer.valueOf(0)), (PublicAccountInfo) arg(args, 1, null));
			break;
		case TYPE_ACCOUNT_LIST_CHANGED:
			onAccountListChanged();
			break;
		case TYPE_ACCOUNT_LIST_RESULT_2:
			onAccountListResult((Integer) arg(args, 0, Integer.valueOf(0)), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		case TYPE_ACCOUNTS_CHANGED:
			onAccountsChanged();
			break;
		case TYPE_REFRESH_REQUIRED:
			onRefreshRequired();
			break;
		case TYPE_REFRESH_RESULT_2:
			onRefreshResult((Integer) arg(args, 0, Integer.valueOf(0)), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		// Types with no case are ignored without any call.
		default:
			break;
		}
	}

	/**
	 * An index past the end, or a null entry, gives the default; null data becomes {null}, so
	 * every argument takes its default.
	 */
	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	public void onAccountInfoChanged(int p0, PublicAccountInfo p1) {
	}

	public void onAccountInfoFetched(int p0, PublicAccountInfo p1) {
	}

	public void onAccountInfoRemoved(int p0, PublicAccountInfo p1) {
	}

	public void onAccountInfoResult(int p0, PublicAccountInfo p1) {
	}

	public void onAccountInfoUpdated(int p0, PublicAccountInfo p1) {
	}

	public void onAccountListChanged() {
	}

	public void onAccountListResult(int p0, boolean p1) {
	}

	public void onAccountsChanged() {
	}

	public void onRefreshRequired() {
	}

	public void onRefreshResult(int p0, boolean p1) {
	}
}
