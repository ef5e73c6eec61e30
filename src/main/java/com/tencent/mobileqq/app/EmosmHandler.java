package com.tencent.mobileqq.app;

/**
 * The emoticon mall business: asks the server for the account's emoticon packages. The answer is
 * told to the EmosmObserver observers under TYPE_FETCH_PACKAGES, with an EmosmResp whose data
 * lists the packages.
 */
public class EmosmHandler extends BusinessHandler {
	/** The observer type of the answer to fetchEmoticonPackages. */
	public static final int TYPE_FETCH_PACKAGES = 2;

	public EmosmHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return EmosmObserver.class;
	}

	/** Asks for the account's packages, count of them from start (0, 0: all of them). */
	public void fetchEmoticonPackages(int start, int count) {
		request("EmosmSvc.FetchTab", TYPE_FETCH_PACKAGES, Integer.valueOf(start), Integer.valueOf(count));
	}
}
