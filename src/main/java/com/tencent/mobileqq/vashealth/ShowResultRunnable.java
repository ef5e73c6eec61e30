package com.tencent.mobileqq.vashealth;

import unnamed.PhotoListLoadTask3;

/**
 * Another album was chosen for the health photo picker: its photos are loaded and shown, the
 * picked ones marked. (unnamed.ShowResultRunnable is another class, of the QZone picture viewer.)
 */
public class ShowResultRunnable implements Runnable {
	final PhotoSelectActivity activity;

	public ShowResultRunnable(PhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new PhotoListLoadTask3(activity).execute();
	}
}
