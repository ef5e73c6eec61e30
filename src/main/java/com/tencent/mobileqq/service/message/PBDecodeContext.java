package com.tencent.mobileqq.service.message;

/** What the decoder of a received message needs to know of where it came: the troop and the session's type. */
public class PBDecodeContext {
	public long groupCode;
	public int sessionType;
}
