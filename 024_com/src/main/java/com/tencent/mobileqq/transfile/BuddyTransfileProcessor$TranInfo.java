/*
 * Tracks a transfer's progress as total and sent byte counts.
 */
package com.tencent.mobileqq.transfile;

public class BuddyTransfileProcessor$TranInfo {
	public long totalBytes;
	public long sentBytes;

}
