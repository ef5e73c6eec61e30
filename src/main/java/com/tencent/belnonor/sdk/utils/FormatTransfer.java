package com.tencent.belnonor.sdk.utils;

/**
 * Turns an int into its four bytes, in either byte order, as the sync code writes lengths into its
 * log file and its socket packets.
 */
public class FormatTransfer {

	/** Lowest byte first. */
	public static byte[] int2BytesLittleEndian(int n) {
		return new byte[] { (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24) };
	}

	/** Highest byte first. */
	public static byte[] int2BytesBigEndian(int n) {
		return new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n };
	}
}
