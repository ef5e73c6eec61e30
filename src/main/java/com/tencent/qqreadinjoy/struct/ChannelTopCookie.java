package com.tencent.qqreadinjoy.struct;

import com.tencent.mobileqq.persistence.Entity;

/** The cookie the server gave with a channel's articles, sent back with the channel's next request. */
public class ChannelTopCookie extends Entity {
	public static final String TABLE_NAME = ChannelTopCookie.class.getSimpleName();

	public int mChannelID;
	public byte[] mCookie;
}
