// The app's own protocol buffer runtime: an immutable run of bytes held by bytes fields.
package com.tencent.mobileqq.pb;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * No caller holds the array behind an instance: copyFrom copies, the String factories keep the new
 * array that getBytes returns, and toByteArray hands out a clone, so the bytes never change after
 * construction.
 */
public final class ByteStringMicro
{
	/**
	 * Shared zero-length value; CodedInputStreamMicro.readBytes returns it for every empty bytes
	 * field.
	 */
	public static final ByteStringMicro EMPTY = new ByteStringMicro(new byte[0]);

	private final byte[] bytes;
	/**
	 * Hash cache, where 0 means not yet computed.
	 */
	private volatile int hash = 0;

	private ByteStringMicro(byte[] bytes)
	{
		this.bytes = bytes;
	}

	public static ByteStringMicro copyFrom(byte[] bytes, int offset, int size)
	{
		byte[] copy = new byte[size];
		System.arraycopy(bytes, offset, copy, 0, size);
		return new ByteStringMicro(copy);
	}

	public static ByteStringMicro copyFrom(byte[] bytes)
	{
		return copyFrom(bytes, 0, bytes.length);
	}

	public static ByteStringMicro copyFrom(String text, String charsetName) throws UnsupportedEncodingException
	{
		return new ByteStringMicro(text.getBytes(charsetName));
	}

	public static ByteStringMicro copyFromUtf8(String text)
	{
		try {
			return new ByteStringMicro(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 not supported.", e);
		}
	}

	public byte byteAt(int index)
	{
		return bytes[index];
	}

	public int size()
	{
		return bytes.length;
	}

	public boolean isEmpty()
	{
		return bytes.length == 0;
	}

	public void copyTo(byte[] target, int offset)
	{
		System.arraycopy(bytes, 0, target, offset, bytes.length);
	}

	public void copyTo(byte[] target, int sourceOffset, int targetOffset, int size)
	{
		System.arraycopy(bytes, sourceOffset, target, targetOffset, size);
	}

	public byte[] toByteArray()
	{
		return bytes.clone();
	}

	public String toString(String charsetName) throws UnsupportedEncodingException
	{
		return new String(bytes, charsetName);
	}

	public String toStringUtf8()
	{
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 not supported.", e);
		}
	}

	public boolean equals(Object o)
	{
		// Equal by content: two instances holding the same bytes are equal, which matches
		// hashCode.
		return o == this || (o instanceof ByteStringMicro && Arrays.equals(bytes, ((ByteStringMicro) o).bytes));
	}

	public int hashCode()
	{
		int h = hash;
		if (h == 0) {
			h = Arrays.hashCode(bytes);
			// A real hash of 0 is stored as 1, so 0 keeps meaning not computed and the hash is not
			// recomputed on every call; threads that race here compute the same value.
			if (h == 0) {
				h = 1;
			}
			hash = h;
		}
		return h;
	}
}
