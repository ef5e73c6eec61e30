/*
 * Holds one third-party QQ back-protocol response: result, main account, error type and message,
 * interval and last-message time. toString joins them as space-separated name:value pairs.
 */
package com.tencent.mobileqq.subaccount.logic;

public class SubAccountThirdQQBackProtocData {
	public int result;
	public String mainAccount;
	public int errorType = 0;
	public String errorMsg = "";
	public int interval;
	public int allLastMsgTime = 0;
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("result:").append(result)
		.append(" mainAccount:").append(mainAccount)
		.append(" errorType:").append(errorType)
		.append(" errorMsg:").append(errorMsg)
		.append(" interval:").append(interval)
		.append(" allLastMsgTime:").append(allLastMsgTime);

		return builder.toString();
	}
}
