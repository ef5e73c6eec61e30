package com.tencent.mobileqq.utils;

import ActionMsg.MsgBody;

/**
 * The action messages (a message an app shared, a game share, a tip with an action): their
 * message types, and the text they are stored as, the body's fields joined by a separator:
 * msg, action, the shared app's id and the content the action shows. Text without the separator
 * is a body of that text alone.
 */
public class ActionMsgUtil {
	/** Joins the fields of a stored body (a control character no message text holds). */
	static final char SEPARATOR = '\u0014';

	/** A message an app shared (-3000, -3004) or a game share (-3005). */
	public static boolean isShareAppActionMsg(int msgType) {
		return msgType == -3000 || msgType == -3004 || msgType == -3005;
	}

	/** A short video message. */
	public static boolean isVideoMsg(int msgType) {
		return msgType == -2009;
	}

	/** A market face (a bought emoticon) message. */
	public static boolean isMarketFaceMsg(int msgType) {
		return msgType == -2007;
	}

	public static String encode(String msg, String action, long shareAppID) {
		return encode(msg, action, shareAppID, null);
	}

	public static String encode(String msg, String action, long shareAppID, String actMsgContentValue) {
		StringBuilder sb = new StringBuilder();
		sb.append(msg == null ? "" : msg).append(SEPARATOR);
		sb.append(action == null ? "" : action).append(SEPARATOR);
		sb.append(shareAppID).append(SEPARATOR);
		sb.append(actMsgContentValue == null ? "" : actMsgContentValue);
		return sb.toString();
	}

	/** What the cookie of an app share (a troop message that an app shared) tells: the app's id. */
	public static class AppShareCookie {
		public int appId;
	}

	/** The cookie of an app share: a JCE struct whose tag 0 is the app's id (0 for an empty or broken cookie). */
	public static AppShareCookie decodeAppShareCookie(byte[] cookie) {
		AppShareCookie c = new AppShareCookie();
		if (cookie != null && cookie.length > 0) {
			try {
				c.appId = new com.qq.taf.jce.JceInputStream(cookie).read(0, 0, false);
			} catch (RuntimeException e) {
				c.appId = 0;
			}
		}
		return c;
	}

	public static MsgBody decode(String text) {
		MsgBody body = new MsgBody();
		if (text == null) {
			return body;
		}
		String[] f = text.split(String.valueOf(SEPARATOR), -1);
		body.msg = f[0];
		if (f.length > 1) {
			body.action = f[1];
		}
		if (f.length > 2 && f[2].length() > 0) {
			try {
				body.shareAppID = Long.parseLong(f[2]);
			} catch (NumberFormatException e) {
				body.shareAppID = 0L;
			}
		}
		if (f.length > 3) {
			body.actMsgContentValue = f[3];
		}
		return body;
	}
}
