package com.tencent.component.utils.event;

/**
 * Where an event comes from: a source name that observers subscribe to, and optionally the sender
 * (an object or tag). An observer that subscribed with a sender gets only that sender's events.
 */
public class EventSource {

	private final String mName;
	public final Object sender;

	public EventSource(String name) {
		this(name, null);
	}

	public EventSource(String name, Object sender) {
		this.mName = name;
		this.sender = sender;
	}

	public String getName() {
		return mName;
	}

	/** True when an event from {@code posted} reaches an observer that subscribed to this source. */
	boolean matches(EventSource posted) {
		if (posted == null || mName == null || !mName.equals(posted.mName)) {
			return false;
		}
		return sender == null || sender.equals(posted.sender);
	}

	@Override
	public String toString() {
		return "EventSource[" + mName + (sender != null ? ", " + sender : "") + "]";
	}
}
