package com.tencent.biz.qqstory.shareGroup.create;

import android.view.View;

import com.tencent.mobileqq.widget.InputMethodLinearLayout$onSizeChangedListenner;

/** Shows the create screen's touch overlay while the keyboard is up, so a touch outside can hide it. */
public class SizeChangedListener implements InputMethodLinearLayout$onSizeChangedListenner {
	final QQStoryShareGroupCreateFragment fragment;

	public SizeChangedListener(QQStoryShareGroupCreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSizeChange(boolean inputMethodShown) {
		fragment.touchOverlay.setVisibility(inputMethodShown ? View.VISIBLE : View.GONE);
	}
}
