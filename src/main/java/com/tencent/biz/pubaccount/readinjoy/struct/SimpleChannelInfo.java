package com.tencent.biz.pubaccount.readinjoy.struct;

/** A read-in-joy channel as its pages need it: its id, type and name. */
public class SimpleChannelInfo {
	public long channelId;
	public long channelType;
	public String channelName;

	public SimpleChannelInfo(long channelId, long channelType, String channelName) {
		this.channelId = channelId;
		this.channelType = channelType;
		this.channelName = channelName;
	}
}
