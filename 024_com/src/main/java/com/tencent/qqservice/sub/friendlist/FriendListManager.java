package com.tencent.qqservice.sub.friendlist;

import android.os.Bundle;

import com.tencent.common.config.AppSetting;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qqservice.sub.friendlist.remote.FriendSingleInfo;
import com.tencent.qqservice.sub.friendlist.remote.TroopInfo;
import com.tencent.sc.app.MsfHelper;
import com.tencent.sc.app.MsfListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The sc screens' side of the friend list service: keeps the friends and troops that answers
 * brought, by uin, and asks the service ("friendlist.*" commands) for what is missing. An answer
 * that carries a "FriendSingleInfo" or "TroopInfo" is stored; the listener hears each answer.
 */
public class FriendListManager {
	private static final FriendListManager instance = new FriendListManager();

	/** Friends by owner uin, then by friend uin. */
	public final Map<String, Map<String, FriendSingleInfo>> friendInfoMap = new HashMap<String, Map<String, FriendSingleInfo>>();
	/** Troops by troop uin. */
	public final Map<String, TroopInfo> troopInfoMap = new HashMap<String, TroopInfo>();

	public static FriendListManager instance() {
		return instance;
	}

	public synchronized FriendSingleInfo getFriendInfo(String selfUin, String uin) {
		Map<String, FriendSingleInfo> friends = friendInfoMap.get(selfUin);
		return friends == null ? null : friends.get(uin);
	}

	public synchronized void putFriendInfo(String selfUin, FriendSingleInfo info) {
		Map<String, FriendSingleInfo> friends = friendInfoMap.get(selfUin);
		if (friends == null) {
			friends = new HashMap<String, FriendSingleInfo>();
			friendInfoMap.put(selfUin, friends);
		}
		friends.put(info.uin, info);
	}

	/** Asks for the account's friend list; the listener hears whether it came. */
	public void requestFriendList(final String selfUin, final FriendListManagerListener listener) {
		ToServiceMsg msg = new ToServiceMsg("mobileqq.service", selfUin, "friendlist.getFriendList");
		msg.actionListener = new BaseActionListener() {
			@Override
			public void onActionResult(FromServiceMsg res) {
				if (listener != null) {
					listener.onFriendListResult(selfUin, res != null && res.isSuccess());
				}
			}
		};
		send(msg);
	}

	/** Asks for one troop's info; an answer with a "TroopInfo" is kept in troopInfoMap. */
	public void requestTroopInfo(final String selfUin, final TroopListManagerListener listener, final Long troopUin) {
		ToServiceMsg msg = new ToServiceMsg("mobileqq.service", selfUin, "friendlist.getTroopInfo");
		msg.extraData.putLong("troopUin", troopUin.longValue());
		msg.actionListener = new BaseActionListener() {
			@Override
			public void onActionResult(FromServiceMsg res) {
				boolean ok = res != null && res.isSuccess();
				if (ok) {
					Bundle data = res.extraData;
					Object info = data == null ? null : data.getParcelable("TroopInfo");
					if (info instanceof TroopInfo) {
						synchronized (FriendListManager.this) {
							troopInfoMap.put(String.valueOf(troopUin), (TroopInfo) info);
						}
					}
				}
				if (listener != null) {
					listener.onTroopInfoResult(selfUin, troopUin.longValue(), ok);
				}
			}
		};
		send(msg);
	}

	private static void send(ToServiceMsg msg) {
		try {
			BaseServiceHelper helper = MsfHelper.getBaseServiceHelper(AppSetting.APP_ID, MsfListener.get());
			if (helper != null) {
				helper.sendMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
