package com.syteria.protocol;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceGenerator {
	private static volatile SequenceGenerator instance;
	private final AtomicInteger counter;
	private static Object lock = new Object();

	private SequenceGenerator() {
		this.counter = new AtomicInteger(0);
	}

	public static SequenceGenerator get() {
		// Double-checked locking on a volatile field; the inner check prevents a second
		// instance when two threads race.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SequenceGenerator();
				}
			}
		}
		return instance;
	}

	public final int next() {
		// Starts at 1 and wraps to negative after Integer.MAX_VALUE.
		return counter.incrementAndGet();
	}

	private String nextSequenceString() {
		int num = this.counter.incrementAndGet();
		StringBuilder buffer = new StringBuilder("");
		buffer.append(num);
		return new String(buffer);
	}
}
