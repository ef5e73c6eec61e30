package com.tencent.mobileqq.app;

import android.preference.PreferenceManager;

import com.tencent.mobileqq.activity.ContactActivity;
import com.tencent.mobileqq.utils.DBUtils;

import mqq.os.MqqHandler;

/**
 * The troops' message filters as the older tab screen (ContactActivity) keeps them: each troop's
 * filter in the database (0 takes in, 1 blocks), and the account's receive-all state that they give.
 */
public class TroopMsgFilter {
	private final QQAppInterface app;

	public TroopMsgFilter(QQAppInterface app) {
		this.app = app;
	}

	/** 1 while the account takes in the messages of every troop, else 0. */
	int getReceiveStatus() {
		return PreferenceManager.getDefaultSharedPreferences(app.getApp())
				.getInt("troop_receive_status" + app.getCurrentAccountUin(), 0);
	}

	/** Keeps the receive-all state that the troops' filters now give. */
	public void setFilterResult(String[] troops, int[] values, int[] result) {
		int status = 1;
		for (int i = 0; result != null && i < result.length; i++) {
			if (result[i] != 0)
				status = 0;
		}
		PreferenceManager.getDefaultSharedPreferences(app.getApp()).edit()
				.putInt("troop_receive_status" + app.getCurrentAccountUin(), status).commit();
	}

	/** Reads the filters kept for the troops, keeps the receive-all state they give and has the troop tab redrawn. */
	public void requestFilterStatus(String[] troops) {
		int[] result = new int[troops.length];
		for (int i = 0; i < troops.length; i++)
			result[i] = DBUtils.getDBUtils().getTroopMsgFilterPC(troops[i], app.getCurrentAccountUin(), app.getApp());
		setFilterResult(troops, null, result);
		MqqHandler handler = app.getHandler(ContactActivity.class);
		if (handler != null)
			handler.sendEmptyMessage(ContactActivity.MSG_UPDATE_TROOP);
	}
}
