package com.tencent.mobileqq.data;

import java.io.Serializable;

import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * One game role (hero) on a KplCard: its icon, name and score. WZRYUIinfo is the player that
 * KPLProfileCardActivity is opened for (its "param_wzry_data" extra).
 */
public class KplRoleInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String roleUrl;
	public String roleName;
	public String roleScore;

	/** The message that a friend request made from a game card carries: the account's own name. */
	public static String getKplVerifyMsg(QQAppInterface app) {
		String nick = app.getCurrentNickname();
		if (TextUtils.isEmpty(nick))
			nick = app.getCurrentAccountUin();
		return app.getApp().getString(R.string.kpl_verify_msg, nick);
	}

	public static class WZRYUIinfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public String uin;
		public String verifyMsg;
		public int sourceId;
		public int subSourceId;

		/** The game nickname followed by the QQ nickname in brackets, or whichever of them is set. */
		public static String buildNickName(String qqNick, String gameNick) {
			if (TextUtils.isEmpty(gameNick))
				return qqNick == null ? "" : qqNick;
			if (TextUtils.isEmpty(qqNick))
				return gameNick;
			return gameNick + "(" + qqNick + ")";
		}
	}
}
