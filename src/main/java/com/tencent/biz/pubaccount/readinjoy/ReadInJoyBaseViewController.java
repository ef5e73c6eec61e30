package com.tencent.biz.pubaccount.readinjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * The base of a read-in-joy page's controller: it holds the hosting screen and the view the page
 * is built in, and takes the host's lifecycle calls; it is active between resume and pause.
 */
public abstract class ReadInJoyBaseViewController {
	protected Activity activity;
	protected Context context;
	protected boolean isActive;
	private ViewGroup rootView;

	public ReadInJoyBaseViewController(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	public void attachRootView(ViewGroup rootView) {
		this.rootView = rootView;
	}

	public ViewGroup getRootView() {
		return this.rootView;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onResume() {
		this.isActive = true;
	}

	public void onPause() {
		this.isActive = false;
	}

	public void onStop() {
	}

	public void onDestroy() {
		this.isActive = false;
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void scrollToTop() {
	}
}
