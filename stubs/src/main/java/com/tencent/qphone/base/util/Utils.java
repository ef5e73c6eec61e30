// Stands in for the messaging platform SDK's answer builder (the maker's SDK, not part of this build).
package com.tencent.qphone.base.util;

import com.tencent.qphone.base.remote.FromServiceMsg;

/** Builds the answers that the platform gives at once, without asking a server. */
public class Utils {
	/**
	 * An answer to the command with the result code; the value rides along as the answer's
	 * attribute under the command's name.
	 */
	public static FromServiceMsg constructResponse(String uin, String serviceCmd, int appid, int resultCode, int failCode, String failMsg, Object value, int requestId) {
		FromServiceMsg res = new FromServiceMsg(appid, requestId, uin, serviceCmd);
		if (resultCode == FromServiceMsg.RESULT_SUCCESS) {
			res.setMsgSuccess();
		} else {
			res.setBusinessFail(resultCode, failCode, failMsg);
		}
		res.addAttribute(serviceCmd, value);
		return res;
	}
}
