package com.tencent.component.utils.event;

/**
 * An event of the component library's event center: what happened (a code of its source), where it
 * came from and its data. Data posted through Observable.notify is the Object[] of the notify call.
 */
public class Event {

	public int what;
	public EventSource source;
	public Object params;

	public Event() {
	}

	public Event(EventSource source, int what, Object params) {
		this.source = source;
		this.what = what;
		this.params = params;
	}

	public static Event obtain(EventSource source, int what, Object params) {
		return new Event(source, what, params);
	}

	@Override
	public String toString() {
		return "Event[" + source + ", what=" + what + "]";
	}
}
