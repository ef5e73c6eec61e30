/*
 * Result of a fetch: a code, the response bytes and the stats, whose code field the factory
 * methods overwrite so the report matches the result.
 */
package com.tencent.turingfd.sdk.xq;

public class Chestnut {

	public static Chestnut ofData(byte[] data, Codlin stats) {
		stats.code = 0L;
		return new Chestnut(
			0L,
			data,
			stats
		);
	}

	public static Chestnut ofCode(long errCode, Codlin stats) {
		stats.code = errCode;
		return new Chestnut(
			errCode,
			EMPTY_BYTES,
			stats
		);
	}

	/**
	 * Shared empty array used by every error result.
	 */
	public static final byte[] EMPTY_BYTES = new byte[0];

	public Chestnut(long code, byte[] data, Codlin stats) {
		this.code = code;
		this.data = data;
		this.stats = stats;
	}

	public long code;
	public byte[] data;
	public Codlin stats;
}
