package com.tencent.belnonor.sdk.utils;

/**
 * Turns an int into its four bytes, in either byte order, as the sync code writes lengths into its
 * log file and its socket packets, and reads a big-endian length back.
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

	/** The int of the first four bytes, highest byte first. */
	public static int bigEndianBytes2Int(byte[] b) {
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}
}
