// Stands in for the maker's async library (tribe): the process's event bus.
package com.tribe.async.dispatch;

/** The process's one event bus. */
public class Dispatchers {
	private static final Dispatcher DISPATCHER = new Dispatcher();

	public static Dispatcher get() {
		return DISPATCHER;
	}
}
