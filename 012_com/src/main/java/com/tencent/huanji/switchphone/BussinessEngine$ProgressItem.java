/*
 * Plain data holder of public progress fields, with no logic of its own.
 */
package com.tencent.huanji.switchphone;

public class BussinessEngine$ProgressItem {
	public int optionType;
	public int itemPercent;
	public int totalPercent;
	public long totalBytes;
	public long transferredBytes;
	public float fraction;
}
