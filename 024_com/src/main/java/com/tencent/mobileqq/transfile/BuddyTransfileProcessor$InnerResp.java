/*
 * Pairs the service reply message with its raw response bytes.
 */
package com.tencent.mobileqq.transfile;

import com.tencent.qphone.base.remote.FromServiceMsg;

public class BuddyTransfileProcessor$InnerResp {
	//消息服务
	public FromServiceMsg serviceMsg;
	public byte[] responseData;
}
