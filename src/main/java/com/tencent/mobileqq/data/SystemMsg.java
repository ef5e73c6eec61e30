package com.tencent.mobileqq.data;

import com.qq.taf.jce.HexUtil;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A system notice of the "system messages" conversation: a friend request or its answer
 * (msgtype 187-191, -1006 to -1011) or a troop notice (a join request, an invitation, a decision;
 * msgtype 35-37, 46, 84-87, -1020 to -1023). The msg column of such a row holds this struct,
 * JCE-encoded with UTF-8 strings, as hex text.
 */
public class SystemMsg extends JceStruct {
	/** The server's key that approving or answering the request sends back. */
	public byte[] auth;
	/** The mobile number a friend request was addressed to, 0 if none. */
	public long lToMobile;
	/** The troop manager who sent an invitation or decided a request. */
	public String managerUin;
	/** The text of the notice. */
	public String message;
	/** For types 46/87: 1 and 4 an invitation to answer, 2 and 3 a decision on a request. */
	public int op;
	public String requestUin;
	/** The requester's own words (the request reason or answer). */
	public String sMsg;
	public String troopCode;

	public static boolean isSystemMessage(int msgType) {
		return (msgType >= 187 && msgType <= 191) || (msgType >= -1011 && msgType <= -1006);
	}

	public static boolean isTroopSystemMessage(int msgType) {
		switch (msgType) {
		case 35:
		case 36:
		case 37:
		case 46:
		case 84:
		case 85:
		case 86:
		case 87:
			return true;
		default:
			return msgType >= -1023 && msgType <= -1020;
		}
	}

	/**
	 * Reads the notice stored in a row's msg column; null for a row that holds no notice or a
	 * type that is none. The sender and the notify flag do not change how a notice is stored.
	 */
	public static SystemMsg decode(String msg, String senderUin, int msgType, boolean notify) {
		if (msg == null || msg.length() == 0 || (!isSystemMessage(msgType) && !isTroopSystemMessage(msgType))) {
			return null;
		}
		try {
			JceInputStream in = new JceInputStream(HexUtil.hexStr2Bytes(msg));
			in.setServerEncoding("UTF-8");
			SystemMsg systemMsg = new SystemMsg();
			systemMsg.readFrom(in);
			if (systemMsg.message == null) {
				systemMsg.message = "";
			}
			return systemMsg;
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (message != null) {
			os.write(message, 0);
		}
		if (sMsg != null) {
			os.write(sMsg, 1);
		}
		if (troopCode != null) {
			os.write(troopCode, 2);
		}
		if (requestUin != null) {
			os.write(requestUin, 3);
		}
		if (managerUin != null) {
			os.write(managerUin, 4);
		}
		os.write(op, 5);
		if (auth != null) {
			os.write(auth, 6);
		}
		os.write(lToMobile, 7);
	}

	@Override
	public void readFrom(JceInputStream is) {
		message = is.readString(0, false);
		sMsg = is.readString(1, false);
		troopCode = is.readString(2, false);
		requestUin = is.readString(3, false);
		managerUin = is.readString(4, false);
		op = is.read(op, 5, false);
		auth = is.read(auth, 6, false);
		lToMobile = is.read(lToMobile, 7, false);
	}
}
