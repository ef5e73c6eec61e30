/*
 * Mutable per-transfer request fields; TranCtxt allocates one for every context.
 */
package com.tencent.mobileqq.transfile;

// 内部请求
public class BuddyTransfileProcessor$InnerRequest {
	//放置上层信息
	public Object payload;
	public long msgTime;
	public int uinType;
	public String ukey;
	public byte[] uuid;
	public long localId;
	public int cmd;
}
