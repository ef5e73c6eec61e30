/*
 * Sends a setCareList request that applies an action code to a list of account numbers, each
 * wrapped as an s_user inside an s_special. ENUM_NOTCARE, ENUM_CARE and ENUM_TOTAL are public
 * action codes for callers to pass.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_setspecial_req;
import NS_MOBILE_MAIN_PAGE.s_special;
import NS_MOBILE_MAIN_PAGE.s_user;

import java.util.ArrayList;

public class QZoneDealSpecialFriendRequest extends QZoneRequest {

	public static final String CMD_STRING_FEED2 = "setCareList";

	public static final int ENUM_NOTCARE = 0;
	public static final int ENUM_CARE = 1;
	public static final int ENUM_TOTAL = 2;

	public QZoneDealSpecialFriendRequest(int action, ArrayList list) {
		super(CMD_STRING_FEED2);

		mobile_sub_setspecial_req req = new mobile_sub_setspecial_req();
		req.action = action;
		s_special special = new s_special();

		ArrayList<s_user> users = new ArrayList<s_user>();
		s_user user = null;

		// With a null list, req.special is never set and only the action is sent.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				user = new s_user();

				// Each element must be a Long; any other type throws ClassCastException here.
				user.uin = (Long) list.get(i);
				users.add(user);
			}

			// allnum equals the list size, e.g. three uins give allnum 3.
			special.allnum = list.size();
			special.datalist = users;
			req.special = special;
		}
		this.request = req;
	}

	@Override
	public final String getCommandName() {
		return CMD_STRING_FEED2;
	}

	@Override
	public final String serialize() {
		return buildPacket();
	}
}
