/*
 * Hands out increasing int sequence numbers from one lazily created process-wide instance, using
 * double-checked locking on a static lock object.
 */
package com.syteria.service.net.base.impl;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceGenerator {

	private static volatile SequenceGenerator instance=null;

	public static SequenceGenerator get(){
		if(instance==null){
			synchronized (lock) {
				if(instance==null){
					instance = new SequenceGenerator();
				}
			}
		}
		return instance;
	}
	private AtomicInteger counter;
	private SequenceGenerator(){
		counter = new AtomicInteger(0);
	}
	/**
	 * The counter starts at 0, so the first call returns 1.
	 */
	public final int nextSequence(){
		return counter.incrementAndGet();
	}
	private String nextSequenceString() {
	    int i = counter.incrementAndGet();
	    String seq = "" + i;
	    return new String(seq);
	}
	
	private static Object lock = new Object();
}
