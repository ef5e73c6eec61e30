package com.tencent.component.hdasync;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * One step of an HdAsync chain, run on a looper's thread or by an executor (a thread pool). It
 * gets the value the step before passed on, and ends with doNext.
 */
public abstract class HdAsyncAction<T> {

	private final Handler mHandler;
	private final Executor mExecutor;

	public HdAsyncAction(Looper looper) {
		mHandler = new Handler(looper);
		mExecutor = null;
	}

	public HdAsyncAction(Executor executor) {
		mHandler = null;
		mExecutor = executor;
	}

	public abstract HdAsyncResult call(T args);

	/** Ends the step: the chain goes on (with no value) or stops. */
	protected HdAsyncResult doNext(boolean goOn) {
		return new HdAsyncResult(goOn, null);
	}

	/** Ends the step: the chain goes on with the value for the next step, or stops. */
	protected HdAsyncResult doNext(boolean goOn, Object data) {
		return new HdAsyncResult(goOn, data);
	}

	void post(Runnable task) {
		if (mHandler != null) {
			mHandler.post(task);
		} else {
			mExecutor.execute(task);
		}
	}
}
