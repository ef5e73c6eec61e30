// Stands in for the maker's async library (tribe): the event bus's subscriber contract.
package com.tribe.async.dispatch;

/** Subscribes to the events of the classes it names. */
public interface Subscriber {
	/** The event classes this subscriber takes (an event of a subclass counts). */
	void accept(java.util.List<Class<? extends Dispatcher.Dispatchable>> eventClasses);

	void handleDispatch(Dispatcher.Dispatchable event);
}
