/*
 * An enum-style table of 46 message kinds, each binding a slot index in the private __values
 * array, an int code and a display name. The constructor stores each constant in its slot as class
 * initialization runs top to bottom, so slots 0 through 45 are all filled once the class is ready.
 * Callers read the code through getCode and the name through toString; no method here looks a
 * constant up by code or by name.
 */
package PRILADOR;

public final class MsgType implements java.io.Serializable {
	// init vector of values; declared before the constants, whose constructors register into it
	private final static int __len = 46;
	/**
	 * __len must equal the number of constants. A 47th constant with index 46 would overrun the
	 * array inside the constructor, and class initialization would then fail with
	 * ExceptionInInitializerError.
	 */
	private static MsgType[] __values = new MsgType[__len];

	// constant object name define
	// 发送

	public final static MsgType csLogin = new MsgType(
			(int) 0, (int) 1,
			"CS_Login");
	/**
	 * Each CS_ constant takes a code equal to its index plus one, so csLogout at slot 1 has code 2
	 * and csDisConnect at slot 22 has code 23.
	 */
	public final static MsgType csLogout = new MsgType(
			(int) 1, (int) 2,
			"CS_Logout");
	public final static MsgType csReConnect = new MsgType(
			(int) 2, (int) 3,
			"CS_ReConnect");
	public final static MsgType csSyncInit = new MsgType(
			(int) 3, (int) 4,
			"CS_SyncInit");
	public final static MsgType csSyncEnd = new MsgType(
			(int) 4, (int) 5,
			"CS_SyncEnd");
	public final static MsgType csStreamData = new MsgType(
			(int) 5, (int) 6,
			"CS_StreamData");
	public final static MsgType csGetReset = new MsgType(
			(int) 6, (int) 7,
			"CS_GetReset");
	public final static MsgType csGetStuff = new MsgType(
			(int) 7, (int) 8,
			"CS_GetStuff");
	public final static MsgType csResetStream = new MsgType(
			(int) 8, (int) 9,
			"CS_ResetStream");
	public final static MsgType csGetResetRet = new MsgType(
			(int) 9, (int) 10,
			"CS_GetResetRet");
	public final static MsgType csGetStuffRet = new MsgType(
			(int) 10, (int) 11,
			"CS_GetStuffRet");
	public final static MsgType csStreamDataEnd = new MsgType(
			(int) 11, (int) 12,
			"CS_StreamDataEnd");
	public final static MsgType csStreamDataEndRet = new MsgType(
			(int) 12, (int) 13,
			"CS_StreamDataEndRet");
	public final static MsgType csSyncCancel = new MsgType(
			(int) 13, (int) 14,
			"CS_SyncCancel");
	public final static MsgType csSyncAbnormal = new MsgType(
			(int) 14, (int) 15,
			"CS_SyncAbnormal");
	public final static MsgType csSyncEndConfirm = new MsgType(
			(int) 15, (int) 16,
			"CS_SyncEndConfirm");
	public final static MsgType csGetClientMap = new MsgType(
			(int) 16, (int) 17,
			"CS_GetClientMap");
	public final static MsgType csGetClientMapConfirm = new MsgType(
			(int) 17, (int) 18,
			"CS_GetClientMapConfirm");
	public final static MsgType csGetClientMapReConnect = new MsgType(
			(int) 18, (int) 19,
			"CS_GetClientMapReConnect");
	public final static MsgType csConnect = new MsgType(
			(int) 19, (int) 20,
			"CS_Connect");
	public final static MsgType csHello = new MsgType(
			(int) 20, (int) 21,
			"CS_Hello");
	public final static MsgType csPushRemindRet = new MsgType(
			(int) 21, (int) 22,
			"CS_PushRemindRet");
	public final static MsgType csDisConnect = new MsgType(
			(int) 22, (int) 23,
			"CS_DisConnect");

	
	// 接收

