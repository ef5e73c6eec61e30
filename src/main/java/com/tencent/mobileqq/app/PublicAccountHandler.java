package com.tencent.mobileqq.app;

import android.content.SharedPreferences;

import com.tencent.mobileqq.statistics.ReportController;

/**
 * The public account business: the list of public accounts the account follows. Each request
 * sends its command with the caller's arguments; the answer tells the PublicAccountObservers.
 */
public class PublicAccountHandler extends BusinessHandler {
	private static final String KEY_SEQ = "public_account_seq";

	public PublicAccountHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return PublicAccountObserver.class;
	}

	public void requestPublicAccountList() {
		request("PubAccountSvc.get_follow_list", PublicAccountObserver.TYPE_ACCOUNT_LIST_RESULT_2, seq());
	}

	private long seq() {
		return app == null ? 0L : app.getPreferences().getLong(KEY_SEQ, 0L);
	}

	/** True when the list was never fetched for this account (its sequence is 0). */
	public boolean needUpdate() {
		return seq() == 0L;
	}

	/** Forgets the list's sequence, so the next request fetches the whole list. */
	public void resetPublicAccountSeq() {
		if (app != null) {
			SharedPreferences.Editor e = app.getPreferences().edit();
			e.putLong(KEY_SEQ, 0L);
			e.commit();
		}
	}

	public static void reportClickPublicAccountEvent(QQAppInterface app, String uin, String tag, String action,
			String name) {
		ReportController.reportClickEvent(app, tag, "", uin, action, name, 0, 0, "", "", "", "");
	}
}
