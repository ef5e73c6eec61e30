/*
 * Defines a fixed set of message type constants, each pairing a numeric code with a display name.
 * There are 23 client-to-server types with codes 1 to 23, and 23 server-to-client types with codes
 * 1001 upward, ending with 2001. Each constant is built once during class initialization by the
 * private constructor. The constructor stores the name and code and registers the instance in a
 * static array at its given index. Callers read the numeric value with getCode and the name with
 * toString.
 */
package PRILADOR;

/**
 * Because the constructor is private, the only instances built by this code are the constants
 * declared below.
 */
public final class MsgType implements java.io.Serializable {
	// init vector of values; declared before the constants, whose constructors register into it
	private final static int __len = 46;
	/**
	 * Static initializers run in textual order, so this array must exist before the first
	 * constant's constructor writes into it; otherwise that write would fail during class
	 * initialization. Each index from 0 to 45 fills one slot, and an index of 46 or more would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private static MsgType[] __values = new MsgType[__len];

	// constant object name define
	// 发送

	public final static MsgType csLogin = new MsgType(
			0, 1,
			"CS_Login");
	/**
	 * The array index and the code are separate arguments; here slot 1 holds code 2, and the
	 * client block keeps code equal to index plus one.
	 */
	public final static MsgType csLogout = new MsgType(
			1, 2,
			"CS_Logout");
	public final static MsgType csReConnect = new MsgType(
			2, 3,
			"CS_ReConnect");
	public final static MsgType csSyncInit = new MsgType(
			3, 4,
			"CS_SyncInit");
	public final static MsgType csSyncEnd = new MsgType(
			4, 5,
			"CS_SyncEnd");
	public final static MsgType csStreamData = new MsgType(
			5, 6,
			"CS_StreamData");
	public final static MsgType csGetReset = new MsgType(
			6, 7,
			"CS_GetReset");
	public final static MsgType csGetStuff = new MsgType(
			7, 8,
			"CS_GetStuff");
	public final static MsgType csResetStream = new MsgType(
			8, 9,
			"CS_ResetStream");
	public final static MsgType csGetResetRet = new MsgType(
			9, 10,
			"CS_GetResetRet");
	public final static MsgType csGetStuffRet = new MsgType(
			10, 11,
			"CS_GetStuffRet");
	public final static MsgType csStreamDataEnd = new MsgType(
			11, 12,
			"CS_StreamDataEnd");
	public final static MsgType csStreamDataEndRet = new MsgType(
			12, 13,
			"CS_StreamDataEndRet");
	public final static MsgType csSyncCancel = new MsgType(
			13, 14,
			"CS_SyncCancel");
	public final static MsgType csSyncAbnormal = new MsgType(
			14, 15,
			"CS_SyncAbnormal");
	public final static MsgType csSyncEndConfirm = new MsgType(
			15, 16,
			"CS_SyncEndConfirm");
	public final static MsgType csGetClientMap = new MsgType(
			16, 17,
			"CS_GetClientMap");
	public final static MsgType csGetClientMapConfirm = new MsgType(
			17, 18,
			"CS_GetClientMapConfirm");
	public final static MsgType csGetClientMapReConnect = new MsgType(
			18, 19,
			"CS_GetClientMapReConnect");
	public final static MsgType csConnect = new MsgType(
			19, 20,
			"CS_Connect");
	public final static MsgType csHello = new MsgType(
			20, 21,
			"CS_Hello");
	public final static MsgType csPushRemindRet = new MsgType(
			21, 22,
			"CS_PushRemindRet");
	public final static MsgType csDisConnect = new MsgType(
			22, 23,
			"CS_DisConnect");

	
	// 接收

	public final static MsgType scLogin = new MsgType(
			23, 1001,
			"SC_Login");
	/**
	 * The server block continues the slots from 23 but restarts codes at 1001, so scLogout sits in
	 * slot 24 with code 1002, and a code cannot be derived from its slot.
	 */
	public final static MsgType scLogout = new MsgType(
			24, 1002,
			"SC_Logout");
	public final static MsgType scReConnect = new MsgType(
			25, 1003,
			"SC_ReConnect");
	public final static MsgType scSyncInit = new MsgType(
			26, 1004,
			"SC_SyncInit");
	public final static MsgType scSyncEnd = new MsgType(
			27, 1005,
			"SC_SyncEnd");
	public final static MsgType scStreamData = new MsgType(
			28, 1006,
			"SC_StreamData");
	public final static MsgType scGetResetRet = new MsgType(
			29, 1007,
			"SC_GetResetRet");
	public final static MsgType scGetStuffRet = new MsgType(
			30, 1008,
			"SC_GetStuffRet");
	public final static MsgType scResetStream = new MsgType(
			31, 1009,
			"SC_ResetStream");
	public final static MsgType scGetReset = new MsgType(
			32, 1010,
			"SC_GetReset");
	public final static MsgType scGetStuff = new MsgType(
			33, 1011,
			"SC_GetStuff");
	public final static MsgType scStreamDataEndRet = new MsgType(
			34, 1012,
			"SC_StreamDataEndRet");
	public final static MsgType scStreamDataEnd = new MsgType(
			35, 1013,
			"SC_StreamDataEnd");
	public final static MsgType scSyncCancel = new MsgType(
			36, 1014,
			"SC_SyncCancel");
	public final static MsgType scSyncAbnormal = new MsgType(
			37, 1015,
			"SC_SyncAbnormal");	
	public final static MsgType scGetClientMapRet = new MsgType(
			38, 1017,
			"SC_GetClientMapRet");
	public final static MsgType scClientMapStreamData = new MsgType(
			39, 1018,
			"SC_ClientMapStreamData");
	public final static MsgType scGetClientMapReConnectRet = new MsgType(
			40, 1019,
			"SC_GetClientMapReConnectRet");
	public final static MsgType scConnectRet = new MsgType(
			41, 1020,
			"SC_ConnectRet");
	public final static MsgType scHelloRet = new MsgType(
			42, 1021,
			"SC_HelloRet");
	public final static MsgType scPushRemind = new MsgType(
			43, 1022,
			"SC_PushRemind");
	public final static MsgType scDisConnectRet = new MsgType(
			44, 1023,
			"SC_DisConnectRet");
	/**
	 * This fills slot 45, the last of the 46 slots, with code 2001.
	 */
	public final static MsgType scServerAbnormal = new MsgType(
			45, 2001,
			"SC_ServerAbnormal");	


	// init member vars
	private String __name = new String();
	/**
	 * Holds the numeric code given to the constructor, which is independent of the slot index.
	 */
	private int code;

	// get attribute functions
	public int getCode() {
		// For example, csLogin returns 1 and scLogin returns 1001.
		return code;
	}

	// get string functions
	public String toString() {
		// Returns the third constructor argument, for example "CS_Login" for csLogin.
		return __name;
	}

	// construction function
	private MsgType(int index, int code,
			String name) {
		// Replaces the empty string set by the field initializer.
		__name = name;
		this.code = code;
		// If two constants passed the same index, the later one would silently replace the earlier
		// one in its slot.
		__values[index] = this;
	}
}
