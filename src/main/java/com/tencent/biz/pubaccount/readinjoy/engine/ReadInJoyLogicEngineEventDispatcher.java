/*
 * Keeps a single observer list and forwards each engine event to every observer in it. Each notify
 * method loops over a copy of the list, so the lock is not held while observer code runs.
 */
package com.tencent.biz.pubaccount.readinjoy.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the read-in-joy engine's channel and article events to the observers added here, on the
 * thread that notifies (the engine notifies on the main thread).
 */
public class ReadInJoyLogicEngineEventDispatcher {
	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	private static ReadInJoyLogicEngineEventDispatcher instance;
	private final List<ReadInJoyObserver> observers = new ArrayList<ReadInJoyObserver>();

	public static synchronized ReadInJoyLogicEngineEventDispatcher getInstance() {
		if (instance == null) {
			instance = new ReadInJoyLogicEngineEventDispatcher();
		}
		return instance;
	}

	/**
	 * Null and already-added observers (by equals) are skipped, so adding the same observer twice
	 * still gets it only one call per event.
	 */
	public synchronized void addObserver(ReadInJoyObserver observer) {
		if (observer != null && !this.observers.contains(observer)) {
			this.observers.add(observer);
		}
	}

	/**
	 * Removing an observer that was never added leaves the list unchanged.
	 */
	public synchronized void removeObserver(ReadInJoyObserver observer) {
		this.observers.remove(observer);
	}

	public void registerObserver(ReadInJoyObserver observer) {
		addObserver(observer);
	}

	public void unregisterObserver(ReadInJoyObserver observer) {
		removeObserver(observer);
	}

	/**
	 * Observers may add or remove observers from inside a callback without a
	 * ConcurrentModificationException; such a change applies from the next event.
	 */
	private synchronized List<ReadInJoyObserver> copy() {
		return new ArrayList<ReadInJoyObserver>(this.observers);
	}

	/**
	 * Every observer receives the same list object.
	 */
	public void notifyArticlesLoaded(int channelId, List<Long> articleIds) {
		for (ReadInJoyObserver observer : copy()) {
			observer.onArticlesLoaded(channelId, articleIds);
		}
	}

	public void notifyChannelRefreshed(boolean success, int channelId, List<Long> articleIds) {
		for (ReadInJoyObserver observer : copy()) {
			observer.onChannelRefreshed(success, channelId, articleIds);
		}
	}

	public void notifyLocalChannelChanged(boolean success, int channelId) {
		for (ReadInJoyObserver observer : copy()) {
			observer.onLocalChannelChanged(success, channelId);
		}
	}

	public void notifyChannelArticlesUpdated(boolean changed, int channelId, List<Long> articleIds, boolean fromLocal) {
		for (ReadInJoyObserver observer : copy()) {
			observer.onChannelArticlesUpdated(changed, channelId, articleIds, fromLocal);
		}
	}
}
