/*
 * Simple message holding an id, three int arguments and two object slots. The static obtainMsg
 * overloads build a new instance on every call, and setMsg copies another message into this one.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

public class PMessage {

	/**
	 * -1 and null mark an unused slot, and every shorter obtainMsg overload fills the slots it
	 * lacks with these same values.
	 */
	public int msgId = -1;
	public int arg1 = -1;
	public int arg2 = -1;
	public int arg3 = -1;
	public Object obj1 = null;
	public Object obj2 = null;

	public static PMessage obtainMsg(int msgId, int arg1) {
		return obtainMsg(msgId, arg1, -1, -1, null, null);
	}

	public static PMessage obtainMsg(int msgId, int arg1, int arg2) {
		return obtainMsg(msgId, arg1, arg2, -1, null, null);
	}

	/**
	 * The single object goes into obj1, and obj2 stays null.
	 */
	public static PMessage obtainMsg(int msgId, int arg1, int arg2, Object obj) {
		return obtainMsg(msgId, arg1, arg2, -1, obj, null);
	}

	public static PMessage obtainMsg(int msgId, Object obj) {
		return obtainMsg(msgId, -1, -1, -1, obj, null);
	}

	public static PMessage obtainMsg(int msgId, int arg1, int arg2, int arg3,
			Object obj1, Object obj2) {
		PMessage msg = new PMessage();
		msg.msgId = msgId;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.arg3 = arg3;
		msg.obj1 = obj1;
		msg.obj2 = obj2;
		return msg;
	}

	/**
	 * A null argument leaves this message unchanged. The object slots are copied by reference, so
	 * both messages then share obj1 and obj2.
	 */
	public void setMsg(PMessage newMsg) {
		if (newMsg != null) {
			this.msgId = newMsg.msgId;
			this.arg1 = newMsg.arg1;
			this.arg2 = newMsg.arg2;
			this.arg3 = newMsg.arg3;
			this.obj1 = newMsg.obj1;
			this.obj2 = newMsg.obj2;
		}
	}
}
