package com.tencent.mobileqq.service.message;

/**
 * Helpers for message text and sequence numbers. In message text a small emoticon is the marker
 * '\u0014' and one code char (see EmoWindow). The tables that map codes to the server's face numbers
 * and the symbol conversions of text are not in the code, so the face tables are the identity over
 * EmoWindow.EMO_NUM codes and the text conversions hand the text back unchanged.
 */
public class MessageUtils {
	/** For each server face number, the local emoticon code (negative: no local emoticon). */
	public static final short[] faceCodes = new short[EmoWindow.EMO_NUM];

	/** For each local emoticon code, the server's face number. */
	public static final int[] faceIndexMap = new int[EmoWindow.EMO_NUM];

	static {
		for (int i = 0; i < EmoWindow.EMO_NUM; i++) {
			faceCodes[i] = (short) i;
			faceIndexMap[i] = i;
		}
	}

	/** Encodes the emoticon symbols of struct message text; no symbol table, so unchanged. */
	public static String encodeMsgChars(String text, boolean fromSelf) {
		return text;
	}

	/** Older name of encodeMsgChars. */
	public static String convertText(String text, boolean fromSelf) {
		return encodeMsgChars(text, fromSelf);
	}

	/** Readies typed text for sending; no symbol table, so unchanged. */
	public static String processMessageText(String text) {
		return text;
	}

	/**
	 * The short sequence stored with a message: troop (1) and discussion (3000) messages keep the
	 * whole sequence; one-to-one messages keep the low 16 bits, as their wire sequence is a word.
	 */
	public static int toShMsgSeq(int msgseq, int troopType) {
		return troopType == 1 || troopType == 3000 ? msgseq : (short) msgseq;
	}
}
