package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.expert.QExpertInfo;
import com.tencent.mobileqq.expert.QExpertInfoManager;
import com.tencent.mobileqq.persistence.EntityManager;

/** Stores one expert info of the account, replacing the row of its uin (off the UI thread). */
public class SaveExpertInfoTask implements Runnable
{
	final QExpertInfoManager manager;
	final QExpertInfo info;
	final QQAppInterface app;

	public SaveExpertInfoTask(QExpertInfoManager manager, QExpertInfo info, QQAppInterface app)
	{
		this.manager = manager;
		this.info = info;
		this.app = app;
	}

	@Override
	public void run()
	{
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(info);
		em.close();
	}
}
