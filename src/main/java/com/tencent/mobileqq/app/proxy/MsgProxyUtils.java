package com.tencent.mobileqq.app.proxy;

/** What the message list knows of message types. */
public class MsgProxyUtils
{
	/**
	 * Whether messages of this type are not shown as a person's message but as a tip line (the
	 * types the chat list draws as tips: grey tips, system notes, troop and friend notices).
	 */
	public static boolean isUnsupportedMsgTypeInTAB(int msgType)
	{
		switch (msgType) {
		case -1001:
		case -1002:
		case -1004:
		case -1012:
		case -2012:
		case -2013:
		case -3007:
		case -4000:
		case -4001:
			return true;
		default:
			return false;
		}
	}
}
