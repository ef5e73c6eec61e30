package com.tencent.sc.activity;

import java.util.ArrayList;

import com.tencent.sc.wup.UtilsWUP;

/** Fills the cooperation tab: the lists kept from the last answers show first, then new ones are asked for. */
public class LoadTabMoreDataTask implements Runnable {
	final TabMoreActivity activity;

	public LoadTabMoreDataTask(TabMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loading = true;
		ArrayList top = UtilsWUP.GetCooperatelistfromlocation(28);
		ArrayList tx = UtilsWUP.GetCooperatelistfromlocation(22);
		if (activity.handler == null) {
			return;
		}
		if (top != null) {
			activity.topSoftware = top;
			activity.handler.sendEmptyMessage(TabMoreActivity.REFLASH_TOP_SOFTWARE);
		}
		if (tx != null) {
			activity.txSoftware = tx;
			activity.handler.sendEmptyMessage(TabMoreActivity.REFLASH_TX_SOFTWARE);
		}
		activity.handler.sendEmptyMessage(TabMoreActivity.LOCFILE_COMPLETE);
		activity.requestData();
	}
}
