package unnamed;

import android.os.SystemClock;

import com.tencent.mobileqq.activity.PerformanceTestActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.qphone.base.util.QLog;

import java.util.List;
import java.util.Timer;

/**
 * One of the performance screen's transaction workers: it reads the friend list inside a
 * transaction on the account's database and keeps how long that took. The last worker to finish
 * stops the monitor timer that all of them share.
 */
public class TransactionWorker extends Thread {
	private static final String TAG = "PerformanceTest";
	final PerformanceTestActivity activity;
	final List<TransactionWorker> tasks;
	final Timer timer;
	public volatile boolean done;
	public boolean committed;
	public long elapsed;

	public TransactionWorker(PerformanceTestActivity activity, List<TransactionWorker> tasks, Timer timer) {
		this.activity = activity;
		this.tasks = tasks;
		this.timer = timer;
	}

	@Override
	public void run() {
		long start = SystemClock.uptimeMillis();
		EntityManager em = activity.app.getEntityManagerFactory().createEntityManager();
		EntityTransaction transaction = em.getTransaction();
		try {
			transaction.begin();
			em.query(Friends.class);
			transaction.commit();
			committed = true;
		} finally {
			transaction.end();
			em.close();
		}
		elapsed = SystemClock.uptimeMillis() - start;
		QLog.d(TAG, QLog.CLR, getName() + " transaction took " + elapsed + " ms");
		synchronized (tasks) {
			done = true;
			for (TransactionWorker worker : tasks) {
				if (!worker.done)
					return;
			}
		}
		timer.cancel();
	}
}
