// Stands in for the maker's async library (tribe): the event bus.
package com.tribe.async.dispatch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An event bus: a dispatched event goes to every registered subscriber that takes its class. */
public class Dispatcher {
	/** An event the bus carries. */
	public interface Dispatchable {
	}

	private final Map<Subscriber, List<Class<? extends Dispatchable>>> subscribers = new LinkedHashMap<Subscriber, List<Class<? extends Dispatchable>>>();

	public void registerSubscriber(Subscriber subscriber) {
		registerSubscriber("", subscriber);
	}

	/** Registers subscriber (the group names the caller's set of subscribers; all are told alike). */
	public void registerSubscriber(String group, Subscriber subscriber) {
		List<Class<? extends Dispatchable>> classes = new ArrayList<Class<? extends Dispatchable>>();
		subscriber.accept(classes);
		synchronized (subscribers) {
			subscribers.put(subscriber, classes);
		}
	}

	public void unRegisterSubscriber(Subscriber subscriber) {
		synchronized (subscribers) {
			subscribers.remove(subscriber);
		}
	}

	/** Hands event to each subscriber that takes its class, on the caller's thread. */
	public void dispatch(Dispatchable event) {
		if (event == null)
			return;
		List<Subscriber> takers = new ArrayList<Subscriber>();
		synchronized (subscribers) {
			for (Map.Entry<Subscriber, List<Class<? extends Dispatchable>>> e : subscribers.entrySet())
				for (Class<? extends Dispatchable> c : e.getValue())
					if (c.isInstance(event)) {
						takers.add(e.getKey());
						break;
					}
		}
		for (Subscriber s : takers)
			s.handleDispatch(event);
	}
}
