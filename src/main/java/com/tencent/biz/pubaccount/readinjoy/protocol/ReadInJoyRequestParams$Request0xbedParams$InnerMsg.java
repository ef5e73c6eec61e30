package com.tencent.biz.pubaccount.readinjoy.protocol;

/** What a push hands to the WeiShi channel's refresh request (0xbed): the push's extra info. */
public class ReadInJoyRequestParams$Request0xbedParams$InnerMsg {
	public String extInfo;
}
