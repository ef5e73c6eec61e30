package com.tencent.mobileqq.troop.data;

import android.content.Context;
import android.os.Handler;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * Keeps the names of a troop's members current for a screen that shows them (the troop file
 * list's uploaders). The member list server is not part of this build: a refresh uses the names
 * this device holds, and tells the screen's handler (message 1) to show them again.
 */
public class TroopMemberListRefresher {
	public static final int MSG_MEMBERS_REFRESHED = 1;

	public final QQAppInterface app;
	public final Context context;
	public final String troopUin;
	private Handler handler;

	public TroopMemberListRefresher(QQAppInterface app, Context context, String troopUin, Handler handler) {
		this.app = app;
		this.context = context;
		this.troopUin = troopUin;
		this.handler = handler;
	}

	public void init() {
	}

	public void refresh() {
		if (this.handler != null) {
			this.handler.sendEmptyMessage(MSG_MEMBERS_REFRESHED);
		}
	}

	public void destroy() {
		if (this.handler != null) {
			this.handler.removeMessages(MSG_MEMBERS_REFRESHED);
			this.handler = null;
		}
	}
}
