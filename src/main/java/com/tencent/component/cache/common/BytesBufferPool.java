package com.tencent.component.cache.common;

import java.util.ArrayList;

/** Keeps a few byte buffers of one starting size for reuse, so blob reads don't allocate each time. */
public class BytesBufferPool {
	static final int POOL_SIZE = 4;

	private final int bufferSize;
	private final ArrayList<BytesBufferPool$BytesBuffer> free = new ArrayList<BytesBufferPool$BytesBuffer>(POOL_SIZE);

	public BytesBufferPool(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public synchronized BytesBufferPool$BytesBuffer get() {
		int n = free.size();
		return n > 0 ? free.remove(n - 1) : new BytesBufferPool$BytesBuffer(bufferSize);
	}

	public synchronized void recycle(BytesBufferPool$BytesBuffer buffer) {
		if (buffer.data.length != bufferSize || free.size() >= POOL_SIZE) {
			return;
		}
		buffer.offset = 0;
		buffer.length = 0;
		free.add(buffer);
	}

	public synchronized void clear() {
		free.clear();
	}
}
