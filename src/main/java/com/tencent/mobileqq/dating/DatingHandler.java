package com.tencent.mobileqq.dating;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The dating business (handler 39). The viewer list of a dating is asked page by page; its answer
 * tells the DatingObservers' onDatingListPage with the viewers (DatingStranger), the total count,
 * the page's start and its size.
 */
public class DatingHandler extends BusinessHandler {
	/** DatingObserver's notify type of a page of a dating's list. */
	public static final int TYPE_DATING_LIST_PAGE = 3;

	public DatingHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return DatingObserver.class;
	}

	/** Asks for count viewers of dating appointId from start on; a failed answer tells no viewers. */
	public void requestViewerList(String appointId, int sortType, int filter, int start, int count) {
		requestWithData("QQDating.getViewerList", TYPE_DATING_LIST_PAGE,
				new Object[] { null, Integer.valueOf(0), Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(0) },
				appointId, sortType, filter, start, count);
	}
}
