package com.tencent.mobileqq.managers;

import android.content.SharedPreferences;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ShieldListObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The account's shield list: the uins whose messages are not taken in. The list is kept in the
 * account's preferences under "shield_list". Shielding or unshielding is a request to the message
 * server, which is not rebuilt: the request fails, the list stays as it is, and the
 * ShieldListObservers are told the failure (onShieldAddResult / onShieldRemoveResult with false).
 */
public class ShieldMsgManger implements mqq.manager.Manager {
	private static final String KEY = "shield_list";

	private final QQAppInterface app;

	public ShieldMsgManger(QQAppInterface app) {
		this.app = app;
	}

	private Set<String> shieldList() {
		Set<String> saved = app == null ? null : app.getPreferences().getStringSet(KEY, null);
		return saved == null ? new HashSet<String>() : saved;
	}

	public boolean isUinInShieldList(String uin) {
		return uin != null && shieldList().contains(uin);
	}

	public boolean isUinShielded(String uin) {
		return isUinInShieldList(uin);
	}

	/** Asks the server to shield the uins (Long) of the given uin type. */
	public void shieldMsg(int uinType, ArrayList uins) {
		answerFailed(ShieldListObserver.TYPE_SHIELD_ADD_RESULT_2, uins);
	}

	/** Asks the server to take the uins (Long) of the given uin type off the list. */
	public void unshieldMsg(int uinType, ArrayList uins) {
		answerFailed(ShieldListObserver.TYPE_SHIELD_REMOVE_RESULT_2, uins);
	}

	private void answerFailed(int type, ArrayList uins) {
		if (app != null) {
			app.notifyObservers(ShieldListObserver.class, type, false, uins);
		}
	}

	@Override
	public void onDestroy() {
	}
}
