package com.tencent.biz.pubaccount.readinjoy.model;

import android.os.Handler;

import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The user's operations on articles (ReportInfo: exposures, clicks, time read) that the engine
 * reports to the server. The report command has no handler in this build, so they stay here.
 */
public class UserOperationModule {
	private final List pending = new ArrayList();

	public UserOperationModule(EntityManager entityManager, ExecutorService executor, ReadInJoyMSFService msfService, Handler handler) {
	}

	public synchronized void saveUserOperations(List reportInfos) {
		if (reportInfos != null) {
			this.pending.addAll(reportInfos);
		}
	}
}
