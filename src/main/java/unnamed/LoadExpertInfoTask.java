package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.expert.QExpertInfo;
import com.tencent.mobileqq.expert.QExpertInfoManager;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.List;
import java.util.Map;

/**
 * Reads the stored expert infos of the account into the manager's cache (off the UI thread); an
 * entry the server already gave stays. Then the manager counts its database as loaded.
 */
public class LoadExpertInfoTask implements Runnable
{
	final QExpertInfoManager manager;
	final QQAppInterface app;

	public LoadExpertInfoTask(QExpertInfoManager manager, QQAppInterface app)
	{
		this.manager = manager;
		this.app = app;
	}

	@Override
	public void run()
	{
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		List<?> stored = em.findAll(QExpertInfo.class);
		em.close();
		synchronized (manager) {
			Map<String, QExpertInfo> cache = QExpertInfoManager.getInfoCache(manager);
			if (stored != null) {
				for (Object o : stored) {
					QExpertInfo info = (QExpertInfo) o;
					if (!cache.containsKey(info.uin))
						cache.put(info.uin, info);
				}
			}
		}
		manager.databaseLoaded = true;
		manager.databaseLoading = false;
	}
}