	public final static MsgType scLogin = new MsgType(
			(int) 23, (int) 1001,
			"SC_Login");
	/**
	 * The SC_ constants continue the slot numbering from 23 but start their codes at 1001, so up
	 * to slot 37 the code equals the slot plus 978; for example, scLogout at slot 24 has code
	 * 1002.
	 */
	public final static MsgType scLogout = new MsgType(
			(int) 24, (int) 1002,
			"SC_Logout");
	public final static MsgType scReConnect = new MsgType(
			(int) 25, (int) 1003,
			"SC_ReConnect");
	public final static MsgType scSyncInit = new MsgType(
			(int) 26, (int) 1004,
			"SC_SyncInit");
	public final static MsgType scSyncEnd = new MsgType(
			(int) 27, (int) 1005,
			"SC_SyncEnd");
	public final static MsgType scStreamData = new MsgType(
			(int) 28, (int) 1006,
			"SC_StreamData");
	public final static MsgType scGetResetRet = new MsgType(
			(int) 29, (int) 1007,
			"SC_GetResetRet");
	public final static MsgType scGetStuffRet = new MsgType(
			(int) 30, (int) 1008,
			"SC_GetStuffRet");
	public final static MsgType scResetStream = new MsgType(
			(int) 31, (int) 1009,
			"SC_ResetStream");
	public final static MsgType scGetReset = new MsgType(
			(int) 32, (int) 1010,
			"SC_GetReset");
	public final static MsgType scGetStuff = new MsgType(
			(int) 33, (int) 1011,
			"SC_GetStuff");
	public final static MsgType scStreamDataEndRet = new MsgType(
			(int) 34, (int) 1012,
			"SC_StreamDataEndRet");
	public final static MsgType scStreamDataEnd = new MsgType(
			(int) 35, (int) 1013,
			"SC_StreamDataEnd");
	public final static MsgType scSyncCancel = new MsgType(
			(int) 36, (int) 1014,
			"SC_SyncCancel");
	public final static MsgType scSyncAbnormal = new MsgType(
			(int) 37, (int) 1015,
			"SC_SyncAbnormal");	
	/**
	 * Code 1016 is not assigned. From this constant through slot 44, the code equals the slot plus
	 * 979, so slot 38 gives 1017 and slot 44 gives 1023.
	 */
	public final static MsgType scGetClientMapRet = new MsgType(
			(int) 38, (int) 1017,
			"SC_GetClientMapRet");
	public final static MsgType scClientMapStreamData = new MsgType(
			(int) 39, (int) 1018,
			"SC_ClientMapStreamData");
	public final static MsgType scGetClientMapReConnectRet = new MsgType(
			(int) 40, (int) 1019,
			"SC_GetClientMapReConnectRet");
	public final static MsgType scConnectRet = new MsgType(
			(int) 41, (int) 1020,
			"SC_ConnectRet");
	public final static MsgType scHelloRet = new MsgType(
			(int) 42, (int) 1021,
			"SC_HelloRet");
	public final static MsgType scPushRemind = new MsgType(
			(int) 43, (int) 1022,
			"SC_PushRemind");
	public final static MsgType scDisConnectRet = new MsgType(
			(int) 44, (int) 1023,
			"SC_DisConnectRet");
	/**
	 * The last slot, 45, takes code 2001, which lies outside both the CS_ and SC_ runs.
	 */
	public final static MsgType scServerAbnormal = new MsgType(
			(int) 45, (int) 2001,
			"SC_ServerAbnormal");	


	// init member vars
	private String __name = new String();
	private int code;

	// get attribute functions
	public int getCode() {
		return code;
	}

	// get string functions
	public String toString() {
		// Returns the name given to the constructor, such as "CS_Login", not the Java field name
		// csLogin.
		return __name;
	}

	// construction function
	private MsgType(int index, int code,
			String name) {
		// The initializer has already set __name to an empty String, because field initializers
		// run before this constructor body; that value is replaced here.
		__name = name;
		this.code = code;
		// Registration depends on each index being unique. Two constants given the same index
		// would leave the earlier one overwritten and some other slot null.
		__values[index] = this;
	}
}
