// Stands in for the maker's async library (tribe): the end of a Stream.
package com.tribe.async.reactive;

/** Hears a Stream's last result or its first error. */
public abstract class SimpleObserver<T> {
	public void onNext(T result) {
	}

	public void onError(Error error) {
	}
}
