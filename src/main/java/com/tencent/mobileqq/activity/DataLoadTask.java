package com.tencent.mobileqq.activity;

import android.os.Message;

import com.tencent.mobileqq.myapp.UtilsWUP;

import java.util.ArrayList;

/**
 * Fills the recommendation tab: the lists kept from the last answers show first (one message per
 * list), then the service is asked for new ones.
 */
public class DataLoadTask implements Runnable
{
	/** Each kept list (its cms type) and the message that shows it. */
	static final int[][] KEPT = { { 28, TabMoreActivity.REFLASH_TOP_SOFTWARE }, { 22, TabMoreActivity.REFLASH_TX_SOFTWARE },
			{ 23, TabMoreActivity.REFLASH_RECOMEND_SOFTWARE }, { 27, TabMoreActivity.REFLASH_WEB_SITE } };

	final TabMoreActivity activity;

	public DataLoadTask(TabMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.handler == null)
			return;
		UtilsWUP wup = new UtilsWUP();
		for (int[] kept : KEPT)
		{
			ArrayList list = wup.loadCachedList(kept[0]);
			if (list != null)
				this.activity.handler.sendMessage(Message.obtain(this.activity.handler, kept[1], list));
		}
		this.activity.handler.sendEmptyMessage(TabMoreActivity.LOCFILE_COMPLETE);
		this.activity.requestRecommendData();
	}
}
