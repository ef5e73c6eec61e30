package unnamed;

import android.os.Message;

import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.search.activity.ReadinjoySearchActivity;

/** Reads the read-in-joy search history, newest first, off the main thread and hands it to the screen (what=1). */
public class LoadHistoryTask implements Runnable {
	private final ReadinjoySearchActivity activity;

	public LoadHistoryTask(ReadinjoySearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		EntityManager em = this.activity.app.getEntityManagerFactory().createEntityManager();
		Message msg = this.activity.uiHandler.obtainMessage(1);
		msg.obj = em.query(ReadInJoySearchHistoryEntity.class, true, null, null, null, null, " timestamp DESC ", null);
		em.close();
		this.activity.uiHandler.sendMessage(msg);
	}
}
