// Stands in for the maker's async library (tribe): the event bus's receiver contract.
package com.tribe.async.dispatch;

/** Whatever a QQUIEventReceiver delivers events to; it takes none once it is no longer valid. */
public interface IEventReceiver {
	boolean isValidate();
}
