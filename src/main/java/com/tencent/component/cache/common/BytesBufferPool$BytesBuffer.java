package com.tencent.component.cache.common;

/** A byte array with the range of it that holds data. */
public class BytesBufferPool$BytesBuffer {
	public byte[] data;
	public int offset;
	public int length;

	BytesBufferPool$BytesBuffer(int capacity) {
		this.data = new byte[capacity];
	}
}
