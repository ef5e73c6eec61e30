/*
 * Calls the activity's needsRefresh on the UI thread and discards the returned value.
 */
package unnamed;

class ObserverRefreshRunnable implements Runnable {

	final ChatBubbleSettingObserver observer;

	ObserverRefreshRunnable(ChatBubbleSettingObserver observer) {
		this.observer = observer;
	}

	public void run() {
		this.observer.activity.needsRefresh();
	}
}
