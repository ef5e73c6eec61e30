package com.tencent.component.utils.event;

/** Observers of the event center, by the thread they get their events on. */
public interface IObserver {

	/** Gets its events on the main (UI) thread. */
	interface main extends IObserver {
		void onEventUIThread(Event event);
	}

	/** Gets its events on the thread that posted them. */
	interface post extends IObserver {
		void onEventPostThread(Event event);
	}
}
