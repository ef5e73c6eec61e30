package com.tencent.sc.adapter;

/**
 * What a feed's text needs to be drawn again once its sign icon has loaded: the mood text, and for
 * a forwarded mood the original author's name.
 */
class SignTag {
	final FeedListDataBinder binder;
	boolean forward;
	String oriname;
	String mood;

	SignTag(FeedListDataBinder binder) {
		this.binder = binder;
	}
}
