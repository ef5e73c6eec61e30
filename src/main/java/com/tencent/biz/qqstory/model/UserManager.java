package com.tencent.biz.qqstory.model;

import com.tencent.biz.qqstory.model.item.QQUserUIItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Manager 2: the story users known so far, by union id. */
public class UserManager {
	private final Map<String, QQUserUIItem> users = new HashMap<String, QQUserUIItem>();

	public synchronized QQUserUIItem getUserInfo(String unionId) {
		return unionId == null ? null : users.get(unionId);
	}

	/** The known user whose uin is uin, or null. */
	public synchronized QQUserUIItem getUser(long uin) {
		String qq = String.valueOf(uin);
		for (QQUserUIItem u : users.values())
			if (qq.equals(u.qq))
				return u;
		return null;
	}

	/** The known user of that union id, or null (as getUserInfo). */
	public QQUserUIItem getUser(String unionId) {
		return getUserInfo(unionId);
	}

	/** The known user whose uin is uin, or null (as getUser). */
	public QQUserUIItem getUserItem(long uin) {
		return getUser(uin);
	}

	/** The known user whose uin is uin, or null (as getUser). */
	public QQUserUIItem getUserUIItem(long uin) {
		return getUser(uin);
	}

	public synchronized void saveUserInfo(QQUserUIItem item) {
		users.put(item.uid, item);
	}

	/** The uins of the users known so far. */
	public synchronized Set<String> getUinSet() {
		Set<String> set = new HashSet<String>();
		for (QQUserUIItem u : users.values())
			if (u.qq != null)
				set.add(u.qq);
		return set;
	}
}
