package com.tencent.biz.qqstory.base;

import com.tencent.mobileqq.app.BusinessObserver;

/** Told the outcomes of the story handler's (QQStoryHandler, handler 98) requests. */
public class QQStoryObserver implements BusinessObserver {
	public static final int TYPE_SEARCH = 1;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		if (type == TYPE_SEARCH) {
			onSearch(isSuccess, data instanceof QQStoryHandler.SearchResult ? (QQStoryHandler.SearchResult) data : null);
		}
	}

	/** The answer to a search; result is null when it failed or carried nothing. */
	protected void onSearch(boolean isSuccess, QQStoryHandler.SearchResult result) {
	}
}
