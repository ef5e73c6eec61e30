/*
 * Turns each LBS answer into one typed callback: onUpdate first puts the data into an argument
 * array, picks the callback by type, and arg fills a default wherever the array is short or holds
 * null, so the boolean and int parameters can be unboxed without a NullPointerException.
 */
package com.tencent.mobileqq.app;

import EncounterSvc.RespGetEncounterV2;
import NearbyGroup.RspGetNearbyGroup;
import NeighborSvc.RespGetNeighbors;
import com.tencent.av.service.LBSInfo;

/**
 * Told the outcome of LBS requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class LBSObserver implements BusinessObserver {
	/**
	 * The type values onUpdate switches on; LBSHandler passes them with its requests, so both
	 * sides must use the same numbers.
	 */
	public static final int TYPE_GET_GROUPS_3 = 1;
	public static final int TYPE_LOCATION_UPDATE_2 = 2;
	public static final int TYPE_UPDATE_GET_ENCOUNTER_6 = 3;
	public static final int TYPE_UPDATE_NEIGHBORS_5 = 4;
	public static final int TYPE_UPDATE_SET_PEOPLE_VISIBLE_2 = 5;
	public static final int TYPE_UPDATE_SET_USER_STATE_1 = 6;
	public static final int TYPE_GET_MAY_KNOW = 7;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		// A value that is not an array becomes element 0, so a one-value answer still reaches its
		// callback; null data becomes {null}, which arg turns into defaults.
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_GET_GROUPS_3:
			onGetGroups(isSuccess, (Boolean) arg(args, 0, Boolean.FALSE), (RspGetNearbyGroup) arg(args, 1, null));
			break;
		case TYPE_LOCATION_UPDATE_2:
			onLocationUpdate(isSuccess, (LBSInfo) arg(args, 0, null));
			break;
		case TYPE_UPDATE_GET_ENCOUNTER_6:
			// With only three arguments, for example, the last two fall back to false and 0.
			onUpdateGetEncounter(isSuccess, (String) arg(args, 0, null), (Integer) arg(args, 1, Integer.valueOf(0)), (RespGetEncounterV2) arg(args, 2, null), (Boolean) arg(args, 3, Boolean.FALSE), (Integer) arg(args, 4, Integer.valueOf(0)));
			break;
		case TYPE_UPDATE_NEIGHBORS_5:
			onUpdateNeighbors(isSuccess, (String) arg(args, 0, null), (RespGetNeighbors) arg(args, 1, null), (Boolean) arg(args, 2, Boolean.FALSE), (Integer) arg(args, 3, Integer.valueOf(0)));
			break;
		case TYPE_UPDATE_SET_PEOPLE_VISIBLE_2:
			onUpdateSetPeopleVisible(isSuccess, (Boolean) arg(args, 0, Boolean.FALSE));
			break;
		case TYPE_UPDATE_SET_USER_STATE_1:
			onUpdateSetUserState(isSuccess);
			break;
		case TYPE_GET_MAY_KNOW:
			onGetMayKnowList(isSuccess, (java.util.List<cannon.Visitor>) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		// A type with no matching constant is dropped without a callback.
		default:
			break;
		}
	}

	/**
	 * Returns args[i] when it exists and is not null, else dflt; arg({"x"}, 1, FALSE) gives FALSE.
	 */
	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	protected void onGetGroups(boolean p0, boolean p1, RspGetNearbyGroup p2) {
	}

	protected void onLocationUpdate(boolean p0, LBSInfo p1) {
	}

	protected void onUpdateGetEncounter(boolean p0, String p1, int p2, RespGetEncounterV2 p3, boolean p4, int p5) {
	}

	protected void onUpdateNeighbors(boolean p0, String p1, RespGetNeighbors p2, boolean p3, int p4) {
	}

	protected void onUpdateSetPeopleVisible(boolean p0, boolean p1) {
	}

	protected void onUpdateSetUserState(boolean p0) {
	}

	/** A page of the people the account may know, and whether the server has more pages. */
	protected void onGetMayKnowList(boolean isSuccess, java.util.List<cannon.Visitor> visitors, boolean hasMore) {
	}
}
