package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;

/**
 * Reads of the account's database and settings that the chat option screens make: a member's
 * card and record in a troop, and the message filter of a troop.
 */
public class DBUtils {
	private static DBUtils instance;

	private final Context context;

	public DBUtils(Context context) {
		this.context = context;
	}

	public static synchronized DBUtils getDBUtils() {
		if (instance == null)
			instance = new DBUtils(null);
		return instance;
	}

	private static SharedPreferences filterPrefs(Context context, String account) {
		Context c = context != null ? context : BaseApplicationImpl.getContext();
		return c.getSharedPreferences("troop_msg_filter_" + account, Context.MODE_PRIVATE);
	}

	/** The message filter (0 when none was chosen) of a troop for an account. */
	public int getTroopMsgFilterPC(String troopUin, String account, Context context) {
		return filterPrefs(context != null ? context : this.context, account).getInt(troopUin, 0);
	}

	public int getTroopFilter(String troopUin, String account, String selfUin) {
		return getTroopMsgFilterPC(troopUin, account, null);
	}

	/** Sets the message filter of a troop for an account. */
	public void setTroopMsgFilterPC(String troopUin, String account, Context context, int filter) {
		filterPrefs(context != null ? context : this.context, account).edit().putInt(troopUin, filter).commit();
	}

	/** A member's card in a troop, or null. */
	public TroopMemberCardInfo getTroopMemberCard(QQAppInterface app, String troopUin, String memberUin) {
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			return (TroopMemberCardInfo) em.find(TroopMemberCardInfo.class, "troopuin=? and memberuin=?",
					new String[] { troopUin, memberUin });
		} finally {
			em.close();
		}
	}

	/** A member's record in a troop, or null. */
	public TroopMemberInfo getTroopMember(QQAppInterface app, String troopUin, String memberUin) {
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			return (TroopMemberInfo) em.find(TroopMemberInfo.class, "troopuin=? and memberuin=?",
					new String[] { troopUin, memberUin });
		} finally {
			em.close();
		}
	}

	/** A member's card in a troop, as the owner lookup of the troop page reads it (LoadOwnerInfoTask). */
	public TroopMemberCardInfo getMemberCardInfo(QQAppInterface app, String troopUin, String memberUin) {
		return getTroopMemberCard(app, troopUin, memberUin);
	}

	/** A member's record in a troop, as the owner lookup of the troop page reads it. */
	public TroopMemberInfo getMemberInfo(QQAppInterface app, String troopUin, String memberUin) {
		return getTroopMember(app, troopUin, memberUin);
	}

	/** A member's card in a troop, read from the named account's database, or null. */
	public TroopMemberCardInfo getTroopMemberCardInfo(String account, String troopUin, String memberUin) {
		EntityManager em = accountDatabase(account);
		try {
			return (TroopMemberCardInfo) em.find(TroopMemberCardInfo.class, "troopuin=? and memberuin=?",
					new String[] { troopUin, memberUin });
		} finally {
			em.close();
		}
	}

	/** A member's record in a troop, read from the named account's database, or null. */
	public TroopMemberInfo getTroopMemberInfo(String account, String troopUin, String memberUin) {
		EntityManager em = accountDatabase(account);
		try {
			return (TroopMemberInfo) em.find(TroopMemberInfo.class, "troopuin=? and memberuin=?",
					new String[] { troopUin, memberUin });
		} finally {
			em.close();
		}
	}

	private static EntityManager accountDatabase(String account) {
		return ((com.tencent.common.app.AppInterface) mqq.app.MobileQQ.getMobileQQ().getRuntime())
				.getEntityManagerFactory(account).createEntityManager();
	}
}
