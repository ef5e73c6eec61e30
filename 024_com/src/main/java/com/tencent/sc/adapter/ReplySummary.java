package com.tencent.sc.adapter;

/** One row of a feed's reply strip: who replied, when (seconds), what, and how many replies it has. */
class ReplySummary {
	final FeedListDataBinder binder;
	String nickname;
	String content;
	int pubdate;
	long uin;
	int replyCount;

	ReplySummary(FeedListDataBinder binder) {
		this.binder = binder;
	}
}
