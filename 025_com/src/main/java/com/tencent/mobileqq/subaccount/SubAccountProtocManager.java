/*
 * Starts sub-account bind, bind-with-account and update requests through the SubAccountBindHandler
 * returned by app.getBusinessHandler(16). Each request kind has its own flag: sending,
 * bindingRequested or updating. It is checked and set under its own static lock, so a repeat call
 * returns silently while the flag is set. The public static setters write these flags without
 * locking, and the static getters expose the handler, app, timeout task and ready state to outside
 * classes. The constructor registers the bind observer and creates a main-looper Handler;
 * onDestroy unregisters it, cancels the timeout task and drops the handler.
 */
package com.tencent.mobileqq.subaccount;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SubAccountBindHandler;
import com.tencent.mobileqq.app.SubAccountBindObserver;
import com.tencent.qphone.base.util.QLog;

import mqq.manager.Manager;

import unnamed.ProtocBindObserver;
import unnamed.ProtocTimeoutTask;

public class SubAccountProtocManager implements Manager {
	private static final String TAG = "Q.subaccount.SubAccountProtocManager";
	/**
	 * 24*60*60*1000 = 86,400,000 ms, which fits in int arithmetic before widening to long.
	 */
	private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
	/**
	 * The lock arrays are static, so they are shared by every manager instance, while the flags
	 * they guard belong to each instance.
	 */
	private static byte[] sendLock = new byte[0];
	private static byte[] bindLock = new byte[0];
	private static byte[] stateLock = new byte[0];
	private QQAppInterface app;
	private boolean sending;
	private boolean bindingRequested;
	private boolean updating;
	private boolean ready;
	private Handler handler;

	// accessors used by the bind observer and the timeout task
	public static Handler getHandler(SubAccountProtocManager manager) {
		return manager.handler;
	}

	public static QQAppInterface getApp(SubAccountProtocManager manager) {
		return manager.app;
	}

	public static Runnable getTimeoutTask(SubAccountProtocManager manager) {
		return manager.timeoutTask;
	}

	public static boolean isReady(SubAccountProtocManager manager) {
		return manager.ready;
	}

	/**
	 * Writes without taking sendLock and returns the value passed in.
	 */
	public static boolean setSending(SubAccountProtocManager manager, boolean sending) {
		manager.sending = sending;
		return sending;
	}

	public static byte[] getSendLock() {
		return sendLock;
	}

	public static boolean setBindingRequested(SubAccountProtocManager manager, boolean bindingRequested) {
		manager.bindingRequested = bindingRequested;
		return bindingRequested;
	}

	public static byte[] getBindLock() {
		return bindLock;
	}

	public static boolean setUpdating(SubAccountProtocManager manager, boolean updating) {
		manager.updating = updating;
		return updating;
	}

	public static byte[] getStateLock() {
		return stateLock;
	}

	public static boolean setReady(SubAccountProtocManager manager, boolean ready) {
		manager.ready = ready;
		return ready;
	}
	
	public SubAccountProtocManager(QQAppInterface app) {
		this.app = app;
		sending = false;
		bindingRequested = false;
		updating = false;
		ready = false;
		// bindObserver is already non-null here, because field initializers run before the
		// constructor body whatever their position in the source.
		this.app.addObserver(bindObserver);
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "SubAccountProtocManager: manager init");
		}
		// Bound to the main looper, so tasks posted to it run on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	public void onDestroy() {
		app.removeObserver(bindObserver);
		if (handler != null) {
			// After this, getHandler returns null for this manager.
			handler.removeCallbacks(timeoutTask);
			handler = null;
		}
	}
	/**
	 * 绑定2级帐号
	 */
	public void bindWithAccount(String uinStr, String nickName, String authStr)
	{
		if (app != null) {
			// The check and set happen together under the lock, so only one caller goes on until
			// sending is cleared; the handler call runs outside the lock.
			synchronized (sendLock) {
				if (sending)
					return;
				sending = true;
			}
			// This local handler shadows the Handler field.
			SubAccountBindHandler handler = (SubAccountBindHandler) (app.getBusinessHandler(16));
			handler.bindWithAccount(uinStr, nickName, authStr);
		}
	}
	
	/**
	 * 绑定2级帐号
	 */
	public void bind(String bindStr) {
		if (app != null) {
			synchronized (bindLock) {
				if(bindingRequested)
					return;
				bindingRequested = true;
			}
			SubAccountBindHandler handler = (SubAccountBindHandler) (app.getBusinessHandler(16));
			handler.bind(bindStr);
		}
	}
	
	public boolean isReadyState() {
		synchronized (stateLock) {
			// Read under stateLock, although setReady writes ready without that lock.
			return ready;
		}
	}
	
	public void requestUpdate() {
		if (app != null) {
			synchronized (stateLock) {
				// Only one update request can be outstanding; later calls return until updating is
				// cleared.
				if (updating) {
					return;
				}
				updating = true;
			}
			SubAccountBindHandler handler = (SubAccountBindHandler) (app.getBusinessHandler(16));
			handler.requestUpdate();
		}

	}
	/**
	 * Built with this manager, so it can reach the private state through the static accessors
	 * above.
	 */
	private SubAccountBindObserver bindObserver = new ProtocBindObserver(this);
	
	private Runnable timeoutTask = new ProtocTimeoutTask(this);
}
