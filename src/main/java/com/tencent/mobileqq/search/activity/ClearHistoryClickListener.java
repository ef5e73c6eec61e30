package com.tencent.mobileqq.search.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;

/** The read-in-joy search's clear dialog: its confirm button (which 1) deletes every stored keyword and empties the shown history. */
public class ClearHistoryClickListener implements DialogInterface.OnClickListener, Runnable {
	private final ReadinjoySearchActivity activity;

	public ClearHistoryClickListener(ReadinjoySearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			ThreadManager.post(this, 10, null, true);
		}
	}

	public void run() {
		EntityManager em = this.activity.app.getEntityManagerFactory().createEntityManager();
		em.remove(ReadInJoySearchHistoryEntity.class, null, null);
		em.close();
		Message msg = this.activity.uiHandler.obtainMessage(1);
		msg.obj = new ArrayList();
		this.activity.uiHandler.sendMessage(msg);
	}
}
