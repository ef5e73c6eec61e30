package com.tencent.component.utils.event;

/**
 * A service whose changes observers follow through the event center: notify posts an event from
 * this source (its name, with this object as sender) whose params are the notify call's Object[].
 */
public class Observable {

	private final EventSource mSource;

	/** A source named after the class. */
	public Observable() {
		mSource = new EventSource(getClass().getSimpleName(), this);
	}

	public Observable(String name) {
		mSource = new EventSource(name, this);
	}

	public EventSource getEventSource() {
		return mSource;
	}

	public void notify(int what, Object... params) {
		EventCenter.getInstance().post(mSource, what, params);
	}
}
