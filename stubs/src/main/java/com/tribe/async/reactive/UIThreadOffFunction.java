// Stands in for the maker's async library (tribe): moves a Stream onto the UI thread.
package com.tribe.async.reactive;

import android.os.Handler;
import android.os.Looper;

import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;
import com.tribe.async.dispatch.IEventReceiver;

/**
 * Hands its input on unchanged on the UI thread, and only while the owner (a page that is an
 * IEventReceiver) is still valid; otherwise the chain ends there.
 */
public class UIThreadOffFunction<T> extends JobSegment<T, T> {
	private final Object owner;

	public UIThreadOffFunction(Object owner) {
		this.owner = owner;
	}

	@Override
	protected void runSegment(JobContext jobContext, final T input) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!(owner instanceof IEventReceiver) || ((IEventReceiver) owner).isValidate())
					notifyResult(input);
			}
		});
	}
}
