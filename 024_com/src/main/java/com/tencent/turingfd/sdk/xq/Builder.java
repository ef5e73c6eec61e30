/*
 * Mutable set of request statistics, each starting at -1 except success at true, which Codlin
 * copies field by field.
 */
package com.tencent.turingfd.sdk.xq;

public final class Builder {
	public long code = -1L;
	public boolean success = true;
	public int networkType = -1;
	public long size = -1L;
	public long costMillis = -1L;
	public Builder(Coconut coconut) {}
}
