package com.tencent.qqreadinjoy.Feeds;

import java.io.Serializable;

/** A comment draft kept between visits: the feed or comment it answers (its key) and its text. */
public class FeedsCommentCache implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mKey;
	public String mCacheContent;
}
