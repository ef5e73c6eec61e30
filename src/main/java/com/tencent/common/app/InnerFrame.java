package com.tencent.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * One page of an InnerFrameManager: a view with a lifecycle of its own, driven by the manager.
 * When the manager first shows it, it is given the host activity and app and created
 * (onCreate(Bundle), which goes on to onCreate(), onInitView() and onSetupTitleBar()); each time
 * it is shown it is started (onStart(Bundle): onStart(), onLoadData(Bundle), onShow(Bundle) and
 * onShow()) and resumed; when another page takes its place it is paused and stopped.
 */
public class InnerFrame extends FrameLayout {
	protected Context context;
	protected Activity activity;
	protected QQAppInterface app;
	private InnerFrameManager frameManager;
	boolean created;

	public InnerFrame(Context context) {
		super(context);
		this.context = context;
	}

	public InnerFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public InnerFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	void attach(InnerFrameManager manager, Activity activity, AppInterface app) {
		this.frameManager = manager;
		this.activity = activity;
		this.app = app instanceof QQAppInterface ? (QQAppInterface) app : null;
	}

	public Activity getActivity() {
		return activity;
	}

	public QQAppInterface getAppInterface() {
		return app;
	}

	public InnerFrameManager getInnerFrameManager() {
		return frameManager;
	}

	/** Fills the page with the given layout. */
	public void setContentView(int layoutId) {
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
	}

	public void onCreate(Bundle data) {
		onCreate();
	}

	public void onCreate() {
		onInitView();
		onSetupTitleBar();
	}

	public void onInitView() {
	}

	public void onSetupTitleBar() {
	}

	public void onStart(Bundle data) {
		onStart();
		onLoadData(data);
		onShow(data);
	}

	public void onStart() {
	}

	public void onLoadData(Bundle data) {
	}

	public void onShow(Bundle data) {
		onShow();
	}

	public void onShow() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	/** The account of the app changed while the page exists. */
	public void onAccountChanged() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
