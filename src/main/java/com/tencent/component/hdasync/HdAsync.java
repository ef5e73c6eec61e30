package com.tencent.component.hdasync;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A chain of steps, each on its own thread (HdAsyncAction), for a host: then() queues steps and
 * call() runs the queued ones in order, each getting the value the one before passed on. The chain
 * stops when a step says so, or when the host is gone.
 */
public class HdAsync {

	private final WeakReference<Object> mHost;
	private final List<HdAsyncAction<?>> mPending = new ArrayList<HdAsyncAction<?>>();

	private HdAsync(Object host) {
		mHost = new WeakReference<Object>(host);
	}

	public static HdAsync with(Object host) {
		return new HdAsync(host);
	}

	public HdAsync then(HdAsyncAction<?> action) {
		synchronized (mPending) {
			mPending.add(action);
		}
		return this;
	}

	/** Runs the steps queued so far, starting with no value. */
	public void call() {
		call(null);
	}

	public void call(Object args) {
		List<HdAsyncAction<?>> steps;
		synchronized (mPending) {
			steps = new ArrayList<HdAsyncAction<?>>(mPending);
			mPending.clear();
		}
		runStep(steps, 0, args);
	}

	@SuppressWarnings("unchecked")
	private void runStep(final List<HdAsyncAction<?>> steps, final int index, final Object args) {
		if (index >= steps.size() || mHost.get() == null) {
			return;
		}
		final HdAsyncAction<Object> step = (HdAsyncAction<Object>) steps.get(index);
		step.post(new Runnable() {
			@Override
			public void run() {
				if (mHost.get() == null) {
					return;
				}
				HdAsyncResult result = step.call(args);
				if (result != null && result.goOn) {
					runStep(steps, index + 1, result.data);
				}
			}
		});
	}
}
