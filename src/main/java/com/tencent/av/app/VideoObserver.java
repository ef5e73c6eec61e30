package com.tencent.av.app;

import java.util.Observable;
import java.util.Observer;

/**
 * Told the events of the video runtime (the runtime's notifyEvent): each event is an Object[]
 * whose first element is the Integer event code.
 */
public abstract class VideoObserver implements Observer {
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Object[] && ((Object[]) data).length > 0 && ((Object[]) data)[0] instanceof Integer) {
			Object[] args = (Object[]) data;
			onEvent((Integer) args[0], args);
		}
	}

	/** One event: its code and all its arguments (the code first). */
	protected abstract void onEvent(int what, Object[] args);
}
