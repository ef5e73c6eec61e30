// Stands in for the constants of the messaging platform's SDK (the maker's, not part of this build).
package com.tencent.qphone.base;

/** Commands and settings of the messaging platform that the app's helpers use. */
public class BaseConstants {
	/** The command that asks the config service to check the app's signatures. */
	public static final String CMD_REQ_CHECKSIGNATURE = "ConfigService.ReqCheckSignature";
	/** How long the kernel waits for more data before it hands an answer on; -1 for no wait. */
	public static long waitDataIntervTime = 0L;
}
