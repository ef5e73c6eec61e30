/*
 * Defines integer command codes 1 to 5, 7 and 8 for server requests. There is no code 6, so any
 * switch or array lookup on these cannot assume a contiguous range.
 */
package ZALMEFEN;

import java.io.Serializable;

public final class ENUM_SVR_CMD implements Serializable {

	public static final int _ENUM_CMD_GETCOMMENT = 1;
	public static final int _ENUM_CMD_ADDCOMMENT = 2;
	public static final int _ENUM_CMD_SETLIVESHOWBGTIME = 3;
	public static final int _ENUM_CMD_DELCOMMENT = 4;
	public static final int _ENUM_CMD_BYPASS_ADD = 5;
	public static final int _ENUM_CMD_INVITE_FRIENDS_WATCH = 7;
	public static final int _ENUM_CMD_MULGETCOMMENT = 8;
}
