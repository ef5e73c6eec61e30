package com.tencent.mobileqq.transfile;

/**
 * The kinds of conversation a transfer belongs to (a request's uinType), as logs print them.
 */
public class TransFileController$UinType
{
	public static final int C2C = 0;
	public static final int TROOP = 1;
	public static final int NEARBY_TEMP = 1001;
	public static final int DATING = 1010;
	public static final int DISCUSSION = 3000;

	/** The name of a uinType; a kind not listed here prints as its number. */
	public static String getDesc(int uinType)
	{
		switch (uinType) {
		case C2C:
			return "C2C";
		case TROOP:
			return "TROOP";
		case NEARBY_TEMP:
			return "NEARBY_TEMP";
		case DATING:
			return "DATING";
		case DISCUSSION:
			return "DISCUSSION";
		default:
			return String.valueOf(uinType);
		}
	}
}
