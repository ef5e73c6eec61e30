/*
 * Thread that runs the given task at minimum priority.
 */
package com.syteria.service.net.base.impl;

public class ThoolThread extends Thread {

	public  ThoolThread(Runnable  task){
		super(task);
		this.setPriority(Thread.MIN_PRIORITY);
	}
}
