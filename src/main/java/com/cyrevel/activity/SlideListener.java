package com.cyrevel.activity;

import android.view.View;

import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

/**
 * A history row slid open shows its delete button, on my own history only, and holds the screen's
 * swipe gesture until a second after it closes again.
 */
class SlideListener implements SlideDetectListView.OnSlideListener {
	private final CyreVelStatusHistoryActivity activity;

	SlideListener(CyreVelStatusHistoryActivity activity) {
		this.activity = activity;
	}

	private static ShaderAnimLayout shaderOf(View view) {
		Object tag = view == null ? null : view.getTag();
		return tag instanceof CyreVelStatusHistoryActivity$ItemViewHolder ? ((CyreVelStatusHistoryActivity$ItemViewHolder) tag).shaderLayout : null;
	}

	@Override
	public void onSlideOpened(SlideDetectListView listView, View view, int position) {
		ShaderAnimLayout shader = shaderOf(view);
		if (shader != null && this.activity.runtime.getCurrentAccountUin().equals(CyreVelStatusHistoryActivity.getUin(this.activity))) {
			this.activity.scheduleRefresh(false);
			shader.setVisibility(View.VISIBLE);
			shader.show();
		}
	}

	@Override
	public void onSlideClosed(SlideDetectListView listView, View view, int position) {
		ShaderAnimLayout shader = shaderOf(view);
		if (shader != null) {
			shader.hide();
			shader.setVisibility(View.GONE);
		}
		this.activity.scheduleRefresh(true);
	}
}
