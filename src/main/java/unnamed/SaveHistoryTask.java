package unnamed;

import android.os.Message;

import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.search.activity.ReadinjoySearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a searched keyword first in the read-in-joy search history: an older row with the same keyword
 * goes, at most 20 rows stay, and the new list is handed to the screen (what=1).
 */
public class SaveHistoryTask implements Runnable {
	private static final int MAX = 20;
	private final ReadinjoySearchActivity activity;
	private final String keyWord;

	public SaveHistoryTask(ReadinjoySearchActivity activity, String keyWord) {
		this.activity = activity;
		this.keyWord = keyWord;
	}

	public void run() {
		EntityManager em = this.activity.app.getEntityManagerFactory().createEntityManager();
		List list = em.query(ReadInJoySearchHistoryEntity.class, true, null, null, null, null, " timestamp DESC ", null);
		if (list == null) {
			list = new ArrayList();
		}
		for (int i = 0; i < list.size(); i++) {
			ReadInJoySearchHistoryEntity old = (ReadInJoySearchHistoryEntity) list.get(i);
			if (this.keyWord.equals(old.keyWord)) {
				em.remove(old);
				list.remove(i);
				break;
			}
		}
		while (list.size() >= MAX) {
			em.remove((ReadInJoySearchHistoryEntity) list.remove(list.size() - 1));
		}
		ReadInJoySearchHistoryEntity entity = new ReadInJoySearchHistoryEntity();
		entity.keyWord = this.keyWord;
		entity.timestamp = System.currentTimeMillis();
		em.persist(entity);
		em.close();
		list.add(0, entity);
		Message msg = this.activity.uiHandler.obtainMessage(1);
		msg.obj = list;
		this.activity.uiHandler.sendMessage(msg);
	}
}
