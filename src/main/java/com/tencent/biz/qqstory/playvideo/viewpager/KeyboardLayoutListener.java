package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.ViewTreeObserver;

/**
 * Watches the panel's visible height: when more than a quarter of it is covered the keyboard is up
 * (onKeyBoardUp with its height), and when that ends it is down again (onKeyBoardDown).
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final QQStoryCommentLikeView view;

	public KeyboardLayoutListener(QQStoryCommentLikeView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		view.contentView.getWindowVisibleDisplayFrame(view.visibleRect);
		int height = view.contentView.getRootView().getHeight();
		int covered = height - view.visibleRect.bottom;
		if (view.lastLayoutHeight == view.visibleRect.height())
			return;
		view.lastLayoutHeight = view.visibleRect.height();
		if (covered > height / 4) {
			view.keyboardHeight = covered;
			if (!view.isKeyboardShown) {
				view.isKeyboardShown = true;
				view.onKeyBoardUp(covered);
			}
		} else if (view.isKeyboardShown) {
			view.isKeyboardShown = false;
			view.onKeyBoardDown();
		}
	}
}
