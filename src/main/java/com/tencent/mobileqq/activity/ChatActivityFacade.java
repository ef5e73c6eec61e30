package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecentEmotionData;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.List;

/**
 * What the chat screen does for other screens. Only the member a built screen calls is here: a
 * picture kept as a custom emoticon joins the recent emoticons (type 3, the favourite ones, as
 * the chat's recent list reads them).
 */
public class ChatActivityFacade
{
	public static final int RECENT_TYPE_FAV_EMO = 3;

	/** Adds the custom emoticon at path to the recent emoticons, unless it is there already. */
	public static void addFavEmoToRecent(QQAppInterface app, String path)
	{
		if (app == null || path == null) {
			return;
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			List list = em.query(RecentEmotionData.class, false, null, null, null, null, null, null);
			if (list != null) {
				for (Object o : list) {
					RecentEmotionData data = (RecentEmotionData) o;
					if (data.type == RECENT_TYPE_FAV_EMO && path.equals(data.emoPath)) {
						return;
					}
				}
			}
			RecentEmotionData data = new RecentEmotionData();
			data.type = RECENT_TYPE_FAV_EMO;
			data.emoPath = path;
			em.persist(data);
		} finally {
			em.close();
		}
	}
}
