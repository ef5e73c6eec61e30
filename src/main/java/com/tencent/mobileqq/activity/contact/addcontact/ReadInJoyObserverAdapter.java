package com.tencent.mobileqq.activity.contact.addcontact;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qqreadinjoy.struct.ChannelInfo;

import java.util.List;

/** ClassificationSearchActivity: the read-in-joy channels changed; the channels the user shows become its channel tips. */
public class ReadInJoyObserverAdapter extends ReadInJoyObserver
{
	final ClassificationSearchActivity activity;

	public ReadInJoyObserverAdapter(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLocalChannelChanged(boolean success, int channelId)
	{
		if (!success || this.activity.isFinishing()) {
			return;
		}
		EntityManager em = this.activity.app.getEntityManagerFactory().createEntityManager();
		final List channels = em.query(ChannelInfo.class, false, "mShow=?", new String[] { "1" }, null, null, "mSortOrder", null);
		em.close();
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				ReadInJoyObserverAdapter.this.activity.channelInfos = channels;
				ClassificationSearchActivity.updateChannelTips(ReadInJoyObserverAdapter.this.activity, true);
			}
		});
	}
}
