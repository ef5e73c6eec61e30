package com.tencent.component.utils.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The process's event bus: observers subscribe to a source name (or a source with its sender) and
 * some event codes; posted events reach each matching observer on its thread (the main thread, or
 * the posting thread).
 */
public class EventCenter {

	private static final EventCenter sInstance = new EventCenter();

	private final List<Subscription> mSubscriptions = new ArrayList<Subscription>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private static final class Subscription {
		final IObserver observer;
		final EventSource source;
		final int[] whats;

		Subscription(IObserver observer, EventSource source, int[] whats) {
			this.observer = observer;
			this.source = source;
			this.whats = whats;
		}

		boolean accepts(Event event) {
			if (!source.matches(event.source)) {
				return false;
			}
			if (whats == null || whats.length == 0) {
				return true;
			}
			for (int what : whats) {
				if (what == event.what) {
					return true;
				}
			}
			return false;
		}
	}

	private static com.syteria.live.util.Envi.IEnvi.IThreadPool sThreadPool;

	/** The pool that a plug-in's runtime hands the event center for its background work. */
	public static void setThreadPool(com.syteria.live.util.Envi.IEnvi.IThreadPool pool) {
		sThreadPool = pool;
	}

	public static EventCenter getInstance() {
		return sInstance;
	}

	public void addUIObserver(IObserver.main observer, String sourceName, int... whats) {
		addObserver(observer, new EventSource(sourceName), whats);
	}

	public void addUIObserver(IObserver.main observer, EventSource source, int... whats) {
		addObserver(observer, source, whats);
	}

	public void addObserver(IObserver observer, String sourceName, int... whats) {
		addObserver(observer, new EventSource(sourceName), whats);
	}

	public synchronized void addObserver(IObserver observer, EventSource source, int... whats) {
		if (observer == null || source == null) {
			return;
		}
		mSubscriptions.add(new Subscription(observer, source, whats));
	}

	/** Removes every subscription of the observer. */
	public synchronized void removeObserver(IObserver observer) {
		for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
			if (mSubscriptions.get(i).observer == observer) {
				mSubscriptions.remove(i);
			}
		}
	}

	public void post(String sourceName, int what) {
		post(new Event(new EventSource(sourceName), what, null));
	}

	public void post(String sourceName, int what, Object params) {
		post(new Event(new EventSource(sourceName), what, params));
	}

	public void post(EventSource source, int what) {
		post(new Event(source, what, null));
	}

	public void post(EventSource source, int what, Object params) {
		post(new Event(source, what, params));
	}

	public void post(final Event event) {
		if (event == null || event.source == null) {
			return;
		}
		List<IObserver> targets = new ArrayList<IObserver>();
		synchronized (this) {
			for (Subscription subscription : mSubscriptions) {
				if (subscription.accepts(event) && !targets.contains(subscription.observer)) {
					targets.add(subscription.observer);
				}
			}
		}
		for (final IObserver observer : targets) {
			if (observer instanceof IObserver.post) {
				((IObserver.post) observer).onEventPostThread(event);
			}
			if (observer instanceof IObserver.main) {
				if (Looper.myLooper() == Looper.getMainLooper()) {
					((IObserver.main) observer).onEventUIThread(event);
				} else {
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							((IObserver.main) observer).onEventUIThread(event);
						}
					});
				}
			}
		}
	}
}
