/*
 * Shows a performance-test screen whose options menu launches test runs. Choosing "start" hands a
 * StartTestTask to app.execute. Choosing "test transaction" schedules a MonitorTimerTask on a new
 * Timer, builds 13 TransactionWorker objects that share one list and that timer, and then starts
 * each of them. The "end" item has no branch of its own, so selecting it does nothing.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

import java.util.List;
import java.util.Timer;
import java.util.Vector;

import unnamed.StartTestTask;
import unnamed.TransactionWorker;

public class PerformanceTestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.performancetest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("start");
		menu.add("end");
		menu.add("test transaction");
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Items are matched by title string, so these literals must stay identical to the titles
		// added in onCreateOptionsMenu.
		if (item.getTitle().equals("start")) {
			app.execute(new StartTestTask(this));
		} else {
			if ("test transaction".equals(item.getTitle())) {
				MonitorTimerTask monitorTask = new MonitorTimerTask(this);
				Timer timer = new Timer();
				// A delay of 0 and a period of 10 mean the monitor runs at once and then every 10
				// ms on the timer's own thread.
				timer.schedule(monitorTask, 0, 10);

				// Every worker is built before any is started, so each one already holds the full
				// list of 13 at start time.
				List<TransactionWorker> tasks = new Vector<TransactionWorker>();
				for (int i = 0; i < 13; i++) {
					TransactionWorker worker = new TransactionWorker(this,
							tasks, timer);
					tasks.add(worker);
				}

				for (TransactionWorker task : tasks) {
					task.start();
				}
			}
		}

		return true;
	}

	/**
	 * Performs the same steps as the "test transaction" menu branch.
	 */
	private void runTransactionTest() {
		MonitorTimerTask monitorTask = new MonitorTimerTask(this);
		Timer timer = new Timer();
		timer.schedule(monitorTask, 0, 10);

		List<TransactionWorker> tasks = new Vector<TransactionWorker>();
		for (int i = 0; i < 13; i++) {
			TransactionWorker worker = new TransactionWorker(this, tasks, timer);
			tasks.add(worker);
		}

		for (TransactionWorker task : tasks) {
			task.start();
		}
	}
}
