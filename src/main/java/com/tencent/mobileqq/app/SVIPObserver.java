package com.tencent.mobileqq.app;


/**
 * Told the outcome of SVIP requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class SVIPObserver implements BusinessObserver {
	public static final int TYPE_BUBBLE_CHANGED_1 = 1;
	public static final int TYPE_SELECTED_BUBBLE_CHANGED_1 = 2;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_BUBBLE_CHANGED_1:
			onBubbleChanged((Integer) arg(args, 0, Integer.valueOf(0)));
			break;
		case TYPE_SELECTED_BUBBLE_CHANGED_1:
			onSelectedBubbleChanged((Integer) arg(args, 0, Integer.valueOf(0)));
			break;
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	public void onBubbleChanged(int p0) {
	}

	public void onSelectedBubbleChanged(int p0) {
	}
}
