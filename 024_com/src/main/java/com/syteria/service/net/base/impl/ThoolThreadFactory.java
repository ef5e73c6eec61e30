/*
 * Thread factory that gives executor pools minimum-priority ThoolThread workers.
 */
package com.syteria.service.net.base.impl;

import java.util.concurrent.ThreadFactory;

public class ThoolThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		ThoolThread t = new ThoolThread(r);
		return t;
	}

}
