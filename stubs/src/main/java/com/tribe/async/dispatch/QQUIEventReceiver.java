// Stands in for the maker's async library (tribe): a subscriber that delivers on the UI thread.
package com.tribe.async.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A subscriber for one receiver (held weakly): each event of acceptEventClass is handed to
 * onEvent on the UI thread, while the receiver is still valid.
 */
public abstract class QQUIEventReceiver<T extends IEventReceiver, E extends Dispatcher.Dispatchable> implements Subscriber {
	private static final Handler UI = new Handler(Looper.getMainLooper());

	public final String TAG = getClass().getSimpleName();
	protected final WeakReference<T> receiverRef;

	public QQUIEventReceiver(T receiver) {
		receiverRef = new WeakReference<T>(receiver);
	}

	public abstract Class acceptEventClass();

	public abstract void onEvent(T receiver, E event);

	@SuppressWarnings("unchecked")
	@Override
	public void accept(List<Class<? extends Dispatcher.Dispatchable>> eventClasses) {
		Class c = acceptEventClass();
		if (c != null)
			eventClasses.add(c);
	}

	@Override
	public void handleDispatch(final Dispatcher.Dispatchable event) {
		Runnable deliver = new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				T receiver = receiverRef.get();
				if (receiver != null && receiver.isValidate())
					onEvent(receiver, (E) event);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			deliver.run();
		else
			UI.post(deliver);
	}
}
