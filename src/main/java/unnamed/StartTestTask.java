package unnamed;

import android.os.SystemClock;

import com.tencent.mobileqq.activity.PerformanceTestActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

/** The performance screen's start test: times loading the friend list from the account's database. */
public class StartTestTask implements Runnable {
	private static final String TAG = "PerformanceTest";
	final PerformanceTestActivity activity;
	public int count = -1;
	public long elapsed;

	public StartTestTask(PerformanceTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long start = SystemClock.uptimeMillis();
		EntityManager em = activity.app.getEntityManagerFactory().createEntityManager();
		try {
			List list = em.query(Friends.class);
			count = list == null ? 0 : list.size();
		} finally {
			em.close();
		}
		elapsed = SystemClock.uptimeMillis() - start;
		QLog.d(TAG, QLog.CLR, "loaded " + count + " friends in " + elapsed + " ms");
	}
}
