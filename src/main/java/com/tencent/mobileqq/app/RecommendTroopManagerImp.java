package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.RecTroopBusinessItem;
import com.tencent.mobileqq.data.RecommendTroopInfo;
import com.tencent.mobileqq.data.RecommendTroopMsg;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import mqq.manager.Manager;

/**
 * The troops recommended to the account (manager 17), as stored: the troops, newest first, then
 * the items that lead to more troops. A troop not seen yet makes the troop tab's red dot show.
 */
public class RecommendTroopManagerImp implements Manager
{
	private static final String TAG = "RecommendTroopManager";

	private final EntityManager em;

	public RecommendTroopManagerImp(QQAppInterface app)
	{
		this.em = app.getEntityManagerFactory().createEntityManager();
	}

	public static void log(String text)
	{
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, text);
		}
	}

	/** The rows of the troop tab (RecommendTroopMsg): troops newest first, then the other items. */
	public List getRecommendTroops()
	{
		ArrayList result = new ArrayList();
		List troops = this.em.query(RecommendTroopInfo.class, false, null, null, null, null, "timeStamp desc", null);
		for (int i = 0; troops != null && i < troops.size(); i++) {
			result.add(new RecommendTroopMsg((RecommendTroopInfo)troops.get(i)));
		}
		List items = this.em.query(RecTroopBusinessItem.class, false, null, null, null, null, null, null);
		for (int i = 0; items != null && i < items.size(); i++) {
			result.add(new RecommendTroopMsg((RecTroopBusinessItem)items.get(i)));
		}
		return result;
	}

	/** Whether a recommended troop has not been seen yet. */
	public boolean hasNewRecommend()
	{
		List unread = this.em.query(RecommendTroopInfo.class, false, "isRead=?", new String[] { "0" }, null, null, null, "1");
		return unread != null && unread.size() > 0;
	}

	@Override
	public void onDestroy()
	{
		this.em.close();
	}
}
