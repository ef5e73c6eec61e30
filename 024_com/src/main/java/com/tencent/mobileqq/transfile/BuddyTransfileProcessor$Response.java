/*
 * Result fields of a transfer: total size, session id and response URL.
 */
package com.tencent.mobileqq.transfile;

public class BuddyTransfileProcessor$Response {
	public long totalSize;
	public long sessionId;
	public String responseUrl;
}
