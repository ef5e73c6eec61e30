/*
 * Snapshot of a Builder's statistics. toReportString joins the five values with underscores,
 * mapping success to 1 and failure to 2, for example -10010_1_1_120_3500.
 */
package com.tencent.turingfd.sdk.xq;

public class Codlin {
	public long code;
	public boolean success;
	public int networkType;
	public long size;
	public long costMillis;

	public Codlin(Builder other) {
		this.code = other.code;
		this.success = other.success;
		this.networkType = other.networkType;
		this.size = other.size;
		this.costMillis = other.costMillis;
	}

	public String toReportString() {
		return
			code +
			"_" + (success ? "1" : "2") + "_" +
			networkType + "_" +
			size + "_" +
			costMillis;
	}
}
