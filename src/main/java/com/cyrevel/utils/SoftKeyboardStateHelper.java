package com.cyrevel.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes over a view: on each layout of the view's window,
 * the part of the window that the keyboard covers (window height less the visible frame) is compared with a
 * threshold.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
	public interface SoftKeyboardStateListener {
		void onIsOpen(boolean isOpen, int height);
	}

	private static final int MIN_KEYBOARD_DP = 100;
	private final View view;
	private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
	private boolean open;

	public SoftKeyboardStateHelper(View view) {
		this.view = view;
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}

	public void release() {
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		listeners.clear();
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		view.getWindowVisibleDisplayFrame(visible);
		int covered = view.getRootView().getHeight() - visible.height();
		int threshold = (int) (MIN_KEYBOARD_DP * view.getResources().getDisplayMetrics().density);
		if (!open && covered > threshold) {
			open = true;
			notifyListeners(covered);
		} else if (open && covered <= threshold) {
			open = false;
			notifyListeners(0);
		}
	}

	private void notifyListeners(int height) {
		for (SoftKeyboardStateListener listener : new ArrayList<SoftKeyboardStateListener>(listeners)) {
			listener.onIsOpen(open, height);
		}
	}
}
